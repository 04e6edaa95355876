/*
 * Reports the horizontal distance between mc.world's current and previous positions, divided by a
 * constant and printed with a user-chosen number of decimals. It then appends the label of the
 * selected mode and, when suffixText is non-zero, glyphTable wrapping.
 */
package unnamed;

public class CoordinatesHud extends AbstractTextWidget {
	private final Setting decimalsSetting;
	private final Setting modeSetting;

	public CoordinatesHud() {
		super(AbilityKeys.strings[0x623f & 0x133e & (0xbff & 0x37f)], 0x1153 & 0x4e96);
		new Setting(this, AbilityKeys.strings[0x6bff & ~0xd80 & (0x53bf & 0x2bf)]);
		// This setting's getInt is spliced between two strings to build the format pattern passed
		// to String.format.
		this.decimalsSetting = (new Setting(this, AbilityKeys.strings[0x1a45 & 0xa4c & (~0x391d & 0x6356)])).setValueAndNotify(~0x7f25 & 0x5307).setIntTriple(~0x7fe7 & 0x2b83, 0x52c9 & ~0x7bc7, 0x4319 & ~0x77fa);
		Setting modeSetting = (new Setting(this, AbilityKeys.strings[~0x138 & 0x7e65 & (0x351 & ~0x7d8c)])).setValueAndNotify(0x4a2 & ~0x3dfe);
		String[] strings = new String[0x3447 & ~0x3765];
		strings[0x147 & 0x4020] = AbilityKeys.strings[~0x1d & ~0x8a8 & (~0x3d35 & 0x12c6)];
		strings[~0x6fda & 0x2c1] = AbilityKeys.strings[0x2b43 & ~0x1c34 & (0x1eff & 0x365f)];
		this.modeSetting = modeSetting.setStrings(strings);
	}

	@Override
	public Object getText() {
		// Only X and Z are used, so vertical movement does not count; for deltas of 3 and 4 the
		// square root gives 5 before the division.
		double deltaX = this.mc.world.posX - this.mc.world.prevPosX;
		double deltaZ = this.mc.world.posZ - this.mc.world.prevPosZ;
		String format = AbilityKeys.strings[~0x6c92 & ~0x4c3a & (0xe4c & ~0x3590)] + this.decimalsSetting.getInt() + StringTable.strings[~0x3a64 & 0x5131 & (0x537b & 0x215f)];
		double distance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ) / (1.4791666666666667D * 0.033802817405109674D);
		return String.format(format, distance);
	}

	@Override
	public String decorateText(String text) {
		StringBuilder sb = new StringBuilder();
		int colorIndex = suffixText.getInt();
		boolean shouldFormat = colorIndex != 0;
		if (shouldFormat) {
			sb.append(glyphTable[colorIndex - (0x883 & 0x441)][~0x7bff & 0x4234]);
		}

		sb.append(text);

		// A fixed char separates the number from the modeSetting label, which is looked up in
		// getValues by the setting's int value plus a constant offset.
		sb.append((char) (0x1af2 & 0x524)).append(this.modeSetting.getValues().get(this.modeSetting.getInt() + (0x1081 & ~0x77ba)));

		if (shouldFormat) {
			sb.append(glyphTable[colorIndex - (0x2601 & 0x49)][~0x7fb4 & 0x1301]);
		}

		return sb.toString();
	}
}
