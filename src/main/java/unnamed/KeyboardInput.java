/*
 * Each update call turns the option key bindings into movement: strafe and forward each come out
 * as -1, 0 or 1 from their opposite key pairs, and jumping and sneaking copy their keys.
 */
package unnamed;

public class KeyboardInput extends InputState {
    private final OptionsStore options;

    @Override
    public void update() {
        // Reset every call so opposite keys cancel to 0.
        this.moveForward = 0.0F;
        this.moveStrafe = 0.0F;

        if (this.options.keyLeft.isKeyDown()) {
            // Left adds and right subtracts, so a positive strafe means left.
            ++this.moveStrafe;
        }

        if (this.options.keyRight.isKeyDown()) {
            --this.moveStrafe;
        }

        if (this.options.keyForward.isKeyDown()) {
            ++this.moveForward;
        }

        if (this.options.keyBack.isKeyDown()) {
            --this.moveForward;
        }

        this.jumping = this.options.keyJump.isKeyDown();
        this.sneaking = this.options.keySneak.isKeyDown();

        if (this.sneaking) {
            // Sneaking scales movement to 30%: full forward 1 → 0.3.
            this.moveForward = (float) (this.moveForward * 0.3D);
            this.moveStrafe = (float) (this.moveStrafe * 0.3D);
        }
    }

    public KeyboardInput(OptionsStore options) {
        this.options = options;
    }
}
