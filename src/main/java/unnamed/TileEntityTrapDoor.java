/*
 * On the server, tick counts transferCooldown down; at zero, updateHopper pushes one item out to
 * the facing inventory and then pulls one in from above, and a move restarts the 8-tick wait.
 * insertStack and insertIntoSlot are shared static helpers used for both directions.
 * insertIntoSlot also sets the cooldown of a receiving hopper, so a hopper fed by another waits
 * too. getInventoryAt finds a block's inventory or a random inventory entity at a position. The
 * slots, name, cooldown and lock are kept in NBT.
 */
package unnamed;

import com.google.common.base.Predicate;
import java.util.List;

/**
 * The hopper's five slots (block BlockTrapDoor). While the block is OPEN (not powered) it moves one
 * item a transfer: out to the inventory it faces, and in from the inventory above it or from item
 * entities lying on it. After a move it waits 8 ticks.
 */
public class TileEntityTrapDoor extends TileEntity implements Tickable, Configurable {
	/**
	 * Five slots, matching getSize.
	 */
	private ItemStack[] stacks = new ItemStack[5];
	private String customName;
	private Description lock = Description.EMPTY;
	/**
	 * Starting at -1 makes the first server tick reach zero and try a transfer at once.
	 */
	private int transferCooldown = -1;

	@Override
	public void tick() {
		if (this.world != null && !this.world.isRemote) {
			--this.transferCooldown;

			// Clamped to 0 so that a long idle stretch cannot push the count far below zero.
			if (this.transferCooldown <= 0) {
				this.transferCooldown = 0;
				this.updateHopper();
			}
		}
	}

	private void updateHopper() {
		BlockState2 state = this.world.getBlockState(this.pos);

		// Transfers happen only while the block is still a BlockTrapDoor and its OPEN property is
		// true.
		if (!(state.getBlock() instanceof BlockTrapDoor) || !state.getValue(BlockTrapDoor.OPEN)) {
			return;
		}

		boolean moved = this.transferOut(state.getValue(BlockTrapDoor.FACING));
		// pullItems is called before the OR, so it runs even when an item already went out;
		// written the other way round, short-circuiting would skip the pull.
		moved = this.pullItems() || moved;

		if (moved) {
			// Either move starts the 8-tick wait.
			this.transferCooldown = 8;
			this.markDirty();
		}
	}

	/** Hands one item of the first filled slot to the inventory this hopper faces. */
	private boolean transferOut(Direction facing) {
		// The target is the block the hopper faces.
		Inventory target = getInventoryAt(this.world, this.pos.step(facing));

		if (target == null) {
			return false;
		}

		for (int i = 0; i < this.stacks.length; ++i) {
			if (this.stacks[i] != null) {
				// A full copy, so the stack can be restored if the target refuses the item.
				ItemStack kept = this.stacks[i].copy();
				// The item enters through the target's side that faces the hopper: a hopper facing
				// DOWN inserts into the target's UP side.
				ItemStack rest = insertStack(target, this.decrStackSize(i, 1), facing.getOpposite());

				// The single item fit, so this transfer is done.
				if (rest == null || rest.stackSize == 0) {
					target.markDirty();
					return true;
				}

				// Refused: the slot gets its full stack back and the next filled slot is tried.
				this.setStack(i, kept);
			}
		}

		return false;
	}

	/** Takes one item from the inventory above, or else picks up the item entities lying on top. */
	private boolean pullItems() {
		// The source is the block directly above.
		Inventory source = getInventoryAt(this.world, this.pos.up());

		if (source != null) {
			if (source instanceof SidedInventory) {
				SidedInventory sided = (SidedInventory) source;

				// A sided inventory gives only the slots open on its bottom side, each checked
				// with canExtractItem.
				for (int slot : sided.getAccessibleSlots(Direction.DOWN)) {
					ItemStack stack = sided.getStack(slot);

					// The first slot that gives up one item ends the pull.
					if (stack != null && sided.canExtractItem(slot, stack, Direction.DOWN) && this.pullFromSlot(source, slot)) {
						return true;
					}
				}
			} else {
				for (int slot = 0; slot < source.getSize(); ++slot) {
					// A plain inventory is scanned slot by slot, and the first item taken ends the
					// pull.
					if (source.getStack(slot) != null && this.pullFromSlot(source, slot)) {
						return true;
					}
				}
			}

			// With an inventory above, the item entities on top are not checked.
			return false;
		}

		boolean moved = false;
		// The box is the block space right above the hopper.
		AxisBox above = new AxisBox((double) this.pos.getX(), this.pos.getY() + 1.0D, (double) this.pos.getZ(), this.pos.getX() + 1.0D, this.pos.getY() + 2.0D, this.pos.getZ() + 1.0D);

		for (DroppedItemEntity item : this.world.getEntitiesWithinAABB(DroppedItemEntity.class, above)) {
			if (item.isAlive()) {
				// A copy is offered, and the entity is changed only by what actually fit.
				ItemStack rest = insertStack(this, item.getItem().copy(), null);

				if (rest == null || rest.stackSize == 0) {
					// Everything fit, so the entity is removed.
					item.setDead();
					moved = true;
				} else if (rest.stackSize != item.getItem().stackSize) {
					// Part fit: the entity keeps the rest, and it still counts as a move.
					item.setItem(rest);
					moved = true;
				}
			}
		}

		return moved;
	}

