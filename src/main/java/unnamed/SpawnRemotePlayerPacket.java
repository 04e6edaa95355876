/*
 * Carries a remote player's entity id, name, position and facing. write sends the varint id, the
 * name, the position through writePackedVec3 and the facing's index as a byte. read restores each
 * value in the same order, mapping the index through Direction.fromIndex.
 */
package unnamed;

public class SpawnRemotePlayerPacket implements Packet2
{

	/**
	 * Holds the position from getPosition, returned by getMetadata.
	 */
	private PackedVec3 metadata;
	private String name;
	private Direction type;
	private int entityId;

	public PackedVec3 getMetadata()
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
		io.writePackedVec3(metadata);
		io.writeByte(type.getIndex());
	}

	public String getName()
	{
		return name;
	}

	public int getEntityId()
	{
		return entityId;
	}

	public Direction getType()
	{
		return type;
	}

	public void visit(PacketVisitor visitor)
	{
		visitor.visit(this);
	}

	public SpawnRemotePlayerPacket(RemotePlayer player)
	{
		entityId = player.getEntityId();
		metadata = player.getPosition();
		type     = player.facing;
		name     = player.profile.name;
	}

	public SpawnRemotePlayerPacket(){}

	@Override
	public void read(PacketBuffer io)
	{
		this.entityId = io.readVarInt();
		// NameLimits.MAX_NAME_LENGTH is passed as the read limit, while write sends the name as it
		// is.
		name = io.readString(NameLimits.MAX_NAME_LENGTH);
		metadata = io.readPackedVec3();
		type = Direction.fromIndex(io.readUnsignedByte());
	}

}
