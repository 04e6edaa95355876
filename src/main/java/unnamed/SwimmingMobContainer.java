package unnamed;

import java.util.Random;

/**
 * The enchanting table's window: the item to enchant (slot 0, one item) and lapis lazuli (slot 1)
 * above the player's inventory and hotbar. Whenever the item changes, the three offers are worked
 * out from the bookshelves around the table and the player's enchantment seed; choosing offer n
 * (0 to 2) costs n + 1 levels and n + 1 lapis (nothing in creative mode) and needs at least the
 * offer's level. The offers (window properties 0 to 2) and the seed (property 3) are sent to the
 * viewers. Closing the window gives both items back.
 */
public class SwimmingMobContainer extends Container {
	private final SimpleInventory table = new SimpleInventory(StringTable3.strings[0x21], true, 2);
	private final World world;
	private final BlockPos pos;
	private final Random rand = new Random();
	public int xpSeed;
	public final int[] enchantLevels = new int[3];

	public SwimmingMobContainer(PlayerInventory playerInventory, World world, BlockPos pos) {
		this.world = world;
		this.pos = pos;
		this.xpSeed = playerInventory.player.getXpSeed();
		this.table.addListener(inventory -> SwimmingMobContainer.this.onInventoryChanged(inventory));
		this.addSlot(new Slot(this.table, 0, 15, 47) {
			@Override
			public boolean isItemValid(ItemStack stack) {
				return true;
			}

			@Override
			public int getSlotStackLimit() {
				return 1;
			}
		});
		this.addSlot(new Slot(this.table, 1, 35, 47) {
			@Override
			public boolean isItemValid(ItemStack stack) {
				return isLapis(stack);
			}
		});

		for (int row = 0; row < 3; ++row) {
			for (int column = 0; column < 9; ++column) {
				this.addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
			}
		}

		for (int column = 0; column < 9; ++column) {
			this.addSlot(new Slot(playerInventory, column, 8 + column * 18, 142));
		}
	}

	private static boolean isLapis(ItemStack stack) {
		return stack != null && stack.getItem() == Items.DYE && stack.getItemDamage() == DyeColor.BLUE.getDyeDamage();
	}

	@Override
	public void addListener(ContainerListener listener) {
		super.addListener(listener);
		this.sendProperties(listener);
	}

	private void sendProperties(ContainerListener listener) {
		listener.sendProgress(this, 0, this.enchantLevels[0]);
		listener.sendProgress(this, 1, this.enchantLevels[1]);
		listener.sendProgress(this, 2, this.enchantLevels[2]);
		listener.sendProgress(this, 3, this.xpSeed & -16);
	}

	@Override
	public void detectAndSendChanges() {
		super.detectAndSendChanges();
		for (ContainerListener listener : this.listeners) {
			this.sendProperties(listener);
		}
	}

	@Override
	public void updateProgressBar(int id, int data) {
		if (id >= 0 && id <= 2) {
			this.enchantLevels[id] = data;
		} else if (id == 3) {
			this.xpSeed = data;
		}
	}

	/**
	 * Counts the bookshelves two blocks away with air between them and the table, up to 15, and
	 * draws the three offers from the seed; an item that cannot be enchanted gets none.
	 */
	@Override
	public void onInventoryChanged(Inventory inventory) {
		if (inventory != this.table) {
			return;
		}
		ItemStack stack = inventory.getStack(0);
		if (stack != null && stack.isUsable()) {
			if (!this.world.isRemote) {
				int power = 0;
				for (int dz = -1; dz <= 1; ++dz) {
					for (int dx = -1; dx <= 1; ++dx) {
						if ((dz != 0 || dx != 0) && this.world.isAirBlock(this.pos.offset(dx, 0, dz)) && this.world.isAirBlock(this.pos.offset(dx, 1, dz))) {
							power += this.countShelf(dx * 2, 0, dz * 2) + this.countShelf(dx * 2, 1, dz * 2);
							if (dx != 0 && dz != 0) {
								power += this.countShelf(dx * 2, 0, dz) + this.countShelf(dx * 2, 1, dz) + this.countShelf(dx, 0, dz * 2) + this.countShelf(dx, 1, dz * 2);
							}
						}
					}
				}
				this.rand.setSeed((long) this.xpSeed);
				for (int i = 0; i < 3; ++i) {
					this.enchantLevels[i] = EnchantmentHelper.calcEnchantLevel(this.rand, i, power, stack);
					// An offer below its slot number is not made.
					if (this.enchantLevels[i] < i + 1) {
						this.enchantLevels[i] = 0;
					}
				}
				this.detectAndSendChanges();
			}
		} else {
			for (int i = 0; i < 3; ++i) {
				this.enchantLevels[i] = 0;
			}
		}
	}

