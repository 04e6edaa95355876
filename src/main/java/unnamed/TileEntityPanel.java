/*
 * tick drives everything: on each tick it counts brewTime down, brews through brewPotions when the
 * count reaches 0, and drops the count when canBrew fails or the ingredient changes. On the server
 * it also compares the bottle slots' bitmask with filledSlots and rewrites the block's HAS_BOTTLE
 * properties when they differ. getField and setField expose brewTime as field 0 for the window.
 * load and saveToNbt keep the slots, brew time and custom name.
 */
package unnamed;

/**
 * The brewing stand's tile entity. Slots 0 to 2 hold the bottles and slot 3 the ingredient. While
 * an ingredient can change at least one bottle, brewing runs 400 ticks (field 0 counts them down);
 * at 0 each bottle's potion damage goes through the ingredient's spec (ColorCalc.applySpec) and
 * one ingredient is used up. The block shows a bottle in each holder that is filled.
 */
public class TileEntityPanel extends TileEntity implements SidedInventory, Tickable, Spawnable {
   /**
    * Sided access: from the top only the ingredient slot is reachable, and from every other side
    * only the three bottle slots.
    */
   private static final int[] SLOTS_UP = new int[]{3};
   private static final int[] SLOTS_SIDE = new int[]{0, 1, 2};
   private ItemStack[] items = new ItemStack[4];
   private int brewTime;
   /** Bit i set while bottle slot i holds something, as last shown on the block. */
   private int filledSlots;
   /** The ingredient the running brew started with; a different one stops it. */
   private Item ingredient;
   private String customName;

   @Override
   public void tick() {
      if (this.brewTime > 0) {
         // The countdown runs one step per tick, so a brew started at 400 finishes 400 ticks
         // later.
         --this.brewTime;
         if (this.brewTime == 0) {
            // At zero the brew happens; brewPotions checks canBrew again, since this branch skips
            // the check.
            this.brewPotions();
            this.markDirty();
         } else if (!this.canBrew() || this.ingredient != this.items[3].getItem()) {
            // Reached when no bottle would change any more or the ingredient was swapped for a
            // different item; the brew is dropped and starts over at 400 later.
            this.brewTime = 0;
            this.markDirty();
         }
      } else if (this.canBrew()) {
         // The ingredient is remembered so that swapping it mid-brew stops the countdown.
         this.brewTime = 400;
         this.ingredient = this.items[3].getItem();
      }

      // Only the server updates the block's bottle display.
      if (!this.world.isRemote) {
         int filled = this.getFilledSlots();
         // Bits follow slots: bottles in slots 0 and 2 give 0b101 = 5, and a new block state is
         // set only when this differs from the last value.
         if (filled != this.filledSlots) {
            this.filledSlots = filled;
            BlockState2 state = this.world.getBlockState(this.pos);
            // filledSlots has already taken the new value, so this block is not retried until the
            // bitmask changes again.
            if (!(state.getBlock() instanceof BlockBrewingStand)) {
               return;
            }

            for (int i = 0; i < BlockBrewingStand.HAS_BOTTLE.length; ++i) {
               // Property i turns on exactly when bit i is set.
               state = state.withProperty(BlockBrewingStand.HAS_BOTTLE[i], Boolean.valueOf((filled & 1 << i) != 0));
            }

            // Flag 2 is passed to setBlockState along with the new state.
            this.world.setBlockState(this.pos, state, 2);
         }
      }
   }

   /**
    * An ingredient that has a spec, and at least one potion in a bottle slot whose damage that
    * spec changes.
    */
   private boolean canBrew() {
      ItemStack stack = this.items[3];
      // An ingredient without a spec (hasDescription false) can never start a brew.
      if (stack == null || stack.stackSize <= 0 || !stack.getItem().hasDescription(stack)) {
         return false;
      }

      String spec = stack.getItem().getDescription(stack);
      for (int i = 0; i < 3; ++i) {
         ItemStack bottle = this.items[i];
         // One potion whose damage the spec would change is enough to allow brewing.
         if (bottle != null && bottle.getItem() == Items.POTION && ColorCalc.applySpec(bottle.getItemDamage(), spec) != bottle.getItemDamage()) {
            return true;
         }
      }

      return false;
   }

   private void brewPotions() {
      if (!this.canBrew()) {
         return;
      }

      ItemStack stack = this.items[3];
      String spec = stack.getItem().getDescription(stack);
      for (int i = 0; i < 3; ++i) {
         ItemStack bottle = this.items[i];
         if (bottle != null && bottle.getItem() == Items.POTION) {
            // Every potion goes through the spec, even one it leaves unchanged; empty bottles are
            // skipped because they are not Items.POTION.
            bottle.setItemDamage(ColorCalc.applySpec(bottle.getItemDamage(), spec));
         }
      }

      // An ingredient with a container leaves the container behind, as a used fuel does.
      Item parent = stack.getItem().getParent();
      if (parent != null) {
         // The slot is replaced by a single item of the parent, whatever the slot held before.
         this.items[3] = new ItemStack(parent);
      } else {
         // Without a parent one ingredient is used up, and the slot empties when none are left.
         --stack.stackSize;
         if (stack.stackSize <= 0) {
            this.items[3] = null;
         }
      }
   }

   private int getFilledSlots() {
      int filled = 0;
      for (int i = 0; i < 3; ++i) {
         if (this.items[i] != null) {
            // Bit i is set for each filled bottle slot i; the ingredient slot is not counted.
            filled |= 1 << i;
         }
      }
      return filled;
   }

