/*
 * Sends a slot number, a short data value and one item stack, in that order.
 */
package unnamed;

public class SlotStack implements Packet2
{
	private int slot;
	private int dataValue;
	private ItemStack stack;

	public SlotStack()
	{
	}

	public SlotStack(int slot, int data, ItemStack stack)
	{
		this.slot = slot;
		this.dataValue = data;
		// The stack is copied, so later changes to the caller's stack do not alter what is
		// written; a null stack stays null and is handed to writeItemStack as is.
		this.stack = stack == null ? null : stack.copy();
	}

	@Override
	public void write(PacketBuffer data)
	{
		data.writeByte(this.slot);
		data.writeShort(this.dataValue);
		data.writeItemStack(this.stack);
	}

	@Override
	public void read(PacketBuffer data)
	{
		this.slot = data.readByte();
		this.dataValue = data.readShort();
		this.stack = data.readItemStack();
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

	public ItemStack getStack()
	{
		return this.stack;
	}

	public int getDataValue()
	{
		return this.dataValue;
	}
}
