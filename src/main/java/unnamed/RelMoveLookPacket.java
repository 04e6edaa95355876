/*
 * Adds three movement bytes, yaw, pitch and the on-ground flag after the base entity id. read and
 * write handle them in the order moveY, moveX, moveZ, yaw, pitch, boolean. Both constructors mark
 * the packet fixed.
 */
package unnamed;

public class RelMoveLookPacket extends EntityPacket
{

	@Override
	public void read(PacketBuffer io)
	{
		super.read(io);
		moveY = io.readByte();
		moveX = io.readByte();
		moveZ = io.readByte();
		yaw = io.readByte();
		pitch = io.readByte();
		onGround = io.readBoolean();
	}

	/**
	 * The second argument goes to moveY and the third to moveX, matching the wire order.
	 */
	public RelMoveLookPacket(int entityId, byte moveY, byte moveX, byte moveZ, byte yaw, byte pitch, boolean onGround)
	{
		super(entityId);
		this.moveY = moveY;
		this.moveX = moveX;
		this.moveZ = moveZ;
		this.yaw = yaw;
		this.pitch = pitch;
		this.onGround = onGround;
		super.fixed = true;
	}

	public RelMoveLookPacket()
	{
		super();
		super.fixed = true;
	}

	@Override
	public void accept(Packet packet)
	{
		// This calls EntityPacket.visit, so the visitor receives it through its EntityPacket
		// overload.
		super.visit((PacketVisitor)packet);
	}

	@Override
	public void write(PacketBuffer io)
	{
		super.write(io);
		io.writeByte(moveY);
		io.writeByte(moveX);
		io.writeByte(moveZ);
		io.writeByte(yaw);
		io.writeByte(pitch);
		io.writeBoolean(onGround);
	}

}