	private boolean pullFromSlot(Inventory source, int slot) {
		// A copy of the source stack restores it if the item is refused.
		ItemStack kept = source.getStack(slot).copy();
		// One item is taken out and offered to this hopper from no particular side.
		ItemStack rest = insertStack(this, source.decrStackSize(slot, 1), null);

		if (rest == null || rest.stackSize == 0) {
			source.markDirty();
			return true;
		}

		// Refused: the source slot gets its full stack back.
		source.setStack(slot, kept);
		return false;
	}

	/**
	 * Puts as much of the stack as fits into the inventory, through the slots open on side (all
	 * slots when side is null or the inventory has no sides), and returns what is left, or null.
	 */
	public static ItemStack insertStack(Inventory inventory, ItemStack stack, Direction side) {
		// Slot sides apply only when a side is given; hoppers pull with a null side, so they use
		// every slot.
		if (inventory instanceof SidedInventory && side != null) {
			SidedInventory sided = (SidedInventory) inventory;

			for (int slot : sided.getAccessibleSlots(side)) {
				// Stops once the stack is used up.
				if (stack == null || stack.stackSize == 0) {
					break;
				}

				// The inventory's canInsertItem decides each open slot.
				if (sided.canInsertItem(slot, stack, side)) {
					stack = insertIntoSlot(inventory, stack, slot);
				}
			}
		} else {
			// Every slot in order until nothing is left.
			for (int slot = 0; slot < inventory.getSize() && stack != null && stack.stackSize > 0; ++slot) {
				stack = insertIntoSlot(inventory, stack, slot);
			}
		}

		// An emptied stack comes back as null, so callers test for null or a size of 0.
		return stack != null && stack.stackSize == 0 ? null : stack;
	}

	private static ItemStack insertIntoSlot(Inventory inventory, ItemStack stack, int slot) {
		// isItemValidForSlot can refuse a slot, leaving the stack as it was.
		if (!inventory.isItemValidForSlot(slot, stack)) {
			return stack;
		}

		ItemStack existing = inventory.getStack(slot);
		boolean changed = false;

		if (existing == null) {
			// An empty slot takes the stack object itself, and nothing is left over.
			inventory.setStack(slot, stack);
			stack = null;
			changed = true;
		} else if (existing.getItem() == stack.getItem() && existing.getMetadata() == stack.getMetadata() && ItemStack.areTagsEqual(existing, stack)) {
			// Moves only what fits below the max: 10 offered onto 60 of 64 moves 4 and leaves 6.
			int moved = Math.min(stack.stackSize, existing.getMaxStackSize() - existing.stackSize);

			if (moved > 0) {
				stack.stackSize -= moved;
				existing.stackSize += moved;
				changed = true;
			}
		}

		if (changed) {
			// A hopper that receives items waits 8 ticks before its own next transfer.
			if (inventory instanceof TileEntityTrapDoor) {
				((TileEntityTrapDoor) inventory).transferCooldown = 8;
			}

			// Marked dirty only when something moved.
			inventory.markDirty();
		}

		return stack;
	}

