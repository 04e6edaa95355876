/*
 * Draws a fading nine-slot hotbar along the bottom of the screen and the title of the selected
 * slot above it. Selecting, scrolling or refreshing stamps lastChangeTime, and getFadeAlpha turns
 * the time since then into an alpha, so each change shows the bar again. render draws the bar from
 * a HotbarManager snapshot while alpha is above zero, then calls goBack on the manager once it has
 * faded out. As a ScreenManager it is told through onHotbarReset when the manager goes away, which
 * drops the reference and zeroes the timer.
 */
package unnamed;

public class HotbarHud extends DrawUtils implements ScreenManager {

    /**
     * Texture for the 182x22 bar strip at v=0 and for the 24x22 selection frame just below it at
     * v=22.
     */
    private static final ResourceLocation hotbarTexture;
    public static final ResourceLocation iconsTexture;
    private final GameClient game;
    /**
     * Time of the last selection change in the units of GameClient.getSystemTime; getFadeAlpha
     * measures from here, and a value of 0 gives alpha 0.
     */
    private long lastChangeTime;
    /**
     * Null whenever no hotbar is shown; render, renderSelectedName and hasHotbar all test for
     * this.
     */
    private HotbarManager hotbar;

    /**
     * When no manager exists, a new one is built and the slot argument is not applied; otherwise
     * the slot is selected on the existing manager and the fade restarts.
     */
    public void onSlotChanged(int slot) {
        this.lastChangeTime = GameClient.getSystemTime();
        if(this.hotbar != null) {
            this.hotbar.select(slot);
        } else {
            this.hotbar = new HotbarManager(this);
        }

    }

    private void renderSlot(int slot, int x, float y, float alpha, Tab info) {
        this.game.getRenderManager().bindTexture(iconsTexture);
        if(info != HotbarManager.EMPTY) {
            // Alpha as a 0-255 byte, used both for drawTab and as the top byte of the text colour.
            int alphaByte = (int)(alpha * 255.0F);
            GlStateManager.pushMatrix();
            GlStateManager.translate(x, y, 0.0F);
            // Unavailable tabs are drawn at a quarter of full brightness so they read as greyed
            // out.
            float brightness = info.isAvailable()?1.0F:0.25F;
            GlStateManager.color(brightness, brightness, brightness, alpha);
            info.drawTab(brightness, alphaByte);
            GlStateManager.popMatrix();
            String keyName = String.valueOf(OptionsStore.getKeyDisplayName(this.game.gameSettings.hotbarKeys[slot].getKeyCode()));
            // Below an alpha byte of 4 the label is skipped, and only available slots show their
            // key.
            if(alphaByte > 3 && info.isAvailable()) {
                // 16777215 is white (0xFFFFFF), and adding alphaByte << 24 makes it ARGB, e.g.
                // alpha 0.5 gives byte 127 and colour 0x7FFFFFFF. The label is right-aligned so it
                // ends at x + 17 inside the slot.
                this.game.fontRenderer.drawString(keyName, x + 19 - 2 - this.game.fontRenderer.getStringWidth(keyName), y + 6.0F + 3.0F, 16777215 + (alphaByte << 24), false);
            }
        }
    }

    /**
     * Re-selects the current slot to restart the fade without changing the selection; -1 means
     * nothing is selected, and then only the timer is reset.
     */
    public void refreshHotbar() {
        this.lastChangeTime = GameClient.getSystemTime();
        if(this.hasHotbar()) {
            int selected = this.hotbar.getSelected();
            if(selected != -1) {
                this.hotbar.select(selected);
            }
        } else {
            this.hotbar = new HotbarManager(this);
        }

    }

    public boolean hasHotbar() {
        return this.hotbar != null;
    }

    /**
     * Clears the manager so nothing is drawn, and zeroes the timestamp so a later manager starts
     * from alpha 0 until a change stamps the time.
     */
    @Override
    public void onHotbarReset(HotbarManager hotbar) {
        this.hotbar = null;
        this.lastChangeTime = 0L;
    }

