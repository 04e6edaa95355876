package unnamed;

/**
 * Movement control that holds a grounded, non-jumping rabbit still, so the rabbit travels only
 * during jumps.
 */
class RabbitMoveHelper extends MoveHelper {
   private final Rabbit rabbit;

   public RabbitMoveHelper(Rabbit rabbit) {
      super(rabbit);
      this.rabbit = rabbit;
   }

   public void update() {
      if (this.rabbit.onGround && !this.rabbit.isJumping()) {
         // Zeroing the speed before the base update cancels ground movement; setJumping restores
         // speed when a jump begins.
         this.rabbit.setMoveSpeed(0.0D);
      }

      super.update();
   }
}
