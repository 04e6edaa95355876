package unnamed;

/**
 * The contents of a chest (27 slots) and its lid. Two chests side by side form a double chest:
 * each keeps links to the chests on its four sides, and the one with no chest to its west or
 * north draws the pair and plays its sounds. Chest type 1 is the trapped chest.
 */
public class ChestTileEntity extends TileEntity implements Tickable, Configurable {
	private ItemStack[] contents = new ItemStack[27];
	private String customName;
	private Description lock = Description.EMPTY;
	private int chestType;
	private boolean adjacentChecked;
	/** The chests to the west (A) and north (B); either one makes this the secondary half. */
	public ChestTileEntity neighbourA;
	public ChestTileEntity neighbourB;
	/** The chests to the east (A) and south (B). */
	public ChestTileEntity partnerA;
	public ChestTileEntity partnerB;
	public float lidOpenness;
	public float prevLidOpenness;
	public int numPlayersUsing;
	private int ticksSinceSync;

	/**
	 * The type is taken from the block once the chest is in a world.
	 */
	public ChestTileEntity() {
		this.chestType = -1;
	}

	public ChestTileEntity(int chestType) {
		this.chestType = chestType;
	}

	public int getChestType() {
		if (this.chestType == -1) {
			if (this.world == null || !(this.getBlockState() instanceof ChestBlock)) {
				return 0;
			}

			this.chestType = ((ChestBlock) this.getBlockState()).chestType;
		}

		return this.chestType;
	}

	/**
	 * Looks up the chests on the four sides once, until the block changes again.
	 */
	public void updateContainer() {
		if (!this.adjacentChecked) {
			this.adjacentChecked = true;
			this.neighbourA = this.chestAt(this.pos.west());
			this.partnerA = this.chestAt(this.pos.east());
			this.neighbourB = this.chestAt(this.pos.north());
			this.partnerB = this.chestAt(this.pos.south());
		}
	}

	/**
	 * The chest of the same type at pos, or null.
	 */
	private ChestTileEntity chestAt(PackedVec3 pos) {
		if (this.world == null) {
			return null;
		}

		TileEntity tileEntity = this.world.getTileEntity(pos);
		return tileEntity instanceof ChestTileEntity && ((ChestTileEntity) tileEntity).getChestType() == this.getChestType() ? (ChestTileEntity) tileEntity : null;
	}

	@Override
	public void clearCache() {
		super.clearCache();
		this.adjacentChecked = false;
	}

	@Override
	public void markRemoved() {
		super.markRemoved();
		this.clearCache();
	}

	/**
	 * Moves the lid a tenth of the way each tick towards open while anyone looks inside, towards
	 * closed otherwise; the first half of a pair plays the sounds at the pair's middle. The
	 * server resends the viewer count every 4 seconds.
	 */
	@Override
	public void tick() {
		this.updateContainer();
		int x = this.pos.getX();
		int y = this.pos.getY();
		int z = this.pos.getZ();
		++this.ticksSinceSync;

		if (!this.world.isRemote && this.ticksSinceSync % 80 == 0) {
			this.world.addBlockEvent(this.pos, this.getBlockState(), 1, this.numPlayersUsing);
		}

		this.prevLidOpenness = this.lidOpenness;
		boolean first = this.neighbourA == null && this.neighbourB == null;
		double soundX = x + 0.5D + (this.partnerA != null ? 0.5D : 0.0D);
		double soundZ = z + 0.5D + (this.partnerB != null ? 0.5D : 0.0D);

		if (this.numPlayersUsing > 0 && this.lidOpenness == 0.0F && first) {
			this.world.playSound(soundX, y + 0.5D, soundZ, StringTableQ.strings[0x22c], 0.5F, this.world.random.nextFloat() * 0.1F + 0.9F);
		}

		if (this.numPlayersUsing == 0 && this.lidOpenness > 0.0F || this.numPlayersUsing > 0 && this.lidOpenness < 1.0F) {
			float before = this.lidOpenness;

			if (this.numPlayersUsing > 0) {
				this.lidOpenness += 0.1F;
			} else {
				this.lidOpenness -= 0.1F;
			}

			if (this.lidOpenness > 1.0F) {
				this.lidOpenness = 1.0F;
			}

			// The closing sound plays as the lid passes half way down.
			if (this.lidOpenness < 0.5F && before >= 0.5F && first) {
				this.world.playSound(soundX, y + 0.5D, soundZ, StringTableQ.strings[0x22d], 0.5F, this.world.random.nextFloat() * 0.1F + 0.9F);
			}

			if (this.lidOpenness < 0.0F) {
				this.lidOpenness = 0.0F;
			}
		}
	}

	/**
	 * Event 1 carries the number of players looking inside.
	 */
	@Override
	public boolean receiveEvent(int id, int type) {
		if (id == 1) {
			this.numPlayersUsing = type;
			return true;
		}

		return super.receiveEvent(id, type);
	}

