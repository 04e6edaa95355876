package unnamed;

import java.util.List;
import java.util.Set;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

/**
 * The slots a player works with while a screen is open (their own inventory and, for a chest or
 * crafting table, the other side), the clicks that move stacks between them and the cursor, and
 * the updates sent to the listeners when the contents change.
 */
public abstract class Container {
	/** What each slot held when the listeners were last told. */
	public List<ItemStack> inventoryItemStacks = Lists.newArrayList();
	public List<Slot> slots = Lists.newArrayList();
	public int windowId;
	private short transactionID;
	private int dragMode = -1;
	private int dragEvent;
	private final Set<Slot> dragSlots = Sets.<Slot>newHashSet();
	protected List<ContainerListener> listeners = Lists.newArrayList();
	private final Set<PlayerEntity> playerList = Sets.<PlayerEntity>newHashSet();

	/** The slot's number in this container is its position in the list. */
	protected Slot addSlot(Slot slot) {
		slot.stackLimit = this.slots.size();
		this.slots.add(slot);
		this.inventoryItemStacks.add(null);
		return slot;
	}

	/** A listener is told the whole contents at once. Adding one twice is an error. */
	public void addListener(ContainerListener listener) {
		if (this.listeners.contains(listener)) {
			throw new IllegalArgumentException(StringTable.strings[0xd]);
		}

		this.listeners.add(listener);
		listener.sendContents(this, this.getInventory());
		this.detectAndSendChanges();
	}

	public void removeListener(ContainerListener listener) {
		this.listeners.remove(listener);
	}

	public List<ItemStack> getInventory() {
		List<ItemStack> list = Lists.newArrayList();
		for (Slot slot : this.slots) {
			list.add(slot.getStack());
		}

		return list;
	}

	/** Tells the listeners about every slot that changed since the last call. */
	public void detectAndSendChanges() {
		for (int i = 0; i < this.slots.size(); ++i) {
			ItemStack current = this.slots.get(i).getStack();
			ItemStack known = this.inventoryItemStacks.get(i);
			if (!ItemStack.isSameStack(known, current)) {
				known = current == null ? null : current.copy();
				this.inventoryItemStacks.set(i, known);
				for (ContainerListener listener : this.listeners) {
					listener.sendSlot(this, i, known);
				}
			}
		}
	}

	/** A button press in the screen (an enchantment choice); nothing by default. */
	public boolean enchantItem(PlayerEntity player, int id) {
		return false;
	}

	public Slot getSlotFromInventory(Inventory inventory, int index) {
		for (Slot slot : this.slots) {
			if (slot.isSameInventory(inventory, index)) {
				return slot;
			}
		}

		return null;
	}

	public Slot getSlot(int index) {
		return this.slots.get(index);
	}

	/** A shift-click; by default nothing moves. */
	public ItemStack transferStackInSlot(PlayerEntity player, int index) {
		Slot slot = this.slots.get(index);
		return slot != null ? slot.getStack() : null;
	}

