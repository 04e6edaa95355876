/*
 * On-screen text widget whose displayed value is picked by a four-way choice setting. The choice
 * selects a recent count from clickTracker, one from Boot, both joined by colored separator text,
 * or the larger of the two. The constructor registers the settings and the screen anchor, and
 * getText reads the choice each time it is called.
 */
package unnamed;

public class StatusInfoItem extends AbstractTextWidget {

	private final Setting stateTracker;

	public StatusInfoItem() {
		super(StringTable4.strings[0x637f & 0x63ff & ~0x6880 & ~0x800], 0x100e & 0x26fe);
		new Setting(this, ExtraStringTable.strings[0x4d1d & 0x2d7f & ~0x6dc2 & ~0x6122]);
		Setting setting = new Setting(this, StringTable3.strings[0x47ab & 0x63af & 0x17bd & 0x13bd]).setNumber(Integer.valueOf(0x2022 & 0x182));
		int i = 0x90e & 0x665;

		String[] astring = new String[i];
		astring[~0x69df & 0x614a] = DialogMessages.strings[0x6f3 & ~0x7dc8 & ~0x56e4 & ~0x38e0];
		astring[0x113 & ~0x37be] = DialogMessages.strings[0x7714 & 0x7294 & ~0x4fe0 & ~0x73c0];
		astring[0x402 & 0x1156] = StringTable4.strings[0x3c7 & 0x2386 & 0x33dc & 0x47c8];
		astring[0x2287 & ~0x6b9c] = StringTable4.strings[0x13e3 & ~0x7838 & ~0x6c7e & 0x381];
		// The value kept in stateTracker is what setStrings returned, and getText switches on it.
		this.stateTracker = setting.setStrings(astring);
		this.setLook(new LookState(Anchor.BOTTOM_LEFT, 31.0625F * 0.22535211F, 0.018518519F * -324.0F));
	}

	@Override
	public Object getText() {
		// The cases 0 to 3 match the positions of the four choice strings filled in above.
		switch (this.stateTracker.getInt()) {
		case 0:
			return GameClient2.instance.clickTracker.countRecent();
		case 1:
			return GameClient2.instance.Boot.countRecent();
		case 2:
			// Builds the text with string concatenation: first count, separator text in
			// SEPARATOR_COLOR, a label, VALUE_COLOR, then the second count.
			return GameClient2.instance.clickTracker.countRecent() + ExtraStringTable.strings[~0x71a0 & ~0x3584 & 0x555e & ~0x6285] + ChatColor.SEPARATOR_COLOR + StringTable3.strings[0x43bc & 0x37bc & 0x6fff & 0x77bf] + ChatColor.VALUE_COLOR + ExtraStringTable.strings[~0x7621 & 0xb5f & ~0x4880 & ~0x6184] + GameClient2.instance.Boot.countRecent();
		case 3:
			// The counts are compared numerically, so this shows whichever of the two is higher.
			return Math.max(GameClient2.instance.clickTracker.countRecent(), GameClient2.instance.Boot.countRecent());
		default:
			// Any value outside 0 to 3 yields null instead of text.
			return null;
		}
	}
}
