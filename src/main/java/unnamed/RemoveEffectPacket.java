package unnamed;

/**
 * Server to client: an effect has ended on an entity. The effect id travels as one unsigned byte.
 */
public class RemoveEffectPacket implements Packet2
{
	private int entityId;
	private int effectId;

	public RemoveEffectPacket(){}

	public RemoveEffectPacket(int entityId, EffectInstance effect)
	{
		this.entityId = entityId;
		this.effectId = effect.getEffectId() & 255;
	}

	@Override
	public void read(PacketBuffer io)
	{
		entityId = io.readVarInt();
		effectId = io.readUnsignedByte();
	}

	@Override
	public void write(PacketBuffer io)
	{
		io.writeVarInt(entityId);
		io.writeByte(effectId);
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

	public int getEntityId()
	{
		return entityId;
	}

	public int getEffectId()
	{
		return effectId;
	}
}
