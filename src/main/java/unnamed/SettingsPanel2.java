/*
 * Declares a group of settings exposed through public final fields: boolean toggles, a colour
 * range, a four-choice mode list and a boolean named scaleSetting. Their defaults and the panel's
 * enabled state come from constant mask expressions. Other code reads the fields directly; the
 * panel has no behaviour beyond construction.
 */
package unnamed;

public class SettingsPanel2 extends Component {
	public final Setting enabledSetting;
	public final Setting colorSetting;
	public final Setting modeListSetting;
	public final Setting shadowSetting;
	public final Setting borderSetting;
	public final Setting rainbowSetting;
	public final Setting blurSetting;
	public final Setting scaleSetting;

	public SettingsPanel2() {
		super(StringTableQ.strings[0x3a9b & 0x3859 & (0xfb & ~0x57e2)], 0x1a1e & 0x48e);
		// Like the other unassigned settings here, this one is created with this panel as owner
		// but is not kept in a field.
		new Setting(this, StringTableQ.strings[0x7d5b & 0x60fb & (0x14ba & 0x3abb)]);
		this.enabledSetting = (new Setting(this, StringTableQ.strings[0x43bf & 0x5b3f & (~0x5304 & ~0x1564)])).setBoolean((~0x11f6 & 0x1a1) != 0);
		this.colorSetting = (new Setting(this, StringTableQ.strings[0x6e7e & ~0x1382 & (0x315c & 0x101c)])).setRange(0x8060a024 & 0x94800988, ~0x7cff & 0xc8);
		new Setting(this, StringTableQ.strings[~0x7502 & 0x2bdd & (0x13d & 0x43ff)]);
		this.shadowSetting = (new Setting(this, StringTableQ.strings[0x485f & ~0x66a1 & (0x701e & ~0xf81)])).setBoolean((0x6107 & 0x451) != 0);
		this.borderSetting = (new Setting(this, StringTableQ.strings[0x507f & 0x503f & (~0x4e20 & ~0x1d60)])).setBoolean((0xb81 & 0x4005) != 0);
		this.rainbowSetting = (new Setting(this, StringTableQ.strings[0x68fe & 0x6ca1 & (0x36b & ~0x361e)])).setBoolean((0x1011 & 0x2741) != 0);
		new Setting(this, StringTableQ.strings[0x6235 & ~0x19ce & (~0x6392 & ~0x5312)]);
		this.blurSetting = (new Setting(this, StringTableQ.strings[0xfaa & 0x423e & (~0x18dd & ~0x37cd)])).setBoolean((0x417 & 0x2189) != 0);
		new Setting(this, StringTableQ.strings[0x142f & ~0xd50 & (~0x7f14 & ~0x339c)]);
		// The initial value is set before setStrings supplies the choices; four assignments fill
		// the array slots, and the Setting returned by setStrings becomes the stored field.
		Setting modeSetting = (new Setting(this, StringTableQ.strings[0x2fae & ~0x73c3 & (~0x5680 & ~0x5d49)])).setValueAndNotify(0x3284 & ~0x7a86);
		String[] strings = new String[0x6006 & 0x1104];
		strings[~0x2f3e & 0x206] = StringTableQ.strings[~0x42d8 & ~0x4ed8 & (0x42ed & 0x62ef)];
		strings[0x113 & 0x601] = StringTableQ.strings[0x6e77 & ~0x51c1 & (0x526 & 0x6136)];
		strings[0xa17 & ~0x5f3d] = StringTableQ.strings[0x867 & ~0x3590 & (0x60bf & ~0x3f10)];
		strings[0x60b & ~0x5f3c] = StringTableQ.strings[0x1ee & 0x6e9 & (0x243b & 0x25bb)];
		this.modeListSetting = modeSetting.setStrings(strings);
		// Despite its name, this is a plain boolean setting, not a numeric one.
		this.scaleSetting = (new Setting(this, StringTableQ.strings[0xcfb & 0x19a9 & (~0xdc4 & ~0xd90)])).setBoolean((9 & ~0x5fea) != 0);
		this.setEnabled((0x4e41 & ~0x6ffe) != 0);
	}
}
