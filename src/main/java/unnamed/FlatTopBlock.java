/*
 * Plain STONE_TRANSPARENT block in creative tab FIRST, shown on maps with the NETHER color.
 */
package unnamed;

public class FlatTopBlock extends Block {

    @Override
    public MapColor getMapColor(BlockState2 state) {
        return MapColor.NETHER;
    }

    public FlatTopBlock() {
        super(Material.STONE_TRANSPARENT);
        this.setCreativeTab(Category.FIRST);
    }
}
