/*
 * Block that reports a constant redstone weak power of 15 on every side regardless of its state,
 * and returns true from isFlammableFluid.
 */
package unnamed;

public class LightSourceBlock extends Block {
    @Override
    public int getWeakPower(WorldView reader, BlockPos pos, BlockState2 state, Direction side) {
        return 15;
    }

    public LightSourceBlock(Material material, MapColor mapColor) {
        super(material, mapColor);
    }

    @Override
    public boolean isFlammableFluid() {
        return true;
    }
}
