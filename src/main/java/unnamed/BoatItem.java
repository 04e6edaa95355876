package unnamed;

/**
 * Puts a boat on the block or water surface the player looks at, facing the way the player
 * faces, if nothing is in the way there. Creative players keep the item.
 */
public class BoatItem extends Item {
    public BoatItem() {
        this.maxStackSize = 1;
        this.setCreativeTab(Category.FOURTH);
    }

    @Override
    public ItemStack onFinishUsing(ItemStack stack, World world, PlayerEntity player) {
        Projectile hit = this.rayTraceFromPlayer(world, player, true);
        if (hit == null || hit.projectileType != PhaseKind.BLOCK) {
            return stack;
        }
        BlockPos pos = hit.getBlockPos();
        // On a snow layer the boat sits on the block under it.
        if (world.getBlockState(pos).getBlock() == Registry.blockBubbleColumn) {
            pos = pos.down();
        }
        BoatEntity boat = new BoatEntity(world, pos.getX() + 0.5D, pos.getY() + 1.0D, pos.getZ() + 0.5D);
        boat.rotationYaw = (float)(((MathHelper.floor((player.rotationYaw * 4.0F / 360.0F) + 0.5D) & 3) - 1) * 90);
        if (!world.getCollidingBoundingBoxes(boat, boat.getBoundingBox().expand(-0.1D, -0.1D, -0.1D)).isEmpty()) {
            return stack;
        }
        if (!world.isRemote) {
            world.spawnEntity(boat);
        }
        if (!player.isCreative()) {
            --stack.stackSize;
        }
        player.addStat(MappingRegistry.statGroupTwo[Item.getIdFromItem(this)]);
        return stack;
    }
}
