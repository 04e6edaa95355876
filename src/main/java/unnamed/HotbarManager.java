/*
 * Tracks which slot provider fills a nine-slot hotbar, which page of it is shown and which slot is
 * selected. getSlot maps a slot index and the current page to a provider entry or to a fixed
 * paging or back slot. select turns a second click on the same slot into that slot's handleClick.
 * Clicks feed state back here: page slots change page, tab slots call setTab and the back slot
 * calls goBack.
 */
package unnamed;

import com.google.common.base.Objects;
import com.google.common.collect.Lists;

import java.util.List;

public class HotbarManager {

	public static final Tab EMPTY = new EmptySlot();
	private static final Tab previousPage = new PageSlot( -1, true );
	private static final Tab nextPage = new PageSlot( 1, true );
	private static final Tab disabledNextPage = new PageSlot( 1, false );
	private static final Tab backSlot = new BackSlot();
	private final List<HotbarSnapshot> history = Lists.newArrayList();
	private final ScreenManager screenManager;
	private SlotProvider tab = new TabGroup();
	int page;
	private int selected = -1;

	public HotbarManager( ScreenManager screenManager ) {
		this.screenManager = screenManager;
	}

	public HotbarSnapshot snapshot() {
		return new HotbarSnapshot( this.tab , this.getSlots() , this.selected );
	}

	public List<Tab> getSlots() {
		List<Tab> list = Lists.newArrayList();

		for ( int i = 0 ; i <= 8 ; i++ ) {
			list.add( this.getSlot( i ) );
		}

		return list;
	}

	public Tab getSelectedSlot() {
			return this.getSlot( this.selected );
	}

	public void select( int slot ) {
		Tab tab = this.getSlot( slot );

		// A first click on a slot only selects it; a repeat click on the selected slot activates
		// it, and only if that slot is available.
		if ( tab != EMPTY ) {
			if ( this.selected == slot && tab.isAvailable() ) {
				tab.handleClick( this );
			} else {
				this.selected = slot;
			}
		}

	}

	public int getSelected() {
		return this.selected;
	}

	// Slot 0 pages back (after the first page), slot 7 pages forward, slot 8 leaves the menu
	public Tab getSlot( int slot ) {
		// Each page after the first moves the provider offset by 6. For example, page 1 slot 3
		// gives offset 9, and slot 7 offers next-page only while index 7 + 6 * page exists.
		int offset = slot + this.page * 6;
		return this.page > 0 && slot == 0 ?
				previousPage :
				(   slot == 7 ?
						(offset < this.tab.getSlots().size() ?
								nextPage :
								disabledNextPage) :
						(   slot == 8 ?
								backSlot :
								(offset >= 0 && offset < this.tab.getSlots().size() ? Objects.firstNonNull( this.tab.getSlots().get( offset ) , EMPTY ) :
										EMPTY)));
	}

	public void setTab( SlotProvider target ) {
		// The snapshot is taken before the switch, so it holds the old provider, slots and
		// selection.
		this.history.add( this.snapshot() );
		this.tab = target;
		this.selected = -1;
		this.page = 0;
	}

	public void goBack() {
		this.screenManager.onHotbarReset( this );
	}

	public SlotProvider getTab() {
		return this.tab;
	}
}
