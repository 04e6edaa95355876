/*
 * Adds yaw, pitch and the on-ground flag after the base entity id, written and read as yaw byte,
 * pitch byte, boolean. Both constructors mark the packet fixed.
 */
package unnamed;

public class LookPacket extends EntityPacket
{
	public LookPacket()
	{
		super();
		super.fixed = true;
	}

	public LookPacket(int entityId, byte yaw, byte pitch, boolean onGround)
	{
		super(entityId);
		this.yaw = yaw;
		this.pitch = pitch;
		fixed = true;
		this.onGround = onGround;
	}

	@Override
	public void write(PacketBuffer io)
	{
		super.write(io);
		io.writeByte(yaw);
		io.writeByte(pitch);
		io.writeBoolean(onGround);
	}

	@Override
	public void accept(Packet packet)
	{
		// This calls EntityPacket.visit, so the visitor receives it through its EntityPacket
		// overload.
		super.visit((PacketVisitor)packet);
	}

	@Override
	public void read(PacketBuffer io)
	{
		super.read(io);
		yaw = io.readByte();
		pitch = io.readByte();
		onGround = io.readBoolean();
	}

}
