package unnamed;

/**
 * Stands an armour stand on the clicked face (not on an underside), turned to face the player
 * in steps of 45 degrees. It needs two blocks of room and no entity in the way.
 */
public class ArmorStandItem extends Item {
    public ArmorStandItem() {
        this.setCreativeTab(Category.SECOND);
    }

    @Override
    public boolean onItemUseFirst(ItemStack stack, PlayerEntity player, World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ) {
        if (side == Direction.DOWN) {
            return false;
        }
        BlockPos base = world.getBlockState(pos).getBlock().isReplaceable(world, pos) ? pos : pos.step(side);
        BlockPos top = base.up();
        if (!player.canPlaceBlock(base, side, stack)) {
            return false;
        }
        boolean free = (world.isAirBlock(base) || world.getBlockState(base).getBlock().isReplaceable(world, base))
                && (world.isAirBlock(top) || world.getBlockState(top).getBlock().isReplaceable(world, top));
        if (!free) {
            return false;
        }
        double x = base.getX();
        double y = base.getY();
        double z = base.getZ();
        if (!world.getEntitiesInBox(null, AxisBox.of(x, y, z, x + 1.0D, y + 2.0D, z + 1.0D)).isEmpty()) {
            return false;
        }
        if (!world.isRemote) {
            world.setBlockToAir(base);
            world.setBlockToAir(top);
            ArmorStand stand = new ArmorStand(world, x + 0.5D, y, z + 0.5D);
            float yaw = MathHelper.floor((MathHelper.wrapDegrees(player.rotationYaw - 180.0F) + 22.5F) / 45.0F) * 45.0F;
            stand.setLocationAndAngles(x + 0.5D, y, z + 0.5D, yaw, 0.0F);
            world.spawnEntity(stand);
        }
        --stack.stackSize;
        return true;
    }
}
