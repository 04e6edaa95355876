/*
 * Plain block of transparent-stone material whose map colour is always ORANGE_TERRACOTTA, whatever
 * its state.
 */
package unnamed;

public class BlockPlant extends Block {
    public BlockPlant() {
        super(Material.STONE_TRANSPARENT);
        setCreativeTab(Category.FIRST);
    }

    public MapColor getMapColor(BlockState2 state) {
        return MapColor.ORANGE_TERRACOTTA;
    }
}
