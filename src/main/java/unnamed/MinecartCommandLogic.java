/*
 * Binds the command logic to one MinecartCommandBlock. It reports that minecart's position, world
 * and entity id, and its refresh writes the command name and JSON result into the minecart's
 * watcher slots 23 and 24, the same slots that entityInit registers.
 */
package unnamed;

import io.netty.buffer.ByteBuf;

class MinecartCommandLogic extends BaseCommand {

    final MinecartCommandBlock entity;

    MinecartCommandLogic(MinecartCommandBlock minecartCommandBlock) {
        entity = minecartCommandBlock;
    }

    @Override
    public PackedVec3 getEntity() {
        // Raised by 0.5 on Y, whereas getChatComponent below returns the unshifted position.
        return new PackedVec3(entity.posX, entity.posY + 0.5D, entity.posZ);
    }

    @Override
    public World getWorld() {
        return entity.world;
    }

    @Override
    public void refresh() {
        entity.getDataWatcher().updateObject(23, getCommandName());
        entity.getDataWatcher().updateObject(24, ComponentSerializer.toJson(getResult()));
    }

    @Override
    public Entity getScoreboard() {
        return entity;
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public Vec3 getChatComponent() {
        return new Vec3(entity.posX, entity.posY, entity.posZ);
    }

    @Override
    public void writeTo(ByteBuf buf) {
        // Only the minecart's entity id is written, not its position or command.
        buf.writeInt(entity.getEntityId());
    }
}
