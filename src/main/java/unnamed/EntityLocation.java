/*
 * Sends an entity's id, a one-byte flag and its position as three fixed-point ints; the
 * constructor captures them from a live entity, and write and read use the order id, flag, x, y,
 * z.
 */
package unnamed;

public class EntityLocation implements Packet2
{
    private int id;
    private int x;
    private int y;
    private int z;
    private int playerFlag;

    public EntityLocation()
    {
    }

    public EntityLocation(Entity entity)
    {
        this.id = entity.getEntityId();
        // positions are sent as fixed-point values scaled by 32
        this.x = MathHelper.floor(entity.posX * 32.0D);
        // Flooring rounds toward negative infinity, so a posY of 1.5 gives 48 and -0.01 gives -1
        // rather than 0.
        this.y = MathHelper.floor(entity.posY * 32.0D);
        this.z = MathHelper.floor(entity.posZ * 32.0D);

        // The flag stays 0 for every other entity and becomes 1 only for a FangSpell.
        if (entity instanceof FangSpell)
        {
            this.playerFlag = 1;
        }
    }

    @Override
    public void write(PacketBuffer buffer)
    {
        buffer.writeVarInt(this.id);
        buffer.writeByte(this.playerFlag);
        buffer.writeInt(this.x);
        buffer.writeInt(this.y);
        buffer.writeInt(this.z);
    }

    @Override
    public void read(PacketBuffer buffer)
    {
        this.id = buffer.readVarInt();
        // readByte is signed, so flag values come back in the range -128 to 127.
        this.playerFlag = buffer.readByte();
        this.x = buffer.readInt();
        this.y = buffer.readInt();
        this.z = buffer.readInt();
    }

    public void handle(PacketVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public void accept(Packet listener)
    {
        this.handle((PacketVisitor)listener);
    }

    public int getId()
    {
        return this.id;
    }

    public int getX()
    {
        return this.x;
    }

    public int getY()
    {
        return this.y;
    }

    public int getZ()
    {
        return this.z;
    }

    public int getPlayerFlag()
    {
        return this.playerFlag;
    }
}
