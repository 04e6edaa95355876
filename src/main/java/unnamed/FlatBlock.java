/*
 * Plain STONE_TRANSPARENT block listed in creative tab FIRST and drawn with the NETHER map color.
 */
package unnamed;

public class FlatBlock extends Block {

    @Override
    public MapColor getMapColor(BlockState2 state) {
        return MapColor.NETHER;
    }

    public FlatBlock() {
        super(Material.STONE_TRANSPARENT);
        this.setCreativeTab(Category.FIRST);
    }
}