    /**
     * scale is the fade alpha; it sets the colour alpha of the bar and is passed on to every slot.
     */
    protected void renderBar(ResolutionScaler scaled, float scale, int xPos, float yPos, HotbarSnapshot hotbar) {
        GlStateManager.pushAttrib();
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(770, 771, 1, 0);
        GlStateManager.color(1.0F, 1.0F, 1.0F, scale);
        this.game.getRenderManager().bindTexture(hotbarTexture);
        // The 182-pixel strip is centred on xPos by starting 91 pixels to its left.
        this.drawTexturedRect(xPos - 91, yPos, 0, 0, 182, 22);
        if(hotbar.getSelected() >= 0) {
            // The frame is 2 pixels wider and 1 taller than a slot cell, so it starts one pixel up
            // and left; slot 3 puts it at xPos - 92 + 60.
            this.drawTexturedRect(xPos - 91 - 1 + hotbar.getSelected() * 20, yPos - 1.0F, 0, 22, 24, 22);
        }

        LightingSetup.applyGuiLighting();

        for(int slot = 0; slot < 9; ++slot) {
            // Slot positions come from the screen width, not from xPos, so slot 0 is at centre -
            // 88 and each later slot is 20 pixels further right.
            this.renderSlot(slot, scaled.getWidth() / 2 - 90 + slot * 20 + 2, yPos + 3.0F, scale, hotbar.getSlot(slot));
        }

        LightingSetup.disableLighting();
        GlStateManager.enableDepth();
        GlStateManager.disableBlend();
        GlStateManager.popAttrib();
    }

    /**
     * Moves the selection by value, skipping slots that are EMPTY or not available; it does not
     * wrap.
     */
    public void scrollSelection(int value) {
        int selected;
        // skip empty and unavailable slots in the scroll direction
        for(selected = this.hotbar.getSelected() + value; selected >= 0 && selected <= 8 && (this.hotbar.getSlot(selected) == HotbarManager.EMPTY || !this.hotbar.getSlot(selected).isAvailable()); selected += value) {
        }

        // If the walk leaves 0-8, e.g. from slot 7 with value 1 when slot 8 is empty, nothing
        // changes and the fade timer is not restarted.
        if(selected >= 0 && selected <= 8) {
            this.hotbar.select(selected);
            this.lastChangeTime = GameClient.getSystemTime();
        }

    }

    public HotbarHud(GameClient gameClient) {
        this.game = gameClient;
    }

    /**
     * Does nothing when no manager is set.
     */
    public void render(ResolutionScaler scaled, float partialTicks) {
        if(this.hotbar != null) {
            float scale = this.getFadeAlpha();
            if(scale <= 0.0F) {
                // Once the fade reaches zero the manager is sent back through goBack instead of
                // the bar being drawn.
                this.hotbar.goBack();
            } else {
                int centerX = scaled.getWidth() / 2;
                float originalZ = this.zLevel;
                // zLevel is set to -90 only while the bar is drawn, then restored for other
                // drawing.
                this.zLevel = -90.0F;
                // The bar slides down as it fades: y = height - 22 * scale, so at scale 0.5 only
                // 11 pixels of the bar are on screen.
                this.renderBar(scaled, scale, centerX, scaled.getHeight() - 22.0F * scale, this.hotbar.snapshot());
                this.zLevel = originalZ;
            }

        }
    }

    /**
     * Shares the same fade as the bar, and draws nothing once alpha is 3 or less.
     */
    public void renderSelectedName(ResolutionScaler scaled) {
        int alpha = (int)(this.getFadeAlpha() * 255.0F);
        if(alpha > 3 && this.hotbar != null) {
            Tab selected = this.hotbar.getSelectedSlot();
            // An empty selected slot falls back to the icon text of the current tab.
            String title = selected != HotbarManager.EMPTY?selected.getTitle().getUnformattedText():this.hotbar.getTab().getTabIcon().getUnformattedText();
            if(title != null) {
                int xPos = (scaled.getWidth() - this.game.fontRenderer.getStringWidth(title)) / 2;
                // 35 pixels above the bottom places the title above the 22-pixel bar.
                int yPos = scaled.getHeight() - 35;
                GlStateManager.pushMatrix();
                GlStateManager.enableBlend();
                GlStateManager.blendFunc(770, 771, 1, 0);
                this.game.fontRenderer.drawString(title, (float)xPos, (float)yPos, 16777215 + (alpha << 24), false);
                GlStateManager.disableBlend();
                GlStateManager.popMatrix();
            }
        }
    }

    // fully visible for 3 seconds after the last change, then fades out over 2 seconds
    private float getFadeAlpha() {
        // Four seconds after a change this gives (5000 - 4000) / 2000 = 0.5; right after a change
        // the value is 2.5 and is clamped to 1.
        float f = (this.lastChangeTime - GameClient.getSystemTime() + 5000L) / 2000.0F;
        return MathHelper.clamp(f, 0.0F, 1.0F);
    }

    static {
        hotbarTexture = new ResourceLocation(ShaderStrings.strings[0x39a & ~0x7009]);
        iconsTexture = new ResourceLocation(MessageKeys.strings[0x1190 & 0xd92]);
    }
}
