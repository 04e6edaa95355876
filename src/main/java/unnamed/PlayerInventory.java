/*
 * Keeps a player's 36 main slots, 4 armor slots and a separate cursor stack. The Inventory methods
 * use one flat index: 0–35 address main slots and 36–39 address armor. The first 9 main slots form
 * the hotbar, and currentItem selects one of them. addItemStack fills slots by calling
 * insertIntoSlots repeatedly. The NBT methods save and load the two arrays as one list, storing
 * armor with a slot offset of 100.
 */
package unnamed;

public class PlayerInventory implements Inventory
{
	public PlayerEntity player;
	public ItemStack[] mainInventory = new ItemStack[36];
	public boolean dirty;
	public ItemStack armorInventory[] = new ItemStack[4];
	/**
	 * Lives outside the indexed slots, so getStack and setStack never reach it; removeMatching is
	 * the only method here that changes it.
	 */
	private ItemStack cursorStack;
	/**
	 * Kept within 0–8 by scrollHotbar. getCurrentItem returns null for any other value, but
	 * getDestroySpeed indexes with it directly.
	 */
	public int currentItem;
	
	/**
	 * Returns the lowest main slot whose item and damage both match, or -1. Armor slots are not
	 * searched.
	 */
	private int indexOfItemMeta(Item item, int meta) {
		for (int i = 0; i < mainInventory.length; i++) {
			if (mainInventory[i] != null && mainInventory[i].getItem() == item && mainInventory[i].getItemDamage() == meta)
				return i;
		}
		return -1;
	}
	
	public boolean hasItem(Item item) {
		return indexOfItem(item) >= 0;
	}
	
	@Override
	public void setField(int slot, int value) {}
	
	public ItemStack getCurrentItem() {
		return currentItem < 9 && currentItem >= 0 ? mainInventory[currentItem] : null;
	}
	
	@Override
	public int getFieldCount() {
		return 0;
	}
	
	public static int getHotbarSize() {
		return 9;
	}
	
	@Override
	public void openInventory(PlayerEntity player) {}
	
	@Override
	public void closeInventory(PlayerEntity player) {}
	
	/**
	 * Returns the lowest null main slot, or -1 when all 36 are filled. Armor slots are never
	 * offered.
	 */
	public int findEmptySlot() {
		for (int i = 0; i < mainInventory.length; i++) {
			if (mainInventory[i] == null)
				return i;
		}
		return -1;
	}
	
	@Override
	public void markDirty() {
		dirty = true;
	}
	
	public ItemStack getArmorItem(int slot) {
		return armorInventory[slot];
	}
	
	/**
	 * Adds maxLevel for each armor piece whose item is a LeveledTierItem; other pieces and empty
	 * slots add nothing.
	 */
	public int getArmorValue() {
		int sum = 0;
		for (int i = 0; i < armorInventory.length; i++) {
			if (armorInventory[i] == null || !(armorInventory[i].getItem() instanceof LeveledTierItem))
				continue;
			sum += ((LeveledTierItem)armorInventory[i].getItem()).maxLevel;
		}
		return sum;
	}
	
	@Override
	public void clear() {
		for (int i = 0; i < mainInventory.length; i++) {
			mainInventory[i] = null;
		}
		for (int i = 0; i < armorInventory.length; i++) {
			armorInventory[i] = null;
		}
	}
	
	@Override
	public ItemStack getStack(int index) {
		ItemStack[] inv = mainInventory;
		// Shifts indices past the main array into armor, e.g. 38 becomes armorInventory[2].
		// Negative indices and those above 39 throw ArrayIndexOutOfBoundsException.
		if (index >= inv.length) {
			index -= inv.length;
			inv = armorInventory;
		}
		return inv[index];
	}
	
	public ItemStack getCursorItem() {
		return cursorStack;
	}
	
	/**
	 * Each call tells the stack whether it sits in the selected slot. player must be non-null.
	 */
	public void updateAll() {
		for (int i = 0; i < mainInventory.length; i++) {
			if (mainInventory[i] != null)
				mainInventory[i].onUpdate(player.world, player, i, currentItem == i);
		}
	}
	
	public PlayerInventory(PlayerEntity player) {
		this.player = player;
	}
	
