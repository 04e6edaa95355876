/*
 * A three-slot smelting inventory: slot 0 holds the input, slot 1 the fuel and slot 2 the output.
 * Each server-side tick burns down burnTime, consumes a fresh fuel item when nothing is burning
 * and canSmelt allows it, and advances cookTime until it reaches cookTotalTime, when smeltItem
 * moves one result into the output. burnTime, fuelTotalTime, cookTime and cookTotalTime are shared
 * by tick, setStack, load, saveToNbt and the indexed getField/setField access. Automated access
 * sees different slots per face and is filtered by canInsertItem and canExtractItem.
 */
package unnamed;

public class FurnaceTile extends TileEntity implements SidedInventory, Tickable, Spawnable {
   /**
    * Slot contents indexed 0 input, 1 fuel, 2 output; null means an empty slot.
    */
   private ItemStack[] items;
   /**
    * Ticks left on the current fuel; the furnace counts as burning only while this is above zero.
    */
   private int burnTime;
   /**
    * Full burn time of the last fuel taken, exposed as field 1; it is not saved, so load
    * recomputes it from the fuel slot.
    */
   private int fuelTotalTime;
   /**
    * Ticks of progress on the current input, reset to 0 whenever smelting stops or an item
    * finishes.
    */
   private int cookTime;
   private int cookTotalTime;
   private String customName;
   /**
    * Per-face slot lists filled in the static block and returned by getAccessibleSlots without
    * copying.
    */
   private static final int[] SLOTS_DOWN;
   private static final int[] SLOTS_UP;
   private static final int[] SLOTS_SIDE;

   public FurnaceTile() {
      this.items = new ItemStack[3];
   }

   @Override
   public int getSize() {
      return this.items.length;
   }

   @Override
   public ItemStack getStack(int i) {
      return this.items[i];
   }

   @Override
   public ItemStack removeStackFromSlot(int i) {
      if (this.items[i] != null) {
         ItemStack itemstack = this.items[i];
         this.items[i] = null;
         return itemstack;
      } else {
         return null;
      }
   }

   @Override
   public ItemStack decrStackSize(int slot, int amt) {
      if (this.items[slot] != null) {
         ItemStack itemstack;
         if (this.items[slot].stackSize <= amt) {
            itemstack = this.items[slot];
            this.items[slot] = null;
            return itemstack;
         } else {
            itemstack = this.items[slot].splitStack(amt);
            if (this.items[slot].stackSize == 0) {
               this.items[slot] = null;
            }

            return itemstack;
         }
      } else {
         return null;
      }
   }

   @Override
   public void setStack(int slot, ItemStack itemstack) {
      // flag is true only when the new stack matches the old one in item, damage and tags, so
      // topping up the same input keeps its cook progress.
      boolean flag = itemstack != null && itemstack.isSameItemAndDamage(this.items[slot]) && ItemStack.areTagsEqual(itemstack, this.items[slot]);
      this.items[slot] = itemstack;
      // The stored stack itself is trimmed to 64, so the caller's object changes too.
      if (itemstack != null && itemstack.stackSize > this.getInventoryStackLimit()) {
         itemstack.stackSize = this.getInventoryStackLimit();
      }

      // a different input item restarts the cooking progress
      if (slot == 0 && !flag) {
         this.cookTotalTime = this.getCookTime(itemstack);
         this.cookTime = 0;
         this.markDirty();
      }

   }

   @Override
   public int getInventoryStackLimit() {
      return 64;
   }

   @Override
   public void load(CompoundTag nbttagcompound) {
      super.load(nbttagcompound);
      // List elements are read as compound tags (NBT type 10); the fresh array leaves any slot
      // absent from the list null, and slot bytes outside 0..2 are skipped.
      ListTag nbttaglist = nbttagcompound.getList(StringTableQ.strings[0x2e9 & 0xa2f], 10);
      this.items = new ItemStack[this.getSize()];

      for(int i = 0; i < nbttaglist.size(); ++i) {
         CompoundTag nbttagcompound1 = nbttaglist.get(i);
         byte byte0 = nbttagcompound1.getByte(StringTableQ.strings[0x2ab & 0x4e6b]);
         if (byte0 >= 0 && byte0 < this.items.length) {
            this.items[byte0] = ItemStack.loadFromNBT(nbttagcompound1);
         }
      }

      // Timers are read as shorts to match the putShort calls in saveToNbt.
      this.burnTime = nbttagcompound.getShort(StringTable.strings[0x268f & 0x2af]);
      this.cookTime = nbttagcompound.getShort(StringTable.strings[0x2795 & ~0x7d6f]);
      this.cookTotalTime = nbttagcompound.getShort(StringTable.strings[~0x7562 & 0x4291]);
      this.fuelTotalTime = getItemBurnTime(this.items[1]);
      // The custom name is read only when stored as a string tag (NBT type 8).
      if (nbttagcompound.typeMatches(StringTableQ.strings[0x46eb & ~0x7dd5], 8)) {
         this.customName = nbttagcompound.getString(StringTableQ.strings[0x422e & 0x162a]);
      }

   }

