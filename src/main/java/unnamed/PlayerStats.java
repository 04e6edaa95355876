/*
 * Packs position and rotation as three doubles and two floats, then one byte of flags. write and
 * read must keep this order.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Set;

/**
 * Moves the client's player to a position and rotation; the components named in the flags are
 * offsets from the player's current ones. The flags travel as a bitmask of their ordinals.
 */
public class PlayerStats implements Packet2
{
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private Set<EntityRotationFlag> flags;

    public PlayerStats()
    {
    }

    public PlayerStats(double x, double y, double z, float yaw, float pitch, Set<EntityRotationFlag> flags)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        // The set is stored as given; write iterates it, so it must not be null.
        this.flags = flags;
    }

    @Override
    public void write(PacketBuffer buffer)
    {
        buffer.writeDouble(this.x);
        buffer.writeDouble(this.y);
        buffer.writeDouble(this.z);
        buffer.writeFloat(this.yaw);
        buffer.writeFloat(this.pitch);
        int mask = 0;

        for (EntityRotationFlag flag : this.flags)
        {
            // Each flag sets the bit at its ordinal; for example, flags with ordinals 0 and 3 give
            // 1 | 8 = 9.
            mask |= 1 << flag.ordinal();
        }

        // Only the low eight bits are sent, so only flags with ordinals 0 to 7 survive the trip.
        buffer.writeByte(mask);
    }

    @Override
    public void read(PacketBuffer buffer)
    {
        this.x = buffer.readDouble();
        this.y = buffer.readDouble();
        this.z = buffer.readDouble();
        this.yaw = buffer.readFloat();
        this.pitch = buffer.readFloat();
        // Read unsigned, so the mask lies between 0 and 255.
        int mask = buffer.readUnsignedByte();
        // Starts from an empty set each time, so a set bit with no matching flag is simply
        // ignored.
        this.flags = EnumSet.noneOf(EntityRotationFlag.class);

        for (EntityRotationFlag flag : EntityRotationFlag.values())
        {
            if ((mask & 1 << flag.ordinal()) != 0)
            {
                this.flags.add(flag);
            }
        }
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

    public double getX()
    {
        return this.x;
    }

    public double getY()
    {
        return this.y;
    }

    public double getZ()
    {
        return this.z;
    }

    public float getYaw()
    {
        return this.yaw;
    }

    public float getPitch()
    {
        return this.pitch;
    }

    public Set<EntityRotationFlag> getFlags()
    {
        return this.flags;
    }
}
