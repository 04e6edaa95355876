/*
 * Defines a small arthropod mob that, when struck by certain damage sources, starts ShedBlocksGoal
 * to undo nearby monster-egg blocks after a delay, and that may otherwise turn an adjacent carrier
 * block into a monster-egg block through PlaceBlockGoal2. The constructor registers the shed goal
 * and keeps a reference to it so attackFrom can start its countdown. Melee attack, an idle sound
 * task, ally calling and nearest-player targeting run alongside these goals.
 */
package unnamed;

public class BlockShedder extends HostileMob {
   /**
    * Shared with attackFrom, which calls startShedding on it; set once in the constructor.
    */
   private final ShedBlocksGoal blockShedGoal;

   @Override
   protected Item getDropItem() {
      return null;
   }

   @Override
   protected boolean canTriggerWalking() {
      return false;
   }

   @Override
   public void onUpdate() {
      // Body yaw is pinned to the previous rotation yaw before each parent update.
      this.renderYawOffset = this.prevRotationYaw;
      super.onUpdate();
   }

   @Override
   public boolean isLeashable() {
      // Adds to the parent's check: false whenever a player is found within range 5.0.
      return !super.isLeashable()?false:this.world.getNearestPlayer(this, 5.0D) == null;
   }

   @Override
   public boolean attackFrom(TrackerCategory damageSource, float amount) {
      if(this.isInvulnerableTo(damageSource)) {
         return false;
      } else {
         // Only TargetKind sources and the anchoredKind category start shedding, and this happens
         // before the parent applies damage, so even a hit the parent then rejects starts the
         // countdown.
         if(damageSource instanceof TargetKind || damageSource == TrackerCategory.anchoredKind) {
            this.blockShedGoal.startShedding();
         }

         return super.attackFrom(damageSource, amount);
      }
   }

   @Override
   protected void initAttributes() {
      super.initAttributes();
      this.getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(8.0D);
      // Low health of 8 and attack damage of 1 replace the parent's base values.
      this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.25D);
      this.getEntityAttribute(AttributeSerializer.ATTACK_DAMAGE).setBaseValue(1.0D);
   }

   @Override
   public EnumCreatureAttribute getCreatureAttribute() {
      return EnumCreatureAttribute.ARTHROPOD;
   }

   @Override
   protected void playStepSound(PackedVec3 pos, Block block) {
      this.playSound(ShaderStrings.strings[~0x6e4b & 0xdbc], 0.15F, 1.0F);
   }

   @Override
   protected String getLivingSound() {
      return ShaderStrings.strings[~0x7a4c & 0x9f5];
   }

   @Override
   protected boolean canSpawnNaturally() {
      return true;
   }

   @Override
   protected String getHurtSound() {
      return ShaderStrings.strings[0x9b6 & 0x11ba];
   }

   @Override
   public float getHomeDistance(BlockPos pos) {
      // A chest directly below raises the value to 10.
      return this.world.getBlockState(pos.down()).getBlock() == Registry.blockChest?10.0F:super.getHomeDistance(pos);
   }

   public BlockShedder(World world) {
      super(world);
      // Hitbox is 0.4 wide and 0.3 tall, matching the small eye height and Y offset below.
      this.setSize(0.4F, 0.3F);
      this.goalSelector.addGoal(1, new IdleSoundTask(this));
      // Shedding is registered at priority 3, ahead of melee at 4 and block placement at 5.
      this.goalSelector.addGoal(3, this.blockShedGoal = new ShedBlocksGoal(this));
      this.goalSelector.addGoal(4, new MeleeAttackGoal2(this, PlayerEntity.class, 1.0D, false));
      this.goalSelector.addGoal(5, new PlaceBlockGoal2(this));
      // Ally calling comes before nearest-player targeting in the target selector.
      this.targetGoalSelector.addGoal(1, new CallNearbyGoal(this, true));
      this.targetGoalSelector.addGoal(2, new NearestAttackableTargetTask(this, PlayerEntity.class, true));
   }

   @Override
   protected String getDeathSound() {
      return ShaderStrings.strings[0x11fb & 0x1b3];
   }

   @Override
   public double getYOffset() {
      return 0.2D;
   }

   @Override
   public float getEyeHeight() {
      return 0.1F;
   }
}
