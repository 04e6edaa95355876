package unnamed;

/**
 * A dropper's slots: a dispenser's inventory that opens the dropper window.
 */
public class TileEntityDropper extends TileEntityDispenser {
	@Override
	public String getKey() {
		return this.isEnabled() ? this.customName : ShaderStrings.strings[0x330];
	}

	@Override
	public String getDisplayName() {
		return ShaderStrings.strings[0x333 & ~0x5cce];
	}
}
