/*
 * Scrollable rows for WorldListScreen. They read its world summaries, names and date format, and a
 * click writes its selected index and button states. Each row is 36 pixels tall and shows a
 * display name, the file name with the last played date, and a mode line.
 */
package unnamed;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

class WorldListWidget extends SlotScrollList {
	final WorldListScreen owner;

	public WorldListWidget(WorldListScreen x, GameClient c) {
		super(c, x.width, x.height, 32, x.height - 64, 36);
		this.owner = x;
	}

	@Override
	protected int getSlotCount() {
		return owner.worldSummaries.size();
	}

	@Override
	protected boolean isSlotSelected(int i) {
		return i == owner.selectedIndex;
	}

	@Override
	protected int getContentHeight() {
		// Matches the 36-pixel row height passed to the constructor; five worlds give 180.
		return owner.worldSummaries.size() * 36;
	}

	@Override
	protected void prepareSlots() {
		owner.renderBackground();
	}

	@Override
	protected void onSlotClicked(int slot, boolean doubleClick, int mouseX, int mouseY) {
		owner.selectedIndex = slot;
		// The bounds check means an out-of-range slot disables the selection buttons instead of
		// enabling them.
		boolean flag = owner.selectedIndex >= 0 && owner.selectedIndex < getSlotCount();
		owner.playButton.enabled = flag;
		owner.recreateButton.enabled = flag;
		owner.editButton.enabled = flag;
		owner.exportButton.enabled = flag;

		// A double click on a valid row starts loading that world at once.
		if (doubleClick && flag) {
			owner.selectWorld(slot);
		}
	}

	@Override
	protected void drawSlot(int slotIndex, int x, int y, int mouseX, int mouseY, int highlight) {
		WorldSummary worldsummary = owner.worldSummaries.get(slotIndex);
		String s = worldsummary.getDisplayName();

		if (StringUtils.isEmpty(s)) {
			// Same fallback as getLevelDisplayName, but it uses the translated default stored on
			// the owner.
			s = owner.defaultWorldName + StringTableQ.strings[0x5a] + (slotIndex + 1);
		}

		String s1 = worldsummary.getFileName();
		s1 = s1 + StringTableQ.strings[0x7] + owner.dateFormat.format(new Date(worldsummary.getLastPlayed()));
		s1 = s1 + StringTableQ.strings[0x58];
		String s2 = StringTableQ.strings[0x10];

		// Hardcore worlds show only the hardcore label. Otherwise the mode name is replaced
		// outright when conversion is needed, and a commands suffix is appended after that.
		if (worldsummary.isHardcore()) {
			s2 = owner.hardcoreLabel + StringTableQ.strings[0x5a] + s2;
		} else {
			// Looked up by mode id in the owner's four-entry name array.
			s2 = owner.gameModeNames[worldsummary.getGameType().getId()];

			if (worldsummary.needsConversion()) {
				s2 = ChatColor.DARK_RED + TextUtil.translate(StringTable3.strings[0x63]) + ChatColor.RESET;
			}

			if (worldsummary.areCommandsAllowed()) {
				s2 = s2 + StringTableQ.strings[0xe5] + TextUtil.translate(StringTable3.strings[0x64]);
			}
		}

		owner.drawString(owner.fontRenderer, s, x + 2, y + 1, 16777215);
		owner.drawString(owner.fontRenderer, s1, x + 2, y + 12, 8421504);
		owner.drawString(owner.fontRenderer, s2, x + 2, y + 12 + 10, 8421504);
	}
}
