/*
 * Screen that holds free widgets and sections of widgets, and scrolls the clickable widgets by the
 * scroll amount of the list given to setScrollHandler. Each drawScreen updates that list, caches
 * its scroll as scrollPosition and shifts every clickable widget up by it for the draw, then back;
 * mouseClicked shifts them the same way, so stored positions stay unscrolled. The first draw after
 * opening starts a single-thread scheduler that ticks all widgets every 16 ms, and onGuiClosed
 * stops it. Keys, clicks and releases reach the widgets and the children of every section.
 * Sections themselves are never shifted by the scroll.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.lwjgl.opengl.GL11;

public abstract class AbstractScrollScreen extends GuiScreenBase
{
    private AbstractScrollList scrollHandler;
    protected boolean scrollEnabled;
    private boolean scissorEnabled;
    private int scissorTop;
    private int scrollPosition;
    private ScheduledExecutorService scheduler;
    public final List<Widget2> widgets;
    public final List<Container2> sections;
    
    public AbstractScrollScreen() {
        this.widgets = Lists.newArrayList();
        this.sections = Lists.newArrayList();
        this.scrollEnabled = ((0xD4A & 0x6792) | (0x2636 & 0x5B7A)) != 0x0;
    }
    
    protected void scrollBy(final int amount) {
        // Like scrollTo and getScrollOffset, this needs setScrollHandler to have been called
        // first.
        this.scrollHandler.setScrollOffset(this.scrollHandler.getScrollAmount() + amount);
    }
    
    @Override
    public void initGui() {
        super.initGui();
        // Runs on every initGui, so the widgets are set up again each time the screen is laid out.
        this.widgets.forEach(Widget2::init);
    }
    
    @Override
    public void drawScreen(final int mouseX, final int mouseY, final float renderTick) {
        super.drawScreen(mouseX, mouseY, renderTick);
        // The field is null again after a close, so reopening the screen starts a fresh scheduler.
        if (this.scheduler == null) {
            this.scheduler = Executors.newSingleThreadScheduledExecutor();
            this.scheduler.scheduleAtFixedRate(() -> {
                // These ticks run on the scheduler thread while drawing and input work on the same
                // lists from the calling thread.
                this.widgets.forEach(Widget2::tick);
                this.sections.forEach(section -> section.children.forEach(Widget2::tick));
            }, 0L, 16L, TimeUnit.MILLISECONDS);
        }
        if (this.scrollHandler != null) {
            this.scrollHandler.update(mouseX, mouseY, renderTick);
            // Cached so that mouseClicked shifts widgets by the scroll of the last drawn frame.
            this.scrollPosition = this.scrollHandler.getScrollAmount();
        }
        this.widgets.forEach(widget -> {
            if (widget.clickable) {
                // Clipping applies only to clickable widgets and only after beginScissor; the
                // other widgets draw with the scissor test off.
                if (this.scissorEnabled) {
                    GL11.glEnable(GL11.GL_SCISSOR_TEST);
                }
                // A widget stored at y 100 with scroll 30 is drawn at 70, and the move back below
                // restores 100.
                widget.moveY(-this.scrollPosition);
            }
            else {
                GL11.glDisable(GL11.GL_SCISSOR_TEST);
            }
            if (widget instanceof SliderWidget) {
                // A slider counts as hovered only below the clip top plus 18; above that line
                // hover is forced off.
                if (mouseY > this.scissorTop + 18) {
                    widget.isHovering(mouseX, mouseY);
                }
                else {
                    widget.hovered = false;
                }
            }
            widget.render(mouseX, mouseY, renderTick);
            if (widget.clickable) {
                if (this.scissorEnabled) {
                    GL11.glDisable(GL11.GL_SCISSOR_TEST);
                }
                widget.moveY(this.scrollPosition);
            }
        });
        // Sections draw after the widgets and without the scroll shift.
        this.sections.forEach(section -> section.render(mouseX, mouseY, renderTick));
    }
    
    @Override
    public void handleMouseInput() {
        super.handleMouseInput();
        if (this.scrollHandler != null) {
            if (this.scrollEnabled) {
                // The wheel reaches the list only while scrollEnabled is set.
                this.scrollHandler.handleMouseWheel();
            }
        }
    }
    
    protected void setScrollHandler(final AbstractScrollList scrollHandler) {
        this.scrollHandler = scrollHandler;
        this.scrollHandler.setKeys(7, 8);
    }
    
    @Override
    protected void mouseClicked(final int mouseX, final int mouseY, final int mouseButton) {
        super.mouseClicked(mouseX, mouseY, mouseButton);
        this.widgets.forEach(widget -> {
            // Clickable widgets are shifted by the scroll for the click as they are for the draw.
            if (widget.clickable) {
                widget.moveY(-this.scrollPosition);
            }
            widget.handleClick(mouseX, mouseY, mouseButton);
            if (widget.clickable) {
                widget.moveY(this.scrollPosition);
            }
        });
        // Section children get the raw coordinates, with no shift.
        this.sections.forEach(section -> section.children.forEach(widget -> widget.handleClick(mouseX, mouseY, mouseButton)));
    }
    
    /**
     * Grows (negative: shrinks) the scrolled content, as a widget that unfolds does; the list's
     * header height counts as content, so the reachable scroll follows. Without a list nothing
     * scrolls and there is nothing to change.
     */
    protected void addContentHeight(final int height) {
        if (this.scrollHandler != null) {
            this.scrollHandler.scrollOffset += height;
        }
    }
    
    protected void scrollTo(final int position) {
        this.scrollHandler.setScrollOffset(position);
    }
    
    @Override
    public void onGuiClosed() {
        super.onGuiClosed();
        if (this.scheduler != null) {
            // shutdownNow also interrupts a tick in progress. Nulling the field lets the next draw
            // start a new scheduler.
            this.scheduler.shutdownNow();
            this.scheduler = null;
        }
    }
    
    protected int getScrollOffset() {
        return this.scrollHandler.getScrollAmount();
    }
    
    protected void beginScissor(final ResolutionScaler resolutionScaler, final int x, final int y, final int width, final int height) {
        // Stored divided by the resolution scale so it compares with mouse coordinates: y 120 at
        // scale 2 gives 60. glScissor still gets the unscaled values.
        this.scissorTop = y / resolutionScaler.getScale();
        this.scissorEnabled = ((0xB36 & 0xB00) != 0x0);
        GL11.glScissor(x, y, width, height);
    }
    
    @Override
    protected void keyTyped(final char typedChar, final int keyCode) {
        // Escape only reaches the screen while no key bind widget is waiting for a key
        if (keyCode == 1) {
            if (this.widgets.stream().noneMatch(widget -> widget instanceof KeyBindWidget) || this.widgets.stream().filter(widget -> widget instanceof KeyBindWidget).noneMatch(widget -> ((KeyBindWidget)widget).listening)) {
                super.keyTyped(typedChar, keyCode);
            }
        }
        else {
            super.keyTyped(typedChar, keyCode);
        }
        // Every widget still gets the key after the screen has handled it, escape included.
        this.widgets.forEach(widget -> widget.onKey(typedChar, keyCode));
        this.sections.forEach(section -> section.children.forEach(widget -> widget.onKey(typedChar, keyCode)));
    }
    
    @Override
    protected void mouseReleased(final int mouseX, final int mouseY, final int state) {
        super.mouseReleased(mouseX, mouseY, state);
        // Releases go unshifted to all widgets and all section children.
        this.widgets.forEach(widget -> widget.onMouse(mouseX, mouseY, state));
        this.sections.forEach(section -> section.children.forEach(widget -> widget.onMouse(mouseX, mouseY, state)));
    }
}
