/*
 * Holds a float and two ints. write sends value0 as a float, then value2 and value1 as varints,
 * and read takes them back in that same order, so value2 comes before value1 on the wire.
 */
package unnamed;

public class ExperienceDataPacket implements Packet2
{

	private int value2;
	private int value1;
	private float value0;

	public ExperienceDataPacket(){}

	public ExperienceDataPacket(float value0, int value1, int value2)
	{
		this.value0 = value0;
		this.value1 = value1;
		this.value2 = value2;
	}

	public void visit(PacketVisitor visitor)
	{
		visitor.visit(this);
	}

	public int getValue1()
	{
		return value1;
	}

	public int getValue2()
	{
		return value2;
	}

	@Override
	public void accept(Packet packet)
	{
		visit((PacketVisitor)packet);
	}

	@Override
	public void read(PacketBuffer io)
	{
		value0 = io.readFloat();
		value2 = io.readVarInt();
		value1 = io.readVarInt();
	}

	public float getValue0()
	{
		return value0;
	}

	@Override
	public void write(PacketBuffer io)
	{
		io.writeFloat(value0);
		io.writeVarInt(value2);
		io.writeVarInt(value1);
	}

}
