package unnamed;

import java.util.List;

/**
 * A minecart. On a rail it follows the rail's shape, speeds up down slopes and on powered rails,
 * brakes on unpowered ones and reports activator rails; off rails it slides and falls. Enough
 * hits break it. It can show a block inside it, raised by a display offset.
 */
public abstract class AbstractMinecart extends Entity {
	/** For each rail shape, the two ends it joins, as block offsets. */
	private static final int[][][] RAIL_ENDS = new int[][][] {
		{{0, 0, -1}, {0, 0, 1}},
		{{-1, 0, 0}, {1, 0, 0}},
		{{-1, -1, 0}, {1, 0, 0}},
		{{-1, 0, 0}, {1, -1, 0}},
		{{0, 0, -1}, {0, -1, 1}},
		{{0, -1, -1}, {0, 0, 1}},
		{{0, 0, 1}, {1, 0, 0}},
		{{0, 0, 1}, {-1, 0, 0}},
		{{0, 0, -1}, {-1, 0, 0}},
		{{0, 0, -1}, {1, 0, 0}}
	};

	private boolean isInReverse;
	private int turnProgress;
	private double minecartX;
	private double minecartY;
	private double minecartZ;
	private double minecartYaw;
	private double minecartPitch;

	public AbstractMinecart(World world) {
		super(world);
		this.preventEntitySpawning = true;
		this.setSize(0.98F, 0.7F);
	}

	public AbstractMinecart(World world, double x, double y, double z) {
		this(world);
		this.setPosition(x, y, z);
		this.motionX = 0.0D;
		this.motionY = 0.0D;
		this.motionZ = 0.0D;
		this.prevPosX = x;
		this.prevPosY = y;
		this.prevPosZ = z;
	}

	/** The cart of the given kind; kinds without a cart of their own give the plain one. */
	public static AbstractMinecart create(World world, double x, double y, double z, ButtonKind kind) {
		switch (kind) {
			case CHEST:
				return new MinecartB(world, x, y, z);
			case FURNACE:
				return new MinecartC(world, x, y, z);
			case TNT:
				return new MinecartD(world, x, y, z);
			case SPAWNER:
				return new ProxyEntity(world, x, y, z);
			case HOPPER:
				return new MinecartF(world, x, y, z);
			case COMMAND_BLOCK:
				return new MinecartCommandBlock(world, x, y, z);
			default:
				return new MinecartA(world, x, y, z);
		}
	}

	public abstract ButtonKind getType2();

	@Override
	protected boolean canTriggerWalking() {
		return false;
	}

	@Override
	protected void entityInit() {
		// 17 hurt time, 18 roll direction, 19 damage, 20 display block, 21 display offset, 22 custom display.
		this.getDataWatcher().addObject(17, Integer.valueOf(0));
		this.getDataWatcher().addObject(18, Integer.valueOf(1));
		this.getDataWatcher().addObject(19, Float.valueOf(0.0F));
		this.getDataWatcher().addObject(20, Integer.valueOf(0));
		this.getDataWatcher().addObject(21, Integer.valueOf(6));
		this.getDataWatcher().addObject(22, Byte.valueOf((byte)0));
	}

	@Override
	public AxisBox getCollisionBox(Entity other) {
		return other.canBePushed() ? other.getBoundingBox() : null;
	}

	@Override
	public AxisBox getCollisionBoundingBox() {
		return null;
	}

	@Override
	public boolean canBePushed() {
		return true;
	}

	@Override
	public double getMountedYOffset() {
		return 0.0D;
	}

	@Override
	public boolean canBeCollidedWith() {
		return !this.isDead;
	}

	/** A right-click on the cart; the kinds that do something override it. */
	public boolean interact(PlayerEntity player) {
		return false;
	}

	/**
	 * Hits rock it and add damage (ten times the hit); past 40, or any hit from a creative player,
	 * it is destroyed. A cart being ridden is left first by its rider.
	 */
	@Override
	public boolean attackFrom(TrackerCategory source, float amount) {
		if (this.world.isRemote || this.isDead) {
			return true;
		} else if (this.isInvulnerableTo(source)) {
			return false;
		}

		this.setRollingDirection(-this.getRollDirection());
		this.setRollingAmplitude(10);
		this.setBeenAttacked();
		this.setDamage(this.getDamage() + amount * 10.0F);
		boolean creative = source.getSource() instanceof PlayerEntity && ((PlayerEntity)source.getSource()).abilities.isCreativeMode;
		if (creative || this.getDamage() > 40.0F) {
			if (this.riderEntity != null) {
				this.riderEntity.mountEntity(null);
			}

			if (creative && !this.hasCustomName()) {
				this.setDead();
			} else {
				this.killMinecart(source);
			}
		}

		return true;
	}

