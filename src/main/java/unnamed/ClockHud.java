/*
 * Formats the current time with one of four date patterns chosen by the showDate and showSeconds
 * settings. When the inherited suffixText setting is non-zero, it wraps the text in glyphTable
 * entries.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockHud extends AbstractTextWidget {
	private final Setting showDate;
	private final Setting showSeconds;
	private final SimpleDateFormat timeFormat;
	private final SimpleDateFormat timeWithSecondsFormat;
	private final SimpleDateFormat dateTimeFormat;
	private final SimpleDateFormat dateTimeWithSecondsFormat;

	public ClockHud() {
		super(DialogMessages.strings[~0x6c26 & 0x23f9 & (0x3fdb & 0x17fb)], ~0x6f91 & 0xe);
		new Setting(this, DialogMessages.strings[0x73db & ~0x3c21 & (~0x5801 & ~0x6021)]);
		this.showDate = (new Setting(this, DialogMessages.strings[~0xc24 & ~0x404 & (0x1bdf & 0x3ff)])).setBoolean((4 & 0xc81) != 0);
		this.showSeconds = (new Setting(this, DialogMessages.strings[~0x6c02 & 0xbdc & (~0x4423 & ~0x7401)])).setBoolean((0x4012 & 0x3140) != 0);
		this.timeFormat = new SimpleDateFormat(DialogMessages.strings[0x63dd & 0x4bdf & (0x17ff & 0x17ff)]);
		this.timeWithSecondsFormat = new SimpleDateFormat(DialogMessages.strings[~0x7000 & ~0x7021 & (0x37fe & 0x2bfe)]);
		this.dateTimeFormat = new SimpleDateFormat(DialogMessages.strings[0x13ff & 0x53df & (0x27df & 0x7ff)]);
		this.dateTimeWithSecondsFormat = new SimpleDateFormat(DialogMessages.strings[0x7e6 & ~0x7c1e & (0xfe2 & ~0x101f)]);
	}

	@Override
	public Object getText() {
		// Only one branch runs, so new Date() is called once per call; showDate picks the
		// date-and-time pair of patterns and showSeconds picks the variant with seconds.
		return this.showDate.getBoolean() ? (this.showSeconds.getBoolean() ? this.dateTimeWithSecondsFormat.format(new Date()) : this.dateTimeFormat.format(new Date())) : (this.showSeconds.getBoolean() ? this.timeWithSecondsFormat.format(new Date()) : this.timeFormat.format(new Date()));
	}

	@Override
	public String decorateText(String text) {
		StringBuilder sb = new StringBuilder();
		// 0 leaves the text bare; any other value selects the glyphTable row used for both the
		// prefix and the suffix, which come from two different columns of that row.
		int colorIndex = suffixText.getInt();
		boolean shouldFormat = colorIndex != 0;
		if (shouldFormat) {
			sb.append(glyphTable[colorIndex - (~0x4ffe & 0x323)][~0x6fbe & 0x40a4]);
		}

		sb.append(text);

		if (shouldFormat) {
			sb.append(glyphTable[colorIndex - (0x2403 & ~0x7e7e)][0x29 & ~0x59fc]);
		}

		return sb.toString();
	}
}
