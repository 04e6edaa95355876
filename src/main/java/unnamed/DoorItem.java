package unnamed;

/**
 * Places a door block of the given kind: the lower half on the clicked top face (or in the
 * clicked block when that can be replaced) and the upper half where the block keeps it, at
 * up() of the lower half.
 */
public class DoorItem extends Item {
    private final Block door;

    public DoorItem(Block door) {
        this.door = door;
        this.setCreativeTab(Category.THIRD);
    }

    @Override
    public boolean onItemUseFirst(ItemStack stack, PlayerEntity player, World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ) {
        if (side != Direction.UP) {
            return false;
        }
        if (!world.getBlockState(pos).getBlock().isReplaceable(world, pos)) {
            pos = pos.step(side);
        }
        if (!player.canPlaceBlock(pos, side, stack) || !this.door.canPlaceBlockAt(world, pos)) {
            return false;
        }
        placeDoor(world, pos, Direction.fromRotation(player.rotationYaw), this.door);
        --stack.stackSize;
        return true;
    }

    /**
     * The hinge goes on the right when a door of the same kind stands to the left, so the two
     * open as a pair, or otherwise when the right side has more solid blocks beside the door
     * than the left.
     */
    public static void placeDoor(World world, BlockPos pos, Direction facing, Block door) {
        BlockPos left = pos.step(facing.rotateYCCW());
        BlockPos right = pos.step(facing.rotateY());
        int solidLeft = (world.getBlockState(left).getBlock().isNormalCube() ? 1 : 0) + (world.getBlockState(left.up()).getBlock().isNormalCube() ? 1 : 0);
        int solidRight = (world.getBlockState(right).getBlock().isNormalCube() ? 1 : 0) + (world.getBlockState(right.up()).getBlock().isNormalCube() ? 1 : 0);
        boolean doorLeft = world.getBlockState(left).getBlock() == door || world.getBlockState(left.up()).getBlock() == door;
        boolean doorRight = world.getBlockState(right).getBlock() == door || world.getBlockState(right.up()).getBlock() == door;
        boolean hingeRight = doorLeft && !doorRight || solidRight > solidLeft;
        BlockPos upper = pos.up();
        BlockState2 state = door.getDefaultState().withProperty(RedstoneComparatorBlock.facing, facing).withProperty(RedstoneComparatorBlock.mode, hingeRight ? HingeSide.RIGHT : HingeSide.LEFT);
        world.setBlockState(pos, state.withProperty(RedstoneComparatorBlock.type, DoorHalf.LOWER), 2);
        world.setBlockState(upper, state.withProperty(RedstoneComparatorBlock.type, DoorHalf.UPPER), 2);
        world.notifyNeighborsOfChange(pos, door);
        world.notifyNeighborsOfChange(upper, door);
    }
}
