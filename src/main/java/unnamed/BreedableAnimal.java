/*
 * Shared breeding behaviour for animals. Feeding a breeding item puts an adult that isn't already
 * in love into love mode for 600 ticks. tickPowerState counts this down, drawing hearts every 10
 * ticks, and clears it whenever growing age is nonzero. Attacks also clear it. fallInLove sends
 * entity state 18, which handleStatusUpdate turns into a burst of hearts. loveTicks is saved to
 * NBT, while the player who caused it is not. Feeding a child instead shortens its remaining
 * growth.
 */
package unnamed;

public abstract class BreedableAnimal extends Creature implements Interactable {
   /**
    * Last player who triggered love mode. It is overwritten on each fallInLove, never cleared by
    * resetLove, and not saved.
    */
   private PlayerEntity loveCauser;
   /**
    * Remaining love-mode ticks. Any positive value means in love, and 0 or below means not.
    */
   private int loveTicks;
   /**
    * Block required directly underneath for isLeashable. getHomeDistance does not read it.
    */
   protected Block breedBlock = Registry.blockCarrot;

   @Override
   public void writeEntityToNBT(CompoundTag tag) {
      super.writeEntityToNBT(tag);
      tag.putInt(StringTable2.strings[575 & ~22016], this.loveTicks);
   }

   public PlayerEntity getLoveCauser() {
      return this.loveCauser;
   }

   /**
    * Creative players keep the item. Otherwise one is removed, and an emptied stack is cleared
    * from the selected hotbar slot, so the stack passed in must be the held one.
    */
   protected void consumeFood(PlayerEntity player, ItemStack stack) {
      if(!player.abilities.isCreativeMode) {
         --stack.stackSize;
         if(stack.stackSize <= 0) {
            player.inventory.setInventorySlotContents(player.inventory.currentItem, null);
         }
      }

   }

   @Override
   public void tickPowerState() {
      super.tickPowerState();
      // A nonzero growing age cancels love mode every tick.
      if(this.getGrowingAge() != 0) {
         this.loveTicks = 0;
      }

      if(this.loveTicks > 0) {
         --this.loveTicks;
         // With 600 starting ticks, hearts appear at 590, 580 and so on down to 0, which is 60
         // bursts in all.
         if(this.loveTicks % 10 == 0) {
            double offsetX = this.rand.nextGaussian() * 0.02D;
            double offsetY = this.rand.nextGaussian() * 0.02D;
            double offsetZ = this.rand.nextGaussian() * 0.02D;
            // Each heart spawns within one width of the centre on x and z, and between 0.5 and 0.5
            // + height above posY, with a small Gaussian drift.
            this.world.spawnParticle(ParticleType.HEART, this.posX + (double)(this.rand.nextFloat() * this.width * 2.0F) - (double)this.width, this.posY + 0.5D + (double)(this.rand.nextFloat() * this.height), this.posZ + (double)(this.rand.nextFloat() * this.width * 2.0F) - (double)this.width, offsetX, offsetY, offsetZ, new int[0]);
         }
      }

   }

   @Override
   public boolean attackFrom(TrackerCategory source, float amount) {
      if(this.isInvulnerableTo(source)) {
         return false;
      } else {
         // Any accepted hit ends love mode before damage is applied, even if super then rejects
         // the damage.
         this.loveTicks = 0;
         return super.attackFrom(source, amount);
      }
   }

   public void fallInLove(PlayerEntity player) {
      this.loveTicks = 600;
      this.loveCauser = player;
      this.world.setEntityState(this, (byte)18);
   }

   @Override
   public void readEntityFromNBT(CompoundTag tag) {
      super.readEntityFromNBT(tag);
      this.loveTicks = tag.getInt(StringTable2.strings[1727 & ~24192]);
   }

   @Override
   public boolean canInteract(PlayerEntity player) {
      ItemStack stack = player.inventory.getCurrentItem();
      if(stack != null) {
         // Feeding starts love only at growing age 0 and only when not already in love.
         if(this.isBreedingItem(stack) && this.getGrowingAge() == 0 && this.loveTicks <= 0) {
            this.consumeFood(player, stack);
            this.fallInLove(player);
            return true;
         }

         // Reached by a child, or by an adult already in love, holding the item. The adult case
         // consumes nothing and falls through to super.
         if(this.isChild() && this.isBreedingItem(stack)) {
            this.consumeFood(player, stack);
            // Integer division runs before scaling: age 400 gives -20 * 0.1 = -2, and any age
            // from -19 to 19 gives no change.
            this.ageUp((int)(-this.getGrowingAge() / 20 * 0.1F), true);
            return true;
         }
      }

      return super.canInteract(player);
   }

   public BreedableAnimal(World world) {
      super(world);
   }

   @Override
   public boolean isLeashable() {
      int blockX = MathHelper.floor(this.posX);
      int blockY = MathHelper.floor(this.getBoundingBox().minY);
      int blockZ = MathHelper.floor(this.posZ);
      BlockPos pos = new BlockPos(blockX, blockY, blockZ);
      // Requires breedBlock directly below and light above 8, on top of the parent's checks.
      return this.world.getBlockState(pos.down()).getBlock() == this.breedBlock && this.world.getLightLevel(pos) > 8 && super.isLeashable();
   }

   public boolean isInLove() {
      return this.loveTicks > 0;
   }

   public boolean canMateWith(BreedableAnimal other) {
      // The classes must match exactly, so a subclass and its parent never pair. Both animals must
      // be in love, and an animal never mates with itself.
      return other == this?false:(other.getClass() != this.getClass()?false:this.isInLove() && other.isInLove());
   }

   public boolean isBreedingItem(ItemStack stack) {
      // Default breeding item is wheat. Subclasses such as Chicken override this.
      return stack != null && stack.getItem() == Items.WHEAT;
   }

   @Override
   protected void onSpawnExtra() {
      // Clears love before the parent's handling runs, the same rule tickPowerState applies.
      if(this.getGrowingAge() != 0) {
         this.loveTicks = 0;
      }

      super.onSpawnExtra();
   }

   @Override
   protected int getExperiencePoints(PlayerEntity player) {
      // Yields 1 to 3 points.
      return 1 + this.world.random.nextInt(3);
   }

   @Override
   protected boolean canDespawn() {
      return false;
   }

   @Override
   public int getLeashRange() {
      return 120;
   }

   @Override
   public void handleStatusUpdate(byte status) {
      if(status == 18) {
         // Seven hearts per status, matching the single-heart placement used in tickPowerState.
         for(int i = 0; i < 7; ++i) {
            double offsetX = this.rand.nextGaussian() * 0.02D;
            double offsetY = this.rand.nextGaussian() * 0.02D;
            double offsetZ = this.rand.nextGaussian() * 0.02D;
            this.world.spawnParticle(ParticleType.HEART, this.posX + (double)(this.rand.nextFloat() * this.width * 2.0F) - (double)this.width, this.posY + 0.5D + (double)(this.rand.nextFloat() * this.height), this.posZ + (double)(this.rand.nextFloat() * this.width * 2.0F) - (double)this.width, offsetX, offsetY, offsetZ, new int[0]);
         }
      } else {
         super.handleStatusUpdate(status);
      }

   }

   @Override
   public float getHomeDistance(BlockPos pos) {
      // Path weight checks blockCarrot below, not breedBlock, so a changed breedBlock does
      // not change pathing.
      return this.world.getBlockState(pos.down()).getBlock() == Registry.blockCarrot?10.0F:this.world.getLightBrightness(pos) - 0.5F;
   }

   public void resetLove() {
      this.loveTicks = 0;
   }
}
