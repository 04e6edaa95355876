/*
 * Builds a rocket from a launch point and an optional rocket stack, then steps its flight once per
 * tick on both sides. The server alone counts the lifetime down and ends the flight. The clients
 * draw sparks and, on status 17, the burst from the stack they received through data-watcher slot
 * 8. age and lifetime are saved and loaded with the entity.
 */
package unnamed;

/**
 * A launched firework rocket. It speeds up as it climbs, trailing sparks on the client, and after
 * its lifetime bursts: status 17 tells the clients to show the explosions stored in the rocket
 * item's "Fireworks" compound. Each point of "Flight" adds 10 ticks to the lifetime, plus a
 * random 0 to 11.
 */
public class FireworkRocketEntity extends Entity {
   /**
    * Ticks since spawn, raised once per update after the launch-sound check.
    */
   private int age;
   /**
    * Update count after which the server bursts the rocket.
    */
   private int lifetime;

   public FireworkRocketEntity(World world) {
      super(world);
      this.setSize(0.25F, 0.25F);
   }

   /**
    * Example: a Flight byte of 2 gives flight 3, so the lifetime is 30 plus 0..5 plus 0..6, which
    * is 30 to 41 ticks.
    */
   public FireworkRocketEntity(World world, double x, double y, double z, ItemStack stack) {
      this(world);
      this.setPosition(x, y, z);
      int flight = 1;

      if (stack != null && stack.hasTagCompound()) {
         // Only a stack with a tag goes into slot 8. Otherwise the slot stays empty and the burst
         // gets null explosions.
         this.dataWatcher.updateObject(8, stack);
         flight += stack.getTagCompound().getCompound(StringTable3.strings[0x3bf]).getByte(StringTable3.strings[0x3c0]);
      }

      // A tiny random sideways drift and a small upward start. onUpdate grows both from here.
      this.motionX = this.rand.nextGaussian() * 0.001D;
      this.motionZ = this.rand.nextGaussian() * 0.001D;
      this.motionY = 0.05D;
      this.lifetime = 10 * flight + this.rand.nextInt(6) + this.rand.nextInt(7);
   }

   @Override
   protected void entityInit() {
      // Slot 8 carries the rocket item to the clients, which need its explosions; type 5 is an
      // item stack.
      this.dataWatcher.addPlaceholder(8, 5);
   }

   @Override
   public void onUpdate() {
      // The previous position is recorded before this tick's move.
      this.lastTickPosX = this.posX;
      this.lastTickPosY = this.posY;
      this.lastTickPosZ = this.posZ;
      super.onUpdate();
      // Horizontal speed grows by 15% a tick and vertical speed by 0.04 a tick, so after 10 ticks
      // motionY is 0.05 + 0.4 = 0.45.
      this.motionX *= 1.15D;
      this.motionZ *= 1.15D;
      this.motionY += 0.04D;
      this.moveEntity(this.motionX, this.motionY, this.motionZ);
      double horizontal = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
      // Yaw and pitch follow the velocity, converted from radians to degrees, so the rocket points
      // along its path.
      this.rotationYaw = (float)(Math.atan2(this.motionX, this.motionZ) * 180.0D / Math.PI);
      this.rotationPitch = (float)(Math.atan2(this.motionY, horizontal) * 180.0D / Math.PI);

      // Checked before age is raised, so the sound plays only on the first update.
      if (this.age == 0 && !this.isSilent()) {
         this.world.playSoundAtEntity(this, StringTable4.strings[0x153], 3.0F, 1.0F);
      }

      ++this.age;

      if (this.world.isRemote && this.age % 2 < 2) {
         this.world.spawnParticle(ParticleType.FIREWORKS_SPARK, this.posX, this.posY - 0.3D, this.posZ, this.rand.nextGaussian() * 0.05D, -this.motionY * 0.5D, this.rand.nextGaussian() * 0.05D);
      }

      // age > lifetime, so the burst comes on update lifetime + 1.
      if (!this.world.isRemote && this.age > this.lifetime) {
         // The status goes out before setDead so the clients still get it.
         this.world.setEntityState(this, (byte)17);
         this.setDead();
      }
   }

   @Override
   public void handleStatusUpdate(byte code) {
      if (code == 17 && this.world.isRemote) {
         ItemStack stack = this.dataWatcher.getItemStack(8);
         CompoundTag explosions = null;

         if (stack != null && stack.hasTagCompound()) {
            explosions = stack.getTagCompound().getCompound(StringTable3.strings[0x3bf]);
         }

         // explosions may be null here when the rocket carried no tagged stack.
         this.world.spawnFireworks(this.posX, this.posY, this.posZ, this.motionX, this.motionY, this.motionZ, explosions);
      }

      // Reached for every code, including 17.
      super.handleStatusUpdate(code);
   }

   @Override
   protected void writeEntityToNBT(CompoundTag tag) {
      tag.putInt(StringTable4.strings[0x154], this.age);
      tag.putInt(StringTable4.strings[0x155], this.lifetime);
      ItemStack stack = this.dataWatcher.getItemStack(8);

      // With no stack, the saved tag has no item entry.
      if (stack != null) {
         tag.put(StringTable4.strings[0x156], stack.writeToNBT(new CompoundTag()));
      }
   }

   @Override
   protected void readEntityFromNBT(CompoundTag tag) {
      this.age = tag.getInt(StringTable4.strings[0x154]);
      this.lifetime = tag.getInt(StringTable4.strings[0x155]);
      ItemStack stack = ItemStack.loadFromNBT(tag.getCompound(StringTable4.strings[0x156]));

      // When loading yields no stack, slot 8 keeps whatever it held.
      if (stack != null) {
         this.dataWatcher.updateObject(8, stack);
      }
   }

   @Override
   public boolean canAttackWithItem() {
      return false;
   }
}
