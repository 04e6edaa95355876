package unnamed;

/**
 * Something drawn into a viewport: it paints with the GL viewport and scissor box already set to
 * the viewport's rectangle, so drawing in the viewport's own pixel size fills exactly that part of
 * the window.
 */
public interface Canvas {
    void paint(Viewport viewport);
}
