/*
 * Sends a slot number as one byte and two offsets as shorts.
 */
package unnamed;

public class SlotOffset implements Packet2
{
	private int slot;
	private int offsetX;
	private int offsetY;

	public SlotOffset(int slot, int x, int y)
	{
		this.slot = slot;
		this.offsetX = x;
		this.offsetY = y;
	}

	public SlotOffset()
	{
	}

	@Override
	public void write(PacketBuffer data)
	{
		data.writeByte(this.slot);
		data.writeShort(this.offsetX);
		data.writeShort(this.offsetY);
	}

	@Override
	public void read(PacketBuffer data)
	{
		this.slot = data.readUnsignedByte();
		// The offsets are read as signed shorts, so only values from -32768 to 32767 arrive
		// unchanged.
		this.offsetX = data.readShort();
		this.offsetY = data.readShort();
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

	public int getSlot()
	{
		return this.slot;
	}

	public int getOffsetX()
	{
		return this.offsetX;
	}

	public int getOffsetY()
	{
		return this.offsetY;
	}
}