	private int findMergeableSlot(ItemStack stack) {
		for (int slot = 0; slot < mainInventory.length; slot++) {
			// A slot is skipped if it is empty, holds another item, cannot split, has reached its
			// item maximum or the 64 limit, differs in damage when the item has subtypes, or has
			// different tags.
			if (mainInventory[slot] == null || mainInventory[slot].getItem() != stack.getItem() || !mainInventory[slot].canSplit() || mainInventory[slot].stackSize >= mainInventory[slot].getMaxStackSize() || mainInventory[slot].stackSize >= getInventoryStackLimit() || mainInventory[slot].getHasSubtypes() && mainInventory[slot].getItemDamage() != stack.getItemDamage() || !ItemStack.areTagsEqual(mainInventory[slot], stack))
				continue;
			return slot;
		}
		return -1;
	}
	
	@Override
	public boolean isEnabled() {
		return false;
	}
	
	/**
	 * Takes one item from the first stack of this item and clears the slot when that stack reaches
	 * zero.
	 */
	public boolean removeItem(Item item) {
		int slot = indexOfItem(item);
		if (slot < 0)
			return false;
		if (--mainInventory[slot].stackSize <= 0)
			mainInventory[slot] = null;
		return true;
	}
	
	/** Returns the amount that could not be placed. */
	private int insertIntoSlots(ItemStack stack) {
		Item item = stack.getItem();
		int amount = stack.stackSize;
		
		int slot = findMergeableSlot(stack);
		if (slot < 0)
			slot = findEmptySlot();
		if (slot < 0)
			return amount;
		if (mainInventory[slot] == null) {
			// Starts the new stack at 0 so the capping below measures from an empty slot. It
			// receives the copy() of the source tag, not the same reference.
			mainInventory[slot] = new ItemStack(item, 0, stack.getItemDamage());
			if (stack.hasTagCompound())
				mainInventory[slot].setTagCompound((CompoundTag)stack.getTagCompound().copy());
		}
		
		int toAdd = amount;
		
		if (toAdd > mainInventory[slot].getMaxStackSize() - mainInventory[slot].stackSize)
			toAdd = mainInventory[slot].getMaxStackSize() - mainInventory[slot].stackSize;
		if (toAdd > getInventoryStackLimit() - mainInventory[slot].stackSize)
			toAdd = getInventoryStackLimit() - mainInventory[slot].stackSize;
		// Returning the full amount tells addItemStack that this pass made no progress.
		if (toAdd == 0)
			return amount;
			
		amount -= toAdd;
		mainInventory[slot].stackSize += toAdd;
		// Stamps a cooldown of 5 on the slot that received items.
		mainInventory[slot].cooldown = 5;
		return amount;
	}
	
	@Override
	public String getKey() {
		return ShaderStrings.strings[0x4A3E & ~0x4C92];
	}
	
	/**
	 * Copies each slot with copyStack, plus the selection. The cursor stack is not copied.
	 */
	public void copyFrom(PlayerInventory inv) {
		for (int i = 0; i < mainInventory.length; i++) {
			mainInventory[i] = ItemStack.copyStack(inv.mainInventory[i]);
		}
		for (int i = 0; i < armorInventory.length; i++) {
			armorInventory[i] = ItemStack.copyStack(inv.armorInventory[i]);
		}
		currentItem = inv.currentItem;
	}
	
	public boolean canUseItem(Block block) {
		// Blocks of opaque material never need the held item.
		if (block.getMaterial().getOpaque())
			return true;
		
		ItemStack stack = getStack(currentItem);
		return stack != null ? stack.isSupported(block) : false;
	}
	
	/**
	 * First selects the hotbar slot that already holds the item, matched by item and meta when
	 * prefMeta is set. Failing that, when copyStack is set, it moves the selection to the first
	 * empty hotbar slot. Then it replaces the selected stack unless that stack is usable and is
	 * the first match for its own item and meta. If the item and meta already sit in another slot,
	 * that slot gets the old selected stack and the new stack takes its count; otherwise the new
	 * stack holds 1.
	 */
	public void pickItem(Item item, int meta, boolean prefMeta, boolean copyStack) {
		// Captured before currentItem can change, so the check further down looks at the stack
		// that was selected on entry.
		ItemStack currStack = getCurrentItem();
		
		int slot = (prefMeta ? indexOfItemMeta(item, meta) : indexOfItem(item));
		if (slot >= 0 && slot < 9)
			currentItem = slot;
		else if (copyStack && item != null) {
			slot = findEmptySlot();
			if (slot >= 0 && slot < 9) {
				currentItem = slot;
			}
			if (currStack == null || !currStack.isUsable() || indexOfItemMeta(currStack.getItem(), currStack.getMetadata()) != currentItem) {
				slot = indexOfItemMeta(item, meta);
				int amount = 1;
				if (slot >= 0) {
					amount = mainInventory[slot].stackSize;
					mainInventory[slot] = mainInventory[currentItem];
				}
				mainInventory[currentItem] = new ItemStack(item, amount, meta);
			}
		}
	}
	
