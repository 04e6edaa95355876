package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * A rectangle of the window that drawing can be confined to, in pixels from the window's top-left
 * corner. A viewport without a parent covers the whole window and one made from a parent covers
 * all of the parent; subView carves out a child at an offset inside its parent, cut back so it
 * never reaches past the parent's edges. Activating a viewport points the GL viewport and the
 * scissor box at it; deactivating gives the whole window back.
 */
public class Viewport {
    private final Viewport parent;
    private boolean fillsParent = true;
    private int x;
    private int y;
    private int width;
    private int height;
    private int requestedWidth;
    private int requestedHeight;

    public Viewport(Viewport parent) {
        this.parent = parent;
    }

    public int getWidth() {
        if (this.parent == null) {
            return GameClient.getInstance().displayWidth;
        }
        return this.fillsParent ? this.parent.getWidth() : this.width;
    }

    public int getHeight() {
        if (this.parent == null) {
            return GameClient.getInstance().displayHeight;
        }
        return this.fillsParent ? this.parent.getHeight() : this.height;
    }

    private int getLeft() {
        return this.parent == null ? 0 : this.parent.getLeft() + this.x;
    }

    private int getTop() {
        return this.parent == null ? 0 : this.parent.getTop() + this.y;
    }

    /** Brings the parents and then this viewport up to date before it is measured or used. */
    public void prepare() {
        if (this.parent != null) {
            this.parent.prepare();
        }
        this.ensureCells();
    }

    /**
     * Builds what the viewport lays out inside itself. A plain sub-view only keeps its size within
     * what is left of its parent from its offset on.
     */
    protected void ensureCells() {
        if (this.parent != null && !this.fillsParent) {
            this.width = Math.max(0, Math.min(this.requestedWidth, this.parent.getWidth() - this.x));
            this.height = Math.max(0, Math.min(this.requestedHeight, this.parent.getHeight() - this.y));
        }
    }

    public Viewport subView(int x, int y, int width, int height) {
        Viewport view = new Viewport(this);
        view.fillsParent = false;
        view.x = x;
        view.y = y;
        view.requestedWidth = width;
        view.requestedHeight = height;
        view.ensureCells();
        return view;
    }

    /** GL counts rows from the bottom of the window, so the top offset is turned around. */
    public void activate() {
        this.prepare();
        int bottom = GameClient.getInstance().displayHeight - this.getTop() - this.getHeight();
        GL11.glViewport(this.getLeft(), bottom, this.getWidth(), this.getHeight());
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        GL11.glScissor(this.getLeft(), bottom, this.getWidth(), this.getHeight());
    }

    public void deactivate() {
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
        GL11.glViewport(0, 0, GameClient.getInstance().displayWidth, GameClient.getInstance().displayHeight);
    }

    public void render(Canvas canvas) {
        this.activate();
        canvas.paint(this);
        this.deactivate();
    }
}
