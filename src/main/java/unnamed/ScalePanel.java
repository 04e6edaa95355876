/*
 * Holds an integer scale setting built as a NegatedSetting, so each value change is also applied,
 * negated, to the game settings while this panel is enabled.
 */
package unnamed;

public class ScalePanel extends Component {
	public final Setting scaleSetting;

	public ScalePanel() {
		super(StringTableQ.strings[~0x7d86 & ~0x2c82 & (~0x304 & 0x5cfa)], 0x82f & 0x420e);
		new Setting(this, ExtraStringTable.strings[~0x6c25 & 0x13fb & (0x23fb & ~0x7c00)]);
		this.scaleSetting = (new NegatedSetting(this, this, ExtraStringTable.strings[~0x4888 & 0x67e6 & (0x536e & 0x47f4)])).setValueAndNotify(0x3826 & 0x150).setIntTriple(~0x5f42 & 0x5542, 0x7db8 & 0x5dfe, ~0x7f9a & 0x6791);
	}
}
