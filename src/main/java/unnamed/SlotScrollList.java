/*
 * Lays out a vertically scrolling list of fixed-height slots with an optional header and a
 * scrollbar, and leaves the slot count, slot drawing, selection and click handling to subclasses.
 * Each frame draw records the mouse, calls prepareSlots, clamps the scroll, paints the background,
 * header, slots, edge fades and scrollbar, and then runs handleMouseInput for click and drag.
 * Scrolling happens two ways: dragging writes scrollAmount directly, while the wheel, keys and
 * scrollBy add to scrollVelocity and queue a task that spends it with friction. That task also
 * eases any overscroll past either end back into range. Several visual choices follow boolean
 * settings read from the game state on each call.
 */
package unnamed;

import java.util.Map;
import java.util.HashMap;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public abstract class SlotScrollList {
    /**
     * Horizontal bounds of the list; setX and setBounds keep right = left + width.
     */
    protected int left;
    protected int top;
    protected int right;
    /**
     * top and bottom are the visible band in screen pixels; getMaxScroll, the scissor box and
     * isMouseOver all use it.
     */
    public int bottom;
    protected int width;
    protected int height;
    /**
     * Pitch of one slot; drawSlots gives the content 4 pixels less, leaving a gap between entries.
     */
    protected final int slotHeight;
    protected final GameClient game;
    /**
     * One animator per slot index, created on first draw in the animated mode and kept afterwards.
     */
    protected final Map<Integer, ValueAnimator> hoverAnimations;
    /**
     * Height of the header before slot 0, counted in the content height; setHeader forces it to 0
     * when the header is hidden.
     */
    protected int scrollOffset;
    /**
     * Pixels scrolled down from the top. It may briefly leave 0..getMaxScroll during momentum; the
     * animation task eases it back.
     */
    public float scrollAmount;
    /**
     * Pending scroll distance in pixels, used up by the animation task.
     */
    protected double scrollVelocity;
    protected boolean showHeader;
    protected QueuedTask scrollAnimation;
    /**
     * lastClickedSlot and lastClickTime detect a double click: the same slot again within 250 ms.
     */
    protected int lastClickedSlot = -1;
    protected long lastClickTime;
    /**
     * -1 means the button is up and a press may start a drag, -2 means no drag may start until the
     * button is released, and 0 or more is the last mouse Y of an active drag.
     */
    protected int dragStart = -2;
    protected boolean hoverEffects = true;
    private boolean draggable = true;
    protected int keyUpCode;
    protected int keyDownCode;
    /**
     * Constant true, so draw always runs its body.
     */
    protected final boolean alwaysOn = true;
    protected int mouseX;
    protected int mouseY;
    protected boolean visible = true;
    /**
     * Scroll pixels per pixel of mouse movement during a drag: 1 on the list, a negative ratio on
     * the scrollbar.
     */
    protected float dragScale;

    /**
     * With visible false the height is ignored and the offset becomes 0, so the slots start at the
     * top.
     */
    protected void setHeader(boolean visible, int height) {
        this.showHeader = visible;
        this.scrollOffset = height;

        if(!visible) {
            this.scrollOffset = 0;
        }
    }

    protected abstract void drawSlot(int index, int x, int y, int height, int mouseX, int mouseY);

    protected abstract void onSlotClicked(int index, boolean doubleClick, int mouseX, int mouseY);

    public void setHoverEffects(boolean enabled) {
        this.hoverEffects = enabled;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    protected void drawHeader(int x, int y, VertexBufferHolder holder) {
    }

    /**
     * The order matters: the header and slots are drawn before the edge fades and scrollbar so
     * those cover them, and mouse handling runs last with the mouse position stored at the start
     * of the call.
     */
    public void draw(int mouseX, int mouseY) {
        if(this.alwaysOn) {
            this.mouseX = mouseX;
            this.mouseY = mouseY;
            this.prepareSlots();
            int scrollbarLeft = this.getListLeft();
            // gradientFade is chosen when the autosaveToggle setting is off; it hides overflow by
            // painting over it instead of clipping.
            boolean gradientFade = !this.game.serviceContainer.componentManager.gameState.autosaveToggle.getBoolean();
            boolean alternateScrollbar = this.game.serviceContainer.componentManager.gameState.languageButton.getBoolean();
            // Scrollbar column width: 3 pixels in the alternate style, else 6.
            int listRight = scrollbarLeft + (alternateScrollbar ? 3 : 6);
            this.clampScroll();
            GlStateManager.disableDepth();
            GlStateManager.enableAlpha();
            VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();
            VertexBuilder builder = holder.getBuffer();
            // When chatToggle is off, a darkened panel texture fills the list. Its v coordinate
            // includes scrollAmount, so the 32-pixel tiles move with the content.
            if(!this.game.serviceContainer.componentManager.gameState.chatToggle.getBoolean()) {
                this.game.getRenderManager().bindTexture(DrawUtils.panelTexture);
                GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
                float tileSize = 32.0F;
                builder.begin(7, VertexFormats.POSITION_TEX_COLOR);
                builder.addVertex(this.left, this.bottom, 0.0D).setTexCoord(this.left / tileSize, (this.bottom + (int)this.scrollAmount) / tileSize).setColorBytes(32, 32, 32, 255).nextVertex();
                builder.addVertex(this.right, this.bottom, 0.0D).setTexCoord(this.right / tileSize, (this.bottom + (int)this.scrollAmount) / tileSize).setColorBytes(32, 32, 32, 255).nextVertex();
                builder.addVertex(this.right, this.top, 0.0D).setTexCoord(this.right / tileSize, (this.top + (int)this.scrollAmount) / tileSize).setColorBytes(32, 32, 32, 255).nextVertex();
                builder.addVertex(this.left, this.top, 0.0D).setTexCoord(this.left / tileSize, (this.top + (int)this.scrollAmount) / tileSize).setColorBytes(32, 32, 32, 255).nextVertex();
                holder.flushBuffer();
            }

            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            int listX = this.left + this.width / 2 - this.getListWidth() / 2 + 2;
            int listY = this.top + 4 - (int)this.scrollAmount;
            if(this.showHeader) {
                this.drawHeader(listX, listY, holder);
            }

            if(!gradientFade) {
                // clip slot rendering to the list area
                int scaleFactor = this.game.serviceContainer.getResolutionScaler().getScale();
                GL11.glEnable(3089);
                // glScissor counts y from the bottom of the window, so the box starts at height -
                // bottom, scaled to real pixels. With height 240, top 32, bottom 208 and scale 2
                // it starts at y = 64 and is 352 pixels tall.
                GL11.glScissor(0, (this.height - this.bottom) * scaleFactor, this.width * scaleFactor, (this.bottom - this.top) * scaleFactor);
            }

            this.drawSlots(listX, listY, mouseX, mouseY);
            // The scissor test is switched off whichever way it was set.
            GL11.glDisable(3089);
            GlStateManager.disableBlend();
            if(gradientFade) {
                // Repaints the panel above top and below bottom at full alpha, covering slots
                // drawn outside the band.
                this.drawBackground(0, this.top, 255, 255);
                this.drawBackground(this.bottom, this.height, 255, 255);
            }

            GlStateManager.enableBlend();
            // 770 and 771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA for colour; 0 and 1 keep the
            // destination alpha. Shade model 7425 is GL_SMOOTH, so vertex colours blend across
            // each quad.
            GlStateManager.blendFunc(770, 771, 0, 1);
            GlStateManager.enableColorMaterial();
            GlStateManager.shadeModel(7425);
            GlStateManager.disableTexture2D();
            if(gradientFade) {
                GlStateManager.disableBlend();
                int fadeHeight = 4;
                GlStateManager.enableBlend();
                GlStateManager.blendFunc(770, 771, 0, 1);
                GlStateManager.enableColorMaterial();
                GlStateManager.shadeModel(7425);
                GlStateManager.disableTexture2D();
                builder.begin(7, VertexFormats.POSITION_TEX_COLOR);
                // Two 4-pixel bands, black at the list edge and transparent toward the middle,
                // soften where slots go under the covers.
                builder.addVertex(this.left, this.top + fadeHeight, 0.0D).setTexCoord(0.0D, 1.0D).setColorBytes(0, 0, 0, 0).nextVertex();
                builder.addVertex(this.right, this.top + fadeHeight, 0.0D).setTexCoord(1.0D, 1.0D).setColorBytes(0, 0, 0, 0).nextVertex();
                builder.addVertex(this.right, this.top, 0.0D).setTexCoord(1.0D, 0.0D).setColorBytes(0, 0, 0, 255).nextVertex();
                builder.addVertex(this.left, this.top, 0.0D).setTexCoord(0.0D, 0.0D).setColorBytes(0, 0, 0, 255).nextVertex();
                holder.flushBuffer();
                builder.begin(7, VertexFormats.POSITION_TEX_COLOR);
                builder.addVertex(this.left, this.bottom, 0.0D).setTexCoord(0.0D, 1.0D).setColorBytes(0, 0, 0, 255).nextVertex();
                builder.addVertex(this.right, this.bottom, 0.0D).setTexCoord(1.0D, 1.0D).setColorBytes(0, 0, 0, 255).nextVertex();
                builder.addVertex(this.right, this.bottom - fadeHeight, 0.0D).setTexCoord(1.0D, 0.0D).setColorBytes(0, 0, 0, 0).nextVertex();
                builder.addVertex(this.left, this.bottom - fadeHeight, 0.0D).setTexCoord(0.0D, 0.0D).setColorBytes(0, 0, 0, 0).nextVertex();
                holder.flushBuffer();
            }

            int maxScroll = this.getMaxScroll();
            int scrollbarHeight;
            int scrollbarTop;
            // The guard also means the content height is positive before it is used as a divisor.
            if(maxScroll > 0) {
                if(alternateScrollbar) {
                    // The thumb is proportional to visible/content, held between 32 and visible -
                    // 8. With a visible height of 176 and content of 500: 176 * 176 / 500 = 61,
                    // and maxScroll = 328.
                    scrollbarHeight = MathHelper.clamp((this.bottom - this.top) * (this.bottom - this.top) / this.getContentHeight(), 32, this.bottom - this.top - 8);
                    // The thumb top maps scroll onto the free track. With scroll 164: 164 * (176 -
                    // 61) / 328 = 57, so the thumb top is at top + 57.
                    scrollbarTop = (int)this.scrollAmount * (this.bottom - this.top - scrollbarHeight) / maxScroll + this.top;
                    if(scrollbarTop < this.top) {
                        scrollbarTop = this.top;
                    }

                    ShapeRenderer.drawLine((listRight + scrollbarLeft) / 2.0F, this.top, (listRight + scrollbarLeft) / 2.0F, this.bottom, 1.0F, -8355712);
                    GlRectRenderer.drawRect(scrollbarLeft, scrollbarTop, listRight - scrollbarLeft, scrollbarHeight, 14737632);
                } else {
                    scrollbarHeight = MathHelper.clamp((this.bottom - this.top) * (this.bottom - this.top) / this.getContentHeight(), 32, this.bottom - this.top - 8);
                    scrollbarTop = (int)this.scrollAmount * (this.bottom - this.top - scrollbarHeight) / maxScroll + this.top;
                    if(scrollbarTop < this.top) {
                        scrollbarTop = this.top;
                    }

                    // Default style: a black track, a grey thumb, and a lighter quad 1 pixel
                    // smaller over it, which leaves a darker edge on the right and bottom.
                    builder.begin(7, VertexFormats.POSITION_TEX_COLOR);
                    builder.addVertex(scrollbarLeft, this.bottom, 0.0D).setTexCoord(0.0D, 1.0D).setColorBytes(0, 0, 0, 255).nextVertex();
                    builder.addVertex(listRight, this.bottom, 0.0D).setTexCoord(1.0D, 1.0D).setColorBytes(0, 0, 0, 255).nextVertex();
                    builder.addVertex(listRight, this.top, 0.0D).setTexCoord(1.0D, 0.0D).setColorBytes(0, 0, 0, 255).nextVertex();
                    builder.addVertex(scrollbarLeft, this.top, 0.0D).setTexCoord(0.0D, 0.0D).setColorBytes(0, 0, 0, 255).nextVertex();
                    holder.flushBuffer();
                    builder.begin(7, VertexFormats.POSITION_TEX_COLOR);
                    builder.addVertex(scrollbarLeft, scrollbarTop + scrollbarHeight, 0.0D).setTexCoord(0.0D, 1.0D).setColorBytes(128, 128, 128, 255).nextVertex();
                    builder.addVertex(listRight, scrollbarTop + scrollbarHeight, 0.0D).setTexCoord(1.0D, 1.0D).setColorBytes(128, 128, 128, 255).nextVertex();
                    builder.addVertex(listRight, scrollbarTop, 0.0D).setTexCoord(1.0D, 0.0D).setColorBytes(128, 128, 128, 255).nextVertex();
                    builder.addVertex(scrollbarLeft, scrollbarTop, 0.0D).setTexCoord(0.0D, 0.0D).setColorBytes(128, 128, 128, 255).nextVertex();
                    holder.flushBuffer();
                    builder.begin(7, VertexFormats.POSITION_TEX_COLOR);
                    builder.addVertex(scrollbarLeft, scrollbarTop + scrollbarHeight - 1, 0.0D).setTexCoord(0.0D, 1.0D).setColorBytes(192, 192, 192, 255).nextVertex();
                    builder.addVertex(listRight - 1, scrollbarTop + scrollbarHeight - 1, 0.0D).setTexCoord(1.0D, 1.0D).setColorBytes(192, 192, 192, 255).nextVertex();
                    builder.addVertex(listRight - 1, scrollbarTop, 0.0D).setTexCoord(1.0D, 0.0D).setColorBytes(192, 192, 192, 255).nextVertex();
                    builder.addVertex(scrollbarLeft, scrollbarTop, 0.0D).setTexCoord(0.0D, 0.0D).setColorBytes(192, 192, 192, 255).nextVertex();
                    holder.flushBuffer();
                }
            }

            this.drawForeground(mouseX, mouseY);
            GlStateManager.enableTexture2D();
            GlStateManager.shadeModel(7424);
            GlStateManager.resetColor();
            GlStateManager.disableBlend();
            // Click and drag are handled here during drawing; the wheel has its own entry point,
            // handleMouseWheel.
            this.handleMouseInput();
        }
    }

    protected abstract int getSlotCount();

    protected abstract void prepareSlots();

    /**
     * Paints a full-width strip of the panel texture between two y values with separate top and
     * bottom alpha. The texture v comes from screen y, so these strips do not move with scrolling.
     */
    protected void drawBackground(int yStart, int yEnd, int alphaStart, int alphaEnd) {
        VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();
        VertexBuilder builder = holder.getBuffer();
        this.game.getRenderManager().bindTexture(DrawUtils.panelTexture);
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        builder.begin(7, VertexFormats.POSITION_TEX_COLOR);
        builder.addVertex(this.left, yEnd, 0.0D).setTexCoord(0.0D, yEnd / 32.0F).setColorBytes(64, 64, 64, alphaEnd).nextVertex();
        builder.addVertex(this.left + this.width, yEnd, 0.0D).setTexCoord(this.width / 32.0F, yEnd / 32.0F).setColorBytes(64, 64, 64, alphaEnd).nextVertex();
        builder.addVertex(this.left + this.width, yStart, 0.0D).setTexCoord(this.width / 32.0F, yStart / 32.0F).setColorBytes(64, 64, 64, alphaStart).nextVertex();
        builder.addVertex(this.left, yStart, 0.0D).setTexCoord(0.0D, yStart / 32.0F).setColorBytes(64, 64, 64, alphaStart).nextVertex();
        holder.flushBuffer();
    }

    /**
     * Only clamps between 0 and getMaxScroll; the animation task also lets the value go past
     * either end.
     */
    protected void clampScroll() {
        this.scrollAmount = MathHelper.clamp(this.scrollAmount, 0.0F, this.getMaxScroll());
    }

    protected int getContentHeight() {
        return this.getSlotCount() * this.slotHeight + this.scrollOffset;
    }

    /**
     * Every slot is drawn whether or not it is on screen; the band is kept by the scissor box or
     * the repainted covers.
     */
    protected void drawSlots(int x, int y, int mouseX, int mouseY) {
        int slotCount;
        int index;
        // When vsyncToggle is on, selection is shown by animated lines; otherwise a static outline
        // box is drawn.
        if(this.game.serviceContainer.componentManager.gameState.vsyncToggle.getBoolean()) {
            slotCount = this.getSlotCount();

            for(index = 0; index < slotCount; ++index) {
                int slotY = y + index * this.slotHeight + this.scrollOffset;
                int entryHeight = this.slotHeight - 4;
                // A slot wholly above or below the band is reported to onSlotHidden, which does
                // nothing by default, and is still drawn.
                if(slotY > this.bottom || slotY + entryHeight < this.top) {
                    this.onSlotHidden(index, x, slotY);
                }

                if(this.hoverEffects) {
                    int lineLeft = this.left + (this.width / 2 - this.getListWidth() / 2);
                    int lineRight = this.left + this.width / 2 + this.getListWidth() / 2;
                    ValueAnimator animation = this.hoverAnimations.get(index);
                    if(animation == null) {
                        animation = new ValueAnimator();
                        this.hoverAnimations.put(index, animation);
                    }

                    // The target is set every frame, 1 for the selected slot and 0 otherwise, so
                    // the lines grow on selection and shrink after it.
                    animation.startAnimation(this.isSlotSelected(index)?1.0D:0.0D, 0.4D, Easings.easeLinear, true);
                    animation.update();
                    if(animation.getCurrent() > 0.0D) {
                        // lines grow from opposite sides above and below the selected slot
                        ShapeRenderer.drawLine(lineLeft, slotY - 2, (float)(lineLeft + (lineRight - lineLeft) * animation.getCurrent()), slotY - 2, 1.0F, 14737632);
                        // The lower line grows leftward from the right edge, mirroring the upper
                        // one.
                        ShapeRenderer.drawLine((float)(lineRight - (lineRight - lineLeft) * animation.getCurrent()), slotY - 2 + entryHeight + 4, lineRight, slotY - 2 + entryHeight + 4, 1.0F, 14737632);
                    }

                    GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
                }

                this.drawSlot(index, x, slotY, entryHeight, mouseX, mouseY);
            }
        } else {
            slotCount = this.getSlotCount();
            VertexBufferHolder holder = VertexBufferHolder.getDefaultInstance();
            VertexBuilder builder = holder.getBuffer();

            for(index = 0; index < slotCount; ++index) {
                int slotY = y + index * this.slotHeight + this.scrollOffset;
                int entryHeight = this.slotHeight - 4;
                if(slotY > this.bottom || slotY + entryHeight < this.top) {
                    this.onSlotHidden(index, x, slotY);
                }

                if(this.hoverEffects && this.isSlotSelected(index)) {
                    int boxLeft = this.left + (this.width / 2 - this.getListWidth() / 2);
                    int boxRight = this.left + this.width / 2 + this.getListWidth() / 2;
                    GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
                    GlStateManager.disableTexture2D();
                    // Mode 7 is GL_QUADS, so these eight vertices make two quads: a grey box, then
                    // a black box 1 pixel inside it, which leaves a 1-pixel grey outline.
                    builder.begin(7, VertexFormats.POSITION_TEX_COLOR);
                    builder.addVertex(boxLeft, slotY + entryHeight + 2, 0.0D).setTexCoord(0.0D, 1.0D).setColorBytes(128, 128, 128, 255).nextVertex();
                    builder.addVertex(boxRight, slotY + entryHeight + 2, 0.0D).setTexCoord(1.0D, 1.0D).setColorBytes(128, 128, 128, 255).nextVertex();
                    builder.addVertex(boxRight, slotY - 2, 0.0D).setTexCoord(1.0D, 0.0D).setColorBytes(128, 128, 128, 255).nextVertex();
                    builder.addVertex(boxLeft, slotY - 2, 0.0D).setTexCoord(0.0D, 0.0D).setColorBytes(128, 128, 128, 255).nextVertex();
                    builder.addVertex(boxLeft + 1, slotY + entryHeight + 1, 0.0D).setTexCoord(0.0D, 1.0D).setColorBytes(0, 0, 0, 255).nextVertex();
                    builder.addVertex(boxRight - 1, slotY + entryHeight + 1, 0.0D).setTexCoord(1.0D, 1.0D).setColorBytes(0, 0, 0, 255).nextVertex();
                    builder.addVertex(boxRight - 1, slotY - 1, 0.0D).setTexCoord(1.0D, 0.0D).setColorBytes(0, 0, 0, 255).nextVertex();
                    builder.addVertex(boxLeft + 1, slotY - 1, 0.0D).setTexCoord(0.0D, 0.0D).setColorBytes(0, 0, 0, 255).nextVertex();
                    holder.flushBuffer();
                    GlStateManager.enableTexture2D();
                }

                this.drawSlot(index, x, slotY, entryHeight, mouseX, mouseY);
            }
        }

    }

    protected void onSlotHidden(int index, int x, int y) {
    }

    public boolean isDraggable() {
        return this.draggable;
    }

    /**
     * Only Y comes from the argument; X is the mouseX stored by the last draw.
     */
    public boolean isMouseOver(int mouseY) {
        return mouseY >= this.top && mouseY <= this.bottom && this.mouseX >= this.left && this.mouseX <= this.right;
    }

    protected void onHeaderClicked(int x, int y) {
    }

    /**
     * Adds momentum rather than moving at once, and blocks a drag until the button is released.
     */
    public void scrollBy(int amount) {
        this.scrollVelocity += (double)(float)amount;
        if(!this.scrollAnimation.isQueued()) {
            this.scrollAnimation.refresh();
        }

        this.dragStart = -2;
    }

    public void setX(int x) {
        this.left = x;
        this.right = x + this.width;
    }

    protected abstract boolean isSlotSelected(int index);

    protected void drawForeground(int mouseX, int mouseY) {
    }

    public int getScrollAmount() {
        return (int)this.scrollAmount;
    }

    /**
     * Any wheel amount counts as one notch of 16 pixels of velocity. Wheel down (negative) scrolls
     * toward the end.
     */
    public void handleMouseWheel() {
        if(this.isMouseOver(this.mouseY)) {
            int wheel = Mouse.getEventDWheel();
            if(wheel != 0) {
                wheel = wheel < 0?-1:(wheel > 0?1:0);
                // Momentum is not added toward an end the list has already passed, so overscroll
                // cannot build up.
                if(this.scrollAmount <= this.getMaxScroll() && wheel < 0) {
                    this.scrollVelocity += 16.0D;
                }

                if(this.scrollAmount >= 0.0D && wheel > 0) {
                    this.scrollVelocity -= 16.0D;
                }

                // Starts the animation task only if it is not already queued, so it is never
                // queued twice.
                if(!this.scrollAnimation.isQueued()) {
                    this.scrollAnimation.refresh();
                }
            }
        }

    }

    public void handleMouseInput() {
        if(this.isMouseOver(this.mouseY)) {
            // A press starts a drag only while dragStart is -1, that is after a release; later
            // frames of the same press move the list.
            if(Mouse.isButtonDown(0) && this.isDraggable()) {
                if(this.dragStart == -1) {
                    boolean startDrag = true;
                    if(this.mouseY >= this.top && this.mouseY <= this.bottom) {
                        // These edges do not add left, while getSlotAt does.
                        int listLeftEdge = (this.width - this.getListWidth()) / 2;
                        int listRightEdge = (this.width + this.getListWidth()) / 2;
                        // Y inside the content: with top 32, no header, scroll 40, mouseY 100 and
                        // slotHeight 36, relativeY = 104, which is slot 2.
                        int relativeY = this.mouseY - this.top - this.scrollOffset + (int)this.scrollAmount - 4;
                        int slotIndex = relativeY / this.slotHeight;
                        if(slotIndex < this.getSlotCount() && this.mouseX >= listLeftEdge && this.mouseX <= listRightEdge && slotIndex >= 0 && relativeY >= 0) {
                            // The double-click flag is true only for the same slot within 250 ms
                            // of the last click.
                            this.onSlotClicked(slotIndex, slotIndex == this.lastClickedSlot && GameClient.getSystemTime() - this.lastClickTime < 250L, this.mouseX, this.mouseY);
                            this.lastClickedSlot = slotIndex;
                            this.lastClickTime = GameClient.getSystemTime();
                        } else if(this.mouseX >= listLeftEdge && this.mouseX <= listRightEdge && relativeY < 0) {
                            // A click above slot 0 inside the list columns goes to the header, in
                            // content coordinates, and starts no drag.
                            this.onHeaderClicked(this.mouseX - listLeftEdge, this.mouseY - this.top + (int)this.scrollAmount - 4);
                            startDrag = false;
                        }

                        int scrollbarX = this.getListLeft();
                        if(this.mouseX >= scrollbarX && this.mouseX <= scrollbarX + 6) {
                            // dragging the scrollbar moves the list in the opposite direction, scaled to content size
                            this.dragScale = -1.0F;
                            int maxScroll = this.getMaxScroll();
                            // Keeps the divisor in the next step from being zero.
                            if(maxScroll < 1) {
                                maxScroll = 1;
                            }

                            // Same thumb size as draw. The scale becomes -maxScroll / free track,
                            // e.g. -328 / 115 ≈ -2.85, so moving the thumb 10 pixels scrolls about
                            // 28.5.
                            int scrollbarSize = MathHelper.clamp((int)((float)((this.bottom - this.top) * (this.bottom - this.top)) / this.getContentHeight()), 32, this.bottom - this.top - 8);
                            this.dragScale /= (float)(this.bottom - this.top - scrollbarSize) / maxScroll;
                        } else {
                            this.dragScale = 1.0F;
                        }

                        if(startDrag) {
                            this.dragStart = this.mouseY;
                        } else {
                            this.dragStart = -2;
                        }
                    } else {
                        this.dragStart = -2;
                    }
                } else if(this.dragStart >= 0) {
                    // Dragging the list moves the content with the mouse: 10 pixels down lowers
                    // scrollAmount by 10.
                    this.scrollAmount -= (this.mouseY - this.dragStart) * this.dragScale;
                    this.dragStart = this.mouseY;
                }
            } else {
                // Releasing the button re-arms drag start; with the mouse outside the list
                // dragStart is not changed.
                this.dragStart = -1;
            }

            // Clamping only while pressed lets momentum overscroll and spring back after release.
            if(Mouse.isButtonDown(0)) {
                this.clampScroll();
            }
        }

    }

    protected int getListLeft() {
        // The scrollbar column starts 124 pixels right of centre; the list is 220 wide, so its
        // right edge is at centre + 110.
        return this.width / 2 + 124;
    }

    public int getListWidth() {
        return 220;
    }

    public int getSlotHeight() {
        return this.slotHeight;
    }

    /**
     * Returns -1 outside the list columns, on or right of the scrollbar, above slot 0 or below the
     * last slot.
     */
    public int getSlotAt(int mouseX, int mouseY) {
        int listLeft = this.left + this.width / 2 - this.getListWidth() / 2;
        int listRight = this.left + this.width / 2 + this.getListWidth() / 2;
        int relativeY = mouseY - this.top - this.scrollOffset + (int)this.scrollAmount - 4;
        int slotIndex = relativeY / this.slotHeight;
        return mouseX < this.getListLeft() && mouseX >= listLeft && mouseX <= listRight && slotIndex >= 0 && relativeY >= 0 && slotIndex < this.getSlotCount()?slotIndex:-1;
    }

    public void setKeys(int keyUp, int keyDown) {
        this.keyUpCode = keyUp;
        this.keyDownCode = keyDown;
    }

    public void onKeyPress(Button button) {
        if(button.enabled) {
            if(button.id == this.keyUpCode) {
                // The arrow keys add two-thirds of a slot of momentum, with integer division:
                // slotHeight 36 gives 24.
                this.scrollVelocity -= (double)(float)(this.slotHeight * 2 / 3);
                this.dragStart = -2;
                if(!this.scrollAnimation.isQueued()) {
                    this.scrollAnimation.refresh();
                }
            } else if(button.id == this.keyDownCode) {
                this.scrollVelocity += (double)(float)(this.slotHeight * 2 / 3);
                this.dragStart = -2;
                if(!this.scrollAnimation.isQueued()) {
                    this.scrollAnimation.refresh();
                }
            }
        }

    }

    public SlotScrollList(GameClient gameClient, int width, int height, int top, int bottom, int slotHeight) {
        this.game = gameClient;
        this.width = width;
        this.height = height;
        this.top = top;
        this.bottom = bottom;
        this.slotHeight = slotHeight;
        this.left = 0;
        this.right = width;
        this.hoverAnimations = new HashMap<>();
        // smooth scrolling: applies velocity with friction and eases back when scrolled past either end
        this.scrollAnimation = new QueuedTask(gameClient.serviceContainer, () -> {
            if(this.scrollVelocity != 0.0D || !(this.scrollAmount >= 0.0D) || !(this.scrollAmount <= this.getMaxScroll())) {
                // Each run moves 0.3/16 of the velocity. With friction of 1.25% per run the total
                // travel is about 1.5 times the velocity, so a 16-pixel wheel notch travels about
                // 24 pixels.
                double step = this.scrollVelocity * 0.3D / 16.0D;
                if(this.scrollVelocity != 0.0D) {
                    this.scrollAmount = (float)(this.scrollAmount + step);
                    // Friction doubles to 2.5% past either end, so overscroll stays short.
                    this.scrollVelocity -= this.scrollVelocity * ((this.scrollAmount < 0.0D || !(this.scrollAmount <= this.getMaxScroll()))?0.025D:0.0125D);
                    // Below 0.1 the velocity is cut to 0, which ends the geometric decay and
                    // allows the spring-back.
                    if(Math.abs(this.scrollVelocity) < 0.1D) {
                        this.scrollVelocity = 0.0D;
                    }
                }

                if(this.scrollAmount < 0.0F && this.scrollVelocity == 0.0D) {
                    // Once momentum stops, each run closes 20% of the overscroll gap, and values
                    // within 0.1 of the end snap to it.
                    this.scrollAmount = Math.min(this.scrollAmount + (0.0F - this.scrollAmount) * 0.2F, 0.0F);
                    if(this.scrollAmount > -0.1F && this.scrollAmount < 0.0F) {
                        this.scrollAmount = 0.0F;
                    }
                } else if(this.scrollAmount > this.getMaxScroll() && this.scrollVelocity == 0.0D) {
                    this.scrollAmount = Math.max(this.scrollAmount - (this.scrollAmount - this.getMaxScroll()) * 0.2F, this.getMaxScroll());
                    if(this.scrollAmount > this.getMaxScroll() && this.scrollAmount < this.getMaxScroll() + 0.1D) {
                        this.scrollAmount = this.getMaxScroll();
                    }
                }
            } else {
                this.scrollAnimation.dequeue();
            }

        });
    }

    public int getMaxScroll() {
        // The visible band minus 4 is compared with the content height. Content of 500 in a band
        // from 32 to 208 gives 500 - 172 = 328, and content that fits gives 0.
        return Math.max(0, this.getContentHeight() - (this.bottom - this.top - 4));
    }

    /**
     * Resets left to 0, so any earlier setX offset is lost.
     */
    public void setBounds(int width, int height, int top, int bottom) {
        this.width = width;
        this.height = height;
        this.top = top;
        this.bottom = bottom;
        this.left = 0;
        this.right = width;
    }
}
