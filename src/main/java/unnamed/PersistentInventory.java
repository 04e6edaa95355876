/*
 * A 27-slot SimpleInventory that can be saved to and loaded from a list of compound tags. Each tag
 * holds a slot byte plus the stack's own data. An optional ViewedLidTile listener counts viewers
 * on open and close and can refuse a player's use.
 */
package unnamed;

public class PersistentInventory extends SimpleInventory {
	private ViewedLidTile listener;

	public PersistentInventory() {
		super(StringTable.strings[~0x6cd0 & 0x4bbf], false, 27);
	}

	@Override
	public void closeInventory(PlayerEntity player) {
		if (this.listener != null) {
			this.listener.decrementViewers();
		}

		super.closeInventory(player);
		// The listener is cleared after every close, so setListener must be called again before
		// the next open is counted.
		this.listener = null;
	}

	public void loadFromList(ListTag nbt) {
		for (int slot = 0; slot < this.getSize(); slot++) {
			// Every slot is emptied first, so slots missing from the list end up empty.
			this.setStack(slot, null);
		}

		for (int index = 0; index < nbt.size(); index++) {
			CompoundTag entry = nbt.get(index);
			// Masking with 0xff reads stored bytes back as 0 to 255. Slots outside the inventory
			// are skipped.
			int slot = entry.getByte(StringTableQ.strings[~0x55c4 & 0x166b]) & 0xff;
			if (slot >= 0 && slot < this.getSize()) {
				this.setStack(slot, ItemStack.loadFromNBT(entry));
			}
		}
	}

	@Override
	public void openInventory(PlayerEntity player) {
		if (this.listener != null) {
			this.listener.incrementViewers();
		}

		super.openInventory(player);
	}

	public ListTag saveToList() {
		ListTag nbt = new ListTag();

		for (int slot = 0; slot < this.getSize(); slot++) {
			ItemStack stack = this.getStack(slot);
			if (stack != null) {
				CompoundTag tag = new CompoundTag();
				// The slot index is stored as a single byte.
				tag.putByte(StringTableQ.strings[~0x3d50 & 0xb6b], (byte) slot);
				stack.writeToNBT(tag);
				nbt.add(tag);
			}
		}

		return nbt;
	}

	public void setListener(ViewedLidTile listener) {
		this.listener = listener;
	}

	@Override
	public boolean isUsableByPlayer(PlayerEntity player) {
		// Both the listener, when one is set, and the base class must allow the player.
		return (this.listener == null || this.listener.canPlayerUse(player)) && super.isUsableByPlayer(player);
	}
}
