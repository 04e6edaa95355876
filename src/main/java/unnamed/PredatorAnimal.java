/*
 * Hostile creature that climbs whenever it is pressed against a wall, using a collision flag
 * copied to watcher byte 16 each server tick. It attacks players and VillagerLikeMob in melee,
 * ignores poison and webs, and on first spawn may carry a VariantAnimal rider and a permanent
 * effect. The effect comes from a RandomItemHolder, which it creates when none is passed in.
 */
package unnamed;

/**
 * Watcher byte 16 bit 0 mirrors isCollidedHorizontally and is set on the server. Its target goals only start
 * where brightness is below 0.5.
 */
public class PredatorAnimal extends HostileMob {

   public boolean isOnLadder() {
      // isOnLadder reports the wall-contact flag, so any horizontal collision lets the mob climb.
      return this.hasFlag();
   }

   public boolean hasFlag() {
      return (this.dataWatcher.getByte(16) & 1) != 0;
   }

   public PredatorAnimal(World world) {
      super(world);
      this.setSize(1.4F, 0.9F);
      this.goalSelector.addGoal(1, new IdleSoundTask(this));
      this.goalSelector.addGoal(3, new MoveTowardsTargetGoal(this, 0.4F));
      // Two melee goals share priority 4, one per target class; each gives up in bright light.
      this.goalSelector.addGoal(4, new AvoidPlayerGoal(this, PlayerEntity.class));
      this.goalSelector.addGoal(4, new AvoidPlayerGoal(this, VillagerLikeMob.class));
      this.goalSelector.addGoal(5, new WanderGoal(this, 0.8D));
      this.goalSelector.addGoal(6, new SeekEntityGoal(this, PlayerEntity.class, 8.0F));
      this.goalSelector.addGoal(6, new RandomLookGoal2(this));
      this.targetGoalSelector.addGoal(1, new CallNearbyGoal(this, false));
      this.targetGoalSelector.addGoal(2, new ConditionalTargetGoal(this, PlayerEntity.class));
      this.targetGoalSelector.addGoal(3, new ConditionalTargetGoal(this, VillagerLikeMob.class));
   }

   protected String getHurtSound() {
      return DialogMessages.strings[0x5f5 & ~0x5d2a];
   }

   protected AbstractNavigator createNavigator(World world) {
      return new TargetNavigator(this, world);
   }

   public boolean isPotionApplicable(EffectInstance effect) {
      // Poison can never be applied; other effects follow the parent's rules.
      return effect.getEffectId() != Effect.POISON.id && super.isPotionApplicable(effect);
   }

   public IEntityLivingData onInitialSpawn(MoonPhaseFactor factor, IEntityLivingData livingData) {
      IEntityLivingData livingData1 = super.onInitialSpawn(factor, livingData);
      // On a 1-in-100 roll, a VariantAnimal is created, initialised, spawned, and then mounted on
      // this mob.
      if(this.world.random.nextInt(100) == 0) {
         VariantAnimal variant = new VariantAnimal(this.world);
         variant.setLocationAndAngles(this.posX, this.posY, this.posZ, this.rotationYaw, 0.0F);
         variant.onInitialSpawn(factor, (IEntityLivingData)null);
         this.world.spawnEntity(variant);
         variant.mountEntity(this);
      }

      if(livingData1 == null) {
         livingData1 = new RandomItemHolder();
         // Only on hard difficulty, with a chance of 0.1 times the night factor; a factor of 1.0
         // gives 10%, and otherwise itemId stays 0.
         if(this.world.getDifficulty() == Difficulty.HARD && this.world.random.nextFloat() < 0.1F * factor.getNightFactor()) {
            ((RandomItemHolder)livingData1).randomizeItem(this.world.random);
         }
      }

      if(livingData1 instanceof RandomItemHolder) {
         int i = ((RandomItemHolder)livingData1).itemId;
         // An id of 0 or one with no Effect.BY_ID entry adds nothing; a valid id is applied with
         // an Integer.MAX_VALUE duration.
         if(i > 0 && Effect.BY_ID[i] != null) {
            this.addPotionEffect(new EffectInstance(i, Integer.MAX_VALUE));
         }
      }

      // The holder is returned so the caller can pass the same data to other spawns.
      return livingData1;
   }

   public double getMountedYOffset() {
      return this.height * 0.5F;
   }

   protected void playStepSound(PackedVec3 pos, Block block) {
      // Step sound at a fixed volume of 0.15 and pitch 1.
      this.playSound(DialogMessages.strings[0x10df & ~0x7e28], 0.15F, 1.0F);
   }

   protected String getLivingSound() {
      return DialogMessages.strings[0xd7 & 0x41d5];
   }

   /**
    * Empty, so a web never slows this mob or clears its fall distance.
    */
   public void setInWeb() {}

   public void setFlag(boolean flag) {
      byte b0 = this.dataWatcher.getByte(16);
      if(flag) {
         this.dataWatcher.updateObject(16, Byte.valueOf((byte)(b0 | 1)));
      } else {
         // Masking with -2 clears only bit 0 and leaves the other bits of the byte intact.
         this.dataWatcher.updateObject(16, Byte.valueOf((byte)(b0 & -2)));
      }

   }

   protected String getDeathSound() {
      return DialogMessages.strings[0x18de & 0x2d6];
   }

   protected void initAttributes() {
      super.initAttributes();
      this.getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(16.0D);
      this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.30000001192092896D);
   }

   public float getEyeHeight() {
      return 0.65F;
   }

   public void onUpdate() {
      super.onUpdate();
      if(!this.world.isRemote) {
         // Runs after the parent update so the flag matches this tick's collision result.
         this.setFlag(this.isCollidedHorizontally);
      }

   }

   protected void entityInit() {
      super.entityInit();
      this.dataWatcher.addObject(16, Byte.valueOf((byte)0));
   }

   protected void dropFewItems(boolean justHurt, int looting) {
      super.dropFewItems(justHurt, looting);
      // The eye drops only when justHurt is true, then on a 1-in-3 roll or a looting roll above 0;
      // with looting 2, the second roll passes two times in three.
      if(justHurt && (this.rand.nextInt(3) == 0 || this.rand.nextInt(1 + looting) > 0)) {
         this.dropItem(Items.SPIDER_EYE, 1);
      }

   }

   public EnumCreatureAttribute getCreatureAttribute() {
      return EnumCreatureAttribute.ARTHROPOD;
   }

   protected Item getDropItem() {
      return Items.string;
   }
}
