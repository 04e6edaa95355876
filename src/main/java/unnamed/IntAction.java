/*
 * An event carrying one int value, fixed at construction and read through getValue.
 */
package unnamed;

public class IntAction extends Event {

    private final int value;

    public int getValue() {
        return value;
    }

    public IntAction(int value) {
        this.value = value;
    }
}
