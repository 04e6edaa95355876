/*
 * Item that places an ArmorStand on a free space two blocks tall next to the clicked face,
 * spending one item. The server clears both cells and spawns the stand at the cell's center. The
 * stand's yaw is turned 180 degrees from the player's and snapped to 45-degree steps. Its head and
 * body poses are randomly tilted, and any compound stored in the stack's tag is merged into the
 * stand before it spawns.
 */
package unnamed;

import java.util.Random;

public class PlacePlayerAction extends Item {
    private void jitterPosition(ArmorStand stand, Random random) {
        Vec32 headPose = stand.getHeadPose();
        // Head X gains 0 to 5 and head Y gains -10 to 10; body Y shifts by -5 to 5, and Z is never
        // changed.
        float offsetX = random.nextFloat() * 5.0f;
        float offsetY = random.nextFloat() * 20.0f - 10.0f;
        stand.setHeadPose(new Vec32(headPose.getX() + offsetX, headPose.getY() + offsetY, headPose.getZ()));
        Vec32 bodyPose = stand.getBodyPose();
        float offsetBody = random.nextFloat() * 10.0f - 5.0f;
        stand.setBodyPose(new Vec32(bodyPose.getX(), bodyPose.getY() + offsetBody, bodyPose.getZ()));
    }

    @Override
    public boolean onItemUseFirst(ItemStack stack, PlayerEntity player, World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ) {
        // Use from the underside is refused. A replaceable clicked block is itself the base cell;
        // otherwise the cell beyond the clicked face is.
        if (side == Direction.DOWN) {
            return false;
        }
        BlockPos pos1 = world.getBlockState(pos).getBlock().isReplaceable(world, pos) ? pos : pos.step(side);
        if (!player.canPlaceBlock(pos1, side, stack)) {
            return false;
        }
        BlockPos pos2 = pos1.step(Direction.UP);
        // Both the base and the block above it must be air or replaceable. The non-short-circuit |
        // evaluates both checks.
        if ((!world.isAirBlock(pos1) && !world.getBlockState(pos1).getBlock().isReplaceable(world, pos1)) | (!world.isAirBlock(pos2) && !world.getBlockState(pos2).getBlock().isReplaceable(world, pos2))) {
            return false;
        }
        double x = pos1.getX();
        double y = pos1.getY();
        double z = pos1.getZ();
        // Any entity inside the 1x2x1 box covering both cells blocks placement.
        if (!world.getEntitiesInBox(null, AxisBox.createBox(x, y, z, x + 1.0, y + 2.0, z + 1.0)).isEmpty()) {
            return false;
        }
        if (!world.isRemote) {
            world.setBlockToAir(pos1);
            world.setBlockToAir(pos2);
            ArmorStand stand = new ArmorStand(world, x + 0.5, y, z + 0.5);
            // facing snapped to 45-degree steps
            stand.setLocationAndAngles(x + 0.5, y, z + 0.5, MathHelper.floorFloat((MathHelper.wrapDegrees(player.rotationYaw - 180.0f) + 22.5f) / 45.0f) * 45.0f, 0.0f);
            this.jitterPosition(stand, world.random);
            CompoundTag tag = stack.getTagCompound();
            // The stand's own state is written first, so the stored compound overrides only the
            // keys it contains.
            if (tag != null && tag.typeMatches(StringTable.strings[0x20fb & ~0x790c], 10)) {
                CompoundTag entityTag = new CompoundTag();
                stand.writeToNBT(entityTag);
                entityTag.merge(tag.getCompound(StringTable.strings[~0x7f0c & 0x1df3]));
                stand.readFromNBT(entityTag);
            }
            world.spawnEntity(stand);
        }
        // The stack shrinks on the client as well, while only the server changes the world.
        --stack.stackSize;
        return true;
    }

    public PlacePlayerAction() {
        this.setCreativeTab(Category.SECOND);
    }
}
