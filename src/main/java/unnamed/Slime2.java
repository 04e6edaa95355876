/*
 * Implements a size-based mob whose size byte in data-watcher slot 16 drives its hitbox, health,
 * speed, contact damage, sounds, XP and splitting. setSlimeSize writes the byte and sets those
 * derived values together, and notifyDataManagerChange rebuilds the hitbox whenever slot 16
 * changes. onUpdate animates a squish value from changes in ground contact, and setDead spawns two
 * to four half-size children when a slime larger than 1 dies with no health left. Size is saved as
 * size minus one and restored with negatives clamped, so a loaded slime is at least size 1.
 */
package unnamed;

public class Slime2 extends TameableEntity implements IMonster {
   /**
    * squishAmount eases halfway toward targetSquish on each update; targetSquish is set to -0.5 on
    * landing and 1.0 on leaving the ground, then decays by a factor of 0.6.
    */
   public float squishAmount;
   public float targetSquish;
   /**
    * Ground state from the previous update, also saved, so landing and take-off are seen only on
    * the transition.
    */
   private boolean wasOnGround;
   public float prevSquish;

   @Override
   public float getEyeHeight() {
      return 0.625F * this.height;
   }

   @Override
   public void writeEntityToNBT(CompoundTag tag) {
      super.writeEntityToNBT(tag);
      // Written as size minus one; for size 4 the stored value is 3.
      tag.putInt(StringTable3.strings[0xdb & ~0x1660], this.getSize() - 1);
      tag.putBoolean(StringTable3.strings[0x11dc & 0x249c], this.wasOnGround);
   }

