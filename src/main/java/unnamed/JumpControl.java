package unnamed;

public class JumpControl {
   protected boolean jumping;
   private final TameableEntity entity;

   /**
    * The flag is one-shot: doJump passes it on and clears it, so this must be called on every tick
    * a jump is wanted.
    */
   public void jump() {
      this.jumping = true;
   }

   public JumpControl(TameableEntity entity) {
      this.entity = entity;
   }

   public void doJump() {
      this.entity.setJumping(this.jumping);
      this.jumping = false;
   }
}
