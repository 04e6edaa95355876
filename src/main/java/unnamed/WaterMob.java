package unnamed;

/**
 * Base of the mobs that live in water, such as Squid: they breathe under water and run out of
 * air on land instead, and they may spawn inside water.
 */
public abstract class WaterMob extends TameableEntity implements Interactable {
   public WaterMob(World world) {
      super(world);
   }

   @Override
   public boolean canBreatheUnderwater() {
      return true;
   }

   /**
    * Only other entities can block a spawn; unlike a land mob's, a spot inside water is allowed.
    */
   @Override
   public boolean isNotColliding() {
      return this.world.checkNoEntityCollision(this.getBoundingBox(), this);
   }

   /**
    * Out of water the air supply runs down by one a tick; at -20 it goes back to 0 and the mob
    * takes 2 damage, as a land mob does under water. In water it is kept full.
    */
   @Override
   public void onEntityUpdate() {
      int air = this.getCurrentAir();
      super.onEntityUpdate();
      if (this.isAlive() && !this.isInWater()) {
         this.setAir(air - 1);
         if (this.getCurrentAir() == -20) {
            this.setAir(0);
            this.attackFrom(TrackerCategory.plain, 2.0F);
         }
      } else {
         this.setAir(300);
      }
   }
}
