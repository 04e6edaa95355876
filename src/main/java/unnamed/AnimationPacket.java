/*
 * Pairs an entity id with an animation type. write sends a varint id and then the type as one
 * byte, and read takes that byte back unsigned, so a read type is always in 0–255.
 */
package unnamed;

public class AnimationPacket implements Packet2
{
	private int entityId;
	private int animationType;

	public AnimationPacket(Entity entity, int animationType)
	{
		// Only the entity's id is kept, not the entity itself.
		this.entityId = entity.getEntityId();
		this.animationType = animationType;
	}

	public int getAnimationType()
	{
		return animationType;
	}

	public AnimationPacket(){}

	public int getEntityId()
	{
		return entityId;
	}

	@Override
	public void write(PacketBuffer io)
	{
		io.writeVarInt(entityId);
		io.writeByte(animationType);
	}

	@Override
	public void accept(Packet packet)
	{
		visit((PacketVisitor)packet);
	}

	@Override
	public void read(PacketBuffer io)
	{
		entityId = io.readVarInt();
		animationType = io.readUnsignedByte();
	}

	public void visit(PacketVisitor visitor)
	{
		visitor.visit(this);
	}

}
