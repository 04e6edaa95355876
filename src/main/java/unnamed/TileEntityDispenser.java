/*
 * The nine slots live in one array that the inventory methods read and write in place; setStack
 * and decrStackSize mark the block entity dirty. load rebuilds the array from a list of per-slot
 * compound tags and saveToNbt writes the filled slots back the same way, together with the custom
 * name and the lock Description. The name chooses between the custom and the default window title.
 */
package unnamed;

import java.util.Random;

/**
 * The nine slots of a dispenser. The block dispenses from a slot picked at random among the filled
 * ones; items handed to it (a filled bucket, see ConditionalRemoveAction) go to the first empty slot.
 */
public class TileEntityDispenser extends TileEntity implements Configurable {
	/**
	 * One generator shared by all dispensers, used only by findFilledSlot.
	 */
	private static final Random RNG = new Random();
	private ItemStack[] stacks = new ItemStack[9];
	protected String customName;
	private Description lock = Description.EMPTY;

	/**
	 * A filled slot chosen at random, each with the same chance, or -1 when all are empty.
	 */
	public int findFilledSlot() {
		int slot = -1;
		int filled = 1;

		for (int i = 0; i < this.stacks.length; ++i) {
			// Keeps the k-th filled slot with chance 1/k, so every filled slot ends up equally
			// likely. For example, with slots 2 and 5 filled, slot 2 is always taken first
			// (nextInt(1) is 0), then slot 5 replaces it half of the time.
			if (this.stacks[i] != null && RNG.nextInt(filled++) == 0) {
				slot = i;
			}
		}

		return slot;
	}

	/**
	 * Puts the stack in the first empty slot and returns that slot, or -1 when none is empty.
	 */
	public int addItem(ItemStack stack) {
		for (int i = 0; i < this.stacks.length; ++i) {
			if (this.stacks[i] == null) {
				this.setStack(i, stack);
				return i;
			}
		}

		return -1;
	}

	@Override
	public boolean isUsableByPlayer(PlayerEntity player) {
		return this.world.getTileEntity(this.pos) == this && player.getDistanceSq(this.pos.getX() + 0.5D, this.pos.getY() + 0.5D, this.pos.getZ() + 0.5D) <= 64.0D;
	}

	@Override
	public int getSize() {
		return 9;
	}

	@Override
	public ItemStack getStack(int slot) {
		return this.stacks[slot];
	}

	@Override
	public ItemStack decrStackSize(int slot, int amount) {
		if (this.stacks[slot] == null) {
			return null;
		}

		ItemStack taken;

		// When the request covers the whole stack, the stored object itself is handed out and the
		// slot empties; otherwise a part is split off.
		if (this.stacks[slot].stackSize <= amount) {
			taken = this.stacks[slot];
			this.stacks[slot] = null;
		} else {
			taken = this.stacks[slot].splitStack(amount);

			if (this.stacks[slot].stackSize == 0) {
				this.stacks[slot] = null;
			}
		}

		this.markDirty();
		return taken;
	}

	@Override
	public ItemStack removeStackFromSlot(int slot) {
		// Empties the slot and returns its stack unchanged, without marking the block entity
		// dirty.
		ItemStack stack = this.stacks[slot];
		this.stacks[slot] = null;
		return stack;
	}

	@Override
	public void setStack(int slot, ItemStack stack) {
		this.stacks[slot] = stack;

		// Trims the passed stack object itself, so a stack of 70 is stored as 64.
		if (stack != null && stack.stackSize > this.getInventoryStackLimit()) {
			stack.stackSize = this.getInventoryStackLimit();
		}

		this.markDirty();
	}

	@Override
	public int getInventoryStackLimit() {
		return 64;
	}

	@Override
	public int getField(int slot) {
		return 64;
	}

	@Override
	public void openInventory(PlayerEntity player) {
	}

	@Override
	public void closeInventory(PlayerEntity player) {
	}

	@Override
	public boolean isItemValidForSlot(int slot, ItemStack stack) {
		return true;
	}

	/**
	 * A dispenser has no progress values for its window.
	 */
	@Override
	public int getFieldCount() {
		return 0;
	}

	@Override
	public void setField(int id, int value) {
	}

	@Override
	public void clear() {
		for (int i = 0; i < this.stacks.length; ++i) {
			this.stacks[i] = null;
		}
	}

	public void setCustomName(String name) {
		this.customName = name;
	}

	@Override
	public boolean isEnabled() {
		// A custom name counts only when it is non-null and non-empty.
		return this.customName != null && this.customName.length() > 0;
	}

	@Override
	public String getKey() {
		return this.isEnabled() ? this.customName : DialogMessages.strings[0x3a1];
	}

	@Override
	public TextComponent getType() {
		// A custom name is shown as plain text, while the default key is wrapped in a
		// FormatComponent.
		return this.isEnabled() ? new TextNode(this.getKey()) : new FormatComponent(this.getKey());
	}

	/**
	 * The window id that makes the client open its dispenser screen (see ClientPlayer.openContainer).
	 */
	@Override
	public String getDisplayName() {
		return DialogMessages.strings[0x57b2 & 0x3ae];
	}

	@Override
	public Container createInventory(PlayerInventory playerInventory, PlayerEntity player) {
		return new ContainerDispenser(playerInventory, this);
	}

	@Override
	public void setDescription(Description description) {
		this.lock = description;
	}

	@Override
	public Description getDescription() {
		return this.lock;
	}

	@Override
	public boolean hasDescription() {
		return this.lock != null && !this.lock.isEmpty();
	}

	@Override
	public void load(CompoundTag tag) {
		super.load(tag);
		// Type 10 asks for a list of compound tags, one for each saved slot.
		ListTag items = tag.getList(StringTableQ.strings[0x229], 10);
		// A fresh array, so slots missing from the tag come back empty.
		this.stacks = new ItemStack[this.getSize()];

		for (int i = 0; i < items.size(); ++i) {
			CompoundTag item = items.get(i);
			// Masking reads the slot byte unsigned (0..255); entries of 9 or more are skipped.
			int slot = item.getByte(StringTableQ.strings[0x22b]) & 255;

			if (slot < this.stacks.length) {
				this.stacks[slot] = ItemStack.loadFromNBT(item);
			}
		}

		// Type 8 means the name is read only when it is stored as a string tag.
		if (tag.typeMatches(StringTableQ.strings[0x22a], 8)) {
			this.customName = tag.getString(StringTableQ.strings[0x22a]);
		}

		this.lock = Description.readFrom(tag);
	}

	@Override
	public void saveToNbt(CompoundTag tag) {
		super.saveToNbt(tag);
		ListTag items = new ListTag();

		for (int i = 0; i < this.stacks.length; ++i) {
			// Only filled slots are written, each with its slot number, which load reads back.
			if (this.stacks[i] != null) {
				CompoundTag item = new CompoundTag();
				item.putByte(StringTableQ.strings[0x22b], (byte) i);
				this.stacks[i].writeToNBT(item);
				items.add(item);
			}
		}

		tag.put(StringTableQ.strings[0x229], items);

		if (this.isEnabled()) {
			tag.putString(StringTableQ.strings[0x22a], this.customName);
		}

		// The lock is written only when present; readFrom in load restores it.
		if (this.lock != null) {
			this.lock.writeTo(tag);
		}
	}
}
