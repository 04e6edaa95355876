/*
 * Ranged mob that fires BurstEntity projectiles from onEntityTick, drops snowballs, and on the
 * server each living tick takes 1 damage when wet or when its biome temperature is above 1.0. It
 * also places Registry.blockBubbleColumn at four corner points around its feet wherever those
 * spots are air, colder than 0.8 and placeable.
 */
package unnamed;

public class FrostSkeleton extends AnimalBase implements EntityCallback {

   public FrostSkeleton(World world) {
      super(world);
      this.setSize(0.7F, 1.9F);
      ((GroundNavigator)this.getPathNavigator()).setAvoidsWater(true);
      this.goalSelector.addGoal(1, new RangedBowAttackGoal(this, 1.25D, 20, 10.0F));
      this.goalSelector.addGoal(2, new WanderGoal(this, 1.0D));
      this.goalSelector.addGoal(3, new SeekEntityGoal(this, PlayerEntity.class, 6.0F));
      this.goalSelector.addGoal(4, new RandomLookGoal2(this));
      this.targetGoalSelector.addGoal(1, new NearestAttackableTargetTask(this, TameableEntity.class, 10, true, false, IMonster.monsterSelector));
   }

   protected void dropFewItems(boolean justHurt, int looting) {
      // Drops 0 to 15 snowballs; the looting level is ignored.
      int amount = this.rand.nextInt(16);

      for(int i = 0; i < amount; ++i) {
         this.dropItem(Items.SNOWBALL, 1);
      }

   }

   public void onLivingUpdate() {
      super.onLivingUpdate();
      if(!this.world.isRemote) {
         int x = MathHelper.floor(this.posX);
         int y = MathHelper.floor(this.posY);
         int z = MathHelper.floor(this.posZ);
         if(this.isWet()) {
            this.attackFrom(TrackerCategory.plain, 1.0F);
         }

         // Temperature is read at the mob's own block, with the biome looked up at height 0.
         if(this.world.getBiome(new BlockPos(x, 0, z)).getTemperature(new BlockPos(x, y, z)) > 1.0F) {
            this.attackFrom(TrackerCategory.hidden, 1.0F);
         }

         // check the four corners around the mob's position
         for(int sx = 0; sx < 4; ++sx) {
            // The offsets are traced from sx: 0 gives (-0.25, -0.25), 1 gives (+0.25, -0.25), 2
            // gives (-0.25, +0.25) and 3 gives (+0.25, +0.25), so each corner of a half-block
            // square is checked.
            x = MathHelper.floor(this.posX + (float)(sx % 2 * 2 - 1) * 0.25F);
            y = MathHelper.floor(this.posY);
            z = MathHelper.floor(this.posZ + (float)(sx / 2 % 2 * 2 - 1) * 0.25F);
            BlockPos pos = new BlockPos(x, y, z);
            if(this.world.getBlockState(pos).getBlock().getMaterial() == Material.AIR && this.world.getBiome(new BlockPos(x, 0, z)).getTemperature(pos) < 0.8F && Registry.blockBubbleColumn.canPlaceBlockAt(this.world, pos)) {
               this.world.setBlockState(pos, Registry.blockBubbleColumn.getDefaultState());
            }
         }
      }

   }

   protected Item getDropItem() {
      return Items.SNOWBALL;
   }

   protected void initAttributes() {
      super.initAttributes();
      this.getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(4.0D);
      this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.20000000298023224D);
   }

   public float getEyeHeight() {
      return 1.7F;
   }

   public void onEntityTick(LivingEntity attackTarget, float arrowSpeed) {
      BurstEntity arrowEntity = new BurstEntity(this.world, this);
      // Aims 1.1 below the target's eye height.
      double d = attackTarget.posY + (double)attackTarget.getEyeHeight() - 1.100000023841858D;
      double d1 = attackTarget.posX - this.posX;
      double d2 = d - arrowEntity.posY;
      double d3 = attackTarget.posZ - this.posZ;
      float f1 = MathHelper.sqrt(d1 * d1 + d3 * d3);
      // The horizontal distance times 0.2 is added to the vertical component as arc lift; for
      // example, a target 10 away horizontally raises the aim by 2. Speed is 1.6 and inaccuracy is
      // 12.
      arrowEntity.shoot(d1, d2 + (double)(f1 * 0.2F), d3, 1.6F, 12.0F);
      // Pitch is 1 divided by a value between 0.8 and 1.2, so it lies roughly between 0.83 and
      // 1.25.
      this.playSound(StringTableQ.strings[~0x7d41 & 0xf1f], 1.0F, 1.0F / (this.getRandom().nextFloat() * 0.4F + 0.8F));
      this.world.spawnEntity(arrowEntity);
   }
}