	/** Breaks the cart and drops it as an item, named as the cart was. */
	public void killMinecart(TrackerCategory source) {
		this.setDead();
		if (this.world.getGameRules().getBoolean(StringTableQ.strings[0xfd])) {
			ItemStack stack = new ItemStack(Items.minecart, 1);
			if (this.hasCustomName()) {
				stack.setDisplayName(this.getCustomNameTag());
			}

			this.entityDropItem(stack, 0.0F);
		}
	}

	@Override
	public void performHurtAnimation() {
		this.setRollingDirection(-this.getRollDirection());
		this.setRollingAmplitude(10);
		this.setDamage(this.getDamage() + this.getDamage() * 10.0F);
	}

	/**
	 * Below the world it is gone. On a client it glides to the position the server sent; on the
	 * server it falls, follows a rail under it, turns to face its motion and pushes other carts.
	 */
	@Override
	public void onUpdate() {
		if (this.getHurtTime() > 0) {
			this.setRollingAmplitude(this.getHurtTime() - 1);
		}

		if (this.getDamage() > 0.0F) {
			this.setDamage(this.getDamage() - 1.0F);
		}

		if (this.posY < -64.0D) {
			this.kill();
		}

		if (this.world.isRemote) {
			if (this.turnProgress > 0) {
				double x = this.posX + (this.minecartX - this.posX) / this.turnProgress;
				double y = this.posY + (this.minecartY - this.posY) / this.turnProgress;
				double z = this.posZ + (this.minecartZ - this.posZ) / this.turnProgress;
				double yaw = wrapDegrees(this.minecartYaw - this.rotationYaw);
				this.rotationYaw = (float)(this.rotationYaw + yaw / this.turnProgress);
				this.rotationPitch = (float)(this.rotationPitch + (this.minecartPitch - this.rotationPitch) / this.turnProgress);
				--this.turnProgress;
				this.setPosition(x, y, z);
				this.setRotation(this.rotationYaw, this.rotationPitch);
			} else {
				this.setPosition(this.posX, this.posY, this.posZ);
				this.setRotation(this.rotationYaw, this.rotationPitch);
			}

			return;
		}

		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.prevPosZ = this.posZ;
		this.motionY -= 0.03999999910593033D;
		int x = (int)Math.floor(this.posX);
		int y = (int)Math.floor(this.posY);
		int z = (int)Math.floor(this.posZ);
		if (AbstractWireBlock.isWireAt(this.world, new PackedVec3(x, y - 1, z))) {
			--y;
		}

		PackedVec3 pos = new PackedVec3(x, y, z);
		BlockState2 state = this.world.getBlockState(pos);
		if (AbstractWireBlock.isPowerSource(state)) {
			this.moveAlongTrack(pos, state);
			if (state.getBlock() == Registry.blockDriedKelp) {
				this.onRailActivated(x, y, z, state.getValue(PoweredWireBlock.powered).booleanValue());
			}
		} else {
			this.moveDerailedMinecart();
		}

		this.doBlockCollisions();
		this.rotationPitch = 0.0F;
		double dx = this.prevPosX - this.posX;
		double dz = this.prevPosZ - this.posZ;
		if (dx * dx + dz * dz > 0.001D) {
			this.rotationYaw = (float)(Math.atan2(dz, dx) * 180.0D / Math.PI);
			if (this.isInReverse) {
				this.rotationYaw += 180.0F;
			}
		}

		double turn = (double)wrapDegrees((double)(this.rotationYaw - this.prevRotationYaw));
		if (turn < -170.0D || turn >= 170.0D) {
			this.rotationYaw += 180.0F;
			this.isInReverse = !this.isInReverse;
		}

		this.setRotation(this.rotationYaw, this.rotationPitch);
		for (Entity entity : this.world.getEntitiesInBox(this, this.getBoundingBox().inflate(0.20000000298023224D, 0.0D, 0.20000000298023224D))) {
			if (entity != this.riderEntity && entity.canBePushed() && entity instanceof AbstractMinecart) {
				entity.applyEntityCollision(this);
			}
		}

		if (this.riderEntity != null && this.riderEntity.isDead) {
			if (this.riderEntity.ridingEntity == this) {
				this.riderEntity.ridingEntity = null;
			}

			this.riderEntity = null;
		}

		this.handleWaterMovement();
	}

