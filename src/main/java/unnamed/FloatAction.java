/*
 * An event carrying one float amount, fixed at construction and read through getAmount.
 */
package unnamed;

public class FloatAction extends Event {

    private final float amount;

    public float getAmount() {
        return amount;
    }

    public FloatAction(float amount) {
        this.amount = amount;
    }
}