	/**
	 * The inventory at pos: a block entity's (both halves of a double chest), or else that of a
	 * living entity with an inventory (a storage minecart) in the block's space.
	 */
	public static Inventory getInventoryAt(World world, BlockPos pos) {
		Block block = world.getBlockState(pos).getBlock();

		if (block instanceof ChestBlock) {
			// Chest blocks answer through their own lookup, which the class comment notes covers
			// both halves of a double chest.
			return ((ChestBlock) block).getInventoryAt(world, pos);
		}

		TileEntity tileEntity = world.getTileEntity(pos);

		if (tileEntity instanceof Inventory) {
			return (Inventory) tileEntity;
		}

		AxisBox box = new AxisBox((double) pos.getX(), (double) pos.getY(), (double) pos.getZ(), pos.getX() + 1.0D, pos.getY() + 1.0D, pos.getZ() + 1.0D);
		// Otherwise any live entity that is an inventory and stands in the block's space counts.
		List<Entity> entities = world.getEntitiesWithin(null, box, new Predicate<Entity>() {
			public boolean apply(Entity entity) {
				return entity instanceof Inventory && entity.isAlive();
			}
		});
		// With several such entities, one is picked at random through the world's generator.
		return entities.isEmpty() ? null : (Inventory) entities.get(world.random.nextInt(entities.size()));
	}

	@Override
	public boolean isUsableByPlayer(PlayerEntity player) {
		// Usable only while this is still the block entity at its position and the player is
		// within 8 blocks (64 squared) of its centre.
		return this.world.getTileEntity(this.pos) == this && player.getDistanceSq(this.pos.getX() + 0.5D, this.pos.getY() + 0.5D, this.pos.getZ() + 0.5D) <= 64.0D;
	}

	@Override
	public int getSize() {
		return 5;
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

		// A request covering the whole stack hands out the stored object and empties the slot;
		// otherwise a part is split off.
		if (this.stacks[slot].stackSize <= amount) {
			taken = this.stacks[slot];
			this.stacks[slot] = null;
		} else {
			taken = this.stacks[slot].splitStack(amount);

			if (this.stacks[slot].stackSize == 0) {
				this.stacks[slot] = null;
			}
		}

		return taken;
	}

	@Override
	public ItemStack removeStackFromSlot(int slot) {
		ItemStack stack = this.stacks[slot];
		this.stacks[slot] = null;
		return stack;
	}

	@Override
	public void setStack(int slot, ItemStack stack) {
		this.stacks[slot] = stack;

		// Trims the passed stack object itself to 64.
		if (stack != null && stack.stackSize > this.getInventoryStackLimit()) {
			stack.stackSize = this.getInventoryStackLimit();
		}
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
	 * A hopper has no progress values for its window.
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
		return this.customName != null && this.customName.length() > 0;
	}

	@Override
	public String getKey() {
		return this.isEnabled() ? this.customName : LabelStrings.strings[0x2fb];
	}

	@Override
	public TextComponent getType() {
		return this.isEnabled() ? new TextNode(this.getKey()) : new FormatComponent(this.getKey());
	}

	/**
	 * The window id that makes the client open its hopper screen (see ClientPlayer.openContainer).
	 */
	@Override
	public String getDisplayName() {
		return DialogMessages.strings[0x29d & 0x1bff];
	}

	/** The client shows this window as a chest container (InventoryScreen); the server matches it. */
	@Override
	public Container createInventory(PlayerInventory playerInventory, PlayerEntity player) {
		// A chest container on this inventory, opened for the player.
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
		// A fresh array, so slots missing from the tag come back empty.
		this.stacks = new ItemStack[this.getSize()];

		for (int i = 0; i < items.size(); ++i) {
			CompoundTag item = items.get(i);
			// Masking reads the slot byte unsigned; entries of 5 or more are skipped.
			int slot = item.getByte(StringTableQ.strings[0x22b]) & 255;

			if (slot < this.stacks.length) {
				this.stacks[slot] = ItemStack.loadFromNBT(item);
			}
		}

		if (tag.typeMatches(StringTableQ.strings[0x22a], 8)) {
			this.customName = tag.getString(StringTableQ.strings[0x22a]);
		}

		// The cooldown is restored, so a hopper that was waiting keeps waiting after loading.
		this.transferCooldown = tag.getInt(DialogMessages.strings[0x29c]);
		this.lock = Description.readFrom(tag);
	}

	@Override
	public void saveToNbt(CompoundTag tag) {
		super.saveToNbt(tag);
		ListTag items = new ListTag();

		for (int i = 0; i < this.stacks.length; ++i) {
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

		// The cooldown is saved next to the slots; load reads it back.
		tag.putInt(DialogMessages.strings[0x29c], this.transferCooldown);

		// The lock is written only when present; readFrom in load restores it.
		if (this.lock != null) {
			this.lock.writeTo(tag);
		}
	}
}
