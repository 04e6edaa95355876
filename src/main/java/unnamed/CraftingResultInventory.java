/*
 * Keeps two input slots and one output slot, and fills the output from a trade offer found through
 * the RecipeSource's path for the player. updateResult runs again after any write or split on
 * slots 0 or 1, after a new selected index, and on markDirty. It records the matched offer for
 * getRecipe and passes the output stack to onItemInteract. Taking from slot 2 empties it
 * completely and does not run the lookup again.
 */
package unnamed;

public class CraftingResultInventory implements Inventory {
	/**
	 * Indices 0 and 1 are inputs; index 2 holds the computed output.
	 */
	private final ItemStack[] slots = new ItemStack[3];
	private final PlayerEntity player;
	private final RecipeSource recipeSource;
	/**
	 * The offer behind the current output, or null when nothing matched.
	 */
	private TradeOffer recipe;
	private int selectedIndex;

	@Override
	public void clear() {
        for(int slot = 0; slot < this.slots.length; ++slot) {
            this.slots[slot] = null;
        }
	}

	@Override
	public TextComponent getType() {
		return this.isEnabled() ? new TextNode(this.getKey()) : new FormatComponent(this.getKey());
	}

	private boolean isInputSlot(int slot) {
		return slot == 0 || slot == 1;
	}

	@Override
	public void setField(int id, int value) {
	}

	@Override
	public ItemStack decrStackSize(int slot, int amount) {
		if (this.slots[slot] != null) {
			if (slot == 2) {
				ItemStack stack = this.slots[slot];
				this.slots[slot] = null;
				return stack;
			}

			ItemStack stack;
			// A request equal to or larger than the stack removes the whole stack. For example,
			// asking for 10 from a stack of 6 returns all 6 and empties the slot.
			if (this.slots[slot].stackSize <= amount) {
				stack = this.slots[slot];
				this.slots[slot] = null;
				if (this.isInputSlot(slot)) {
					this.updateResult();
				}

				return stack;
			}

			stack = this.slots[slot].splitStack(amount);
			if (this.slots[slot].stackSize == 0) {
				this.slots[slot] = null;
			}

			if (this.isInputSlot(slot)) {
				this.updateResult();
			}

			return stack;
		}

		return null;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public void setStack(int slot, ItemStack stack) {
		this.slots[slot] = stack;
		if (stack != null && stack.stackSize > this.getInventoryStackLimit()) {
			stack.stackSize = this.getInventoryStackLimit();
		}

		// When updateResult writes slot 2, this does not recurse, because only input slots trigger
		// a new lookup.
		if (this.isInputSlot(slot)) {
			this.updateResult();
		}
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		this.updateResult();
	}

	@Override
	public boolean isItemValidForSlot(int slot, ItemStack stack) {
		return true;
	}

	public CraftingResultInventory(PlayerEntity player, RecipeSource recipeSource) {
		this.player = player;
		this.recipeSource = recipeSource;
	}

	@Override
	public ItemStack getStack(int slot) {
		return this.slots[slot];
	}

	public void updateResult() {
		this.recipe = null;
		ItemStack first = this.slots[0];
		ItemStack second = this.slots[1];
		// An item alone in slot 1 is moved into the first-input role.
		if (first == null) {
			first = second;
			second = null;
		}

		if (first == null) {
			this.setStack(2, null);
		} else {
			DoorList path = this.recipeSource.getPath(this.player);
			// If the source returns no path, slot 2 is left unchanged, although recipe has already
			// been set to null.
			if (path != null) {
				TradeOffer offer = path.findDoor(first, second, this.selectedIndex);
				if (offer != null && !offer.isMaxedOut()) {
					this.recipe = offer;
					this.setStack(2, offer.getSell().copy());
				} else if (second != null) {
					TradeOffer reverse = path.findDoor(second, first, this.selectedIndex);
					if (reverse != null && !reverse.isMaxedOut()) {
						this.recipe = reverse;
						this.setStack(2, reverse.getSell().copy());
					} else {
						this.setStack(2, null);
					}
				} else {
					this.setStack(2, null);
				}
			}
		}

		// Runs on every path, including when no path was found, and passes the current output,
		// which may be null.
		this.recipeSource.onItemInteract(this.getStack(2));
	}

	@Override
	public int getField(int slot) {
		return 0;
	}

	@Override
	public int getSize() {
		return this.slots.length;
	}

	@Override
	public ItemStack removeStackFromSlot(int slot) {
        if (this.slots[slot] != null) {
            ItemStack stack = this.slots[slot];
            this.slots[slot] = null;
            return stack;
        }

        return null;
	}

	@Override
	public int getFieldCount() {
		return 0;
	}

	@Override
	public int getInventoryStackLimit() {
		return 64;
	}

	@Override
	public boolean isUsableByPlayer(PlayerEntity player) {
		// Usable only by the exact player object that the source returns as its target.
		return this.recipeSource.getTarget() == player;
	}

	@Override
	public void markDirty() {
		this.updateResult();
	}

	@Override
	public void openInventory(PlayerEntity player) {
	}

	@Override
	public void closeInventory(PlayerEntity player) {

	}

    public String getKey() {
        return StringTable4.strings[0x2377 & ~0x6c88];
    }

	public TradeOffer getRecipe() {
		return this.recipe;
	}
}
