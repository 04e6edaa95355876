package unnamed;

/**
 * Places a bed on top of the clicked block: the foot where the player clicked and the head one
 * block further the way the player faces. Both halves need room and solid ground below them.
 */
public class BedItem extends Item {
    public BedItem() {
        this.setCreativeTab(Category.SECOND);
    }

    @Override
    public boolean onItemUseFirst(ItemStack stack, PlayerEntity player, World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ) {
        if (world.isRemote || side != Direction.UP) {
            return world.isRemote;
        }
        if (!world.getBlockState(pos).getBlock().isReplaceable(world, pos)) {
            pos = pos.up();
        }
        Direction facing = player.getHorizontalFacing();
        BlockPos head = pos.step(facing);
        if (!player.canPlaceBlock(pos, side, stack) || !player.canPlaceBlock(head, side, stack)) {
            return false;
        }
        boolean footFree = world.isAirBlock(pos) || world.getBlockState(pos).getBlock().isReplaceable(world, pos);
        boolean headFree = world.isAirBlock(head) || world.getBlockState(head).getBlock().isReplaceable(world, head);
        if (!footFree || !headFree || !World.canBlockBeSupported(world, pos.down()) || !World.canBlockBeSupported(world, head.down())) {
            return false;
        }
        Block bed = Registry.blockDandelion;
        BlockState2 foot = bed.getDefaultState().withProperty(BedBlock.OCCUPIED, Boolean.FALSE).withProperty(BedBlock.FACING, facing).withProperty(BedBlock.PART, BedBlock.Part.FOOT);
        if (world.setBlockState(pos, foot, 3)) {
            world.setBlockState(head, foot.withProperty(BedBlock.PART, BedBlock.Part.HEAD), 3);
        }
        --stack.stackSize;
        return true;
    }
}
