/*
 * Item that places a two-part block on top of a clicked block: a foot cell, and a head cell one
 * step ahead in the player's facing. Only the server runs the placement, while the client just
 * reports success.
 */
package unnamed;

public class SlabPlacer extends Item {
    public SlabPlacer() {
        this.setCreativeTab(Category.SECOND);
    }

    @Override
    public boolean onItemUseFirst(ItemStack stack, PlayerEntity player, World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ) {
        if (world.isRemote) {
            return true;
        }
        if (side != Direction.UP) {
            return false;
        }
        boolean replaceable = world.getBlockState(pos).getBlock().isReplaceable(world, pos);
        if (!replaceable) {
            // A non-replaceable target shifts up, along the clicked side.
            pos = pos.up();
        }
        // The yaw is rounded to the nearest quarter turn. For example, yaw 100 gives 100 * 4 / 360
        // + 0.5 = 1.61, which floors to 1 and masks to index 1.
        Direction facing = Direction.fromHorizontalIndex(MathHelper.floor(player.rotationYaw * 4.0f / 360.0f + 0.5) & 3);
        PackedVec3 pos1 = pos.step(facing);
        if (!player.canPlaceBlock(pos, side, stack) || !player.canPlaceBlock(pos1, side, stack)) {
            return false;
        }
        boolean replaceable1 = world.getBlockState(pos1).getBlock().isReplaceable(world, pos1);
        // Each cell must be replaceable or air. When pos was shifted up, the new cell has to be
        // air, because the replaceable flag describes the clicked block.
        int supportA = !replaceable && !world.isAirBlock(pos) ? 0 : 1;
        int supportB = !replaceable1 && !world.isAirBlock(pos1) ? 0 : 1;
        if (supportA == 0 || supportB == 0) {
            return false;
        }
        // Both halves need support below. The top is set only if the bottom succeeds, but
        // the item is spent either way.
        if (World.canBlockBeSupported(world, pos.down()) && World.canBlockBeSupported(world, pos1.down())) {
            // The foot state is unoccupied and faces the chosen direction, and the head uses the
            // same state with only PART changed.
            BlockState2 state = Registry.blockDandelion.getDefaultState().withProperty(BedBlock.OCCUPIED, Boolean.FALSE).withProperty(BedBlock.FACING, facing).withProperty(BedBlock.PART, BedBlock.Part.FOOT);
            if (world.setBlockState(pos, state, 3)) {
                world.setBlockState(pos1, state.withProperty(BedBlock.PART, BedBlock.Part.HEAD), 3);
            }
            --stack.stackSize;
            return true;
        }
        return false;
    }
}
