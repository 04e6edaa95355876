/*
 * Sends an entity id plus a list of attribute entries, each holding a name, a base value and its
 * modifiers. The constructor turns each AttributeInstance into a PlayerListEntry. write sends the
 * entry count as a plain int, and for each entry the name, the value and a varint modifier count.
 * Each modifier then follows as uuid, amount and operation byte. read walks the same layout and
 * appends what it decodes to entries.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class EntityAttributesPacket implements Packet2
{
	private int id;
	/**
	 * The list is final and only ever appended to, so calling read on a used instance adds to the
	 * earlier entries.
	 */
	private final List <PlayerListEntry> entries = Lists.newArrayList();

	@Override
	public void write(PacketBuffer io)
	{
		io.writeVarInt(id);
		io.writeInt(entries.size());

		for(PlayerListEntry entry : entries)
		{
			io.writeString((entry.getName()));
			io.writeDouble(entry.getValue());
			io.writeVarInt(entry.getProperties().size());
			for(AttributeModifier modifier : entry.getProperties())
			{
				io.writeUuid((modifier.getId()));
				io.writeDouble(modifier.getAmount());
				io.writeByte(modifier.getOperation());
			}
		}
	}

	public List <PlayerListEntry> getEntries()
	{
		return entries;
	}

	public int getId()
	{
		return id;
	}

	public EntityAttributesPacket(int id, Collection <AttributeInstance> collection)
	{
		this.id = id;
		for(AttributeInstance attribute : collection)
			this.entries.add(new PlayerListEntry(attribute.getAttribute().getName(), attribute.getBaseValue(), attribute.getModifiers()));
	}

	@Override
	public void read(PacketBuffer io)
	{
		this.id = io.readVarInt();
		// The entry count is a plain four-byte int, matching write, while the modifier count below
		// is a varint.
		final int     sz = io.readInt();

		for(int i = 0; i < sz; ++i)
		{
			String name    = io.readString(64);
			double value   = io.readDouble();
			List   modifiers = Lists.newArrayList();
			final int   msz    = io.readVarInt();

			for(int j = 0; j < msz; ++j)
			{
				UUID uuid = io.readUuid();
				// Java evaluates the constructor arguments left to right, so amount and operation
				// are read after the uuid, in their written order. Every modifier gets the same
				// fixed string-table name, because no name travels on the wire.
				modifiers.add(new AttributeModifier(uuid, StringTable3.strings[~0x7f46 & 0x30b5], io.readDouble(), io.readByte()));
			}
			entries.add(new PlayerListEntry(name, value, modifiers));
		}
	}

	public EntityAttributesPacket(){}

	@Override
	public void accept(Packet packet)
	{
		visit((PacketVisitor) packet);
	}

	public void visit(PacketVisitor visitor)
	{
		visitor.visit(this);
	}

}
