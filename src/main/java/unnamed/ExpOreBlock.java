/*
 * Spawner-like block of STONE_TRANSPARENT material that drops no items, renders invisibly through
 * the animated entity-block path and is backed by a SpawnerTileEntity; breaking it still releases
 * experience.
 */
package unnamed;

import java.util.Random;

public class ExpOreBlock extends SupportedBlock {
    protected ExpOreBlock() {
        super(Material.STONE_TRANSPARENT);

    }

    @Override
    public void dropBlockAsItemWithChance(World world, BlockPos pos, BlockState2 state, float chance, int fortune) {
        super.dropBlockAsItemWithChance(world, pos, state, chance, fortune);
        // Experience is 15 plus two separate rolls of 0..14, so 15..43 per break; the inherited
        // drop call before it yields nothing, because quantityDropped is 0 and getItemDropped is
        // null.
        this.spawnExperience(world, pos, 15 + world.random.nextInt(15) + world.random.nextInt(15));
    }

    @Override
    public BlockRenderType getRenderType() {
        return BlockRenderType.ENTITY_BLOCK_ANIMATED;
    }

    @Override
    public Item getPickItem(World world, BlockPos pos) {
        return null;
    }

    @Override
    public TileEntity createTileEntity(World world, int meta) {
        // A fresh SpawnerTileEntity is created for each placement; meta is not used.
        return new SpawnerTileEntity();
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public int getRenderTypeId() {
        return 3;
    }

    @Override
    public Item getItemDropped(BlockState2 state, Random rand, int fortune) {
        return null;
    }

    @Override
    public int quantityDropped(Random rand) {
        return 0;
    }
}
