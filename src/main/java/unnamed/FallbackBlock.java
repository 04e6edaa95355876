package unnamed;

/**
 * Crop block whose type is always CropType.DEFAULT.
 */
public class FallbackBlock extends AbstractCropBlock {
	/**
	 * Returns the CropType enum value of this block.
	 *
	 * @return CropType enum value
	 */
	@Override
	public CropType getType() {
		return CropType.DEFAULT;
	}
}
