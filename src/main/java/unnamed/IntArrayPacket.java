/*
 * Sends a list of ints as a varint count followed by one varint per value. read rebuilds the array
 * without trusting the count for its first allocation.
 */
package unnamed;

import java.util.Arrays;

public class IntArrayPacket implements Packet2
{
	private int[] values;

	@Override
	public void write(PacketBuffer io)
	{
		io.writeVarInt(values.length);
		for(int i = 0; i < values.length; i++)
			io.writeVarInt(values[i]);
	}

	public IntArrayPacket(int... values)
	{
		// The array is stored as given and not copied, so later changes the caller makes to it
		// show up in write.
		this.values = values;
	}

	@Override
	public void read(PacketBuffer io)
	{
		final int count = io.readVarInt();
		// The array starts with at most 16 slots and grows by doubling, capped at count, so a
		// large claimed count does not allocate up front. For count 40 the size goes 16 → 32 → 40;
		// count 0 gives an empty array.
		int[] read = new int[Math.min(count, 16)];
		for(int i = 0; i < count; i++)
		{
			if(i == read.length)
				read = Arrays.copyOf(read, (int)Math.min((long)count, read.length * 2L));
			read[i] = io.readVarInt();
		}
		values = read;
	}

	public int[] getValues()
	{
		return values;
	}

	public IntArrayPacket(){}

	@Override
	public void accept(Packet packet)
	{
		visit((PacketVisitor)packet);
	}

	public void visit(PacketVisitor visitor)
	{
		visitor.visit(this);
	}

}
