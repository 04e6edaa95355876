package unnamed;

public class SpawnEntityPacket implements Packet2 {

	private int entityId;
	private int type;
	private int x;
	private int y;
	private int z;
	private int yaw;
	private int pitch;
	private int data;
	private int velocityX;
	private int velocityY;
	private int velocityZ;

	@Override
	public void read(PacketBuffer buf) {
		this.entityId = buf.readVarInt();
		this.type = buf.readByte();
		this.x = buf.readInt();
		this.y = buf.readInt();
		this.z = buf.readInt();
		// Pitch comes before yaw on the wire, opposite to the field order; write keeps the same
		// order.
		this.pitch = buf.readByte();
		this.yaw = buf.readByte();
		this.data = buf.readInt();
		// The three velocity shorts are present only when data is positive; read and write must
		// use the same test.
		if (this.data > 0) {
			this.velocityX = buf.readShort();
			this.velocityY = buf.readShort();
			this.velocityZ = buf.readShort();
		}
	}

	@Override
	public void write(PacketBuffer buf) {
		buf.writeVarInt(this.entityId);
		buf.writeByte(this.type);
		buf.writeInt(this.x);
		buf.writeInt(this.y);
		buf.writeInt(this.z);
		buf.writeByte(this.pitch);
		buf.writeByte(this.yaw);
		buf.writeInt(this.data);
		if (this.data > 0) {
			buf.writeShort(this.velocityX);
			buf.writeShort(this.velocityY);
			buf.writeShort(this.velocityZ);
		}
	}

    public SpawnEntityPacket() {
    }

	public SpawnEntityPacket(Entity entity, int type) {
		// A data value of 0 means no velocity is computed or sent.
		this(entity, type, 0);
	}

	public SpawnEntityPacket(Entity entity, int type, int data) {
		this.entityId = entity.getEntityId();
		this.x = MathHelper.floorDouble(entity.posX * 32.0D);
		this.y = MathHelper.floorDouble(entity.posY * 32.0D);
		this.z = MathHelper.floorDouble(entity.posZ * 32.0D);
		// This floors rather than truncates, so negative angles round down: pitch -45 gives -32.
		this.pitch = MathHelper.floorFloat(entity.rotationPitch * 256.0F / 360.0F);
		this.yaw = MathHelper.floorFloat(entity.rotationYaw * 256.0F / 360.0F);
		this.type = type;
		this.data = data;
		if (this.data > 0) {
			double motionX = entity.motionX;
			double motionY = entity.motionY;
			double motionZ = entity.motionZ;
			// Clamping to 3.9 keeps the scaled value within a short: 3.9 * 8000 = 31200, under
			// 32767.
			double maxSpeed = 3.9;
			if (motionX < -maxSpeed) {
				motionX = -maxSpeed;
			}

			if (motionY < -maxSpeed) {
				motionY = -maxSpeed;
			}

			if (motionZ < -maxSpeed) {
				motionZ = -maxSpeed;
			}

			if (motionX > maxSpeed) {
				motionX = maxSpeed;
			}

			if (motionY > maxSpeed) {
				motionY = maxSpeed;
			}

			if (motionZ > maxSpeed) {
				motionZ = maxSpeed;
			}

			// Velocity is scaled by 8000 and truncated: 0.5 gives 4000, and -0.00001 gives 0.
			this.velocityX = (int) (motionX * 8000.0D);
			this.velocityY = (int) (motionY * 8000.0D);
			this.velocityZ = (int) (motionZ * 8000.0D);
		}

	}

	@Override
	public void accept(Packet listener) {
		handle((PacketVisitor) listener);
	}

	public void handle(PacketVisitor handler) {
		handler.visit(this);
	}

	public int getEntityId() {
		return this.entityId;
	}

	public int getType() {
		return this.type;
	}

	public int getX() {
		return this.x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return this.y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getZ() {
		return this.z;
	}

	public void setZ(int z) {
		this.z = z;
	}

	public int getYaw() {
		return this.yaw;
	}

	public int getPitch() {
		return this.pitch;
	}

	/**
	 * Changing data after construction decides whether the velocity is written; a positive value
	 * set here sends whatever the velocity fields hold, which are 0 unless set.
	 */
	public void setData(int data) {
		this.data = data;
	}

	public int getData() {
		return this.data;
	}

	public int getSpeedX() {
		return this.velocityX;
	}

	public void setVelocityX(int velocityX) {
		this.velocityX = velocityX;
	}

	public int getSpeedY() {
		return this.velocityY;
	}

	public void setVelocityY(int velocityY) {
		this.velocityY = velocityY;
	}

	public int getSpeedZ() {
		return this.velocityZ;
	}

	public void setVelocityZ(int velocityZ) {
		this.velocityZ = velocityZ;
	}

}
