package unnamed;

import java.util.List;

/**
 * What the hotbar menu shows: a list of tabs to page through, and the title that stands for the
 * whole list when no tab is selected.
 */
public interface SlotProvider {
	List<Tab> getSlots();

	/** The title shown for the whole list. */
	TextComponent getTabIcon();
}
