package unnamed;

/**
 * Jump control for Rabbit: each requested jump becomes a STEP jump, and it carries a lock flag
 * that Rabbit sets while a jump request sits on the ground and clears on landing.
 */
public class RabbitJumpHelper extends JumpControl {
    private boolean jumpLocked = false;
    private final Rabbit rabbit;

    public boolean isJumpActive() {
        // Reports the inherited pending-jump flag; Rabbit reads it before starting its own path
        // jumps.
        return this.jumping;
    }

    public void doJump() {
        // A pending request becomes a STEP jump on the rabbit and is then cleared, so each request
        // fires once.
        if (this.jumping) {
            this.rabbit.jump(RabbitJumpType.STEP);
            this.jumping = false;
        }
    }

    public boolean isJumpLocked() {
        return this.jumpLocked;
    }

    public void setJumpLocked(boolean jumpLocked) {
        this.jumpLocked = jumpLocked;
    }

    public RabbitJumpHelper(Rabbit rabbit) {
        super(rabbit);
        this.rabbit = rabbit;
    }
}