	@Override
	public void openInventory(PlayerEntity player) {
		if (!player.isSpectator()) {
			if (this.numPlayersUsing < 0) {
				this.numPlayersUsing = 0;
			}

			++this.numPlayersUsing;
			this.onViewersChanged();
		}
	}

	@Override
	public void closeInventory(PlayerEntity player) {
		if (!player.isSpectator() && this.getBlockState() instanceof ChestBlock) {
			--this.numPlayersUsing;
			this.onViewersChanged();
		}
	}

	/**
	 * Sends the count to the clients, and lets a trapped chest's neighbours see its new power.
	 */
	private void onViewersChanged() {
		Block block = this.getBlockState();
		this.world.addBlockEvent(this.pos, block, 1, this.numPlayersUsing);
		this.world.notifyNeighborsOfChange(this.pos, block);
		this.world.notifyNeighborsOfChange(this.pos.down(), block);
	}

	@Override
	public boolean isUsableByPlayer(PlayerEntity player) {
		return this.world.getTileEntity(this.pos) == this && player.getDistanceSq(this.pos.getX() + 0.5D, this.pos.getY() + 0.5D, this.pos.getZ() + 0.5D) <= 64.0D;
	}

	@Override
	public int getSize() {
		return 27;
	}

	@Override
	public ItemStack getStack(int slot) {
		return this.contents[slot];
	}

	@Override
	public ItemStack decrStackSize(int slot, int amount) {
		if (this.contents[slot] == null) {
			return null;
		}

		ItemStack taken;

		if (this.contents[slot].stackSize <= amount) {
			taken = this.contents[slot];
			this.contents[slot] = null;
		} else {
			taken = this.contents[slot].splitStack(amount);

			if (this.contents[slot].stackSize == 0) {
				this.contents[slot] = null;
			}
		}

		this.markDirty();
		return taken;
	}

	@Override
	public ItemStack removeStackFromSlot(int slot) {
		ItemStack stack = this.contents[slot];
		this.contents[slot] = null;
		return stack;
	}

	@Override
	public void setStack(int slot, ItemStack stack) {
		this.contents[slot] = stack;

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
	public void markDirty() {
		super.markDirty();
	}

	@Override
	public boolean isItemValidForSlot(int slot, ItemStack stack) {
		return true;
	}

	/**
	 * A chest has no progress values for its window.
	 */
	@Override
	public int getFieldCount() {
		return 0;
	}

	/**
	 * A chest has no progress values, so there is nothing to set.
	 */
	@Override
	public void setField(int id, int value) {
	}

	@Override
	public void clear() {
		for (int i = 0; i < this.contents.length; ++i) {
			this.contents[i] = null;
		}
	}

	public void setCustomName(String name) {
		this.customName = name;
	}

	@Override
	public boolean isEnabled() {
		return this.customName != null && this.customName.length() > 0;
	}

	/**
	 * The custom name, or the translation key of a plain chest.
	 */
	@Override
	public String getKey() {
		return this.isEnabled() ? this.customName : AttributeKeys.strings[0x3cc];
	}

	@Override
	public TextComponent getType() {
		return this.isEnabled() ? new TextNode(this.getKey()) : new FormatComponent(this.getKey());
	}

	/**
	 * The window id of a plain container, the same one EntityPlayerMP sends for any inventory
	 * that names none, so the client opens its chest screen.
	 */
	@Override
	public String getDisplayName() {
		return ShaderStrings.strings[0xf68 & 0x368];
	}

	@Override
	public Container createInventory(PlayerInventory playerInventory, PlayerEntity player) {
		return new ContainerChest(playerInventory, this, player);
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
		ListTag items = tag.getList(StringTableQ.strings[0x229], 10);
		this.contents = new ItemStack[this.getSize()];

		if (tag.typeMatches(StringTableQ.strings[0x22a], 8)) {
			this.customName = tag.getString(StringTableQ.strings[0x22a]);
		}

		for (int i = 0; i < items.size(); ++i) {
			CompoundTag item = items.get(i);
			int slot = item.getByte(StringTableQ.strings[0x22b]) & 255;

			if (slot < this.contents.length) {
				this.contents[slot] = ItemStack.loadFromNBT(item);
			}
		}

		this.lock = Description.readFrom(tag);
	}

	@Override
	public void saveToNbt(CompoundTag tag) {
		super.saveToNbt(tag);
		ListTag items = new ListTag();

		for (int i = 0; i < this.contents.length; ++i) {
			if (this.contents[i] != null) {
				CompoundTag item = new CompoundTag();
				item.putByte(StringTableQ.strings[0x22b], (byte) i);
				this.contents[i].writeToNBT(item);
				items.add(item);
			}
		}

		tag.put(StringTableQ.strings[0x229], items);

		if (this.isEnabled()) {
			tag.putString(StringTableQ.strings[0x22a], this.customName);
		}

		if (this.lock != null) {
			this.lock.writeTo(tag);
		}
	}
}