	/** Called each tick on an activator rail; the kinds that react override it. */
	public void onRailActivated(int x, int y, int z, boolean powered) {
	}

	/** The top speed on a rail. */
	protected double getMaximumSpeed() {
		return 0.4D;
	}

	/** Off rails: capped speed, halved on the ground, dragged in the air. */
	protected void moveDerailedMinecart() {
		double max = this.getMaximumSpeed();
		this.motionX = Math.max(-max, Math.min(this.motionX, max));
		this.motionZ = Math.max(-max, Math.min(this.motionZ, max));
		if (this.onGround) {
			this.motionX *= 0.5D;
			this.motionY *= 0.5D;
			this.motionZ *= 0.5D;
		}

		this.moveEntity(this.motionX, this.motionY, this.motionZ);
		if (!this.onGround) {
			this.motionX *= 0.949999988079071D;
			this.motionY *= 0.949999988079071D;
			this.motionZ *= 0.949999988079071D;
		}
	}

	/**
	 * Keeps the cart on the rail: its speed is turned along the rail, slopes add speed, a rider
	 * pushing forward gets it going, an unpowered powered rail brakes and a powered one boosts.
	 */
	protected void moveAlongTrack(PackedVec3 pos, BlockState2 state) {
		this.fallDistance = 0.0F;
		Vec3 before = this.getRailPosition(this.posX, this.posY, this.posZ);
		this.posY = (double)pos.getY();
		boolean boost = false;
		boolean brake = false;
		Block block = state.getBlock();
		if (block instanceof PoweredWireBlock && block != Registry.blockDriedKelp) {
			boost = state.getValue(PoweredWireBlock.powered).booleanValue();
			brake = !boost;
		}

		WireShape shape = state.getValue(((AbstractWireBlock)block).getShapeProperty());
		switch (shape) {
			case ASCENDING_EAST:
				this.motionX -= 0.0078125D;
				++this.posY;
				break;
			case ASCENDING_WEST:
				this.motionX += 0.0078125D;
				++this.posY;
				break;
			case ASCENDING_NORTH:
				this.motionZ += 0.0078125D;
				++this.posY;
				break;
			case ASCENDING_SOUTH:
				this.motionZ -= 0.0078125D;
				++this.posY;
				break;
			default:
				break;
		}

		int[][] ends = RAIL_ENDS[shape.getMeta()];
		double railX = (double)(ends[1][0] - ends[0][0]);
		double railZ = (double)(ends[1][2] - ends[0][2]);
		double railLength = Math.sqrt(railX * railX + railZ * railZ);
		double along = this.motionX * railX + this.motionZ * railZ;
		if (along < 0.0D) {
			railX = -railX;
			railZ = -railZ;
		}

		double speed = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
		if (speed > 2.0D) {
			speed = 2.0D;
		}

		this.motionX = speed * railX / railLength;
		this.motionZ = speed * railZ / railLength;
		if (this.riderEntity instanceof LivingEntity) {
			double forward = (double)((LivingEntity)this.riderEntity).moveForward;
			if (forward > 0.0D) {
				double lookX = -Math.sin((double)(this.riderEntity.rotationYaw * (float)Math.PI / 180.0F));
				double lookZ = Math.cos((double)(this.riderEntity.rotationYaw * (float)Math.PI / 180.0F));
				double current = this.motionX * this.motionX + this.motionZ * this.motionZ;
				if (current < 0.01D) {
					this.motionX += lookX * 0.1D;
					this.motionZ += lookZ * 0.1D;
					brake = false;
				}
			}
		}

		if (brake) {
			double current = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
			if (current < 0.03D) {
				this.motionX *= 0.0D;
				this.motionY *= 0.0D;
				this.motionZ *= 0.0D;
			} else {
				this.motionX *= 0.5D;
				this.motionY *= 0.0D;
				this.motionZ *= 0.5D;
			}
		}

		// Places the cart on the line between the rail's two ends.
		double startX = pos.getX() + 0.5D + ends[0][0] * 0.5D;
		double startZ = pos.getZ() + 0.5D + ends[0][2] * 0.5D;
		double endX = pos.getX() + 0.5D + ends[1][0] * 0.5D;
		double endZ = pos.getZ() + 0.5D + ends[1][2] * 0.5D;
		railX = endX - startX;
		railZ = endZ - startZ;
		double t;
		if (railX == 0.0D) {
			this.posX = pos.getX() + 0.5D;
			t = this.posZ - pos.getZ();
		} else if (railZ == 0.0D) {
			this.posZ = pos.getZ() + 0.5D;
			t = this.posX - pos.getX();
		} else {
			double offX = this.posX - startX;
			double offZ = this.posZ - startZ;
			t = (offX * railX + offZ * railZ) * 2.0D;
		}

		this.posX = startX + railX * t;
		this.posZ = startZ + railZ * t;
		this.setPosition(this.posX, this.posY, this.posZ);
		double moveX = this.motionX;
		double moveZ = this.motionZ;
		if (this.riderEntity != null) {
			moveX *= 0.75D;
			moveZ *= 0.75D;
		}

		double max = this.getMaximumSpeed();
		moveX = Math.max(-max, Math.min(moveX, max));
		moveZ = Math.max(-max, Math.min(moveZ, max));
		this.moveEntity(moveX, 0.0D, moveZ);
		if (ends[0][1] != 0 && (int)Math.floor(this.posX) - pos.getX() == ends[0][0] && (int)Math.floor(this.posZ) - pos.getZ() == ends[0][2]) {
			this.setPosition(this.posX, this.posY + ends[0][1], this.posZ);
		} else if (ends[1][1] != 0 && (int)Math.floor(this.posX) - pos.getX() == ends[1][0] && (int)Math.floor(this.posZ) - pos.getZ() == ends[1][2]) {
			this.setPosition(this.posX, this.posY + ends[1][1], this.posZ);
		}

		this.applyDrag();
		Vec3 after = this.getRailPosition(this.posX, this.posY, this.posZ);
		if (after != null && before != null) {
			double drop = (before.y - after.y) * 0.05D;
			double current = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
			if (current > 0.0D) {
				this.motionX = this.motionX / current * (current + drop);
				this.motionZ = this.motionZ / current * (current + drop);
			}

			this.setPosition(this.posX, after.y, this.posZ);
		}

		int newX = (int)Math.floor(this.posX);
		int newZ = (int)Math.floor(this.posZ);
		if (newX != pos.getX() || newZ != pos.getZ()) {
			double current = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
			this.motionX = current * (newX - pos.getX());
			this.motionZ = current * (newZ - pos.getZ());
		}

		if (boost) {
			double current = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
			if (current > 0.01D) {
				this.motionX += this.motionX / current * 0.06D;
				this.motionZ += this.motionZ / current * 0.06D;
			} else if (shape == WireShape.EAST_WEST) {
				if (this.world.getBlockState(pos.west()).getBlock().isNormalCube()) {
					this.motionX = 0.02D;
				} else if (this.world.getBlockState(pos.east()).getBlock().isNormalCube()) {
					this.motionX = -0.02D;
				}
			} else if (shape == WireShape.NORTH_SOUTH) {
				if (this.world.getBlockState(pos.north()).getBlock().isNormalCube()) {
					this.motionZ = 0.02D;
				} else if (this.world.getBlockState(pos.south()).getBlock().isNormalCube()) {
					this.motionZ = -0.02D;
				}
			}
		}
	}

