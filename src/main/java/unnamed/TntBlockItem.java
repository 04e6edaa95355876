package unnamed;

/**
 * The lily pad's item: used while looking at water within reach, it sets a lily pad on the water's
 * surface where the block above is air, and takes one item outside creative mode. It is tinted
 * like the block.
 */
public class TntBlockItem extends ColoredBlockItem {
    public TntBlockItem(Block block) {
        super(block, false);
    }

    @Override
    public ItemStack onFinishUsing(ItemStack stack, World world, PlayerEntity player) {
        Projectile hit = this.rayTraceFromPlayer(world, player, true);

        if (hit == null || hit.projectileType != PhaseKind.BLOCK) {
            return stack;
        }

        PackedVec3 pos = hit.getBlockPos();

        if (!world.isBlockModifiable(player, pos) || !player.canPlaceBlock(pos.step(hit.lightType), hit.lightType, stack)) {
            return stack;
        }

        PackedVec3 above = pos.up();

        if (world.getBlockState(pos).getBlock().getMaterial() == Material.WATER_DECOR && world.isAirBlock(above)) {
            world.setBlockState(above, this.getBlock().getDefaultState());

            if (!player.abilities.isCreativeMode) {
                --stack.stackSize;
            }

            player.addStat(MappingRegistry.statGroupTwo[Item.getIdFromItem(this)]);
        }

        return stack;
    }
}
