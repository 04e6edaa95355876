/*
 * Holds one captured hotbar view: its provider, the nine resolved slots and the selected index.
 */
package unnamed;

import com.google.common.base.Objects;

import java.util.List;

public class HotbarSnapshot {

	private final int selected;
	private final List<Tab> slots;
	private final SlotProvider tab;

	public int getSelected() {
		return this.selected;
	}

	public Tab getSlot( int slot ) {
		// Out-of-range indices, including -1 for no selection, and null entries all resolve to the
		// empty slot.
		return slot >= 0 && slot < this.slots.size() ? Objects.firstNonNull( this.slots.get( slot ) , HotbarManager.EMPTY ) : HotbarManager.EMPTY;
	}

	public HotbarSnapshot( SlotProvider tabProvider , List<Tab> slots , int selected ) {
		this.tab = tabProvider;
		this.slots = slots;
		this.selected = selected;
	}
}
