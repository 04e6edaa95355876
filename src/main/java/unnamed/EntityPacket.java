/*
 * Base of the entity movement packets. On the wire it carries only a varint entity id. LookPacket,
 * RelMovePacket and RelMoveLookPacket call super.read and super.write first and then add their own
 * fields. findEntity resolves the id in a World.
 */
package unnamed;

public class EntityPacket implements Packet2
{
	protected byte moveX;
	protected byte moveY;
	protected byte moveZ;
	protected byte yaw;
	protected int entityId;
	protected byte pitch;
	/**
	 * LookPacket and RelMoveLookPacket set this to true; the base constructors and RelMovePacket
	 * leave it false.
	 */
	protected boolean fixed;
	protected boolean onGround;

	@Override
	public void accept(Packet packet)
	{
		visit((PacketVisitor)packet);
	}

	public Entity findEntity(World world)
	{
		return world.getEntityById(entityId);
	}

	public byte getX()
	{
		// Returns the moveY field.
		return moveY;
	}

	public boolean isOnGround()
	{
		return onGround;
	}

	@Override
	public void write(PacketBuffer io)
	{
		io.writeVarInt(entityId);
	}

	public EntityPacket(){}

	public byte getYaw()
	{
		return yaw;
	}

	public byte getZ()
	{
		return moveZ;
	}

	public byte getPitch()
	{
		return pitch;
	}

	public EntityPacket(int entityId)
	{
		this.entityId = entityId;
	}

	public void visit(PacketVisitor visitor)
	{
		visitor.visit(this);
	}

	@Override
	public String toString()
	{
		// Prepends a fixed string-table entry to the default Object.toString text.
		return StringTable.strings[0x2617 & 0x3b] + super.toString();
	}

	public boolean isFixed()
	{
		return fixed;
	}

	@Override
	public void read(PacketBuffer io)
	{
		entityId = io.readVarInt();
	}

	public byte getY()
	{
		// Returns the moveX field.
		return moveX;
	}
}
