/*
 * Carries a player's ability flags and speeds between two sides. The sender builds the packet from
 * a PlayerAbilities object and writes it, while the receiver makes an empty packet and fills it
 * with read. Both methods keep the same field order. accept then passes the packet to a visitor,
 * whose code can read the values through the getters.
 */
package unnamed;

/**
 * Sends the player's abilities to its client: four flags in one byte (invulnerable 1, flying 2,
 * allowed to fly 4, creative 8), then the fly and walk speeds.
 */
public class PlayerAbilitiesPacket implements Packet2
{
    private boolean invulnerable;
    private boolean flying;
    private boolean allowFlying;
    private boolean creativeMode;
    private float flySpeed;
    private float walkSpeed;

    /**
     * Used on the receiving side, where read fills every field.
     */
    public PlayerAbilitiesPacket()
    {
    }

    public PlayerAbilitiesPacket(PlayerAbilities abilities)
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
        // Each true flag sets its own bit, so flying with permission to fly gives 2 | 4 = 6.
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

        // read must take the values in this same order: the flag byte, then the fly speed, then
        // the walk speed.
        buffer.writeByte(flags);
        buffer.writeFloat(this.flySpeed);
        buffer.writeFloat(this.walkSpeed);
    }

    @Override
    public void read(PacketBuffer buffer)
    {
        // Only the low four bits are tested, so any other bits set in the byte are ignored.
        int flags = buffer.readByte();
        this.invulnerable = (flags & 1) != 0;
        this.flying = (flags & 2) != 0;
        this.allowFlying = (flags & 4) != 0;
        this.creativeMode = (flags & 8) != 0;
        this.flySpeed = buffer.readFloat();
        this.walkSpeed = buffer.readFloat();
    }

    public void handle(PacketVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public void accept(Packet listener)
    {
        // The listener must be a PacketVisitor, or the cast throws ClassCastException.
        this.handle((PacketVisitor)listener);
    }

    public boolean isInvulnerable()
    {
        return this.invulnerable;
    }

    public boolean isFlying()
    {
        return this.flying;
    }

    public boolean isAllowFlying()
    {
        return this.allowFlying;
    }

    public boolean isCreativeMode()
    {
        return this.creativeMode;
    }

    public float getFlySpeed()
    {
        return this.flySpeed;
    }

    public float getWalkSpeed()
    {
        return this.walkSpeed;
    }
}
