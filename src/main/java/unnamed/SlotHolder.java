/*
 * Sends a single slot number as one byte, which read restores as an unsigned value from 0 to 255.
 */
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
	public void write(PacketBuffer data)
	{
		data.writeByte(this.slot);
	}

	@Override
	public void read(PacketBuffer data)
	{
		this.slot = data.readUnsignedByte();
	}

	public void handle(PacketVisitor visitor)
	{
		visitor.visit(this);
	}

	@Override
	public void accept(Packet listener)
	{
		this.handle((PacketVisitor)listener);
	}
}
