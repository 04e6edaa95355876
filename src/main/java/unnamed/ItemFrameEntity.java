/*
 * An entity hanging on a block that holds at most one item stack and a rotation, kept in
 * data-watcher slots 8 and 9 so they are shared with watchers. An interact on an empty frame
 * places the player's held item, and later interacts turn it; a non-relaxed attack or breaking the
 * frame drops the item. Setters that notify refresh comparator output at the frame's position,
 * while NBT loading uses the same setters without notifying.
 */
package unnamed;

public class ItemFrameEntity extends HangingEntity {
   /**
    * Compared against rand.nextFloat(), so the default of 1.0 always drops the item; it is read
    * from and written to NBT.
    */
   private float itemDropChance = 1.0F;

   public int getRotation() {
      return this.getDataWatcher().getByte(9);
   }

   /**
    * Stores a copy of the stack with size forced to 1, so decrementing the player's held stack in
    * interact leaves the framed item unchanged.
    */
   private void setItemInternal(ItemStack stack, boolean notify) {
      if (stack != null) {
         stack = stack.copy();
         stack.stackSize = 1;
         stack.setHolder(this);
      }

      this.getDataWatcher().updateObject(8, stack);
      this.getDataWatcher().markDirty(8);
      // pos can be null, so the comparator update is skipped then.
      if (notify && this.pos != null) {
         this.world.updateComparatorOutputLevel(this.pos, Registry.blockAir);
      }

   }

   public void dropItemContents(Entity breaker, boolean dropSelf) {
      // When this game rule is false, nothing drops and no map marker is removed.
      if (this.world.getGameRules().getBoolean(StringTableQ.strings[0x13fd & 0x24fd])) {
         ItemStack item = this.getItem();
         // A creative-mode breaker only clears the map marker; neither frame nor item drops.
         if (breaker instanceof PlayerEntity && ((PlayerEntity)breaker).abilities.isCreativeMode) {
            this.removeFromItemMap(item);
         } else {
            if (dropSelf) {
               this.entityDropItem(new ItemStack(Items.itemFrame), 0.0F);
            }

            if (item != null && this.rand.nextFloat() < this.itemDropChance) {
               item = item.copy();
               this.removeFromItemMap(item);
               this.entityDropItem(item, 0.0F);
            }

         }
      }
   }

   @Override
   public void writeEntityToNBT(CompoundTag tag) {
      // An empty frame saves no item, rotation or drop chance, so those keys are absent on reload.
      if (this.getItem() != null) {
         tag.put(StringTable.strings[~0x3e65 & 0x2afe], this.getItem().writeToNBT(new CompoundTag()));
         tag.putByte(StringTable.strings[0x1bb & 0xdb], (byte)this.getRotation());
         tag.putFloat(StringTable.strings[0x19dc & ~0x7b63], this.itemDropChance);
      }

      super.writeEntityToNBT(tag);
   }

   public ItemFrameEntity(World world) {
      super(world);
   }

   @Override
   public void readEntityFromNBT(CompoundTag tag) {
      CompoundTag itemTag = tag.getCompound(StringTable.strings[0x27ba & 0x109e]);
      if (itemTag != null && !itemTag.isContainer()) {
         this.setItemInternal(ItemStack.loadFromNBT(itemTag), false);
         this.setRotationInternal(tag.getByte(StringTable.strings[0x39db & 0x9b]), false);
         if (tag.typeMatches(StringTable.strings[0x55dc & 0x28bd], 99)) {
            this.itemDropChance = tag.getFloat(StringTable.strings[0xdc & ~0x3f62]);
         }

         // If this key is present, the loaded rotation is doubled, e.g. 3 becomes 6, and 5 becomes
         // 10, which is stored as 2.
         if (tag.containsKey(StringTableQ.strings[0xbb8 & ~0x2d6a])) {
            this.setRotationInternal(this.getRotation() * 2, false);
         }
      }

      super.readEntityFromNBT(tag);
   }

   @Override
   public boolean isInRangeToRenderDist(double distanceSq) {
      // With weight 1 the limit is 1024, compared squared to avoid a square root.
      double maxDistance = (double)(16 * 64) * this.renderDistanceWeight;
      return distanceSq < maxDistance * maxDistance;
   }

   public void setRotation(int rotation) {
      this.setRotationInternal(rotation, true);
   }

   @Override
   public int getWidthPixels() {
      return 12;
   }

   private void setRotationInternal(int rotation, boolean notify) {
      // Wraps with Java's remainder, e.g. 9 becomes 1, but -1 stays -1.
      this.getDataWatcher().updateObject(9, (byte)(rotation % 8));
      if (notify && this.pos != null) {
         this.world.updateComparatorOutputLevel(this.pos, Registry.blockAir);
      }

   }

   public ItemFrameEntity(World world, PackedVec3 position, Direction facing) {
      super(world, position);
      this.setFacing(facing);
   }

   @Override
   protected void entityInit() {
      this.getDataWatcher().addPlaceholder(8, 5);
      this.getDataWatcher().addObject(9, (byte)0);
   }

   public ItemStack getItem() {
      return this.getDataWatcher().getItemStack(8);
   }

   @Override
   public boolean attackFrom(TrackerCategory source, float amount) {
      if (this.isInvulnerableTo(source)) {
         return false;
      } else if (!source.isRelaxed() && this.getItem() != null) {
         if (!this.world.isRemote) {
            this.dropItemContents(source.getSource(), false);
            this.setItem((ItemStack)null);
         }

         return true;
      } else {
         return super.attackFrom(source, amount);
      }
   }

   @Override
   public float getEyeHeight() {
      return 0.0F;
   }

   public int getAnalogOutput() {
      // Rotations 0 to 7 give signals 1 to 8; an empty frame gives 0.
      return this.getItem() == null ? 0 : this.getRotation() % 8 + 1;
   }

   @Override
   public boolean interact(PlayerEntity player) {
      if (this.getItem() == null) {
         ItemStack held = player.getHeldItem();
         if (held != null && !this.world.isRemote) {
            this.setItem(held);
            // Creative players keep their stack; otherwise a count reaching 0 empties the current
            // hotbar slot.
            if (!player.abilities.isCreativeMode && --held.stackSize <= 0) {
               player.inventory.setInventorySlotContents(player.inventory.currentItem, (ItemStack)null);
            }
         }
      } else if (!this.world.isRemote) {
         // Each turn adds one, and 7 wraps to 0.
         this.setRotation(this.getRotation() + 1);
      }

      return true;
   }

   private void removeFromItemMap(ItemStack stack) {
      if (stack != null) {
         if (stack.getItem() == Items.filledMap) {
            // drop this frame's marker from the map
            ItemInteractor mapData = ((MapItem)stack.getItem()).getInteractor(stack, this.world);
            // Markers are keyed by a fixed prefix joined to this entity's id.
            mapData.markers.remove(DialogMessages.strings[0x44bc & 0x2fc] + this.getEntityId());
         }

         stack.setHolder((ItemFrameEntity)null);
      }

   }

   public void setItem(ItemStack stack) {
      this.setItemInternal(stack, true);
   }

   @Override
   public void onBroken(Entity breaker) {
      this.dropItemContents(breaker, true);
   }

   @Override
   public int getHeightPixels() {
      return 12;
   }
}
