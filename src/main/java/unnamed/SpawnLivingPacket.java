/*
 * Spawns a living entity. The constructor captures the entity id, a type id from EntityFactory,
 * the position in 1/32 units, the angles in 1/256 turns, the clamped velocity and the entity's
 * data manager. write sends all of these and then the manager's values through writeAll. read
 * stores the decoded values in metadataItems and leaves metadata null; getMetadataItems returns
 * whichever of the two is set.
 */
package unnamed;

import java.util.List;

public class SpawnLivingPacket implements Packet2
{

	private int entityId2;
	private int entityId;
	/**
	 * velocityZ, velocityY and velocityX hold the x, y and z positions times 32, and the getters
	 * follow that: getX returns velocityZ.
	 */
	private int velocityZ;
	private int velocityY;
	private int velocityX;
	/**
	 * pitch holds the yaw angle and yaw holds the pitch angle: getYaw returns pitch and getPitch
	 * returns yaw.
	 */
	private byte pitch;
	private byte yaw;
	private byte headYaw;
	/**
	 * x, y and z hold the scaled velocity, which is sent as shorts.
	 */
	private int x;
	private int y;
	private int z;
	private EntityDataManager metadata;
	private List <WatchedValue> metadataItems;

	@Override
	public void write(PacketBuffer io)
	{
		io.writeVarInt(entityId2);
		// Only the low byte of the type id is sent; read masks it with 0xFF, so it comes back in
		// 0–255.
		io.writeByte(entityId & 0xFF);
		io.writeInt(velocityZ);
		io.writeInt(velocityY);
		io.writeInt(velocityX);
		io.writeByte(pitch);
		io.writeByte(yaw);
		io.writeByte(headYaw);
		io.writeShort(x);
		io.writeShort(y);
		io.writeShort(z);
		metadata.writeAll(io);
	}

	public int getX()
	{
		return velocityZ;
	}

	public int getVelocityX()
	{
		return x;
	}

	public int getVelocityY()
	{
		return y;
	}

	public SpawnLivingPacket(){}

	public byte getYaw()
	{
		return pitch;
	}

	public int getZ()
	{
		return velocityX;
	}

	public void visit(PacketVisitor visitor)
	{
		visitor.visit(this);
	}

	public byte getHeadYaw()
	{
		return headYaw;
	}

	public List <WatchedValue> getMetadataItems()
	{
		// After construction the list is filled from the data manager on the first call. After
		// read it is already set.
		if(metadataItems == null)
			metadataItems = metadata.getAllWatched();
		return metadataItems;
	}

	public byte getPitch()
	{
		return yaw;
	}

	public int getVelocityZ()
	{
		return z;
	}

	public int getEntityId()
	{
		return entityId2;
	}

	@Override
	public void accept(Packet packet)
	{
		visit((PacketVisitor)packet);
	}

	public SpawnLivingPacket(LivingEntity entity)
	{
		entityId2     = entity.getEntityId();
		// The byte cast can store ids above 127 as negatives: 200 is held as -56 and still goes
		// out as 200.
		entityId      = (byte)EntityFactory.getIdOf(entity);
		// posX 10.5 gives floor(336.0) = 336; floor rounds negatives down, so -0.01 gives -1.
		this.velocityZ    = MathHelper.floor(entity.posX * 32.0D);
		this.velocityY    = MathHelper.floor(entity.posY * 32.0D);
		this.velocityX    = MathHelper.floor(entity.posZ * 32.0D);
		// Degrees become 1/256 turns: 90° gives 64, and 270° gives 192, which the byte cast stores
		// as -64.
		this.pitch    = (byte) (entity.rotationYaw * 256.0F / 360.0F);
		this.yaw      = (byte) (entity.rotationPitch * 256.0F / 360.0F);
		headYaw       = (byte) (entity.rotationYawHead * 256.0F / 360.0F);
		// Same ±3.9 clamp and 8000 scale as EntityMotionPacket, so each value fits in a short.
		double limit  = 3.9D;
		double x      = entity.motionX;
		double y      = entity.motionY;
		double z      = entity.motionZ;

		if (x < -limit)
			x = -limit;
		if (y < -limit)
			y = -limit;
		if (z < -limit)
			z = -limit;
		if (x > limit)
			x = limit;
		if (y > limit)
			y = limit;
		if (z > limit)
			z = limit;
		this.x = (int)(x * 8000.0D);
		this.y = (int)(y * 8000.0D);
		this.z = (int)(z * 8000.0D);
		metadata = entity.getDataManager();
	}

	@Override
	public void read(PacketBuffer io)
	{
		entityId2     = io.readVarInt();
		entityId      = io.readByte() & 0xFF;
		velocityZ    = io.readInt();
		velocityY    = io.readInt();
		velocityX    = io.readInt();
		pitch    = io.readByte();
		yaw      = io.readByte();
		headYaw       = io.readByte();
		x = io.readShort();
		y = io.readShort();
		z = io.readShort();
		metadataItems = EntityDataManager.readEntries(io);
	}

	public int getY()
	{
		return velocityY;
	}

	public int getEntityIdByte()
	{
		return entityId;
	}
}