	/**
	 * A click in the screen. Modes: 0 pick up or put down, 1 shift-click, 2 swap with a hotbar
	 * slot, 3 clone (creative), 4 throw, 5 drag across slots, 6 collect all of a kind. Slot -999
	 * is outside the window. Returns the stack the client expects in the clicked slot.
	 */
	public ItemStack slotClick(int slotId, int button, int mode, PlayerEntity player) {
		ItemStack result = null;
		PlayerInventory inventory = player.inventory;
		if (mode == 5) {
			int previousEvent = this.dragEvent;
			this.dragEvent = getDragStage(button);
			if ((previousEvent != 1 || this.dragEvent != 2) && previousEvent != this.dragEvent) {
				this.resetDrag();
			} else if (inventory.getCursorItem() == null) {
				this.resetDrag();
			} else if (this.dragEvent == 0) {
				this.dragMode = extractDragMode(button);
				if (isValidDragMode(this.dragMode, player)) {
					this.dragEvent = 1;
					this.dragSlots.clear();
				} else {
					this.resetDrag();
				}
			} else if (this.dragEvent == 1) {
				Slot slot = slotId >= 0 && slotId < this.slots.size() ? this.slots.get(slotId) : null;
				if (slot != null && canAddItemToSlot(slot, inventory.getCursorItem(), true) && slot.isItemValid(inventory.getCursorItem()) && inventory.getCursorItem().stackSize > this.dragSlots.size() && this.canAcceptDrag(slot)) {
					this.dragSlots.add(slot);
				}
			} else if (this.dragEvent == 2) {
				if (!this.dragSlots.isEmpty()) {
					ItemStack cursor = inventory.getCursorItem().copy();
					int left = inventory.getCursorItem().stackSize;
					for (Slot slot : this.dragSlots) {
						if (slot != null && canAddItemToSlot(slot, inventory.getCursorItem(), true) && slot.isItemValid(inventory.getCursorItem()) && inventory.getCursorItem().stackSize >= this.dragSlots.size() && this.canAcceptDrag(slot)) {
							ItemStack placed = cursor.copy();
							int already = slot.hasStack() ? slot.getStack().stackSize : 0;
							computeStackSize(this.dragSlots, this.dragMode, placed, already);
							if (placed.stackSize > placed.getMaxStackSize()) {
								placed.stackSize = placed.getMaxStackSize();
							}

							if (placed.stackSize > slot.getMaxStackSize(placed)) {
								placed.stackSize = slot.getMaxStackSize(placed);
							}

							left -= placed.stackSize - already;
							slot.putStack(placed);
						}
					}

					cursor.stackSize = left;
					if (cursor.stackSize <= 0) {
						cursor = null;
					}

					inventory.setCursorItem(cursor);
				}

				this.resetDrag();
			} else {
				this.resetDrag();
			}
		} else if (this.dragEvent != 0) {
			this.resetDrag();
		} else if ((mode == 0 || mode == 1) && (button == 0 || button == 1)) {
			if (slotId == -999) {
				if (inventory.getCursorItem() != null) {
					if (button == 0) {
						player.dropItem(inventory.getCursorItem(), true);
						inventory.setCursorItem(null);
					}

					if (button == 1) {
						player.dropItem(inventory.getCursorItem().splitStack(1), true);
						if (inventory.getCursorItem().stackSize == 0) {
							inventory.setCursorItem(null);
						}
					}
				}
			} else if (mode == 1) {
				if (slotId < 0) {
					return null;
				}

				Slot slot = this.slots.get(slotId);
				if (slot != null && slot.canTakeItems(player)) {
					ItemStack moved = this.transferStackInSlot(player, slotId);
					if (moved != null) {
						Item item = moved.getItem();
						result = moved.copy();
						if (slot.getStack() != null && slot.getStack().getItem() == item) {
							this.shiftClick(slotId, button, true, player);
						}
					}
				}
			} else {
				if (slotId < 0) {
					return null;
				}

				Slot slot = this.slots.get(slotId);
				if (slot != null) {
					ItemStack inSlot = slot.getStack();
					ItemStack cursor = inventory.getCursorItem();
					if (inSlot != null) {
						result = inSlot.copy();
					}

					if (inSlot == null) {
						if (cursor != null && slot.isItemValid(cursor)) {
							int count = button == 0 ? cursor.stackSize : 1;
							if (count > slot.getMaxStackSize(cursor)) {
								count = slot.getMaxStackSize(cursor);
							}

							if (cursor.stackSize >= count) {
								slot.putStack(cursor.splitStack(count));
							}

							if (cursor.stackSize == 0) {
								inventory.setCursorItem(null);
							}
						}
					} else if (slot.canTakeItems(player)) {
						if (cursor == null) {
							int count = button == 0 ? inSlot.stackSize : (inSlot.stackSize + 1) / 2;
							ItemStack taken = slot.decrStackSize(count);
							inventory.setCursorItem(taken);
							if (inSlot.stackSize == 0) {
								slot.putStack(null);
							}

							slot.onTake(player, inventory.getCursorItem());
						} else if (slot.isItemValid(cursor)) {
							if (inSlot.getItem() == cursor.getItem() && inSlot.getMetadata() == cursor.getMetadata() && ItemStack.areTagsEqual(inSlot, cursor)) {
								int count = button == 0 ? cursor.stackSize : 1;
								if (count > slot.getMaxStackSize(cursor) - inSlot.stackSize) {
									count = slot.getMaxStackSize(cursor) - inSlot.stackSize;
								}

								if (count > cursor.getMaxStackSize() - inSlot.stackSize) {
									count = cursor.getMaxStackSize() - inSlot.stackSize;
								}

								cursor.splitStack(count);
								if (cursor.stackSize == 0) {
									inventory.setCursorItem(null);
								}

								inSlot.stackSize += count;
							} else if (cursor.stackSize <= slot.getMaxStackSize(cursor)) {
								slot.putStack(cursor);
								inventory.setCursorItem(inSlot);
							}
						} else if (inSlot.getItem() == cursor.getItem() && cursor.getMaxStackSize() > 1 && (!inSlot.getHasSubtypes() || inSlot.getMetadata() == cursor.getMetadata()) && ItemStack.areTagsEqual(inSlot, cursor)) {
							int count = inSlot.stackSize;
							if (count > 0 && count + cursor.stackSize <= cursor.getMaxStackSize()) {
								cursor.stackSize += count;
								inSlot = slot.decrStackSize(count);
								if (inSlot.stackSize == 0) {
									slot.putStack(null);
								}

								slot.onTake(player, inventory.getCursorItem());
							}
						}
					}

					slot.onSlotChanged();
				}
			}
		} else if (mode == 2 && button >= 0 && button < 9) {
			Slot slot = this.slots.get(slotId);
			if (slot.canTakeItems(player)) {
				ItemStack hotbar = inventory.getStack(button);
				boolean fits = hotbar == null || slot.inventory == inventory && slot.isItemValid(hotbar);
				int free = -1;
				if (!fits) {
					free = inventory.findEmptySlot();
					fits |= free > -1;
				}

				if (slot.hasStack() && fits) {
					ItemStack inSlot = slot.getStack();
					inventory.setStack(button, inSlot.copy());
					if ((slot.inventory != inventory || !slot.isItemValid(hotbar)) && hotbar != null) {
						if (free > -1) {
							inventory.addItemStack(hotbar);
							slot.decrStackSize(inSlot.stackSize);
							slot.putStack(null);
							slot.onTake(player, inSlot);
						}
					} else {
						slot.decrStackSize(inSlot.stackSize);
						slot.putStack(hotbar);
						slot.onTake(player, inSlot);
					}
				} else if (!slot.hasStack() && hotbar != null && slot.isItemValid(hotbar)) {
					inventory.setStack(button, null);
					slot.putStack(hotbar);
				}
			}
		} else if (mode == 3 && player.abilities.isCreativeMode && inventory.getCursorItem() == null && slotId >= 0) {
			Slot slot = this.slots.get(slotId);
			if (slot != null && slot.hasStack()) {
				ItemStack clone = slot.getStack().copy();
				clone.stackSize = clone.getMaxStackSize();
				inventory.setCursorItem(clone);
			}
		} else if (mode == 4 && inventory.getCursorItem() == null && slotId >= 0) {
			Slot slot = this.slots.get(slotId);
			if (slot != null && slot.hasStack() && slot.canTakeItems(player)) {
				ItemStack thrown = slot.decrStackSize(button == 0 ? 1 : slot.getStack().stackSize);
				slot.onTake(player, thrown);
				player.dropItem(thrown, true);
			}
		} else if (mode == 6 && slotId >= 0) {
			Slot slot = this.slots.get(slotId);
			ItemStack cursor = inventory.getCursorItem();
			if (cursor != null && (slot == null || !slot.hasStack() || !slot.canTakeItems(player))) {
				int start = button == 0 ? 0 : this.slots.size() - 1;
				int step = button == 0 ? 1 : -1;
				for (int pass = 0; pass < 2; ++pass) {
					for (int i = start; i >= 0 && i < this.slots.size() && cursor.stackSize < cursor.getMaxStackSize(); i += step) {
						Slot other = this.slots.get(i);
						if (other.hasStack() && canAddItemToSlot(other, cursor, true) && other.canTakeItems(player) && this.canDragStackInto(cursor, other) && (pass != 0 || other.getStack().stackSize != other.getStack().getMaxStackSize())) {
							int count = Math.min(cursor.getMaxStackSize() - cursor.stackSize, other.getStack().stackSize);
							ItemStack taken = other.decrStackSize(count);
							cursor.stackSize += count;
							if (taken.stackSize <= 0) {
								other.putStack(null);
							}

							other.onTake(player, taken);
						}
					}
				}
			}

			this.detectAndSendChanges();
		}

		return result;
	}