   @Override
   public Container createInventory(PlayerInventory playerinventory, PlayerEntity entityplayer) {
      return new FurnaceContainer(playerinventory, this);
   }

   @Override
   public boolean isUsableByPlayer(PlayerEntity entityplayer) {
      // Usable only while this object is still the tile at pos and the player's squared distance
      // to the block centre is at most 64, that is within 8 blocks.
      return this.world.getTileEntity(this.pos) != this ? false : entityplayer.getDistanceSq(this.pos.getX() + 0.5D, this.pos.getY() + 0.5D, this.pos.getZ() + 0.5D) <= 64.0D;
   }

   public void setCustomName(String name) {
      this.customName = name;
   }

   /**
    * Ticks a single item burns, or 0 for null or anything that is not fuel; isItemFuel and tick
    * both rely on this value.
    */
   public static int getItemBurnTime(ItemStack is) {
      if (is == null) {
         return 0;
      } else {
         Item item = is.getItem();
         // Block items other than blockAir are checked first. An unmatched block falls
         // through to the item checks below.
         if (item instanceof BlockWrapper && Block.getBlockFromItem(item) != Registry.blockAir) {
            Block block = Block.getBlockFromItem(item);
            if (block == Registry.itemCarrot) {
               return 150;
            }

            // Any wood-material block burns 300 ticks.
            if (block.getMaterial() == Material.WOOD) {
               return 300;
            }

            if (block == Registry.blockNetherFence) {
               return 16000;
            }
         }

         // Checked in order and the first match wins: tools, potions or hoes whose material name
         // equals a fixed string give 200, stick 100, coal 1600, lava bucket 20000, the sapling
         // item 100, WISP_DROP 2400, anything else 0.
         return item instanceof ItemTool && ((ItemTool)item).getToolMaterialName().equals(StringTable.strings[0x4a96 & ~0x4964]) ? 200 : (item instanceof ItemPotion && ((ItemPotion)item).getToolMaterialName().equals(StringTable.strings[0x5b92 & 0x6da]) ? 200 : (item instanceof HoeItem && ((HoeItem)item).getMaterialName().equals(StringTable.strings[0x6692 & ~0x7544]) ? 200 : (item == Items.stick ? 100 : (item == Items.coal ? 1600 : (item == Items.lavaBucket ? 20000 : (item == Item.getByKey(Registry.blockSapling) ? 100 : (item == Items.WISP_DROP ? 2400 : 0)))))));
      }
   }

   public static boolean isItemFuel(ItemStack itemstack) {
      return getItemBurnTime(itemstack) > 0;
   }

   @Override
   public void openInventory(PlayerEntity entityplayer) {
   }

   @Override
   public void closeInventory(PlayerEntity entityplayer) {
   }

   @Override
   public boolean isItemValidForSlot(int i, ItemStack itemstack) {
      // Slot 2 rejects every insert and slot 0 accepts anything; slot 1 accepts fuel or an empty
      // bucket, and a null stack there is rejected.
      return i == 2 ? false : (i != 1 ? true : (isItemFuel(itemstack) ? true : itemstack != null && itemstack.getItem() == Items.bucket));
   }

   @Override
   public boolean isEnabled() {
      // True only for a non-empty custom name; getKey, getType and saveToNbt all branch on it.
      return this.customName != null && this.customName.length() > 0;
   }

