/*
 * Copies the four ability flags and the two speeds from a PlayerAbilities when the packet is built
 * for sending. The empty constructor is for reading, after which read fills the same fields. write
 * and read must keep the same order: one flag byte, then the fly speed, then the walk speed.
 */
package unnamed;

/**
 * Tells the server the client's abilities after the player starts or stops flying. Same layout
 * as the abilities packet the server sends: four flags in one byte, then the fly and walk speeds.
 */
public class PlayerAbilities2 implements Packet2
{
    private boolean invulnerable;
    private boolean flying;
    private boolean allowFlying;
    private boolean creativeMode;
    private float flySpeed;
    private float walkSpeed;

    public PlayerAbilities2()
    {
    }

    public PlayerAbilities2(PlayerAbilities abilities)
    {
        this.invulnerable = abilities.disableDamage;
        this.flying = abilities.isFlying;
        this.allowFlying = abilities.allowFlying;
        this.creativeMode = abilities.isCreativeMode;
        this.flySpeed = abilities.getFlySpeed();
        this.walkSpeed = abilities.getWalkSpeed();
    }

    @Override
    public void write(PacketBuffer buffer)
    {
        // Bit 1 is invulnerable, 2 flying, 4 may fly and 8 creative. A flying creative player who
        // may fly sends 2 | 4 | 8 = 14.
        int flags = 0;

        if (this.invulnerable)
        {
            flags |= 1;
        }

        if (this.flying)
        {
            flags |= 2;
        }

        if (this.allowFlying)
        {
            flags |= 4;
        }

        if (this.creativeMode)
        {
            flags |= 8;
        }

        buffer.writeByte(flags);
        buffer.writeFloat(this.flySpeed);
        buffer.writeFloat(this.walkSpeed);
    }

    @Override
    public void read(PacketBuffer buffer)
    {
        // readByte may give a negative value, but only the low four bits are tested.
        int flags = buffer.readByte();
        this.invulnerable = (flags & 1) != 0;
        this.flying = (flags & 2) != 0;
        this.allowFlying = (flags & 4) != 0;
        this.creativeMode = (flags & 8) != 0;
        this.flySpeed = buffer.readFloat();
        this.walkSpeed = buffer.readFloat();
    }

    @Override
    public void accept(Packet listener)
    {
        ((GenericPacketListener)listener).visit(this);
    }

    public boolean isFlying()
    {
        return this.flying;
    }
}
