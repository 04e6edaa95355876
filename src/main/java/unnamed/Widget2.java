/*
 * Base class for the UI widgets. It stores a position plus separate offsets that getX and getY
 * add, so layout or scrolling can shift a widget without changing x and y. render records the
 * mouse position, updates hovered, draws background then foreground, and runs the hover hook only
 * when visible. handleClick relies on the hovered flag set by the latest render, so render must
 * run before clicks are handled.
 */
package unnamed;

import java.awt.Color;
import java.util.function.Consumer;

public abstract class Widget2 {

    /**
     * Fetched from the singleton when each widget is constructed.
     */
    protected final GameClient renderer = GameClient.getInstance();
    protected final Consumer onClick;
    public final boolean clickable;
    public final AbstractScrollScreen parentFrame;
    private int offsetX;
    private int offsetY;
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean visible;
    public boolean hovered;
    protected int lastX;
    protected int lastY;

    public Widget2(int x, int y, int width, int height, boolean clickable) {
        this(x, y, width, height, clickable, null, null);
    }

    public Widget2(int x, int y, int width, int height, boolean clickable, Consumer onClick) {
        this(x, y, width, height, clickable, onClick, null);
    }

    public void render(int mouseX, int mouseY, float partialTick) {
        this.lastX = mouseX;
        this.lastY = mouseY;
        // SliderWidget instances skip this hover update, so their hovered flag is left to them.
        if (!(this instanceof SliderWidget)) isHovering(mouseX, mouseY);

        drawBackground(partialTick);
        drawForeground(partialTick);
        // Background and foreground draw even when the widget is not visible; only the hover hook
        // checks visible.
        if (visible) onRenderHover(mouseX, mouseY);
    }

    public Widget2(int x, int y, int width, int height, Consumer onClick) {
        this(x, y, width, height, false, onClick, null);
    }

    public boolean handleClick(int mouseX, int mouseY, int button) {
        if (visible && hovered && onClick != null) {
            // The callback receives the widget itself as its argument.
            onClick.accept(this);
        }

        // Return if we clicked on this widget
        return visible && hovered;
    }

    public void moveX(int x) {
        offsetX += x;
    }

    public void setOffsetY(int y) {
        offsetY = y;
    }

    public boolean isInside(int x, int y, int width, int height, int mouseX, int mouseY) {
        // Tests the given rectangle without the offsets and still overwrites hovered.
        hovered = mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
        return hovered;
    }

    public void moveY(int y) {
        offsetY += y;
    }

    /**
     * Unlike setOffsetY, this returns the widget so calls can be chained.
     */
    public Widget2 setOffsetX(int x) {
        offsetX = x;
        return this;
    }

    public void drawForeground(float partialTicks) {
    }

    public void drawBackground(float partialTicks) {
        // Default background: a translucent black rounded rectangle with radius 2.
        RenderUtils.drawRoundedRectColored(getX(), getY(), getX() + width, getY() + height, 2.0F, new Color(0, 0, 0, 75).getRGB());
    }

    public void tick() {
    }

    public int getY() {
        return y + offsetY;
    }

    public void onKey(char typedChar, int keyCode) {
    }

    public boolean isHovering(int mouseX, int mouseY) {
        // Inclusive on both edges: x 10 with width 20 counts mouseX 10 to 30, which is 21 pixels.
        return (hovered = mouseX >= getX() && mouseX <= getX() + width && mouseY >= getY() && mouseY <= getY() + height);
    }

    public Widget2(int x, int y, int width, int height, boolean clickable, Consumer onClick, AbstractScrollScreen parentFrame) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.clickable = clickable;
        this.onClick = onClick;
        this.parentFrame = parentFrame;
        // Widgets start visible.
        visible = true;
    }

    public int getX() {
        return x + offsetX;
    }

    public void onRenderHover(int mouseX, int mouseY) {
    }

    public void onMouse(int mouseX, int mouseY, int button) {
    }

    public void init() {
    }
}