   @Override
   public void tick() {
      // flag keeps the burning state from before this tick so the block state is updated only on a
      // change; flag1 collects whether markDirty is needed.
      boolean flag = this.isBurning();
      boolean flag1 = false;
      // burnTime counts down on both sides; the rest of the logic runs only when the world is not
      // remote.
      if (this.isBurning()) {
         --this.burnTime;
      }

      if (!this.world.isRemote) {
         if (this.isBurning() || this.items[1] != null && this.items[0] != null) {
            // New fuel is drawn only when nothing burns and the input can be smelted; an item
            // worth 0 leaves isBurning false, so nothing is consumed.
            if (!this.isBurning() && this.canSmelt()) {
               this.fuelTotalTime = this.burnTime = getItemBurnTime(this.items[1]);
               if (this.isBurning()) {
                  flag1 = true;
                  if (this.items[1] != null) {
                     --this.items[1].stackSize;
                     if (this.items[1].stackSize == 0) {
                        // When the last fuel item is used, the slot receives the item's parent, or
                        // is emptied when there is none.
                        Item item = this.items[1].getItem().getParent();
                        this.items[1] = item != null ? new ItemStack(item) : null;
                     }
                  }
               }
            }

            if (this.isBurning() && this.canSmelt()) {
               // With cookTotalTime 200, coal's 1600 ticks finish 8 items; cookTime starts at 0
               // and is reset on a match, so the == test cannot be skipped over.
               ++this.cookTime;
               if (this.cookTime == this.cookTotalTime) {
                  this.cookTime = 0;
                  this.cookTotalTime = this.getCookTime(this.items[0]);
                  this.smeltItem();
                  flag1 = true;
               }
            } else {
               // Burning without a smeltable input, or not burning at all, drops progress straight
               // to 0.
               this.cookTime = 0;
            }
         } else if (!this.isBurning() && this.cookTime > 0) {
            // With no fuel and no input pair, progress decays by 2 per tick within [0,
            // cookTotalTime]: 5 becomes 3, then 1, then 0.
            this.cookTime = MathHelper.clamp(this.cookTime - 2, 0, this.cookTotalTime);
         }

         if (flag != this.isBurning()) {
            flag1 = true;
            // The block is switched between its lit and unlit states only on the tick the burning
            // state changes.
            BlockFurnace.setState(this.isBurning(), this.world, this.pos);
         }
      }

      if (flag1) {
         this.markDirty();
      }

   }

   public boolean isBurning() {
      return this.burnTime > 0;
   }

   @Override
   public String getKey() {
      // Falls back to a fixed key when there is no custom name.
      return this.isEnabled() ? this.customName : StringTable.strings[~0x6d71 & 0x2abe];
   }

   @Override
   public TextComponent getType() {
      // A custom name is wrapped as a literal TextNode, the fallback key as a FormatComponent.
      return this.isEnabled() ? new TextNode(this.getKey()) : new FormatComponent(this.getKey());
   }

   @Override
   public int getFieldCount() {
      // Fields 0 to 3 are burnTime, fuelTotalTime, cookTime and cookTotalTime. getField
      // and setField must keep this order, and the static isBurning reads index 0.
      return 4;
   }

   @Override
   public int getField(int i) {
      switch(i) {
      case 0:
         return this.burnTime;
      case 1:
         return this.fuelTotalTime;
      case 2:
         return this.cookTime;
      case 3:
         return this.cookTotalTime;
      default:
         return 0;
      }
   }

   @Override
   public void setField(int i, int j) {
      switch(i) {
      case 0:
         this.burnTime = j;
         break;
      case 1:
         this.fuelTotalTime = j;
         break;
      case 2:
         this.cookTime = j;
         break;
      case 3:
         this.cookTotalTime = j;
      }

   }

   /**
    * Ignores the stack, so every input takes 200 ticks.
    */
   public int getCookTime(ItemStack itemstack) {
      return 200;
   }

   @Override
   public boolean canInsertItem(int i, ItemStack itemstack, Direction j) {
      // Direction is ignored; insertion follows the same slot rules as isItemValidForSlot.
      return this.isItemValidForSlot(i, itemstack);
   }

   public static boolean isBurning(Inventory inventory) {
      // Lets code that holds only an Inventory test whether a furnace is burning.
      return inventory.getField(0) > 0;
   }

