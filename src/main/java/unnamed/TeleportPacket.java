/*
 * Moves an entity to an absolute position. The entity constructor stores the position times 32,
 * floored, and the angles in 1/256 turns. write and read move the varint id, three ints, yaw,
 * pitch and the on-ground flag in that order.
 */
package unnamed;

public class TeleportPacket implements Packet2
{
	private int entityId;
	/**
	 * Field z holds the x position, x the y position and y the z position; getX, getY and getZ
	 * follow that mapping.
	 */
	private int y;
	private int x;
	private int z;
	private byte yaw;
	private byte pitch;
	private boolean onGround;

	@Override
	public void read(PacketBuffer io)
	{
		entityId = io.readVarInt();
		z = io.readInt();
		x = io.readInt();
		y = io.readInt();
		yaw = io.readByte();
		pitch = io.readByte();
		onGround = io.readBoolean();
	}

	public int getEntityId()
	{
		return entityId;
	}

	public int getX()
	{
		return z;
	}

	public void visit(PacketVisitor visitor)
	{
		visitor.visit(this);
	}

	public byte getPitch()
	{
		return pitch;
	}

	public TeleportPacket(Entity entity)
	{
		entityId = entity.getEntityId();
		// posX 2.5 becomes 80 in field z.
		z = MathHelper.floor(entity.posX * 32.0D);
		x = MathHelper.floor(entity.posY * 32.0D);
		y = MathHelper.floor(entity.posZ * 32.0D);
		// A yaw of 180° gives 128, which the byte cast stores as -128.
		yaw = (byte) (entity.rotationYaw * 256.0F / 360.0F);
		pitch = (byte) (entity.rotationPitch * 256.0F / 360.0F);
		onGround = entity.onGround;
	}

	public TeleportPacket(){}

	@Override
	public void accept(Packet packet)
	{
		visit((PacketVisitor)packet);
	}

	public int getZ()
	{
		return y;
	}

	public boolean isOnGround()
	{
		return onGround;
	}

	@Override
	public void write(PacketBuffer io)
	{
		io.writeVarInt(entityId);
		io.writeInt(z);
		io.writeInt(x);
		io.writeInt(y);
		io.writeByte(yaw);
		io.writeByte(pitch);
		io.writeBoolean(onGround);
	}

	public int getY()
	{
		return x;
	}

	public byte getYaw()
	{
		return yaw;
	}

	/**
	 * Arguments go into the fields of the same name, so the first int is the x position held in
	 * field z, matching the wire order.
	 */
	public TeleportPacket(int entityId, int z, int x, int y, byte yaw, byte pitch, boolean onGround)
	{
		super();
		this.entityId = entityId;
		this.z = z;
		this.x = x;
		this.y = y;
		this.yaw = yaw;
		this.pitch = pitch;
		this.onGround = onGround;
	}

}
