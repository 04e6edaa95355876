/*
 * Keeps 27 item slots in a plain array that the Inventory methods read and write directly and that
 * the saved data lists by slot number. A right-click opens the window only on the server. Breaking
 * the cart drops the carried block and every stack only when the game rule checked there is on.
 * The title and key come from the custom name when there is one.
 */
package unnamed;

/**
 * A minecart carrying a chest of 27 slots. A right-click opens the chest; the items are saved
 * with the cart and spill out, with the chest, when it is broken. Hoppers see the cart as an
 * inventory.
 */
public class MinecartB extends AbstractMinecart implements Inventory {
	/**
	 * Sized by getSize when the cart is built; readEntityFromNBT replaces the array instead of
	 * clearing it.
	 */
	private ItemStack[] items = new ItemStack[this.getSize()];

	public MinecartB(World world) {
		super(world);
	}

	public MinecartB(World world, double x, double y, double z) {
		super(world, x, y, z);
	}

	@Override
	public ButtonKind getType2() {
		return ButtonKind.CHEST;
	}

	@Override
	public BlockState2 getDefaultDisplayBlock() {
		return Block.getById(54).getDefaultState();
	}

	/** The block it carries, dropped with the cart. */
	protected Block getCarriedBlock() {
		return Block.getById(54);
	}

	@Override
	public boolean interact(PlayerEntity player) {
		if (!this.world.isRemote) {
			player.openContainer(this);
		}
		return true;
	}

	@Override
	public void killMinecart(TrackerCategory source) {
		super.killMinecart(source);
		if (this.world.getGameRules().getBoolean(StringTableQ.strings[0xfd])) {
			this.entityDropItem(new ItemStack(this.getCarriedBlock(), 1), 0.0F);
			// Each dropped slot is emptied, so the same stacks cannot also be taken through the
			// inventory afterwards.
			for (int i = 0; i < this.items.length; ++i) {
				if (this.items[i] != null) {
					this.entityDropItem(this.items[i], 0.0F);
					this.items[i] = null;
				}
			}
		}
	}

	@Override
	protected void readEntityFromNBT(CompoundTag tag) {
		super.readEntityFromNBT(tag);
		ListTag list = tag.getList(StringTableQ.strings[0x229], 10);
		// A fresh array discards what the cart held before, so any slot missing from the list
		// loads as empty.
		this.items = new ItemStack[this.getSize()];
		for (int i = 0; i < list.size(); ++i) {
			CompoundTag item = list.get(i);
			// The slot is stored as a signed byte; masking with 255 gives 0 to 255, and any slot
			// past 26 is skipped.
			int slot = item.getByte(StringTableQ.strings[0x22b]) & 255;
			if (slot < this.items.length) {
				this.items[slot] = ItemStack.loadFromNBT(item);
			}
		}
	}

	@Override
	protected void writeEntityToNBT(CompoundTag tag) {
		super.writeEntityToNBT(tag);
		ListTag list = new ListTag();
		for (int i = 0; i < this.items.length; ++i) {
			if (this.items[i] != null) {
				CompoundTag item = new CompoundTag();
				// Only filled slots are written, each tagged with its index for readEntityFromNBT.
				item.putByte(StringTableQ.strings[0x22b], (byte) i);
				this.items[i].writeToNBT(item);
				list.add(item);
			}
		}
		tag.put(StringTableQ.strings[0x229], list);
	}

	@Override
	public int getSize() {
		return 27;
	}

	@Override
	public ItemStack getStack(int slot) {
		return this.items[slot];
	}

	@Override
	public ItemStack decrStackSize(int slot, int amount) {
		ItemStack stack = this.items[slot];
		if (stack == null) {
			return null;
		}
		// Asking for the whole stack or more hands over the stored object itself and empties the
		// slot; a smaller amount splits off a new stack.
		if (stack.stackSize <= amount) {
			this.items[slot] = null;
			return stack;
		}
		ItemStack taken = stack.splitStack(amount);
		if (stack.stackSize == 0) {
			this.items[slot] = null;
		}
		return taken;
	}

	@Override
	public ItemStack removeStackFromSlot(int slot) {
		ItemStack stack = this.items[slot];
		this.items[slot] = null;
		return stack;
	}

	@Override
	public void setStack(int slot, ItemStack stack) {
		this.items[slot] = stack;
		// The stored stack is capped in place at 64, so a caller holding the same object sees its
		// size change.
		if (stack != null && stack.stackSize > this.getInventoryStackLimit()) {
			stack.stackSize = this.getInventoryStackLimit();
		}
	}

	@Override
	public int getInventoryStackLimit() {
		return 64;
	}

	@Override
	public void markDirty() {
	}

	/** Only a player within 8 blocks of a cart still there can use it. */
	@Override
	public boolean isUsableByPlayer(PlayerEntity player) {
		// 64 is 8 squared, compared with the squared distance.
		return !this.isDead && player.getDistanceSqToEntity(this) <= 64.0D;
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

	@Override
	public int getFieldCount() {
		return 0;
	}

	@Override
	public void setField(int id, int value) {
	}

	@Override
	public int getField(int slot) {
		return 0;
	}

	@Override
	public void clear() {
		for (int i = 0; i < this.items.length; ++i) {
			this.items[i] = null;
		}
	}

	/** The window title: the cart's custom name, or else the translated container name. */
	@Override
	public TextComponent getType() {
		// A custom name is shown as literal text; otherwise the key is used as a translation key.
		return this.isEnabled() ? new TextNode(this.getKey()) : new FormatComponent(this.getKey());
	}

	/** Whether the cart has a custom name. */
	@Override
	public boolean isEnabled() {
		return this.hasCustomName();
	}

	@Override
	public String getKey() {
		return this.isEnabled() ? this.getCustomNameTag() : LabelStrings.strings[0x1c5];
	}
}