   @Override
   public int[] getAccessibleSlots(Direction Facing) {
      // Down exposes output and fuel, up exposes the input, and every other face exposes the fuel
      // slot.
      return Facing == Direction.DOWN ? SLOTS_DOWN : (Facing == Direction.UP ? SLOTS_UP : SLOTS_SIDE);
   }

   @Override
   public boolean canExtractItem(int i, ItemStack itemstack, Direction j) {
      // From below, the fuel slot releases only an empty or water bucket; every other slot and
      // face allows extraction.
      if (j == Direction.DOWN && i == 1) {
         Item item = itemstack.getItem();
         if (item != Items.bucket && item != Items.waterBucket) {
            return false;
         }
      }

      return true;
   }

   @Override
   public String getDisplayName() {
      return StringTable.strings[0x29b & ~0x246c];
   }

   @Override
   public void saveToNbt(CompoundTag nbttagcompound) {
      super.saveToNbt(nbttagcompound);
      // Timers are cast to short; the largest burn time here, 20000 for lava, fits in that range.
      nbttagcompound.putShort(StringTable.strings[~0x7560 & 0x278f], (short)this.burnTime);
      nbttagcompound.putShort(StringTable.strings[~0x3d4b & 0x690], (short)this.cookTime);
      nbttagcompound.putShort(StringTable.strings[0x295 & 0xb91], (short)this.cookTotalTime);
      ListTag nbttaglist = new ListTag();

      // Only non-empty slots are written, so load leaves the missing ones null.
      for(int i = 0; i < this.items.length; ++i) {
         if (this.items[i] != null) {
            CompoundTag nbttagcompound1 = new CompoundTag();
            // Each non-empty stack saves its slot index as a byte, and load uses it to put the
            // stack back.
            nbttagcompound1.putByte(StringTableQ.strings[0x6ab & ~0x7d90], (byte)i);
            this.items[i].writeToNBT(nbttagcompound1);
            nbttaglist.add(nbttagcompound1);
         }
      }

      nbttagcompound.put(StringTableQ.strings[0x629 & 0x4beb], nbttaglist);
      if (this.isEnabled()) {
         nbttagcompound.putString(StringTableQ.strings[0x122e & 0x432a], this.customName);
      }

   }

   /**
    * Puts a copy of the recipe output into an empty output slot, or adds one to the count when the
    * item matches, then takes one item from the input and empties that slot at 0.
    */
   public void smeltItem() {
      if (this.canSmelt()) {
         ItemStack itemstack = FurnaceRecipes.getInstance().getOutput(this.items[0]);
         if (this.items[2] == null) {
            this.items[2] = itemstack.copy();
         } else if (this.items[2].getItem() == itemstack.getItem()) {
            ++this.items[2].stackSize;
         }

         // A particular input with damage 1 turns a water bucket in the fuel slot into an empty
         // bucket.
         if (this.items[0].getItem() == Item.getByKey(Registry.blockBirchDoor) && this.items[0].getItemDamage() == 1 && this.items[1] != null && this.items[1].getItem() == Items.waterBucket) {
            this.items[1] = new ItemStack(Items.bucket);
         }

         --this.items[0].stackSize;
         if (this.items[0].stackSize <= 0) {
            this.items[0] = null;
         }
      }

   }

   /**
    * False for an empty input or one without a recipe; true when the output slot is empty;
    * otherwise false when it holds a different item or damage, or when it has reached 64 or its
    * own max stack size and also the recipe output's max stack size.
    */
   private boolean canSmelt() {
      if (this.items[0] == null) {
         return false;
      } else {
         ItemStack itemstack = FurnaceRecipes.getInstance().getOutput(this.items[0]);
         return itemstack == null ? false : (this.items[2] != null && (!this.items[2].isSameItemAndDamage(itemstack) || (this.items[2].stackSize >= this.getInventoryStackLimit() || this.items[2].stackSize >= this.items[2].getMaxStackSize()) && this.items[2].stackSize >= itemstack.getMaxStackSize()) ? false : true);
      }
   }

   @Override
   public void clear() {
      for(int i = 0; i < this.items.length; ++i) {
         this.items[i] = null;
      }

   }

   static {
      // Below returns output before fuel; the up and side lists each hold one slot.
      SLOTS_DOWN = new int[]{2, 1};
      SLOTS_UP = new int[]{0};
      SLOTS_SIDE = new int[]{1};
   }
}
