package unnamed;

/**
 * A block that stands along one of the three axes, like a pillar; AXIS holds which one.
 */
public abstract class BaseBlock extends Block {
	public static final EnumProperty<Axis> AXIS = EnumProperty.create(DialogMessages.strings[0x282], Axis.class);

	protected BaseBlock(Material material) {
		super(material, material.getColor());
	}

	protected BaseBlock(Material material, MapColor mapColor) {
		super(material, mapColor);
	}
}