	/** An empty cart rolls farther than a ridden one. */
	protected void applyDrag() {
		if (this.riderEntity != null) {
			this.motionX *= 0.996999979019165D;
			this.motionY *= 0.0D;
			this.motionZ *= 0.996999979019165D;
		} else {
			this.motionX *= 0.9599999785423279D;
			this.motionY *= 0.0D;
			this.motionZ *= 0.9599999785423279D;
		}
	}

	/**
	 * Where on the rail at the given position the cart would be, looking the given distance along
	 * the rail; null off rails.
	 */
	public Vec3 getRailPositionAhead(double x, double y, double z, double distance) {
		int bx = (int)Math.floor(x);
		int by = (int)Math.floor(y);
		int bz = (int)Math.floor(z);
		if (AbstractWireBlock.isWireAt(this.world, new PackedVec3(bx, by - 1, bz))) {
			--by;
		}

		BlockState2 state = this.world.getBlockState(new PackedVec3(bx, by, bz));
		if (!AbstractWireBlock.isPowerSource(state)) {
			return null;
		}

		WireShape shape = state.getValue(((AbstractWireBlock)state.getBlock()).getShapeProperty());
		y = (double)by;
		if (shape.isAscending()) {
			y = (double)(by + 1);
		}

		int[][] ends = RAIL_ENDS[shape.getMeta()];
		double railX = (double)(ends[1][0] - ends[0][0]);
		double railZ = (double)(ends[1][2] - ends[0][2]);
		double length = Math.sqrt(railX * railX + railZ * railZ);
		railX = railX / length;
		railZ = railZ / length;
		x += railX * distance;
		z += railZ * distance;
		if (ends[0][1] != 0 && (int)Math.floor(x) - bx == ends[0][0] && (int)Math.floor(z) - bz == ends[0][2]) {
			y += (double)ends[0][1];
		} else if (ends[1][1] != 0 && (int)Math.floor(x) - bx == ends[1][0] && (int)Math.floor(z) - bz == ends[1][2]) {
			y += (double)ends[1][1];
		}

		return this.getRailPosition(x, y, z);
	}