	/** Repeats a shift-click while the same item keeps moving out of the slot. */
	protected void shiftClick(int slotId, int button, boolean shift, PlayerEntity player) {
		this.slotClick(slotId, button, 1, player);
	}

	/** A closing container drops what the cursor still holds. */
	public void onContainerClosed(PlayerEntity player) {
		PlayerInventory inventory = player.inventory;
		if (inventory.getCursorItem() != null) {
			player.dropItem(inventory.getCursorItem(), false);
			inventory.setCursorItem(null);
		}
	}

	public void onInventoryChanged(Inventory inventory) {
		this.detectAndSendChanges();
	}

	public void putStackInSlot(int slotId, ItemStack stack) {
		this.getSlot(slotId).putStack(stack);
	}

	public void setAll(ItemStack[] stacks) {
		for (int i = 0; i < stacks.length; ++i) {
			this.getSlot(i).putStack(stacks[i]);
		}
	}

	public void updateProgressBar(int id, int data) {
	}

	public short getNextTransactionID(PlayerInventory inventory) {
		++this.transactionID;
		return this.transactionID;
	}

	/** Players whose clicks the server refused until they resynchronise. */
	public boolean getCanCraft(PlayerEntity player) {
		return !this.playerList.contains(player);
	}

	public void setCanCraft(PlayerEntity player, boolean canCraft) {
		if (canCraft) {
			this.playerList.remove(player);
		} else {
			this.playerList.add(player);
		}
	}

