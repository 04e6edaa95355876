/*
 * Carries an entity id and one status byte. write and read move the varint id and then the byte.
 * findEntity resolves the id in a World through getEntityById.
 */
package unnamed;

public class HeadRotationPacket implements Packet2
{
	private int entityId;
	private byte status;

	public HeadRotationPacket(){}

	public byte getStatus()
	{
		return status;
	}

	public Entity findEntity(World world)
	{
		return world.getEntityById(entityId);
	}

	@Override
	public void write(PacketBuffer io)
	{
		io.writeVarInt(entityId);
		io.writeByte(status);
	}

	@Override
	public void read(PacketBuffer io)
	{
		entityId = io.readVarInt();
		status = io.readByte();
	}

	public HeadRotationPacket(Entity entity, byte status)
	{
		// Only the entity's id is kept.
		entityId = entity.getEntityId();
		this.status = status;
	}

	public void visit(PacketVisitor visitor)
	{
		visitor.visit(this);
	}

	@Override
	public void accept(Packet packet)
	{
		visit((PacketVisitor)packet);
	}

}