	/** The point on the rail at the given position that the cart sits on; null off rails. */
	public Vec3 getRailPosition(double x, double y, double z) {
		int bx = (int)Math.floor(x);
		int by = (int)Math.floor(y);
		int bz = (int)Math.floor(z);
		if (AbstractWireBlock.isWireAt(this.world, new PackedVec3(bx, by - 1, bz))) {
			--by;
		}

		BlockState2 state = this.world.getBlockState(new PackedVec3(bx, by, bz));
		if (!AbstractWireBlock.isPowerSource(state)) {
			return null;
		}

		WireShape shape = state.getValue(((AbstractWireBlock)state.getBlock()).getShapeProperty());
		int[][] ends = RAIL_ENDS[shape.getMeta()];
		double startX = bx + 0.5D + ends[0][0] * 0.5D;
		double startY = by + 0.0625D + ends[0][1] * 0.5D;
		double startZ = bz + 0.5D + ends[0][2] * 0.5D;
		double endX = bx + 0.5D + ends[1][0] * 0.5D;
		double endY = by + 0.0625D + ends[1][1] * 0.5D;
		double endZ = bz + 0.5D + ends[1][2] * 0.5D;
		double railX = endX - startX;
		double railY = (endY - startY) * 2.0D;
		double railZ = endZ - startZ;
		double t;
		if (railX == 0.0D) {
			x = bx + 0.5D;
			t = z - bz;
		} else if (railZ == 0.0D) {
			z = bz + 0.5D;
			t = x - bx;
		} else {
			t = ((x - startX) * railX + (z - startZ) * railZ) * 2.0D;
		}

		x = startX + railX * t;
		y = startY + railY * t;
		z = startZ + railZ * t;
		if (railY < 0.0D) {
			++y;
		}

		if (railY > 0.0D) {
			y += 0.5D;
		}

		return new Vec3(x, y, z);
	}

	/** Pushes another cart or an entity apart, along the line between them. */
	@Override
	public void applyEntityCollision(Entity other) {
		if (!this.world.isRemote && !other.noClip && !this.noClip && other != this.riderEntity) {
			if (other instanceof LivingEntity && !(other instanceof PlayerEntity) && this.getType2() == ButtonKind.RIDEABLE && this.motionX * this.motionX + this.motionZ * this.motionZ > 0.01D && this.riderEntity == null && other.ridingEntity == null) {
				other.mountEntity(this);
			}

			double dx = other.posX - this.posX;
			double dz = other.posZ - this.posZ;
			double distanceSq = dx * dx + dz * dz;
			if (distanceSq >= 9.999999747378752E-5D) {
				double distance = Math.sqrt(distanceSq);
				dx = dx / distance;
				dz = dz / distance;
				double scale = 1.0D / distance;
				if (scale > 1.0D) {
					scale = 1.0D;
				}

				dx = dx * scale * 0.10000000149011612D * 0.5D;
				dz = dz * scale * 0.10000000149011612D * 0.5D;
				if (other instanceof AbstractMinecart) {
					this.motionX *= 0.5D;
					this.motionZ *= 0.5D;
					other.motionX *= 0.5D;
					other.motionZ *= 0.5D;
					this.addVelocity(-dx, 0.0D, -dz);
					other.addVelocity(dx, 0.0D, dz);
				} else {
					this.addVelocity(-dx, 0.0D, -dz);
					other.addVelocity(dx / 4.0D, 0.0D, dz / 4.0D);
				}
			}
		}
	}