	public abstract boolean canInteractWith(PlayerEntity player);

	/**
	 * Moves the stack into the slots start..end-1 (backwards when reverse): first onto matching
	 * stacks, then into the first empty slot. Returns whether anything moved.
	 */
	protected boolean mergeItemStack(ItemStack stack, int start, int end, boolean reverse) {
		boolean moved = false;
		int i = reverse ? end - 1 : start;
		if (stack.canSplit()) {
			while (stack.stackSize > 0 && (!reverse && i < end || reverse && i >= start)) {
				Slot slot = this.slots.get(i);
				ItemStack inSlot = slot.getStack();
				if (inSlot != null && inSlot.getItem() == stack.getItem() && (!stack.getHasSubtypes() || stack.getMetadata() == inSlot.getMetadata()) && ItemStack.areTagsEqual(stack, inSlot)) {
					int total = inSlot.stackSize + stack.stackSize;
					if (total <= stack.getMaxStackSize()) {
						stack.stackSize = 0;
						inSlot.stackSize = total;
						slot.onSlotChanged();
						moved = true;
					} else if (inSlot.stackSize < stack.getMaxStackSize()) {
						stack.stackSize -= stack.getMaxStackSize() - inSlot.stackSize;
						inSlot.stackSize = stack.getMaxStackSize();
						slot.onSlotChanged();
						moved = true;
					}
				}

				i += reverse ? -1 : 1;
			}
		}

		if (stack.stackSize > 0) {
			i = reverse ? end - 1 : start;
			while (!reverse && i < end || reverse && i >= start) {
				Slot slot = this.slots.get(i);
				if (slot.getStack() == null) {
					slot.putStack(stack.copy());
					slot.onSlotChanged();
					stack.stackSize = 0;
					moved = true;
					break;
				}

				i += reverse ? -1 : 1;
			}
		}

		return moved;
	}

	/** The drag kind sits in bits 2-3 of the button: 0 spread evenly, 1 one each, 2 full stacks. */
	public static int extractDragMode(int button) {
		return button >> 2 & 3;
	}

	/** The drag step sits in bits 0-1: 0 start, 1 add a slot, 2 end. */
	public static int getDragStage(int button) {
		return button & 3;
	}

	/** Full stacks can be dealt only in creative. */
	public static boolean isValidDragMode(int dragMode, PlayerEntity player) {
		return dragMode == 0 || dragMode == 1 || dragMode == 2 && player.abilities.isCreativeMode;
	}

	protected void resetDrag() {
		this.dragEvent = 0;
		this.dragSlots.clear();
	}

	/** An empty slot, or one holding the same stack with room (any room when sizes don't matter). */
	public static boolean canAddItemToSlot(Slot slot, ItemStack stack, boolean ignoreSize) {
		boolean empty = slot == null || !slot.hasStack();
		if (slot != null && slot.hasStack() && stack != null && stack.isSameItemAndDamage(slot.getStack()) && ItemStack.areTagsEqual(slot.getStack(), stack)) {
			empty |= slot.getStack().stackSize + (ignoreSize ? 0 : stack.stackSize) <= stack.getMaxStackSize();
		}

		return empty;
	}

	/** How much of a dragged stack each slot gets, on top of what it holds. */
	public static void computeStackSize(Set<Slot> dragSlots, int dragMode, ItemStack stack, int already) {
		switch (dragMode) {
			case 0:
				stack.stackSize = stack.stackSize / dragSlots.size();
				break;
			case 1:
				stack.stackSize = 1;
				break;
			case 2:
				stack.stackSize = stack.getMaxStackSize();
		}

		stack.stackSize += already;
	}

	/** Whether a double-click may collect from this slot. */
	public boolean canDragStackInto(ItemStack stack, Slot slot) {
		return true;
	}

	/** Whether a drag may spread the cursor stack into this slot. */
	public boolean canAcceptDrag(Slot slot) {
		return true;
	}

	/**
	 * Comparator output for a block entity that holds an inventory: 0 when it holds none or is
	 * empty, else 1 to 15 by how full it is.
	 */
	public static int getComparatorSignal(Object tileEntity) {
		if (!(tileEntity instanceof Inventory)) {
			return 0;
		}

		Inventory inventory = (Inventory)tileEntity;
		int filled = 0;
		float fullness = 0.0F;
		for (int i = 0; i < inventory.getSize(); ++i) {
			ItemStack stack = inventory.getStack(i);
			if (stack != null) {
				fullness += (float)stack.stackSize / (float)Math.min(inventory.getInventoryStackLimit(), stack.getMaxStackSize());
				++filled;
			}
		}

		fullness = fullness / inventory.getSize();
		return (int)Math.floor(fullness * 14.0F) + (filled > 0 ? 1 : 0);
	}
}
