/*
 * Adds three movement bytes and the on-ground flag after the base entity id, in the order moveY,
 * moveX, moveZ, boolean. Its constructors leave fixed false.
 */
package unnamed;

public class RelMovePacket extends EntityPacket
{

	@Override
	public void write(PacketBuffer io)
	{
		super.write(io);
		io.writeByte(moveY);
		io.writeByte(moveX);
		io.writeByte(moveZ);
		io.writeBoolean(onGround);
	}

	public RelMovePacket(){}

	public RelMovePacket(int entityId, byte moveY, byte moveX, byte moveZ, boolean onGround)
	{
		super(entityId);
		this.moveY = moveY;
		this.moveX = moveX;
		this.moveZ = moveZ;
		this.onGround = onGround;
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
		moveY = io.readByte();
		moveX = io.readByte();
		moveZ = io.readByte();
		onGround = io.readBoolean();
	}

}
