/*
 * A small flying-capable farm animal that lays eggs and animates its wings. tickPowerState keeps
 * the wing animation fields, slows falling, and on the server counts down eggTimer to drop an egg
 * every 6000 to 11999 ticks. A chickenJockey flag (saved to NBT) stops egg laying, raises the XP
 * reward, and lets the chicken despawn once it has no rider. It breeds with wheat seeds instead of
 * the inherited wheat.
 */
package unnamed;

public class Chicken extends BreedableAnimal {
   /**
    * The prev fields hold last tick's values so rendering can interpolate between them and the
    * current ones.
    */
   public float prevWingRotation;
   public float flapSpeed = 1.0F;
   public float wingRotation;
   /**
    * Ticks until the next egg. It is randomised in the constructor and after each egg, and only
    * restored from NBT when the key exists.
    */
   public int eggTimer;
   public float wingFlap;
   public float prevWingFlap;
   public boolean chickenJockey;

   @Override
   protected String getHurtSound() {
      return StringTableQ.strings[1635 & 10819];
   }

   @Override
   protected void initAttributes() {
      super.initAttributes();
      this.getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(4.0D);
      this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.25D);
   }

   @Override
   public void readEntityFromNBT(CompoundTag tag) {
      super.readEntityFromNBT(tag);
      this.chickenJockey = tag.getBoolean(StringTableQ.strings[8781 & ~30010]);
      if(tag.containsKey(StringTableQ.strings[12878 & ~29976])) {
         this.eggTimer = tag.getInt(StringTableQ.strings[2639 & 29382]);
      }

   }

   @Override
   public void tickPowerState() {
      super.tickPowerState();
      this.prevWingRotation = this.wingRotation;
      this.prevWingFlap = this.wingFlap;
      // Airborne wingFlap rises by 1.2 per tick and grounded it falls by 0.3, clamped to 0..1. So
      // it opens fully in one airborne tick and closes over about four grounded ticks.
      this.wingFlap = (float)((double)this.wingFlap + (double)(this.onGround?-1:4) * 0.3D);
      this.wingFlap = MathHelper.clamp(this.wingFlap, 0.0F, 1.0F);
      if(!this.onGround && this.flapSpeed < 1.0F) {
         this.flapSpeed = 1.0F;
      }

      // Airborne, flapSpeed is reset to 1 and then decays to 0.9. On the ground it keeps shrinking
      // by 10% each tick toward 0.
      this.flapSpeed = (float)(this.flapSpeed * 0.9D);
      if(!this.onGround && this.motionY < 0.0D) {
         // Only downward motion is damped, giving a slow glide without limiting jumps.
         this.motionY *= 0.6D;
      }

      this.wingRotation += this.flapSpeed * 2.0F;
      // The && order means the timer only counts down on the server, while not a child and not a
      // jockey.
      if(!this.world.isRemote && !this.isChild() && !this.isChickenJockey() && --this.eggTimer <= 0) {
         this.playSound(StringTableQ.strings[611 & 13129], 1.0F, (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F);
         this.dropItem(Items.egg, 1);
         // The next egg comes 6000 to 11999 ticks later.
         this.eggTimer = this.rand.nextInt(6000) + 6000;
      }

   }

   @Override
   public void fall(float distance, float multiplier) {}

   public Chicken(World world) {
      super(world);
      this.setSize(0.4F, 0.7F);
      // Sets a first egg delay. readEntityFromNBT replaces it only when a saved timer exists.
      this.eggTimer = this.rand.nextInt(6000) + 6000;
      this.goalSelector.addGoal(0, new IdleSoundTask(this));
      this.goalSelector.addGoal(1, new RandomStrollTask(this, 1.4D));
      this.goalSelector.addGoal(2, new AttackNearestTargetAI(this, 1.0D));
      this.goalSelector.addGoal(3, new TargetChaseTask(this, 1.0D, Items.WHEAT_SEEDS, false));
      this.goalSelector.addGoal(4, new FollowSameTypeGoal(this, 1.1D));
      this.goalSelector.addGoal(5, new WanderGoal(this, 1.0D));
      this.goalSelector.addGoal(6, new SeekEntityGoal(this, PlayerEntity.class, 6.0F));
      this.goalSelector.addGoal(7, new RandomLookGoal2(this));
   }

   @Override
   protected void playStepSound(PackedVec3 pos, Block block) {
      this.playSound(StringTableQ.strings[16982 & 9189], 0.15F, 1.0F);
   }

   @Override
   public boolean isBreedingItem(ItemStack stack) {
      return stack != null && stack.getItem() == Items.WHEAT_SEEDS;
   }

   /**
    * The partner is ignored; every child is a plain new chicken with default state.
    */
   public Chicken createChild(Creature partner) {
      return new Chicken(this.world);
   }

   @Override
   protected int getExperiencePoints(PlayerEntity player) {
      return this.isChickenJockey()?10:super.getExperiencePoints(player);
   }

   @Override
   protected String getLivingSound() {
      return StringTableQ.strings[630 & ~7477];
   }

   @Override
   public double getMountedYOffset() {
      return this.height;
   }

   @Override
   protected boolean canDespawn() {
      // Ordinary chickens never despawn. A jockey despawns only once nothing rides it.
      return this.isChickenJockey() && this.riderEntity == null;
   }

   @Override
   protected String getDeathSound() {
      return StringTableQ.strings[579 & ~31892];
   }

   @Override
   public Creature createProjectile(Creature partner) {
      return this.createChild(partner);
   }

   @Override
   public void updateRiderPosition() {
      super.updateRiderPosition();
      float sin = MathHelper.sin(this.renderYawOffset * 3.1415927F / 180.0F);
      float cos = MathHelper.cos(this.renderYawOffset * 3.1415927F / 180.0F);
      float offset = 0.1F;
      // Places the rider 0.1 blocks along the chicken's body yaw and at half its height plus the
      // rider's offset. riderEntity is used without a null check, so a rider must be present.
      this.riderEntity.setPosition(this.posX + (offset * sin), this.posY + (this.height * 0.5F) + this.riderEntity.getYOffset() + 0.0D, this.posZ - (offset * cos));
      if(this.riderEntity instanceof LivingEntity) {
         ((LivingEntity)this.riderEntity).renderYawOffset = this.renderYawOffset;
      }

   }

   @Override
   public void writeEntityToNBT(CompoundTag tag) {
      super.writeEntityToNBT(tag);
      tag.putBoolean(StringTableQ.strings[837 & ~27064], this.chickenJockey);
      tag.putInt(StringTableQ.strings[1743 & 21062], this.eggTimer);
   }

   @Override
   protected Item getDropItem() {
      return Items.feather;
   }

   public boolean isChickenJockey() {
      return this.chickenJockey;
   }

   public void setChickenJockey(boolean chickenJockey) {
      this.chickenJockey = chickenJockey;
   }

   @Override
   protected void dropFewItems(boolean recentlyHit, int lootingLevel) {
      // Gives 0..2 feathers plus 0..looting more. For example, looting 2 allows up to 4.
      int count = this.rand.nextInt(3) + this.rand.nextInt(1 + lootingLevel);

      for(int i = 0; i < count; ++i) {
         this.dropItem(Items.feather, 1);
      }

      // Exactly one meat item always drops, cooked if the chicken died burning.
      if(this.isBurning()) {
         this.dropItem(Items.cookedChicken, 1);
      } else {
         this.dropItem(Items.rawChicken, 1);
      }

   }
}
