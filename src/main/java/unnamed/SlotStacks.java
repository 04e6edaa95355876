/*
 * Sends a slot number followed by a counted list of item stacks: write emits the slot byte, the
 * count as a short and then each stack, and read rebuilds the array from that count.
 */
package unnamed;

import java.util.List;

public class SlotStacks implements Packet2
{
	private int slot;
	private ItemStack[] stacks;

	public SlotStacks()
	{
	}

	public SlotStacks(int slot, List<ItemStack> stacks)
	{
		this.slot = slot;
		this.stacks = new ItemStack[stacks.size()];

		for(int i = 0; i < this.stacks.length; ++i)
		{
			ItemStack itemstack = stacks.get(i);
			// Each stack is copied, so the packet keeps its own snapshot; null entries stay null
			// and are written as they are.
			this.stacks[i] = itemstack == null ? null : itemstack.copy();
		}
	}

	@Override
	public void write(PacketBuffer data)
	{
		data.writeByte(this.slot);
		data.writeShort(this.stacks.length);
		ItemStack[] stacks = this.stacks;
		int length = stacks.length;

		for(int i = 0; i < length; ++i)
		{
			ItemStack itemstack = stacks[i];
			data.writeItemStack(itemstack);
		}
	}

	@Override
	public void read(PacketBuffer data)
	{
		// The slot returns as an unsigned byte from 0 to 255.
		this.slot = data.readUnsignedByte();
		int length = data.readShort();
		this.stacks = new ItemStack[length];

		for(int i = 0; i < length; ++i)
		{
			this.stacks[i] = data.readItemStack();
		}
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

	public ItemStack[] getStacks()
	{
		return this.stacks;
	}

	public int getSlot()
	{
		return this.slot;
	}
}
