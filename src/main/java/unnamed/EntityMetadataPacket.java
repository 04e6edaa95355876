/*
 * Carries an entity id and a list of watched values taken from an EntityDataManager. write sends
 * the varint id and lets EntityDataManager.writeEntries encode the list, and read reverses this
 * with readEntries.
 */
package unnamed;

import java.util.List;

public class EntityMetadataPacket implements Packet2
{
	private List <WatchedValue> metadata;
	private int entityId;

	public EntityMetadataPacket(int entityId, EntityDataManager manager, boolean useAll)
	{
		this.entityId = entityId;
		// useAll true takes every watched value; false takes only what collectDirty returns.
		if(useAll)
			metadata = manager.getAllWatched();
		else
			metadata = manager.collectDirty();
	}

	@Override
	public void write(PacketBuffer io)
	{
		io.writeVarInt(entityId);
		EntityDataManager.writeEntries(metadata, io);
	}

	public List <WatchedValue> getMetadata()
	{
		return metadata;
	}

	public void visit(PacketVisitor visitor)
	{
		visitor.visit(this);
	}

	@Override
	public void read(PacketBuffer io)
	{
		entityId = io.readVarInt();
		metadata = EntityDataManager.readEntries(io);
	}

	public int getEntityId()
	{
		return entityId;
	}

	@Override
	public void accept(Packet packet)
	{
		visit((PacketVisitor)packet);
	}

	public EntityMetadataPacket(){}

}
