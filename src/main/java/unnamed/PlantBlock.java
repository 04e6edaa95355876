/*
 * A replaceable plant that drops nothing when broken normally. When harvested with shears and
 * world.isRemote is false, it instead yields a Registry.blockSoulSand item and records a block
 * statistic. It accepts as support only the four blocks listed in isSupportBlock.
 */
package unnamed;

import java.util.Random;

public class PlantBlock extends WeakSupportBlock {
    @Override
    public boolean isReplaceable(World world, BlockPos pos) {
        return true;
    }

    @Override
    public Item getItemDropped(BlockState2 state, Random random, int fortune) {
        return null;
    }

    protected PlantBlock () {
        super(Material.PLANT_REPLACEABLE);
        float f = 0.4f;
        // f = 0.4 gives a box from 0.1 to 0.9 in x and z and 0.8 high.
        this.setBlockBounds(0.5f - f, 0.0f, 0.5f - f, 0.5f + f, 0.8f, 0.5f + f);
    }

    @Override
    public void harvestBlock(World world, PlayerEntity player, BlockPos pos, BlockState2 state, TileEntity tile) {
        // A null held item or any item other than SHEARS falls through to the parent harvest,
        // which drops nothing here because getItemDropped returns null.
        if (!world.isRemote && player.getHeldItem() != null && player.getHeldItem().getItem() == Items.SHEARS) {
            player.addStat(MappingRegistry.blockStats[Block.getIdFromBlock(this)]);
            spawnAsEntity(world, pos, new ItemStack(Registry.blockSoulSand, 0x1, 0x0));
        } else
            super.harvestBlock(world, player, pos, state, tile);
    }

    @Override
    public MapColor getMapColor(BlockState2 state) {
        return MapColor.WOOD;
    }

    @Override
    protected boolean isSupportBlock(Block block) {
        return block == Registry.blockCoalBlock || block == Registry.blockBlastFurnace || block == Registry.blockBed
            || block == Registry.blockPoweredRail;
    }
}
