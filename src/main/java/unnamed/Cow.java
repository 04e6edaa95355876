/*
 * A farm animal that can be milked and drops leather and beef. Right-clicking with a bucket as a
 * non-creative player on an adult gives milk. Other interaction, such as feeding wheat, goes to
 * BreedableAnimal. The constructor sets its size, makes its ground navigator avoid water, and adds
 * its goals.
 */
package unnamed;

public class Cow extends BreedableAnimal {
   @Override
   protected void dropFewItems(boolean recentlyHit, int lootingLevel) {
      // Leather is 0..2 plus 0..looting, so it may be none.
      int count = this.rand.nextInt(3) + this.rand.nextInt(1 + lootingLevel);

      int i;
      for(i = 0; i < count; ++i) {
         this.dropItem(Items.leather, 1);
      }

      // Beef always drops at least one: 1..3 plus 0..looting. For example, looting 1 gives 1 to 4,
      // all cooked if the cow died burning.
      count = this.rand.nextInt(3) + 1 + this.rand.nextInt(1 + lootingLevel);

      for(i = 0; i < count; ++i) {
         if(this.isBurning()) {
            this.dropItem(Items.cookedBeef, 1);
         } else {
            this.dropItem(Items.rawBeef, 1);
         }
      }

   }

   @Override
   protected String getDeathSound() {
      return StringTable.strings[7019 & 9035];
   }

   @Override
   protected String getHurtSound() {
      return StringTable.strings[6987 & 1867];
   }

   @Override
   protected String getLivingSound() {
      return StringTable.strings[21450 & 10063];
   }

   @Override
   protected void playStepSound(PackedVec3 pos, Block block) {
      this.playSound(StringTable.strings[972 & ~10387], 0.15F, 1.0F);
   }

   @Override
   public double getMountedYOffset() {
      return this.height;
   }

   @Override
   public boolean canInteract(PlayerEntity player) {
      ItemStack stack = player.inventory.getCurrentItem();
      // Creative players and child cows fall through to the parent handling.
      if(stack != null && stack.getItem() == Items.bucket && !player.abilities.isCreativeMode && !this.isChild()) {
         // Post-decrement compares the old size. A single bucket becomes a milk bucket in place.
         // From a larger stack the milk goes to the inventory, or is dropped when it doesn't fit.
         if(stack.stackSize-- == 1) {
            player.inventory.setInventorySlotContents(player.inventory.currentItem, new ItemStack(Items.milkBucket));
         } else if(!player.inventory.addItemStack(new ItemStack(Items.milkBucket))) {
            player.dropItem(new ItemStack(Items.milkBucket, 1, 0), false);
         }

         return true;
      } else {
         return super.canInteract(player);
      }
   }

   @Override
   protected void initAttributes() {
      super.initAttributes();
      this.getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(10.0D);
      this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.20000000298023224D);
   }

   @Override
   public float getEyeHeight() {
      return 0.4F;
   }

   @Override
   protected Item getDropItem() {
      return Items.leather;
   }

   public Cow createChild(Creature partner) {
      return new Cow(this.world);
   }

   @Override
   public Creature createProjectile(Creature partner) {
      // Breeding output is a new default cow; the partner is ignored.
      return this.createChild(partner);
   }

   public Cow(World world) {
      super(world);
      this.setSize(0.9F, 1.3F);
      ((GroundNavigator)this.getPathNavigator()).setAvoidsWater(true);
      this.goalSelector.addGoal(0, new IdleSoundTask(this));
      this.goalSelector.addGoal(1, new RandomStrollTask(this, 2.0D));
      this.goalSelector.addGoal(2, new AttackNearestTargetAI(this, 1.0D));
      this.goalSelector.addGoal(3, new TargetChaseTask(this, 1.25D, Items.WHEAT, false));
      this.goalSelector.addGoal(4, new FollowSameTypeGoal(this, 1.25D));
      this.goalSelector.addGoal(5, new WanderGoal(this, 1.0D));
      this.goalSelector.addGoal(6, new SeekEntityGoal(this, PlayerEntity.class, 6.0F));
      this.goalSelector.addGoal(7, new RandomLookGoal2(this));
   }
}
