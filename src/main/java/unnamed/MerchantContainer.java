package unnamed;

/**
 * The trading window: two payment slots and the result slot above the player's inventory and
 * hotbar. The result follows the offer chosen on the screen; taking it pays the offer's price
 * from the payment slots and tells the merchant that the offer was used.
 */
public class MerchantContainer extends Container {
	private final RecipeSource merchant;
	private final CraftingResultInventory merchantInventory;
	private final World world;

	public MerchantContainer(PlayerInventory playerInventory, RecipeSource merchant, World world) {
		this.merchant = merchant;
		this.world = world;
		this.merchantInventory = new CraftingResultInventory(playerInventory.player, merchant);
		this.addSlot(new Slot(this.merchantInventory, 0, 36, 53));
		this.addSlot(new Slot(this.merchantInventory, 1, 62, 53));
		this.addSlot(new Slot(this.merchantInventory, 2, 120, 53) {
			@Override
			public boolean isItemValid(ItemStack stack) {
				return false;
			}

			@Override
			public void onTake(PlayerEntity player, ItemStack stack) {
				MerchantContainer.this.payForResult();
				super.onTake(player, stack);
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

	public CraftingResultInventory getMerchantInventory() {
		return this.merchantInventory;
	}

	/**
	 * Chooses the offer by its index in the merchant's list; the result is recomputed at once.
	 */
	public void setCurrentPage(int index) {
		this.merchantInventory.setSelectedIndex(index);
	}

	@Override
	public void onInventoryChanged(Inventory inventory) {
		this.merchantInventory.updateResult();
		super.onInventoryChanged(inventory);
	}

	@Override
	public boolean canInteractWith(PlayerEntity player) {
		return this.merchant.getTarget() == player;
	}

	/**
	 * Takes the price of the current offer from the payment slots, in whichever order the
	 * offer's two items lie there, and reports the trade to the merchant.
	 */
	private void payForResult() {
		TradeOffer offer = this.merchantInventory.getRecipe();
		if (offer == null) {
			return;
		}
		ItemStack first = this.merchantInventory.getStack(0);
		ItemStack second = this.merchantInventory.getStack(1);
		if (this.pay(offer, first, second) || this.pay(offer, second, first)) {
			this.merchant.dispatchPacket(offer);
			this.merchantInventory.setStack(0, first != null && first.stackSize <= 0 ? null : first);
			this.merchantInventory.setStack(1, second != null && second.stackSize <= 0 ? null : second);
		}
	}

	private boolean pay(TradeOffer offer, ItemStack first, ItemStack second) {
		ItemStack buy = offer.getBuy();
		ItemStack buyB = offer.getBuyB();
		if (first == null || first.getItem() != buy.getItem()) {
			return false;
		}
		if (buyB == null) {
			// A one-item offer is paid only from a lone stack; anything else must be a second item.
			if (second != null) {
				return false;
			}
			first.stackSize -= buy.stackSize;
			return true;
		}
		if (second == null || second.getItem() != buyB.getItem()) {
			return false;
		}
		first.stackSize -= buy.stackSize;
		second.stackSize -= buyB.stackSize;
		return true;
	}

	/**
	 * The result and payment slots go back to the player's slots (the result to the hotbar end
	 * first); a player's stack goes to the payment slots, or else between inventory and hotbar.
	 */
	@Override
	public ItemStack transferStackInSlot(PlayerEntity player, int index) {
		ItemStack original = null;
		Slot slot = this.slots.get(index);

		if (slot != null && slot.hasStack()) {
			ItemStack stack = slot.getStack();
			original = stack.copy();

			if (index < 3) {
				if (!this.mergeItemStack(stack, 3, 39, true)) {
					return null;
				}
			} else if (!this.mergeItemStack(stack, 0, 2, false)) {
				if (index < 30) {
					if (!this.mergeItemStack(stack, 30, 39, false)) {
						return null;
					}
				} else if (!this.mergeItemStack(stack, 3, 30, false)) {
					return null;
				}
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

	/**
	 * The merchant stops trading, and on the server what lies in the payment slots goes back to
	 * the player.
	 */
	@Override
	public void onContainerClosed(PlayerEntity player) {
		super.onContainerClosed(player);
		this.merchant.addWatcher(null);
		if (!this.world.isRemote) {
			for (int i = 0; i < 2; ++i) {
				ItemStack stack = this.merchantInventory.removeStackFromSlot(i);
				if (stack != null) {
					player.dropItem(stack, false);
				}
			}
		}
	}
}
