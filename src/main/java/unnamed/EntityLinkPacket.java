/*
 * Links one entity to a target under a layer value. write sends the entity id and the target id as
 * plain ints, then the layer as one byte, and read restores them in that order.
 */
package unnamed;

public class EntityLinkPacket implements Packet2
{
	private int layer;
	private int positionId;
	private int targetId;

	public EntityLinkPacket()
	{
	}

	@Override
	public void read(PacketBuffer io)
	{
		positionId = io.readInt();
		targetId = io.readInt();
		// The layer is read unsigned, so it comes back in 0–255.
		layer = io.readUnsignedByte();
	}

	public int getTargetId()
	{
		return targetId;
	}

	@Override
	public void write(PacketBuffer io)
	{
		io.writeInt(positionId);
		io.writeInt(targetId);
		io.writeByte(layer);
	}

	public int getLayer()
	{
		return layer;
	}

	@Override
	public void accept(Packet packet)
	{
		visit((PacketVisitor) packet);
	}

	public EntityLinkPacket(int layer, Entity entity, Entity target)
	{
		this.layer = layer;
		this.positionId = entity.getEntityId();
		// A null target is sent as id -1.
		this.targetId = target != null ? target.getEntityId() : -1;
	}

	public void visit(PacketVisitor visitor)
	{
		visitor.visit(this);
	}

	/**
	 * Returns the first entity's id, which is kept in positionId.
	 */
	public int getEntityId()
	{
		return positionId;
	}

}
