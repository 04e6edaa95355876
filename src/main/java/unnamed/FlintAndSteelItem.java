package unnamed;

/**
 * Flint and steel: used on a block face, it lights fire in the air block in front of it, with
 * the ignite sound, wearing itself by one. Lasts 64 uses.
 */
public class FlintAndSteelItem extends Item {
    public FlintAndSteelItem() {
        maxStackSize = 1;
        setStackSize(64);
        setCreativeTab(Category.EIGHTH);
    }

    @Override
    public boolean onItemUseFirst(ItemStack stack, PlayerEntity player, World world, BlockPos pos, Direction direction, float hitX, float hitY, float hitZ) {
        PackedVec3 target = new PackedVec3(pos.getX(), pos.getY(), pos.getZ()).step(direction);
        if (!player.canPlaceBlock(target, direction, stack)) {
            return false;
        }
        if (world.isAirBlock(target)) {
            world.playSound(target.getX() + 0.5D, target.getY() + 0.5D, target.getZ() + 0.5D, LabelStrings.strings[0x160], 1.0F, random.nextFloat() * 0.4F + 0.8F);
            world.setBlockState(target, Registry.itemStick.getDefaultState());
        }
        stack.damageItem(1, player);
        return true;
    }
}
