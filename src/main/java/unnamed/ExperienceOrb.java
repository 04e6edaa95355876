/*
 * A floating experience orb. Each onUpdate applies gravity, throws it out of fire, and drifts it
 * toward the nearest non-spectator player within 8 blocks. It then moves with friction and bounce
 * and removes it after 6000 ticks of age. A server-side collision with a player who has no use
 * cooldown grants xpValue and removes the orb. Damage lowers a small health pool, which starts at
 * 5. Health, age and value are saved as shorts in NBT, while tickCount and the player search state
 * are not.
 */
package unnamed;

public class ExperienceOrb extends Entity {
   /**
    * Update counter used only to space out player searches. It is not saved.
    */
   public int tickCount;
   private int health = 5;
   public int age;
   private int lastSearchTick;
   public int pickupDelay;
   private int xpValue;
   private PlayerEntity closestPlayer;

   @Override
   public void writeEntityToNBT(CompoundTag tag) {
      // Health is narrowed to a byte before widening to a short, and read back masked with 255. So
      // it round-trips as 0..255 and larger values wrap.
      tag.putShort(DialogMessages.strings[4088 & 4949], (short) (byte) this.health);
      tag.putShort(DialogMessages.strings[14161 & ~13476], (short) this.age);
      tag.putShort(DialogMessages.strings[11806 & 4381], (short) this.xpValue);
   }

   @Override
   public int getBrightnessForRender(float partialTicks) {
      float brightness = 0.5F;
      brightness = MathHelper.clamp(brightness, 0.0F, 1.0F);
      int packedLight = super.getBrightnessForRender(partialTicks);
      int blockLight = packedLight & 255;
      int skyLight = packedLight >> 16 & 255;
      // Adds 0.5 * 15 * 16 = 120 to block light. For example, block light 160 becomes 280 and is
      // capped at 240. Sky light stays in bits 16 to 23.
      blockLight += (int)(brightness * 15.0F * 16.0F);
      if(blockLight > 240) {
         blockLight = 240;
      }

      return blockLight | skyLight << 16;
   }

   @Override
   public void readEntityFromNBT(CompoundTag tag) {
      this.health = tag.getShort(DialogMessages.strings[850 & ~31787]) & 255;
      this.age = tag.getShort(DialogMessages.strings[861 & ~15374]);
      this.xpValue = tag.getShort(DialogMessages.strings[8636 & ~31650]);
   }

   @Override
   public boolean isInWater() {
      return this.world.containsMaterialInBox(this.getBoundingBox(), Material.WATER_DECOR, this);
   }

   @Override
   public boolean canBeCollidedWith() {
      return false;
   }

   public ExperienceOrb(World world) {
      super(world);
      this.setSize(0.25F, 0.25F);
   }

   @Override
   protected void entityInit() {}

   public static int getOrbSplitValue(int value) {
      // Returns the largest listed step not above value. For example, 500 gives 307, and anything
      // below 3, including zero or negative, gives 1.
      return value >= 2477?2477:(value >= 1237?1237:(value >= 617?617:(value >= 307?307:(value >= 149?149:(value >= 73?73:(value >= 37?37:(value >= 17?17:(value >= 7?7:(value >= 3?3:1)))))))));
   }

   public ExperienceOrb(World world, double x, double y, double z, int xpValue) {
      super(world);
      this.setSize(0.5F, 0.5F);
      this.setPosition(x, y, z);
      this.rotationYaw = (float)(Math.random() * 360.0D);
      // Initial velocity is -0.2..0.2 on x and z and 0..0.4 upward, so a new orb pops up and
      // scatters.
      this.motionX = (double)((float)(Math.random() * 0.20000000298023224D - 0.10000000149011612D) * 2.0F);
      this.motionY = (double)((float)(Math.random() * 0.2D) * 2.0F);
      this.motionZ = (double)((float)(Math.random() * 0.20000000298023224D - 0.10000000149011612D) * 2.0F);
      this.xpValue = xpValue;
   }

   @Override
   public boolean attackFrom(TrackerCategory source, float amount) {
      if(this.isInvulnerableTo(source)) {
         return false;
      } else {
         this.setBeenAttacked();
         // The float damage is truncated to int. For example, 2.7 damage on 5 health leaves 2.
         this.health = (int)((float)this.health - amount);
         if(this.health <= 0) {
            this.setDead();
         }

         // Returns false even when damage was taken or the orb died.
         return false;
      }
   }

