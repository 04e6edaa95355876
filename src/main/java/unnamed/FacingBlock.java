/*
 * Abstract base that gives subclasses a facing property limited to the four horizontal directions,
 * which CocoaBlock includes in its state definition.
 */
package unnamed;

public abstract class FacingBlock extends Block {
    public static final DirectionProperty facing = DirectionProperty.create(StringTableQ.strings[0x5ccf & 0xeb], HorizontalDirections.HORIZONTAL);

    protected FacingBlock(Material material, MapColor mapColor) {
        super(material, mapColor);
    }

    protected FacingBlock(Material material) {
        super(material);
    }
}
