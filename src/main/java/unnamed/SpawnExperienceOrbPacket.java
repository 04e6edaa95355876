/*
 * Carries an experience orb's spawn to the other side: its entity id, its position as ints in 1/32
 * of a block, and its experience value.
 */
package unnamed;

public class SpawnExperienceOrbPacket implements Packet2
{
	private int data;
	private int y;
	private int x;
	private int entityId;
	private int z;

	public int getZ()
	{
		return z;
	}

	public int getXpValue()
	{
		return data;
	}

	public int getX()
	{
		return x;
	}

	public SpawnExperienceOrbPacket(){}

	public SpawnExperienceOrbPacket(ExperienceOrb orb)
	{
		this.entityId = orb.getEntityId();
		// Scaled by 32 and floored: posX 1.5 gives 48, and -0.01 gives -1.
		this.x = MathHelper.floor(orb.posX * 32.0D);
		this.y = MathHelper.floor(orb.posY * 32.0D);
		this.z = MathHelper.floor(orb.posZ * 32.0D);
		this.data = orb.getXpValue();
	}

	@Override
	public void write(PacketBuffer io)
	{
		io.writeVarInt(entityId);
		// Z goes out first, then X and Y; read must keep the same order.
		io.writeInt(z);
		io.writeInt(x);
		io.writeInt(y);
		// Read back as a signed short, so only values from -32768 to 32767 arrive unchanged.
		io.writeShort(data);
	}

	@Override
	public void accept(Packet packet)
	{
		visit((PacketVisitor)packet);
	}

	public int getY()
	{
		return y;
	}

	public int getEntityId()
	{
		return entityId;
	}

	@Override
	public void read(PacketBuffer io)
	{
		entityId = io.readVarInt();
		z = io.readInt();
		x = io.readInt();
		y = io.readInt();
		data = io.readShort();
	}

	public void visit(PacketVisitor visitor)
	{
		visitor.visit(this);
	}

}