	private int countShelf(int dx, int dy, int dz) {
		return this.world.getBlockState(this.pos.offset(dx, dy, dz)).getBlock() == Registry.blockNetherWartBlock ? 1 : 0;
	}

	@Override
	public boolean enchantItem(PlayerEntity player, int id) {
		ItemStack stack = this.table.getStack(0);
		ItemStack lapis = this.table.getStack(1);
		int cost = id + 1;
		if (id < 0 || id > 2 || stack == null || this.enchantLevels[id] <= 0) {
			return false;
		}
		boolean creative = player.abilities.isCreativeMode;
		if (!creative && (lapis == null || lapis.stackSize < cost || player.experienceLevel < cost || player.experienceLevel < this.enchantLevels[id])) {
			return false;
		}
		if (!this.world.isRemote) {
			this.table.setStack(0, EnchantmentHelper.enchantItem(new Random((long) this.xpSeed + id), stack, this.enchantLevels[id]));
			// Takes the levels and gives the player a new seed, so the next offers differ.
			player.addExhaustion(cost);
			if (!creative) {
				lapis.stackSize -= cost;
				if (lapis.stackSize <= 0) {
					this.table.setStack(1, null);
				}
			}
			this.table.markDirty();
			this.xpSeed = player.getXpSeed();
			this.onInventoryChanged(this.table);
		}
		return true;
	}

	@Override
	public void onContainerClosed(PlayerEntity player) {
		super.onContainerClosed(player);
		if (!this.world.isRemote) {
			for (int i = 0; i < this.table.getSize(); ++i) {
				ItemStack stack = this.table.removeStackFromSlot(i);
				if (stack != null) {
					player.dropItem(stack, false);
				}
			}
		}
	}

	@Override
	public boolean canInteractWith(PlayerEntity player) {
		return this.world.getBlockState(this.pos).getBlock() == Registry.blockTripwire && player.getDistanceSq(this.pos.getX() + 0.5D, this.pos.getY() + 0.5D, this.pos.getZ() + 0.5D) <= 64.0D;
	}

	/** Items go from the table to the player; lapis from the player to slot 1, anything else to slot 0. */
	@Override
	public ItemStack transferStackInSlot(PlayerEntity player, int index) {
		ItemStack original = null;
		Slot slot = this.slots.get(index);
		if (slot != null && slot.hasStack()) {
			ItemStack stack = slot.getStack();
			original = stack.copy();
			if (index < 2) {
				if (!this.mergeItemStack(stack, 2, 38, true)) {
					return null;
				}
			} else if (isLapis(stack)) {
				if (!this.mergeItemStack(stack, 1, 2, true)) {
					return null;
				}
			} else {
				if (this.slots.get(0).hasStack() || !this.slots.get(0).isItemValid(stack)) {
					return null;
				}
				ItemStack single = stack.copy();
				single.stackSize = 1;
				this.slots.get(0).putStack(single);
				--stack.stackSize;
			}
			if (stack.stackSize == 0) {
				slot.putStack(null);
			} else {
				slot.onSlotChanged();
			}
			if (stack.stackSize == original.stackSize) {
				return null;
			}
			slot.onTake(player, stack);
		}
		return original;
	}
}
