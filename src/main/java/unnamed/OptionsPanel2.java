/*
 * Holds one boolean visibleSetting and sets its own enabled state; the constructor stores itself
 * in the static instance, so the last constructed panel is the one reachable there.
 */
package unnamed;

public class OptionsPanel2 extends Component {
	public static OptionsPanel2 instance;
	public final Setting visibleSetting;
	public OptionsPanel2() {
		super(StringTable4.strings[0x5afb & ~0x3164 & (~0x5c20 & 0x43fd)], 0xa3e & 0x100f);
		instance = this;
		new Setting(this, StringTable4.strings[0x22de & 0x2b9f & (~0x5c00 & 0xbfb)]);
		this.visibleSetting = new Setting(this, StringTable4.strings[~0x5924 & 0x33db & (0x3bf & ~0x7900)]).setBoolean((0x1375 & ~0x3f7e) != 0);
		this.setEnabled((0x4c9d & ~0x7fde) != 0);
	}
}