   @Override
   public void onUpdate() {
      super.onUpdate();
      if(this.pickupDelay > 0) {
         --this.pickupDelay;
      }

      this.prevPosX = this.posX;
      this.prevPosY = this.posY;
      this.prevPosZ = this.posZ;
      this.motionY -= 0.029999999329447746D;
      if(this.world.getBlockState(new BlockPos(this)).getBlock().getMaterial() == Material.FIRE) {
         this.motionY = 0.20000000298023224D;
         this.motionX = (double)((this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F);
         this.motionZ = (double)((this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F);
         this.playSound(DialogMessages.strings[7023 & ~23728], 0.4F, 2.0F + this.rand.nextFloat() * 0.4F);
      }

      this.checkPushOut(this.posX, (this.getBoundingBox().minY + this.getBoundingBox().maxY) / 2.0D, this.posZ);
      double range = 8.0D;
      // Look for the nearest player only every so often, staggered by entity id
      if(this.lastSearchTick < this.tickCount - 20 + this.getEntityId() % 100) {
         if(this.closestPlayer == null || this.closestPlayer.getDistanceSqToEntity(this) > range * range) {
            this.closestPlayer = this.world.getNearestPlayer(this, range);
         }

         this.lastSearchTick = this.tickCount;
      }

      if(this.closestPlayer != null && this.closestPlayer.isSpectator()) {
         this.closestPlayer = null;
      }

      if(this.closestPlayer != null) {
         double dx = (this.closestPlayer.posX - this.posX) / range;
         double dy = (this.closestPlayer.posY + this.closestPlayer.getMountedYOffset() - this.posY) / range;
         double dz = (this.closestPlayer.posZ - this.posZ) / range;
         // Distance is measured in units of the 8-block range, so a player at 4 blocks gives 0.5.
         double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
         double pull = 1.0D - distance;
         if(pull > 0.0D) {
            // Squared falloff. At 0.5 units the pull is 0.25, which adds 0.025 per tick toward the
            // player. At the edge of range it adds nothing.
            pull *= pull;
            this.motionX += dx / distance * pull * 0.1D;
            this.motionY += dy / distance * pull * 0.1D;
            this.motionZ += dz / distance * pull * 0.1D;
         }
      }

      this.moveEntity(this.motionX, this.motionY, this.motionZ);
      float friction = 0.98F;
      if(this.onGround) {
         // On the ground, friction is the slipperiness of the block under the orb scaled by 0.98;
         // in the air it is 0.98.
         friction = this.world.getBlockState(new BlockPos(MathHelper.floor(this.posX), MathHelper.floor(this.getBoundingBox().minY) - 1, MathHelper.floor(this.posZ))).getBlock().slipperiness * 0.98F;
      }

      this.motionX *= (double)friction;
      this.motionY *= 0.9800000190734863D;
      this.motionZ *= (double)friction;
      if(this.onGround) {
         // Reverses vertical motion at 90% strength, making the orb bounce on the ground.
         this.motionY *= -0.8999999761581421D;
      }

      ++this.tickCount;
      ++this.age;
      if(this.age >= 6000) {
         this.setDead();
      }

   }

   @Override
   public void onCollideWithPlayer(PlayerEntity player) {
      // Pickup needs the server side, an expired pickupDelay and a player use cooldown of 0.
      // Setting the cooldown to 2 makes other orbs wait until it returns to 0.
      if(!this.world.isRemote && this.pickupDelay == 0 && player.useCooldown == 0) {
         player.useCooldown = 2;
         this.world.playSoundAtEntity((Entity)player, DialogMessages.strings[17234 & 4954], 0.1F, 0.5F * ((this.rand.nextFloat() - this.rand.nextFloat()) * 0.7F + 1.8F));
         player.onPickUp(this, 1);
         player.addExperience(this.xpValue);
         this.setDead();
      }

   }

   @Override
   protected void dealFireDamage(int damage) {
      // Fire damage goes through attackFrom, so the invulnerability and health rules still apply.
      this.attackFrom(TrackerCategory.any, (float)damage);
   }

   public int getXpValue() {
      return this.xpValue;
   }

   public int getTextureIndex() {
      // Maps xpValue to a texture index 0..10 using the getOrbSplitValue steps. For example, 500
      // gives 7, and anything below 3 gives 0.
      return this.xpValue >= 2477?10:(this.xpValue >= 1237?9:(this.xpValue >= 617?8:(this.xpValue >= 307?7:(this.xpValue >= 149?6:(this.xpValue >= 73?5:(this.xpValue >= 37?4:(this.xpValue >= 17?3:(this.xpValue >= 7?2:(this.xpValue >= 3?1:0)))))))));
   }

   @Override
   protected boolean canTriggerWalking() {
      return false;
   }
}
