/*
 * Crop block whose getType always reports CropType.SPECIAL.
 */
package unnamed;

public class SpecialTileEntity extends AbstractCropBlock {
	public CropType getType() {
		return CropType.SPECIAL;
	}
}