	/** A client glides to the position the server sends over the given number of ticks. */
	public void setPositionAndRotationDirect(double x, double y, double z, float yaw, float pitch, int increments, boolean teleport) {
		this.minecartX = x;
		this.minecartY = y;
		this.minecartZ = z;
		this.minecartYaw = (double)yaw;
		this.minecartPitch = (double)pitch;
		this.turnProgress = increments + 2;
	}

	@Override
	protected void readEntityFromNBT(CompoundTag tag) {
		if (tag.getBoolean(StringTable2.strings[0x2ba])) {
			this.setDisplayBlock(Block.getById(tag.getInt(StringTable2.strings[0x2bc])).getStateFromMeta(tag.getInt(StringTable2.strings[0x2bb])));
			this.setDisplayOffset(tag.getInt(StringTable2.strings[0x2bd]));
		}
	}

	@Override
	protected void writeEntityToNBT(CompoundTag tag) {
		if (this.hasDisplayTile()) {
			tag.putBoolean(StringTable2.strings[0x2ba], true);
			BlockState2 display = this.getDisplayBlock();
			tag.putInt(StringTable2.strings[0x2bc], Block.getIdFromBlock(display.getBlock()));
			tag.putInt(StringTable2.strings[0x2bb], display.getBlock().getMetaFromState(display));
			tag.putInt(StringTable2.strings[0x2bd], this.getDisplayOffset());
		}
	}

	public void setDamage(float damage) {
		this.getDataWatcher().updateObject(19, Float.valueOf(damage));
	}

	public float getDamage() {
		return this.getDataWatcher().getFloat(19);
	}

	public void setRollingAmplitude(int ticks) {
		this.getDataWatcher().updateObject(17, Integer.valueOf(ticks));
	}

	public int getHurtTime() {
		return this.getDataWatcher().getInt(17);
	}

	public void setRollingDirection(int direction) {
		this.getDataWatcher().updateObject(18, Integer.valueOf(direction));
	}

	public int getRollDirection() {
		return this.getDataWatcher().getInt(18);
	}

	/** What the renderer jitters the cart by: its entity number. */
	public long getSeed() {
		return (long)this.getEntityId();
	}

	/** The shown block: the custom one if set, else the kind's own. */
	public BlockState2 getDisplayBlock() {
		return !this.hasDisplayTile() ? this.getDefaultDisplayBlock() : Block.getStateById(this.getDataWatcher().getInt(20));
	}

	public BlockState2 getDefaultDisplayBlock() {
		return Registry.blockAir.getDefaultState();
	}

	public int getDisplayOffset() {
		return !this.hasDisplayTile() ? this.getDefaultDisplayOffset() : this.getDataWatcher().getInt(21);
	}

	public int getDefaultDisplayOffset() {
		return 6;
	}

	public void setDisplayBlock(BlockState2 state) {
		this.getDataWatcher().updateObject(20, Integer.valueOf(Block.getStateId(state)));
		this.setHasDisplayTile(true);
	}

	public void setDisplayOffset(int offset) {
		this.getDataWatcher().updateObject(21, Integer.valueOf(offset));
		this.setHasDisplayTile(true);
	}

	public boolean hasDisplayTile() {
		return this.getDataWatcher().getByte(22) == 1;
	}

	public void setHasDisplayTile(boolean custom) {
		this.getDataWatcher().updateObject(22, Byte.valueOf((byte)(custom ? 1 : 0)));
	}

	private static float wrapDegrees(double angle) {
		angle = angle % 360.0D;
		if (angle >= 180.0D) {
			angle -= 360.0D;
		}

		if (angle < -180.0D) {
			angle += 360.0D;
		}

		return (float)angle;
	}
}
