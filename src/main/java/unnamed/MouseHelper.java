package unnamed;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

/**
 * Owns the pointer: captured while the player looks around in the world, free while a screen
 * is open. The movement since the last read is kept in deltaX and deltaY.
 */
public class MouseHelper {
    public int deltaX;
    public int deltaY;

    /**
     * Frees the pointer for a screen, placed at the middle of the window.
     */
    public void grab() {
        Mouse.setGrabbed(false);
        Mouse.setCursorPosition(Display.getWidth() / 2, Display.getHeight() / 2);
    }

    /**
     * Captures the pointer for looking around; movement made before this is dropped.
     */
    public void ungrab() {
        Mouse.setGrabbed(true);
        this.deltaX = 0;
        this.deltaY = 0;
    }

    public void updateMouse() {
        this.deltaX = Mouse.getDX();
        this.deltaY = Mouse.getDY();
    }
}
