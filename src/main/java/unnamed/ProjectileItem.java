/*
 * Item that hangs an entity on the side of a block. Only the four horizontal faces are accepted,
 * and the class given to the constructor picks which HangingEntity is built.
 */
package unnamed;

public class ProjectileItem extends Item {
    private final Class<? extends HangingEntity> projectileClass;

    @Override
    public boolean onItemUseFirst(ItemStack stack, PlayerEntity player, World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ) {
        if (side == Direction.DOWN) {
            return false;
        }
        if (side == Direction.UP) {
            return false;
        }
        PackedVec3 pos1 = pos.step(side);
        if (!player.canPlaceBlock(pos1, side, stack)) {
            return false;
        }
        HangingEntity projectile = this.createProjectile(world, pos1, side);
        // An entity is spawned and an item spent only when one was built and survives at that
        // spot; the method still returns true otherwise.
        if (projectile != null && projectile.survives()) {
            if (!world.isRemote) {
                world.spawnEntity(projectile);
            }
            --stack.stackSize;
        }
        return true;
    }

    private HangingEntity createProjectile(World world, PackedVec3 pos, Direction side) {
        // Only RemotePlayer and ItemFrameEntity are constructed; any other class yields null, so
        // nothing is placed.
        return projectileClass == RemotePlayer.class ? new RemotePlayer(world, pos, side) :
                projectileClass == ItemFrameEntity.class ? new ItemFrameEntity(world, pos, side) : null;
    }

    public ProjectileItem(Class<? extends HangingEntity> projectileClass) {
        this.projectileClass = projectileClass;
        this.setCreativeTab(Category.SECOND);
    }
}
