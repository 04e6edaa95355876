/*
 * Carries an entity id, a name, a block position and a facing taken from a RemotePlayer. write
 * sends the varint id, the name, the position through writeBlockPos and the facing's index as a
 * byte. read restores each value, mapping the index back through Direction.fromIndex.
 */
package unnamed;

public class SpawnPaintingPacket implements Packet2
{

	/**
	 * Holds the position from getPos, returned by getPosition.
	 */
	private PackedVec3 metadata;
	private String name;
	private Direction type;
	private int entityId;

	public PackedVec3 getPosition()
	{
		return metadata;
	}

	@Override
	public void accept(Packet packet)
	{
		visit((PacketVisitor)packet);
	}

	@Override
	public void write(PacketBuffer io)
	{
		io.writeVarInt(entityId);
		io.writeString(name);
		io.writeBlockPos(metadata);
		io.writeByte(type.getIndex());
	}

	public String getTitle()
	{
		return name;
	}

	public int getEntityId()
	{
		return entityId;
	}

	public Direction getFacing()
	{
		return type;
	}

	public void visit(PacketVisitor visitor)
	{
		visitor.visit(this);
	}

	public SpawnPaintingPacket(RemotePlayer player)
	{
		entityId = player.getEntityId();
		metadata = player.getPos();
		type     = player.facing;
		name     = player.profile.name;
	}

	public SpawnPaintingPacket(){}

	@Override
	public void read(PacketBuffer io)
	{
		this.entityId = io.readVarInt();
		// RemotePlayer.Art.MAX_NAME_LENGTH is passed as the read limit, while write sends the name
		// as it is.
		name = io.readString(RemotePlayer.Art.MAX_NAME_LENGTH);
		metadata = io.readBlockPos();
		type = Direction.fromIndex(io.readUnsignedByte());
	}

}
