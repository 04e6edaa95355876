/*
 * Places a BoatEntity where the player is looking once the item finishes being used. It ray-traces
 * 5 blocks from the eye along the yaw/pitch direction and refuses placement if the eye lies inside
 * a nearby living entity's grown box. On a block hit it spawns a boat on top of that block, turned
 * to the player's facing quarter, and consumes one item outside creative mode. Every refusal path
 * returns the unchanged stack.
 */
package unnamed;

import java.util.List;

public class EntityPlacer extends Item {
    public EntityPlacer() {
        maxStackSize = 1;
        setCreativeTab(Category.FOURTH);
    }

    @Override
    public ItemStack onFinishUsing(ItemStack stack, World world, PlayerEntity player) {
        // With partialTicks 1 each interpolation reduces to the current value: prev + (cur - prev)
        // * 1 = cur.
        float partialTicks = 1.0F;
        float pitch = player.prevRotationPitch + (player.rotationPitch - player.prevRotationPitch) * partialTicks;
        float yaw = player.prevRotationYaw + (player.rotationYaw - player.prevRotationYaw) * partialTicks;
        double x = player.prevPosX + (player.posX - player.prevPosX) * partialTicks;
        double y = player.prevPosY + (player.posY - player.prevPosY) * partialTicks + player.getEyeHeight();
        double z = player.prevPosZ + (player.posZ - player.prevPosZ) * partialTicks;
        Vec3 eyePos = new Vec3(x, y, z);
        // Degrees become radians via 0.017453292, and the extra -pi makes yaw 0 point along +Z. At
        // yaw 0 and pitch 0, sin(-pi)=0, cos(-pi)=-1 and pitchSin=-1 give dirX 0, dirZ 1 and a
        // vertical part of 0.
        float sinYaw = MathHelper.sin(-yaw * 0.017453292F - 3.1415927F);
        float cosYaw = MathHelper.cos(-yaw * 0.017453292F - 3.1415927F);
        float pitchSin = -MathHelper.cos(-pitch * 0.017453292F);
        float pitchCos = MathHelper.sin(-pitch * 0.017453292F);
        float dirX = sinYaw * pitchSin;
        float dirZ = cosYaw * pitchSin;
        double reach = 5.0D;
        // The ray ends reach blocks away; a null result means nothing was hit, and the stack comes
        // back unused.
        Projectile hit = world.rayTrace(eyePos, eyePos.addComponents((double) dirX * reach, (double) pitchCos * reach, (double) dirZ * reach), true);
        if (hit == null) {
            return stack;
        } else {
            Vec3 look = player.getLook(partialTicks);
            boolean blocked = false;
            float inflate = 1.0F;
            // The search box is the player's box stretched 5 blocks along the look vector and grown
            // by 1 on every side.
            List entities = world.getEntitiesInBox(player, player.getBoundingBox().expandTowards(look.x * reach, look.y * reach, look.z * reach).grow((double) inflate, (double) inflate, (double) inflate));
            // Placement is refused while the eye position lies inside a nearby entity
            for (int index = 0; index < entities.size(); ++index) {
                // Dead entities are skipped; each living one's box is grown by its own pick radius
                // before the eye test.
                Entity entity = (Entity) entities.get(index);
                if (entity.isAlive()) {
                    float borderSize = entity.getPickRadius();
                    if (entity.getBoundingBox().grow(borderSize, borderSize, borderSize).contains(eyePos)) {
                        blocked = true;
                    }
                }
            }
            if (blocked) {
                return stack;
            } else {
                if (hit.projectileType == PhaseKind.BLOCK) {
                    BlockPos pos = hit.getBlockPos();
                    // A hit on the bubble column block moves the target one block west.
                    if (world.getBlockState(pos).getBlock() == Registry.blockBubbleColumn) {
                        pos = pos.west();
                    }
                    BoatEntity boat = new BoatEntity(world, pos.getX() + 0.5F, pos.getY() + 1.0F, pos.getZ() + 0.5F);
                    // Yaw snaps to the nearest quarter turn and then shifts back one: yaw 0 gives
                    // -90, 90 gives 0 and 180 gives 90. For -90, floor(-0.5) = -1 and &3 = 3,
                    // which gives 180.
                    boat.rotationYaw = ((float) (MathHelper.floor((player.rotationYaw * 4.0F / 360.0F) + 0.5D) & 3) - 1) * 90;
                    // The boat's box, shrunk by 0.1 on each side, must touch no colliding box;
                    // otherwise nothing is placed or consumed.
                    if (!world.getCollidingBoundingBoxes(boat, boat.getBoundingBox().grow(-0.1D, -0.1D, -0.1D)).isEmpty()) {
                        return stack;
                    }
                    if (!world.isRemote) {
                        world.spawnEntity(boat);
                    }
                    if (!player.abilities.isCreativeMode) {
                        --stack.stackSize;
                    }
                    player.addStat(MappingRegistry.statGroupTwo[Item.getIdFromItem(this)]);
                }
                return stack;
            }
        }
    }
}