	@Override
	public ItemStack decrStackSize(int index, int amount) {
		ItemStack[] inv = mainInventory;
		if (index >= mainInventory.length) {
			inv = armorInventory;
			index -= mainInventory.length;
		}
		if (inv[index] != null) {
			if (inv[index].stackSize <= amount) {
				ItemStack stack = inv[index];
				inv[index] = null;
				return stack;
			} else {
				ItemStack stack = inv[index].splitStack(amount);
				if (inv[index].stackSize == 0)
					inv[index] = null;
				return stack;
			}
		}
		return null;
	}
	
	public boolean addItemStack(ItemStack stack) {
		if (stack == null || stack.stackSize == 0 || stack.getItem() == null)
			return false;
		else {
			try {
				// Damaged stacks are never merged; the whole stack goes into an empty slot as a
				// copy.
				if (stack.isDamaged()) {
					int slot = findEmptySlot();
					if (slot >= 0) {
						mainInventory[slot] = ItemStack.copyStack(stack);
						mainInventory[slot].cooldown = 5;
						stack.stackSize = 0;
						return true;
					} else if (player.abilities.isCreativeMode) {
						stack.stackSize = 0;
						return true;
					} else
						return false;
				} else {
					int before;
					// Repeats until the stack is fully placed or a pass places nothing. Example:
					// 100 items into an empty inventory with a 64 maximum place 64, then 36.
					do {
						before = stack.stackSize;
						stack.stackSize = insertIntoSlots(stack);
					} while (stack.stackSize > 0 && stack.stackSize < before);
					
					// before holds only the last pass's count. So a pass that stalls after earlier
					// passes made progress returns false, with stack.stackSize already reduced.
					if (stack.stackSize == before && player.abilities.isCreativeMode) {
						stack.stackSize = 0;
						return true;
					} else
						return stack.stackSize < before;
				}
			} catch (Throwable ex) {
				// Any throwable is rethrown as a crash report holding the item id, its damage and
				// a display-name section.
				CrashReport crash = CrashReport.wrap(ex, ExtraStringTable.strings[0x20F4 & 0x5BFE]);
				CrashReportCategory category = crash.addCategory(ExtraStringTable.strings[0x24F7 & 0x11F5]);
				category.addEntry(ExtraStringTable.strings[0x4F6 & ~0x7709], Integer.valueOf(Item.getIdFromItem(stack.getItem())));
				category.addEntry(ExtraStringTable.strings[~0x7F08 & 0xFF], Integer.valueOf(stack.getItemDamage()));
				category.addSection(ExtraStringTable.strings[0x6CF9 & 0xFC], new InventoryStackDetail(this, stack));
				throw new ErrorWrapperException(crash);
			}
		}
	}
	
	public void dropAllItems() {
		for (int i = 0; i < mainInventory.length; i++) {
			if (mainInventory[i] != null) {
				player.dropItem(mainInventory[i], true, false);
				mainInventory[i] = null;
			}
		}
		for (int i = 0; i < armorInventory.length; i++) {
			if (armorInventory[i] != null) {
				player.dropItem(armorInventory[i], true, false);
				armorInventory[i] = null;
			}
		}
	}
	
	/**
	 * Replaces both arrays, so slots missing from the list end up empty. The slot byte is read
	 * unsigned; values 0–35 go to main and 100–103 go to armor, and any other value is dropped.
	 */
	public void readFromNBT(ListTag list) {
		mainInventory = new ItemStack[36];
		armorInventory = new ItemStack[4];
		for (int i = 0; i < list.size(); i++) {
			CompoundTag nbt = list.get(i);
			int slot = nbt.getByte(StringTableQ.strings[0x2BB & 0x636B]) & 255;
			ItemStack stack = ItemStack.loadFromNBT(nbt);
			if (stack != null) {
				if (slot >= 0 && slot < mainInventory.length)
					mainInventory[slot] = stack;
				// armor slots are stored with an offset of 100
				if (slot >= 100 && slot < armorInventory.length + 100)
					armorInventory[slot - 100] = stack;
			}
		}
	}
	
