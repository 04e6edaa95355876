/*
 * Carries an entity's velocity as three fixed-point shorts. The constructors clamp each motion
 * component to ±3.9 and scale it by 8000. write and read move the varint entity id, then the x, y
 * and z shorts, in that order.
 */
package unnamed;

public class EntityMotionPacket implements Packet2
{
	private int velocityX;
	private int velocityZ;
	private int velocityY;
	private int entityId;

	@Override
	public void read(PacketBuffer io)
	{
		entityId = io.readVarInt();
		velocityX = io.readShort();
		velocityY = io.readShort();
		velocityZ = io.readShort();
	}

	@Override
	public void accept(Packet packet)
	{
		visit((PacketVisitor)packet);
	}

	public int getEntityId()
	{
		return entityId;
	}

	public EntityMotionPacket(){}

	public int getVelocityZ()
	{
		return velocityZ;
	}

	@Override
	public void write(PacketBuffer io)
	{
		io.writeVarInt(entityId);
		io.writeShort(velocityX);
		io.writeShort(velocityY);
		io.writeShort(velocityZ);
	}

	public int getVelocityY()
	{
		return velocityY;
	}

	public void visit(PacketVisitor visitor)
	{
		visitor.visit(this);
	}

	public int getVelocityX()
	{
		return velocityX;
	}

	public EntityMotionPacket(int entityId, double motionX, double motionY, double motionZ)
	{
		this.entityId = entityId;
		// The clamp keeps each scaled value inside a short: 3.9 × 8000 = 31200, below 32767, while
		// an unclamped 5.0 would give 40000.
		double limit = 3.9D;

		if(motionX < -limit)
			motionX = -limit;
		if(motionY < -limit)
			motionY = -limit;
		if(motionZ < -limit)
			motionZ = -limit;
		if(motionX > limit)
			motionX = limit;
		if(motionY > limit)
			motionY = limit;
		if(motionZ > limit)
			motionZ = limit;
		// The int cast truncates toward zero, so a motion of 0.12345 becomes (int)987.6 = 987.
		this.velocityX = (int)(motionX * 8000.0D);
		this.velocityY = (int)(motionY * 8000.0D);
		this.velocityZ = (int)(motionZ * 8000.0D);
	}

	public EntityMotionPacket(Entity entity)
	{
		// Uses the entity's current motionX, motionY and motionZ fields.
		this(entity.getEntityId(), entity.motionX, entity.motionY, entity.motionZ);
	}
}
