/*
 * Slippery ice-material block (slipperiness 0.98) that ticks randomly and whose quantityDropped is
 * always 0. When block light exceeds 11 minus its light opacity, it turns to air in a void-fog
 * dimension. In any other dimension it makes a drop attempt and is then replaced with
 * blockNetherBrick. Breaking it by hand either yields the block through aqua affinity or can leave
 * blockFlowingWater behind.
 */
package unnamed;

import java.util.Random;

public class BlockTorch extends ConnectingBlock {

    public BlockTorch() {
        super(Material.ICE_SOLID, false);
        slipperiness = 0.98F;
        setTickRandomly(true);
        setCreativeTab(Category.FIRST);
    }

    public int getMetaCount() {
        return 0;
    }

    public int quantityDropped(Random random) {
        return 0;
    }

    public void updateTick(World world, BlockPos pos, BlockState2 state, Random random) {
        // Example: with light opacity 3 the threshold is 8, so block light of 9 or more triggers
        // the change.
        if (world.getLightFor(LightType.BLOCK, pos) > 11 - this.getLightOpacity()) {
            if (world.dimension.isVoidFog()) {
                world.setBlockToAir(pos);
            } else {
                dropBlockAsItem(world, pos, world.getBlockStateAt(pos), 0);
                world.setBlockState(pos, Registry.blockNetherBrick.getDefaultState());
            }
        }
    }

    public BlockRenderType getRenderType() {
        return BlockRenderType.SPECIAL;
    }

    public void harvestBlock(World world, PlayerEntity player, BlockPos pos, BlockState2 state, TileEntity tileEntity) {
        player.addStat(MappingRegistry.blockStats[Block.getIdFromBlock(this)]);
        player.addExhaustion(0.025F);
        // The stacked-block drop needs both a normal cube and aqua affinity. Otherwise the
        // respiration level serves as the fortune value for the drop.
        if (this.isNormalCube() && EnchantmentHelper.hasAquaAffinity(player)) {
            ItemStack itemstack = this.createStackedBlock(state);
            if (itemstack != null) {
                this.spawnAsEntity(world, pos, itemstack);
            }
        } else {
            if (world.dimension.isVoidFog()) {
                world.setBlockToAir(pos);
                return;
            }

            this.dropBlockAsItem(world, pos, state, EnchantmentHelper.getRespirationLevel(player));
            Block neighbor = world.getBlockStateAt(pos.down()).getBlock();
            Material material = neighbor.getMaterial();
            // Replacement with blockFlowingWater happens only when the block below is solid or
            // fluid-replaceable.
            if (material.isSolid() || material.isReplaceableByFluid()) {
                world.setBlockState(pos, Registry.blockFlowingWater.getDefaultState());
            }
        }

    }
}