	/**
	 * Appends to the given list and writes only non-empty slots, using the same slot numbering
	 * that readFromNBT expects.
	 */
	public ListTag writeToNBT(ListTag list) {
		for (int i = 0; i < mainInventory.length; i++) {
			if (mainInventory[i] != null) {
				CompoundTag nbt = new CompoundTag();
				nbt.putByte(StringTableQ.strings[0x22F & 0x3B6B], (byte)i);
				mainInventory[i].writeToNBT(nbt);
				list.add(nbt);
			}
		}
		for (int i = 0; i < armorInventory.length; i++) {
			if (armorInventory[i] != null) {
				CompoundTag nbt = new CompoundTag();
				nbt.putByte(StringTableQ.strings[0x22B & ~0x7DD0], (byte)(i + 100));
				armorInventory[i].writeToNBT(nbt);
				list.add(nbt);
			}
		}
		return list;
	}
	
	public void scrollHotbar(int scrollDirection) {
		// Clamps the direction to one step. A positive value decreases currentItem, and both loops
		// wrap it into 0–8; for example, 0 with direction 3 becomes 8.
		if (scrollDirection > 0)
			scrollDirection = 1;
		if (scrollDirection < 0)
			scrollDirection = -1;
			
		for (currentItem -= scrollDirection; currentItem < 0; currentItem += 9) {}
		
		for (; currentItem >= 9; currentItem -= 9) {}
	}
	
	@Override
	public int getInventoryStackLimit() {
		return 64;
	}
	
	@Override
	public void setStack(int index, ItemStack stack) {
		// Uses the same index mapping as getStack and performs no bounds check beyond it.
		ItemStack[] inv = mainInventory;
		if (index >= inv.length) {
			index -= inv.length;
			inv = armorInventory;
		}
		inv[index] = stack;
	}
	
	@Override
	public boolean isItemValidForSlot(int index, ItemStack stack) {
		// Every stack is accepted in every slot, armor slots included.
		return true;
	}
	
	public void setCursorItem(ItemStack stack) {
		cursorStack = stack;
	}
	
	@Override
	public ItemStack removeStackFromSlot(int index) {
		ItemStack[] inv = mainInventory;
		if (index >= mainInventory.length) {
			inv = armorInventory;
			index -= mainInventory.length;
		}
		if (inv[index] != null) {
			ItemStack stack = inv[index];
			inv[index] = null;
			return stack;
		}
		return null;
	}
	
	@Override
	public int getField(int slot) {
		return 0;
	}
	
	private int indexOfItem(Item item) {
		for (int i = 0; i < mainInventory.length; i++) {
			if (mainInventory[i] != null && mainInventory[i].getItem() == item)
				return i;
		}
		return -1;
	}
	
	@Override
	public TextComponent getType() {
		// isEnabled returns false here, so this always builds a FormatComponent from the key.
		return isEnabled() ? new TextNode(getKey()) : new FormatComponent(getKey());
	}
	
	@Override
	public int getSize() {
		// Totals 40, covering the flat index range 0–39.
		return mainInventory.length + 4;
	}
	
	/**
	 * Checks armor first, then main slots. The cursor stack is not checked.
	 */
	public boolean hasMatchingItem(ItemStack stack) {
		int slot;
		for (slot = 0; slot < armorInventory.length; slot++) {
			if (armorInventory[slot] != null && armorInventory[slot].isSameItemAndDamage(stack))
				return true;
		}
		for (slot = 0; slot < mainInventory.length; slot++) {
			if (mainInventory[slot] != null && mainInventory[slot].isSameItemAndDamage(stack))
				return true;
		}
		return false;
	}
	
