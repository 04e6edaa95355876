package unnamed;

public class SlotHolder implements Packet2
{
	private int slot;

	public SlotHolder(int slot)
	{
		this.slot = slot;
	}

	public SlotHolder()
	{
	}

	@Override
	public void writePacketData(PacketBuffer data)
	{
		data.writeByte(this.slot);
	}

	@Override
	public void readPacketData(PacketBuffer data)
	{
		this.slot = data.readUnsignedByte();
	}

	public void handle(PacketVisitor visitor)
	{
		visitor.visit(this);
	}

	@Override
	public void processPacket(PacketListener listener)
	{
		this.handle((PacketVisitor)listener);
	}
}
