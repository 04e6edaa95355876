package unnamed;

/**
 * Places a minecart of its kind on the rail that is clicked. On an ascending rail the cart
 * starts half a block higher, so it sits on the slope.
 */
public class MinecartItem extends Item {
    private final ButtonKind minecartType;

    public MinecartItem(ButtonKind minecartType) {
        this.maxStackSize = 1;
        this.minecartType = minecartType;
        this.setCreativeTab(Category.FOURTH);
    }

    /**
     * Only a rail takes the cart; the client reports success without spawning, the server spawns
     * it. A named stack names the cart.
     */
    @Override
    public boolean onItemUseFirst(ItemStack stack, PlayerEntity player, World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ) {
        BlockState2 state = world.getBlockStateAt(pos);

        if (!AbstractWireBlock.isPowerSource(state)) {
            return false;
        }

        if (!world.isRemote) {
            double yOffset = 0.0D;
            if (state.getBlock() instanceof AbstractWireBlock && state.getValue(((AbstractWireBlock) state.getBlock()).getShapeProperty()).isAscending()) {
                yOffset = 0.5D;
            }

            AbstractMinecart minecart = AbstractMinecart.create(world, pos.getX() + 0.5D, pos.getY() + 0.0625D + yOffset, pos.getZ() + 0.5D, this.minecartType);
            if (stack.hasDisplayName()) {
                minecart.setCustomNameTag(stack.getDisplayName());
            }

            world.spawnEntity(minecart);
        }

        --stack.stackSize;
        return true;
    }
}