	/**
	 * A null item, meta of -1 or less, or null nbt acts as a wildcard. maxRemove > 0 caps the
	 * total removed, 0 only counts matches, and a negative value removes every match. Example:
	 * maxRemove 10 over stacks of 6 and 8 takes 6, then min(4, 8) = 4, and returns 10.
	 */
	public int removeMatching(Item item, int meta, int maxRemove, CompoundTag nbt) {
		int removed = 0;
		for (int slot = 0; slot < mainInventory.length; slot++) {
			ItemStack stack = mainInventory[slot];
			// Main slots pass true as the third argument to NbtComparator.matches, while armor and
			// cursor pass false.
			if (stack != null && (item == null || stack.getItem() == item) && (meta <= -1 || stack.getItemDamage() == meta) && (nbt == null || NbtComparator.matches(nbt, stack.getTagCompound(), true))) {
				int amount = maxRemove <= 0 ? stack.stackSize : Math.min(maxRemove - removed, stack.stackSize);
				removed += amount;
				if (maxRemove != 0) {
					mainInventory[slot].stackSize -= amount;
					if (mainInventory[slot].stackSize == 0)
						mainInventory[slot] = null;
					if (maxRemove > 0 && removed >= maxRemove)
						return removed;
				}
			}
		}
		for (int slot = 0; slot < armorInventory.length; slot++) {
			ItemStack stack = armorInventory[slot];
			if (stack != null && (item == null || stack.getItem() == item) && (meta <= -1 || stack.getItemDamage() == meta) && (nbt == null || NbtComparator.matches(nbt, stack.getTagCompound(), false))) {
				int amount = maxRemove <= 0 ? stack.stackSize : Math.min(maxRemove - removed, stack.stackSize);
				removed += amount;
				if (maxRemove != 0) {
					armorInventory[slot].stackSize -= amount;
					if (armorInventory[slot].stackSize == 0)
						armorInventory[slot] = null;
					if (maxRemove > 0 && removed >= maxRemove)
						return removed;
				}
			}
		}
		// The cursor comes last, and a mismatch here just returns the count so far.
		if (cursorStack != null) {
			if (item != null && cursorStack.getItem() != item)
				return removed;
			if (meta > -1 && cursorStack.getItemDamage() != meta)
				return removed;
			if (nbt != null && !NbtComparator.matches(nbt, cursorStack.getTagCompound(), false))
				return removed;
			int amount = maxRemove <= 0 ? cursorStack.stackSize : Math.min(maxRemove - removed, cursorStack.stackSize);
			removed += amount;
			if (maxRemove != 0) {
				cursorStack.stackSize -= amount;
				if (cursorStack.stackSize == 0)
					cursorStack = null;
				if (maxRemove > 0 && removed >= maxRemove)
					return removed;
			}
		}
		return removed;
	}
	
	@Override
	public boolean isUsableByPlayer(PlayerEntity player) {
		// The squared distance of 64 means the other player must be within 8 units, and this
		// inventory's owner must not be dead.
		return !this.player.isDead && player.getDistanceSqToEntity(this.player) <= 64;
	}
	
	public float getDestroySpeed(Block block) {
		float speed = 1.0f;
		// Indexes with currentItem without the hotbar range check that getCurrentItem applies.
		if (mainInventory[currentItem] != null)
			speed *= mainInventory[currentItem].getDestroySpeed(block);
		return speed;
	}
	
	public void damageArmor(float damage) {
		// Each LeveledTierItem piece takes a quarter of the damage, at least 1 and truncated. For
		// example, 10 gives 2.5, which becomes 2.
		float armorDamage = damage / 4.0f;
		if (armorDamage < 1.0f)
			armorDamage = 1.0f;
		for (int i = 0; i < armorInventory.length; i++) {
			if (armorInventory[i] != null && armorInventory[i].getItem() instanceof LeveledTierItem) {
				armorInventory[i].damageItem((int)armorDamage, player);
				// Clears any piece whose stack size has dropped to zero after damageItem.
				if (armorInventory[i].stackSize == 0)
					armorInventory[i] = null;
			}
		}
	}

	/**
	 * Passes through to setStack, addItemStack, getCursorItem and getStack under other names.
	 */
	public void setInventorySlotContents(int index, ItemStack stack) {
		this.setStack(index, stack);
	}

	public boolean addItemStackToInventory(ItemStack stack) {
		return this.addItemStack(stack);
	}

	public ItemStack getItemStack() {
		return this.getCursorItem();
	}

	public ItemStack getStackInSlot(int index) {
		return this.getStack(index);
	}
}