   protected void setSlimeSize(int size) {
      this.dataWatcher.updateObject(16, (byte)size);
      // For size 4: hitbox about 2.04 by 2.04, max health 16, speed 0.6, health refilled to 16,
      // extraXp 4.
      this.setSize(0.51000005F * size, 0.51000005F * size);
      this.setPosition(this.posX, this.posY, this.posZ);
      this.getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(size * size);
      this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.2F + 0.1F * size);
      // Health is reset to the new maximum on every resize, including the one in
      // readEntityFromNBT.
      this.setHealth(this.getMaxHealth());
      this.extraXp = size;
   }

   /**
    * Sizes 2 and above deal contact damage; size 1 does not.
    */
   protected boolean isSizeAtLeastTwo() {
      return this.getSize() > 1;
   }

   protected boolean isLarge() {
      return this.getSize() > 2;
   }

   @Override
   public void collideWithEntity(Entity entity) {
      super.collideWithEntity(entity);
      // Villager-like mobs touched by a slime of size 2 or more are damaged through the same path
      // as players.
      if(entity instanceof VillagerLikeMob && this.isSizeAtLeastTwo()) {
         this.damagePlayer((LivingEntity)entity);
      }

   }

   protected void damagePlayer(LivingEntity target) {
      int slimeSize = this.getSize();
      // Three gates: line of sight, squared distance under (0.6 × size)², for size 4 below 5.76,
      // and the hit being accepted; damage equals the size.
      if(this.canEntityBeSeen(target) && this.getDistanceSqToEntity(target) < 0.6D * slimeSize * 0.6D * slimeSize && target.attackFrom(TrackerCategory.fromLiving(this), this.getAttackDamage())) {
         this.playSound(StringTable3.strings[0xe4 & 0x50a8], 1.0F, (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F);
         // Sound and enchantment effects run only after a successful hit.
         this.applyEnchantments(this, target);
      }

   }

   protected String getSoundBase() {
      return StringTable3.strings[0x20fd & 0x9d] + (this.getSize() > 1?StringTable3.strings[0x40fe & ~0x6f61]:StringTable3.strings[0x63df & 0x14bf]);
   }

   @Override
   public boolean isLeashable() {
      PackedVec3 pos = new PackedVec3(MathHelper.floor(this.posX), 0, MathHelper.floor(this.posZ));
      Chunk chunk = this.world.getChunkFromBlockCoords(pos);
      // With that terrain type, three of every four calls return false before any other check.
      if(this.world.getWorldInfo().getTerrainType() == BlockMaterial.STONE && this.rand.nextInt(4) != 1) {
         return false;
      }

      if(this.world.getDifficulty() != Difficulty.PEACEFUL) {
         // Swamp branch: height strictly between 50 and 70, a 50% roll, a roll under the moon
         // phase factor, and light no higher than a random 0 to 7.
         if(this.world.getBiome(pos) == Biome.SWAMPLAND && this.posY > 50.0D && this.posY < 70.0D && this.rand.nextFloat() < 0.5F && this.rand.nextFloat() < this.world.getCurrentMoonPhaseFactor() && this.world.getLightLevel(new PackedVec3(this)) <= this.rand.nextInt(8)) {
            return super.isLeashable();
         }

         // Otherwise it needs a 1-in-10 roll, a 1-in-10 roll from the chunk's seeded random, and a
         // height below 40.
         if(this.rand.nextInt(10) == 0 && chunk.createSeededRandom(987234911L).nextInt(10) == 0 && this.posY < 40.0D) {
            return super.isLeashable();
         }
      }

      return false;
   }

   protected ParticleType getParticleType() {
      return ParticleType.SLIME;
   }

   @Override
   protected void entityInit() {
      super.entityInit();
      // Slot 16 holds the size byte and starts at 1 until setSlimeSize runs.
      this.dataWatcher.addObject(16, Byte.valueOf((byte)1));
   }

   @Override
   public void notifyDataManagerChange(int id) {
      // Any change to slot 16 rebuilds the hitbox from the current size and snaps previous and
      // body yaw to the current yaw.
      if(id == 16) {
         int slimeSize = this.getSize();
         this.setSize(0.51000005F * slimeSize, 0.51000005F * slimeSize);
         this.prevRotationYaw = this.rotationYaw;
         this.renderYawOffset = this.rotationYaw;
         // In water, each size change has a 1-in-20 chance to play a splash.
         if(this.isInWater() && this.rand.nextInt(20) == 0) {
            this.playSwimSplash();
         }
      }

      super.notifyDataManagerChange(id);
   }

   protected boolean canSplit() {
      return this.getSize() > 0;
   }

   protected Slime2 createChild() {
      return new Slime2(this.world);
   }

   @Override
   public int getMaxPitchChange() {
      return 0;
   }

   @Override
   protected float getSoundVolume() {
      // Volume grows with size: 0.4 for size 1, 1.6 for size 4.
      return 0.4F * this.getSize();
   }

   public int getSize() {
      return this.dataWatcher.getByte(16);
   }

   @Override
   protected String getLivingSound() {
      return StringTable3.strings[0x509d & ~0x7000] + (this.getSize() > 1?StringTable3.strings[0x54be & ~0x7761]:StringTable3.strings[0x689f & ~0x7e60]);
   }

   protected void decaySquish() {
      // Each call multiplies by 0.6: after a landing -0.5 becomes -0.3, then -0.18, then -0.108.
      this.targetSquish *= 0.6F;
   }

   @Override
   public void onUpdate() {
      // Sets isDead directly instead of calling setDead, so the split logic there does not run.
      if(!this.world.isRemote && this.world.getDifficulty() == Difficulty.PEACEFUL && this.getSize() > 0) {
         this.isDead = true;
      }

      // Easing runs before the parent update, so a ground change seen in this update shows in
      // squishAmount only from the next one.
      this.squishAmount += (this.targetSquish - this.squishAmount) * 0.5F;
      this.prevSquish = this.squishAmount;
      super.onUpdate();
      // On landing, spawns 8 particles per size unit at the box bottom, 0.25 to 0.5 times size
      // from the centre; size 4 gives 32 particles 1 to 2 away.
      if(this.onGround && !this.wasOnGround) {
         int slimeSize = this.getSize();

         for(int i = 0; i < slimeSize * 8; ++i) {
            float angle = this.rand.nextFloat() * 3.1415927F * 2.0F;
            float spread = this.rand.nextFloat() * 0.5F + 0.5F;
            float offsetX = MathHelper.cos(angle) * slimeSize * 0.5F * spread;
            float offsetZ = MathHelper.sin(angle) * slimeSize * 0.5F * spread;
            World world = this.world;
            ParticleType particleType = this.getParticleType();
            double x = this.posX + offsetX;
            double z = this.posZ + offsetZ;
            world.spawnParticle(particleType, x, this.getBoundingBox().minY, z, 0.0D, 0.0D, 0.0D, new int[0]);
         }

         // Only sizes above 2 play the landing sound; pitch is the 0.8 to 1.2 jitter divided by
         // 0.8, so 1.0 to 1.5.
         if(this.isLarge()) {
            this.playSound(this.getSoundBase(), this.getSoundVolume(), ((this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F) / 0.8F);
         }

         this.targetSquish = -0.5F;
      } else if(!this.onGround && this.wasOnGround) {
         this.targetSquish = 1.0F;
      }

      // Updated after both checks, so each transition is handled once.
      this.wasOnGround = this.onGround;
      // Decay follows the new target, so a landing leaves targetSquish at -0.3 by the end of this
      // update.
      this.decaySquish();
   }

   public Slime2(World world) {
      super(world);
      // Uses a ground move controller and adds no melee goal; damage comes only from contact,
      // through onCollideWithPlayer and collideWithEntity.
      this.moveController = new GroundMoveHelper(this);
      this.goalSelector.addGoal(1, new FloatInWaterGoal(this));
      this.goalSelector.addGoal(2, new FaceTargetGoal(this));
      this.goalSelector.addGoal(3, new RandomLookGoal(this));
      this.goalSelector.addGoal(5, new KeepMovingGoal(this));
      this.targetGoalSelector.addGoal(1, new NearestAttackablePlayerGoal(this));
      this.targetGoalSelector.addGoal(3, new NearestAttackableTargetGoal2(this, VillagerLikeMob.class));
   }

   protected int getJumpDelay() {
      // Delay of 10 to 29.
      return this.rand.nextInt(20) + 10;
   }

   @Override
   public void readEntityFromNBT(CompoundTag tag) {
      super.readEntityFromNBT(tag);
      int storedSize = tag.getInt(StringTable3.strings[0xa9b & 0x649f]);
      // Negative stored values clamp to 0, so the smallest restored size is 1.
      if(storedSize < 0) {
         storedSize = 0;
      }

      this.setSlimeSize(storedSize + 1);
      this.wasOnGround = tag.getBoolean(StringTable3.strings[0x20be & 0x49d]);
   }

   @Override
   public IEntityLivingData onInitialSpawn(MoonPhaseFactor difficulty, IEntityLivingData livingData) {
      // Exponent 0 to 2; below 2 it is raised by one with probability half the night factor,
      // giving sizes 1, 2 or 4.
      int exponent = this.rand.nextInt(3);
      if(exponent < 2 && this.rand.nextFloat() < 0.5F * difficulty.getNightFactor()) {
         ++exponent;
      }

      int newSize = 1 << exponent;
      this.setSlimeSize(newSize);
      return super.onInitialSpawn(difficulty, livingData);
   }

   @Override
   protected Item getDropItem() {
      // Only size 1 drops a slime ball; larger sizes drop nothing here and split on death instead.
      return this.getSize() == 1?Items.slimeBall:null;
   }

   protected int getAttackDamage() {
      return this.getSize();
   }

   @Override
   protected String getHurtSound() {
      return StringTable3.strings[~0x7f20 & 0xbbd] + (this.getSize() > 1?StringTable3.strings[0x38bf & 0x419e]:StringTable3.strings[~0x3340 & 0x29f]);
   }

   @Override
   public void jump() {
      // Sets a fixed upward speed with no forward push.
      this.motionY = 0.41999998688697815D;
      this.isAirBorne = true;
   }

   @Override
   public void setDead() {
      int slimeSize = this.getSize();
      // Splits only on the server, for sizes above 1, and only when health is at or below zero, so
      // removal for other reasons spawns no children.
      if(!this.world.isRemote && slimeSize > 1 && this.getHealth() <= 0.0F) {
         // Spawns 2 to 4 children.
         int count = 2 + this.rand.nextInt(3);

         for(int i = 0; i < count; ++i) {
            // Offsets form a 2 by 2 grid: i of 0, 1, 2, 3 gives (-0.5,-0.5), (0.5,-0.5),
            // (-0.5,0.5), (0.5,0.5), scaled by size/4, so ±0.5 for size 4.
            float offsetX = (i % 2 - 0.5F) * slimeSize / 4.0F;
            float offsetZ = (i / 2 - 0.5F) * slimeSize / 4.0F;
            Slime2 child = this.createChild();
            if(this.hasCustomName()) {
               child.setCustomNameTag(this.getCustomNameTag());
            }

            if(this.isDirty()) {
               child.markDirty();
            }

            // Children are half size: 4 gives 2, 2 gives 1, and an odd size 3 gives 1 by integer
            // division.
            child.setSlimeSize(slimeSize / 2);
            child.setLocationAndAngles(this.posX + offsetX, this.posY + 0.5D, this.posZ + offsetZ, this.rand.nextFloat() * 360.0F, 0.0F);
            this.world.spawnEntity(child);
         }
      }

      super.setDead();
   }

   @Override
   public void onCollideWithPlayer(PlayerEntity player) {
      // Size 1 slimes never damage players on contact.
      if(this.isSizeAtLeastTwo()) {
         this.damagePlayer(player);
      }

   }
}
