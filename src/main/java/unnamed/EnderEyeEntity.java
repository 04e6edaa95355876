package unnamed;

/**
 * A thrown eye of ender. It rises and flies a short way toward its target (at most 12 blocks of
 * it at once), trailing portal particles, and after 80 ticks it either falls as an item again or,
 * one time in five, shatters.
 */
public class EnderEyeEntity extends Entity {
   private double targetX;
   private double targetY;
   private double targetZ;
   private int despawnTimer;
   private boolean shatterOrDrop;

   public EnderEyeEntity(World world) {
      super(world);
      this.setSize(0.25F, 0.25F);
   }

   public EnderEyeEntity(World world, double x, double y, double z) {
      this(world);
      this.despawnTimer = 0;
      this.setPosition(x, y, z);
   }

   /**
    * Aims the eye at pos: a far target is replaced by the point 12 blocks toward it, 8 blocks up.
    */
   public void moveTowards(BlockPos pos) {
      double dx = pos.getX() - this.posX;
      double dz = pos.getZ() - this.posZ;
      double distance = Math.sqrt(dx * dx + dz * dz);

      if (distance > 12.0D) {
         this.targetX = this.posX + dx / distance * 12.0D;
         this.targetZ = this.posZ + dz / distance * 12.0D;
         this.targetY = this.posY + 8.0D;
      } else {
         this.targetX = (double)pos.getX();
         this.targetY = (double)pos.getY();
         this.targetZ = (double)pos.getZ();
      }

      this.despawnTimer = 0;
      this.shatterOrDrop = this.rand.nextInt(5) > 0;
   }

   @Override
   protected void entityInit() {
      // No watched values: the target is known only to the server, which sends the motion.
   }

   @Override
   public void onUpdate() {
      this.lastTickPosX = this.posX;
      this.lastTickPosY = this.posY;
      this.lastTickPosZ = this.posZ;
      super.onUpdate();
      this.posX += this.motionX;
      this.posY += this.motionY;
      this.posZ += this.motionZ;
      double horizontal = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
      this.rotationYaw = (float)(Math.atan2(this.motionX, this.motionZ) * 180.0D / Math.PI);
      this.rotationPitch = (float)(Math.atan2(this.motionY, horizontal) * 180.0D / Math.PI);

      if (!this.world.isRemote) {
         // The horizontal speed eases toward the target, and the eye climbs until it is above it.
         double dx = this.targetX - this.posX;
         double dz = this.targetZ - this.posZ;
         double toTarget = Math.sqrt(dx * dx + dz * dz);
         double heading = Math.atan2(dz, dx);
         double speed = horizontal + (toTarget - horizontal) * 0.0025D;

         if (toTarget < 1.0D) {
            speed *= 0.8D;
            this.motionY *= 0.8D;
         }

         this.motionX = Math.cos(heading) * speed;
         this.motionZ = Math.sin(heading) * speed;
         this.motionY += ((this.posY < this.targetY ? 1.0D : -1.0D) - this.motionY) * 0.015D;
      }

      for (int i = 0; i < 4; ++i) {
         this.world.spawnParticle(ParticleType.PORTAL, this.posX - this.motionX * 0.25D + this.rand.nextDouble() * 0.6D - 0.3D, this.posY - this.motionY * 0.25D - 0.5D, this.posZ - this.motionZ * 0.25D + this.rand.nextDouble() * 0.6D - 0.3D, this.motionX, this.motionY, this.motionZ);
      }

      if (!this.world.isRemote) {
         this.setPosition(this.posX, this.posY, this.posZ);
         ++this.despawnTimer;

         if (this.despawnTimer > 80) {
            this.setDead();

            if (this.shatterOrDrop) {
               this.entityDropItem(new ItemStack(Items.enderEye), 0.0F);
            } else {
               // Event 2003 shows the eye breaking.
               this.world.playEvent(null, 2003, new PackedVec3(this.posX, this.posY, this.posZ), 0);
            }
         }
      }
   }

   @Override
   protected void writeEntityToNBT(CompoundTag tag) {
      // An eye lives 80 ticks; it keeps nothing of its own across a save.
   }

   @Override
   protected void readEntityFromNBT(CompoundTag tag) {
      // Nothing of its own was saved.
   }

   @Override
   public float getBrightness(float partialTicks) {
      return 1.0F;
   }

   @Override
   public boolean canAttackWithItem() {
      return false;
   }
}
