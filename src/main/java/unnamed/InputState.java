/*
 * Plain movement input fields; update does nothing here.
 */
package unnamed;

public class InputState {
    public float moveForward;
    public float moveStrafe;
    public boolean jumping;
    public boolean sneaking;

    /**
     * Updates the keyboard state
     */
    public void update() {
    }
}
