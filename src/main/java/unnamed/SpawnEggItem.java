package unnamed;

/**
 * Spawns the entity whose id is the stack's damage value next to the clicked face. Outside
 * creative mode each spawn uses up one item.
 */
public class SpawnEggItem extends Item {

    @Override
    public boolean onItemUseFirst(ItemStack stack, PlayerEntity player, World world, BlockPos pos, Direction direction, float hitX, float hitY, float hitZ) {
        PackedVec3 target = pos.step(direction);
        if (!player.canPlaceBlock(target, direction, stack)) {
            return false;
        }
        // Only the server spawns; the client just reports the use.
        if (world.isRemote) {
            return true;
        }
        Entity entity = EntityRegistry.create(world, stack.getItemDamage(), target.getX() + 0.5D, (double) target.getY(), target.getZ() + 0.5D);
        if (entity != null && !player.abilities.isCreativeMode) {
            --stack.stackSize;
        }
        return true;
    }
}