   @Override
   public int getSize() {
      return this.items.length;
   }

   @Override
   public ItemStack getStack(int slot) {
      // Out-of-range slots read as empty rather than throwing.
      return slot >= 0 && slot < this.items.length ? this.items[slot] : null;
   }

   @Override
   public ItemStack decrStackSize(int slot, int amount) {
      // The whole stack is handed out whatever amount is asked for.
      if (slot >= 0 && slot < this.items.length && this.items[slot] != null) {
         ItemStack taken = this.items[slot];
         this.items[slot] = null;
         return taken;
      }
      return null;
   }

   @Override
   public ItemStack removeStackFromSlot(int slot) {
      // Same as decrStackSize, so the whole stack leaves the slot.
      return this.decrStackSize(slot, 1);
   }

   @Override
   public void setStack(int slot, ItemStack stack) {
      if (slot >= 0 && slot < this.items.length) {
         this.items[slot] = stack;
      }
   }

   @Override
   public int getInventoryStackLimit() {
      return 64;
   }

   @Override
   public boolean isUsableByPlayer(PlayerEntity player) {
      // Usable only while this is still the block entity at its position and the player is within
      // 8 blocks (64 squared) of its centre.
      return this.world.getTileEntity(this.pos) != this ? false : player.getDistanceSq(this.pos.getX() + 0.5D, this.pos.getY() + 0.5D, this.pos.getZ() + 0.5D) <= 64.0D;
   }

   @Override
   public void openInventory(PlayerEntity player) {
   }

   @Override
   public void closeInventory(PlayerEntity player) {
   }

   /**
    * The ingredient slot takes anything with a spec; the bottle slots take potions and empty
    * bottles.
    */
   @Override
   public boolean isItemValidForSlot(int slot, ItemStack stack) {
      // Slot 3 takes anything with a spec; slots 0 to 2 take potions and empty glass bottles.
      return slot == 3 ? stack.getItem().hasDescription(stack) : stack.getItem() == Items.POTION || stack.getItem() == Items.glassBottle;
   }

   @Override
   public int getFieldCount() {
      return 1;
   }

   @Override
   public int getField(int id) {
      // Field 0 is the brew countdown, which the window syncs; any other id reads as 0.
      return id == 0 ? this.brewTime : 0;
   }

   @Override
   public void setField(int id, int value) {
      if (id == 0) {
         // Lets the window set the countdown back; other ids are ignored.
         this.brewTime = value;
      }
   }

   @Override
   public void clear() {
      for (int i = 0; i < this.items.length; ++i) {
         this.items[i] = null;
      }
   }

   @Override
   public int[] getAccessibleSlots(Direction side) {
      // UP gets the ingredient slot and every other side the bottle slots.
      return side == Direction.UP ? SLOTS_UP : SLOTS_SIDE;
   }

   @Override
   public boolean canInsertItem(int slot, ItemStack stack, Direction direction) {
      // Insertion follows the same slot rules as isItemValidForSlot on every side.
      return this.isItemValidForSlot(slot, stack);
   }

   @Override
   public boolean canExtractItem(int slot, ItemStack stack, Direction direction) {
      // Anything may be taken from any slot it can reach.
      return true;
   }

   public void setCustomName(String name) {
      this.customName = name;
   }

   @Override
   public boolean isEnabled() {
      return this.customName != null && this.customName.length() > 0;
   }

   @Override
   public String getKey() {
      return this.isEnabled() ? this.customName : StringTable4.strings[0x12f];
   }

   @Override
   public TextComponent getType() {
      return this.isEnabled() ? new TextNode(this.getKey()) : new FormatComponent(this.getKey());
   }

   @Override
   public String getDisplayName() {
      return ShaderStrings.strings[0x369];
   }

   @Override
   public Container createInventory(PlayerInventory playerInventory, PlayerEntity player) {
      return new ContainerBrewingStand(playerInventory, this);
   }

   @Override
   public void load(CompoundTag tag) {
      super.load(tag);
      ListTag list = tag.getList(StringTableQ.strings[0x229], 10);
      // A fresh array, so slots missing from the tag end up empty.
      this.items = new ItemStack[this.getSize()];
      for (int i = 0; i < list.size(); ++i) {
         CompoundTag entry = list.get(i);
         // The slot byte is read signed, so negative values are skipped along with those of 4 or
         // more.
         byte slot = entry.getByte(StringTableQ.strings[0x22b]);
         if (slot >= 0 && slot < this.items.length) {
            this.items[slot] = ItemStack.loadFromNBT(entry);
         }
      }

      // The brew time is kept as a short, matching saveToNbt.
      this.brewTime = tag.getShort(StringTable4.strings[0x130]);
      if (tag.typeMatches(StringTableQ.strings[0x22a], 8)) {
         this.customName = tag.getString(StringTableQ.strings[0x22a]);
      }
   }

   @Override
   public void saveToNbt(CompoundTag tag) {
      super.saveToNbt(tag);
      // Saved so that a brew under way resumes after loading.
      tag.putShort(StringTable4.strings[0x130], (short)this.brewTime);
      ListTag list = new ListTag();
      for (int i = 0; i < this.items.length; ++i) {
         if (this.items[i] != null) {
            CompoundTag entry = new CompoundTag();
            entry.putByte(StringTableQ.strings[0x22b], (byte)i);
            this.items[i].writeToNBT(entry);
            list.add(entry);
         }
      }

      tag.put(StringTableQ.strings[0x229], list);
      if (this.isEnabled()) {
         tag.putString(StringTableQ.strings[0x22a], this.customName);
      }
   }
}
