package unnamed;

import io.netty.buffer.ByteBuf;

/**
 * The tile entity of a command block: it holds the command the block runs and reports the block's
 * position and world as the command's sender.
 */
public class CommandTileEntity extends TileEntity
{
    private final BaseCommand command = new BaseCommand()
    {
        @Override
        public PackedVec3 getEntity()
        {
            return CommandTileEntity.this.pos;
        }

        @Override
        public Vec3 getChatComponent()
        {
            return new Vec3(CommandTileEntity.this.pos.getX() + 0.5D, CommandTileEntity.this.pos.getY() + 0.5D, CommandTileEntity.this.pos.getZ() + 0.5D);
        }

        @Override
        public World getWorld()
        {
            return CommandTileEntity.this.world;
        }

        @Override
        public void refresh()
        {
            CommandTileEntity.this.world.markBlockForUpdate(CommandTileEntity.this.pos);
        }

        @Override
        public int getPriority()
        {
            return 0;
        }

        @Override
        public void writeTo(ByteBuf buf)
        {
            buf.writeInt(CommandTileEntity.this.pos.getX());
            buf.writeInt(CommandTileEntity.this.pos.getY());
            buf.writeInt(CommandTileEntity.this.pos.getZ());
        }

        /**
         * A block has no entity to stand for the sender.
         */
        @Override
        public Entity getScoreboard()
        {
            return null;
        }
    };

    @Override
    public void saveToNbt(CompoundTag tag)
    {
        super.saveToNbt(tag);
        this.command.writeNbt(tag);
    }

    @Override
    public void load(CompoundTag tag)
    {
        super.load(tag);
        this.command.readNbt(tag);
    }

    /**
     * Sends the saved command to clients as update action 2, so the command block screen shows
     * it.
     */
    @Override
    public Packet2 getUpdatePacket()
    {
        CompoundTag tag = new CompoundTag();
        this.saveToNbt(tag);
        return new UpdatePacket(this.pos, 2, tag);
    }

    public BaseCommand getCommand()
    {
        return this.command;
    }
}
