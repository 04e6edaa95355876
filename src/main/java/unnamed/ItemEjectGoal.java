package unnamed;

public class ItemEjectGoal extends ApproachEntityGoal {
   private final Villager mob;
   private int ticksLeft;

   @Override
   public void updateTask() {
      super.updateTask();
      if (this.ticksLeft > 0) {
         --this.ticksLeft;
         if (this.ticksLeft == 0) {
            SimpleInventory inventory = this.mob.getVillagerInventory();

            // Only the first slot that produces a drop is used; the break below ends the scan.
            for (int slot = 0; slot < inventory.getSize(); slot++) {
               ItemStack stack = inventory.getStack(slot);
               ItemStack dropStack = null;
               if (stack != null) {
                  Item item = stack.getItem();
                  if ((item == Items.bread || item == Items.POTATO || item == Items.carrot) && stack.stackSize > 3) {
                     // Half the stack is dropped, rounded down, and the rest stays: 7 potatoes
                     // drop 3 and keep 4.
                     int count = stack.stackSize / 2;
                     stack.stackSize -= count;
                     dropStack = new ItemStack(item, count, stack.getItemDamage());
                  } else if (item == Items.WHEAT && stack.stackSize > 5) {
                     // Wheat is handed out as bread, three wheat per loaf.
                     int count = stack.stackSize / 2 / 3 * 3;
                     int ingotCount = count / 3;
                     stack.stackSize -= count;
                     dropStack = new ItemStack(Items.bread, ingotCount, 0);
                  }

                  // Empty slots are stored as null, so a stack drained to zero is removed.
                  if (stack.stackSize <= 0) {
                     inventory.setStack(slot, null);
                  }
               }

               if (dropStack != null) {
                  // The drop starts 0.3 below eye level and is thrown at 0.3 along the head's yaw
                  // and pitch, with an extra 0.1 upward.
                  double y = this.mob.posY - 0.3F + this.mob.getEyeHeight();
                  DroppedItemEntity drop = new DroppedItemEntity(this.mob.world, this.mob.posX, y, this.mob.posZ, dropStack);
                  float velocity = 0.3F;
                  float yaw = this.mob.rotationYawHead;
                  float pitch = this.mob.rotationPitch;
                  drop.motionX = -MathHelper.sin(yaw / 180.0F * (float) Math.PI)
                     * MathHelper.cos(pitch / 180.0F * (float) Math.PI)
                     * velocity;
                  drop.motionZ = MathHelper.cos(yaw / 180.0F * (float) Math.PI) * MathHelper.cos(pitch / 180.0F * (float) Math.PI) * velocity;
                  drop.motionY = -MathHelper.sin(pitch / 180.0F * (float) Math.PI) * velocity + 0.1F;
                  drop.setDefaultPickupDelay();
                  this.mob.world.spawnEntity(drop);
                  break;
               }
            }
         }
      }
   }

   @Override
   public void startExecuting() {
      super.startExecuting();
      // The countdown is armed only if this villager has its second tier and the target villager
      // is ready to trade; otherwise no drop happens.
      if (this.mob.hasSecondTier() && this.target instanceof Villager && ((Villager)this.target).isReadyForTrade()) {
         this.ticksLeft = 10;
      } else {
         this.ticksLeft = 0;
      }
   }

   public ItemEjectGoal(Villager villager) {
      super(villager, Villager.class, 3.0F, 0.02F);
      this.mob = villager;
   }
}
