/*
 * Scrolling list of pack names taken from Constants.listPackNames. Clicking a row selects that
 * pack, applies the change and refreshes the owner's button states. refreshList re-reads the names
 * and re-finds the selected row from Constants.selectedPackName; the owner screen calls it
 * periodically.
 */
package unnamed;

import java.util.ArrayList;

class SelectionList extends SlotScrollList
{
	private ArrayList worlds;
	private int selectedIndex;
	final OptionsScreen5 owner;
	private long lastUpdate = 0L;

	@Override
	protected void prepareSlots()
	{
	}

	@Override
	protected void onSlotClicked(int index, boolean doubleClick, int mouseX, int mouseY)
	{
		// A repeat call with the same index and the same lastClickTime is ignored. A new click on
		// the already selected row still selects and applies again.
		if (index != selectedIndex || lastClickTime != lastUpdate)
		{
			selectedIndex = index;
			lastUpdate = lastClickTime;
			Constants.selectPack((String) worlds.get(index), owner);
			Constants.applyChanges();
			owner.updateButtonStates();
		}
	}

	@Override
	protected boolean isSlotSelected(int index)
	{
		return index == selectedIndex;
	}

	@Override
	protected int getListLeft()
	{
		return width - 6;
	}

	@Override
	protected int getContentHeight()
	{
		// Uses a fixed 18 px per slot.
		return getSlotCount() * 18;
	}

	public SelectionList(OptionsScreen5 owner, int width, int height, int top, int bottom, int slotHeight)
	{
		super(owner.getGame(), width, height, top, bottom, slotHeight);
		this.owner = owner;
		refreshList();
		scrollAmount = 0.0F;
		// Scrolls so the selected row is centred when it lies below half the visible height. With
		// selectedIndex 10, slotHeight 16, top 30 and bottom 190, the list scrolls by 160 - 80 =
		// 80.
		int selectedY = selectedIndex * slotHeight;
		int halfHeight = (bottom - top) / 2;
		if (selectedY > halfHeight)
			scrollBy(selectedY - halfHeight);
	}

	public void refreshList()
	{
		worlds = Constants.listPackNames();
		// Falls back to row 0 when the selected name is not in the list.
		selectedIndex = 0;
		int size = worlds.size();
		for (int i = 0; i < size; i++)
		{
			if (!worlds.get(i).equals(Constants.selectedPackName))
				continue;
			selectedIndex = i;
			break;
		}
	}

	@Override
	public int getListWidth()
	{
		return width - 20;
	}

	@Override
	protected int getSlotCount()
	{
		return worlds.size();
	}

	@Override
	protected void drawSlot(int index, int x, int y, int slotHeight, int mouseX, int mouseY)
	{
		String name = (String) worlds.get(index);
		// The default and built-in packs are shown with translated names instead of their stored
		// names.
		if (name.equals(Constants.defaultPackName))
			name = LocaleUtil.translateKey(StringTable4.strings[0x21b7 & ~0x6e58]);
		else if (name.equals(Constants.builtinPackName))
			name = LocaleUtil.translateKey(StringTable4.strings[~0x2e17 & 0xdb8]);
		owner.drawLabel(name, width / 2, y + 1, 16777215);
	}

}
