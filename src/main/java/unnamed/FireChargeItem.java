package unnamed;

/**
 * A fire charge used on a block sets fire in the neighbour on the clicked side, when that is air;
 * one charge is spent unless the player is in creative mode.
 */
public class FireChargeItem extends Item {
    public FireChargeItem() {
        this.setCreativeTab(Category.FIFTH);
    }

    @Override
    public boolean onItemUseFirst(ItemStack stack, PlayerEntity player, World world, BlockPos pos, Direction direction, float hitX, float hitY, float hitZ) {
        if (world.isRemote) {
            return true;
        }
        PackedVec3 target = pos.step(direction);
        if (!player.canPlaceBlock(target, direction, stack)) {
            return false;
        }
        if (world.isAirBlock(target)) {
            world.playSound(target.getX() + 0.5D, target.getY() + 0.5D, target.getZ() + 0.5D, StringTable.strings[0x301], 1.0F, (random.nextFloat() - random.nextFloat()) * 0.2F + 1.0F);
            world.setBlockState(target, Registry.itemStick.getDefaultState());
        }
        if (!player.abilities.isCreativeMode) {
            --stack.stackSize;
        }
        return true;
    }
}
