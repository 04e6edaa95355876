/*
 * Drives a multi-part flying boss. On each living tick, onLivingUpdate stores yaw and Y in a
 * 64-slot ring buffer. The server side then steers toward targetX/Y/Z, while the client side
 * interpolates toward network positions. Afterwards the seven DragonPart hitboxes are placed from
 * getSegmentPos readings of that history. Hits on parts return through canNavigate, which scales
 * the damage, picks a new flight point and reaches the inherited attackFrom via damageTarget.
 * updateTarget keeps a link to a nearby EnderCrystal that heals the boss, and pickNewTarget
 * chooses a player or a random point. After death, onDeathUpdate counts phaseTicks to 200,
 * dropping experience, building a portal structure and calling setDead.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public class DragonBoss extends TameableEntity implements Damageable, IMonster, Navigable {

	/**
	 * Holds the same seven objects as the named fields below, in head, body, tail1, tail2, tail3,
	 * leftWing, rightWing order; getParts hands this array out directly.
	 */
	public DragonPart[] parts;
	public DragonPart body;
	public DragonPart head;
	public DragonPart tail1;
	public DragonPart tail2;
	public DragonPart tail3;
	public DragonPart leftWing;
	public DragonPart rightWing;

	// Stores past yaw and Y values of the boss (used to position dragon parts)
	public double[][] posHistory = new double[64][3];
	/**
	 * A value of -1 marks the history as unfilled; the first living update copies the current yaw
	 * and Y into every slot before advancing to 0.
	 */
	public int posHistoryIndex = -1;

	/**
	 * Set by updateTarget; while it stays alive it heals the boss, and once it is found dead the
	 * head takes 10 explosion damage and the link is cleared.
	 */
	public EnderCrystal nearestCrystal;

	/**
	 * Together with wingPhase this detects a flap: the client plays a sound when sin(2π·phase)
	 * rises through -0.3 between the two values.
	 */
	public float prevWingPhase;
	public float wingPhase;
	/**
	 * When non-null, server steering follows this entity's X/Z; canNavigate and the random-point
	 * branch of pickNewTarget clear it.
	 */
	private Entity target;

	/**
	 * Forces pickNewTarget on the next server steering tick; pickNewTarget resets it.
	 */
	public boolean needsNewTarget;
	/**
	 * Recomputed each server tick as whether the head or body touched a block it did not remove;
	 * it halves wing speed and scales velocity by 0.8.
	 */
	public boolean charging;
	public double targetX;
	public double targetY;
	public double targetZ;

	/**
	 * Only onDeathUpdate increments this, so it counts ticks of the death sequence.
	 */
	public int phaseTicks;

	/**
	 * Only constructor
	 */
	public DragonBoss(World world) {
		super(world);
		// These sizes are overwritten by the widths and heights that onLivingUpdate assigns on
		// every non-tamed living tick.
		this.parts = new DragonPart[] {
				this.head = new DragonPart(this, StringTableQ.strings[0x8f3 & 0x35ff], 6.0F, 6.0F),
				this.body = new DragonPart(this, StringTableQ.strings[~0x6504 & 0x7bf], 8.0F, 8.0F),
				this.tail1 = new DragonPart(this, StringTable2.strings[0x60f7 & ~0x7e08], 4.0F, 4.0F),
				this.tail2 = new DragonPart(this, StringTable2.strings[0x16f7 & 0x41ff], 4.0F, 4.0F),
				this.tail3 = new DragonPart(this, StringTable2.strings[0xf7 & ~0x2a00], 4.0F, 4.0F),
				this.leftWing = new DragonPart(this, StringTable2.strings[~0x3ff4 & 0x24af], 4.0F, 4.0F),
				this.rightWing = new DragonPart(this, StringTable2.strings[0xa0b & 0x659b], 4.0F, 4.0F) };
		this.setHealth(this.getMaxHealth());
		this.setSize(16.0F, 8.0F);
		this.immuneToFire = true;
		this.ignoreFrustumCheck = true;
		// Gives steering a height to aim at before pickNewTarget first runs.
		this.targetY = 100.0D;
		this.noClip = true;
	}

	@Override
	protected void initAttributes() {
		super.initAttributes();
		// Base max health of 200; the constructor's setHealth(getMaxHealth()) starts the boss at
		// that value.
		this.getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(200.0D);
	}

	@Override
	protected void entityInit() {
		super.entityInit();
	}

	/**
	 * Returns yaw, Y and the third column for the history entry i ticks back, blended toward the
	 * entry one tick older. Masking with 63 wraps the index over the 64 slots: at index 2 with i =
	 * 5, x = (2-5)&63 = 61 and y = 60. After the flip, delta 1.0 returns slot x exactly and delta
	 * 0 returns slot y; dead bosses always read slot y.
	 */
	public double[] getSegmentPos(int i, float delta) {
		if (this.getHealth() <= 0.0F) {
			delta = 0.0F;
		}

		delta = 1.0F - delta;
		int x = (this.posHistoryIndex - i * 1 & 63);
		int y = (this.posHistoryIndex - i * 1 - 1 & 63);
		double[] segment = new double[3];
		double rotDelta = this.posHistory[x][0];
		// Wrapping makes the yaw blend take the short way round, so 170 to -170 is treated as a 20
		// degree step rather than 340.
		double yDelta = MathHelper.wrapDegrees(this.posHistory[y][0] - rotDelta);
		segment[0] = rotDelta + yDelta * delta;
		rotDelta = this.posHistory[x][1];
		yDelta = this.posHistory[y][1] - rotDelta;
		segment[1] = rotDelta + yDelta * delta;
		segment[2] = this.posHistory[x][2] + (this.posHistory[y][2] - this.posHistory[x][2]) * delta;
		return segment;
	}

	@Override
	public Entity[] getParts() {
		return this.parts;
	}

	/**
	 * Checks to see if the boss hit any block it cannot destroy. Returns
	 * true if it did.
	 * 
	 * @param bounds
	 */
	private boolean collideWithBlocks(AxisBox bounds) {
		int minX = MathHelper.floor(bounds.minX);
		int minY = MathHelper.floor(bounds.minY);
		int minZ = MathHelper.floor(bounds.minZ);
		int maxX = MathHelper.floor(bounds.maxX);
		int maxY = MathHelper.floor(bounds.maxY);
		int maxZ = MathHelper.floor(bounds.maxZ);
		boolean hit = false;
		boolean hurt = false;

		for (int x = minX; x <= maxX; ++x) {
			for (int y = minY; y <= maxY; ++y) {
				for (int z = minZ; z <= maxZ; ++z) {
					BlockPos pos = new BlockPos(x, y, z);
					Block block = this.world.getBlockState(pos).getBlock();

					// If there's a block to collide with
					if (block.getMaterial() != Material.AIR) {
						// Blocks outside this list are destroyed if the game rule allows it
						if (block != Registry.blockBarrier && block != Registry.blockObsidian && block != Registry.blockEndStone
								&& block != Registry.blockBedrock && block != Registry.blockCommandBlock && this.world.getGameRules()
										.getBoolean(DialogMessages.strings[0xe3d & ~0x5f4a])) {
							// setBlockToAir is called before testing hurt so every block is
							// removed; with the operands swapped, short-circuiting would stop
							// removal after the first success.
							hurt = world.setBlockToAir(pos) || hurt;
						} else {
							hit = true;
						}
					}
				}
			}
		}

		// One large explosion particle at a random point inside the box marks that at least one
		// block was removed this call.
		if (hurt) {
			double posX = bounds.minX + (bounds.maxX - bounds.minX) * this.rand.nextFloat();
			double posY = bounds.minY + (bounds.maxY - bounds.minY) * this.rand.nextFloat();
			double posZ = bounds.minZ + (bounds.maxZ - bounds.minZ) * this.rand.nextFloat();
			this.world.spawnParticle(ParticleType.EXPLOSION_LARGE,
					posX, posY, posZ, 0.0D, 0.0D, 0.0D, new int[0]);
		}

		return hit;
	}

	/**
	 * Damages the entities in the passed collection.
	 * 
	 * @param list
	 */
	private void attackEntities(List<Entity> list) {
		// Each living entity in the list takes 10 damage from a source built from this boss, then
		// applyEnchantments runs; other entities are skipped. It is fed the entities near the
		// head.
		for (int i = 0; i < list.size(); ++i) {
			Entity entity = list.get(i);

			if (entity instanceof LivingEntity) {
				entity.attackFrom(TrackerCategory.fromLiving(this), 10.0F);
				this.applyEnchantments(this, entity);
			}
		}

	}

	/**
	 * Repels the entities in the passed collection.
	 * 
	 * @param entities
	 */
	private void repelEntities(List<Entity> entities) {
		// Both values are the body box centre in X and Z, used as the point to push away from.
		double deltaX = (this.body.getBoundingBox().minX + this.body.getBoundingBox().maxX) / 2.0D;
		double deltaZ = (this.body.getBoundingBox().minZ + this.body.getBoundingBox().maxZ) / 2.0D;

		for (Entity entity : entities) {
			if (entity instanceof LivingEntity) {
				double dx = entity.posX - deltaX;
				double dz = entity.posZ - deltaZ;
				double d4 = dx * dx + dz * dz;
				// Dividing the offset by its squared length gives a horizontal push of 4/distance:
				// an entity 2 blocks east gets +2 in X, plus a fixed 0.2 upward.
				entity.addVelocity(dx / d4 * 4.0D, 0.20000000298023224D, dz / d4 * 4.0D);
			}
		}

	}

	/**
	 * Fills columns within radius 3.5 (j²+k² ≤ 12.25) of pos, from one layer below up to 32 above.
	 * The lower layer gets bedrock inside radius 2.5, layer 0 gets a bedrock ring with portal
	 * blocks inside, and higher layers are cleared to air. For example, j=2, k=2 gives 8, so ring
	 * bedrock; j=1, k=2 gives 5, so portal.
	 */
	private void buildEndPortal(BlockPos pos) {
		for (int i = -1; i <= 32; ++i) {
			for (int j = -4; j <= 4; ++j) {
				for (int k = -4; k <= 4; ++k) {
					double x = j * j + k * k;

					if (x <= 12.25D) {
						BlockPos pos2 = pos.offset(j, i, k);
						if (i < 0) {
							if (x <= 6.25D) {
								this.world.setBlockState(pos2, Registry.blockBedrock.getDefaultState());
							}
						} else if (i > 0) {
							this.world.setBlockState(pos2, Registry.blockAir.getDefaultState());
						} else if (x > 6.25D) {
							this.world.setBlockState(pos2, Registry.blockBedrock.getDefaultState());
						} else {
							this.world.setBlockState(pos2, Registry.blockEndPortal.getDefaultState());
						}
					}
				}
			}
		}

		// Runs after the loop, so this central pillar replaces the portal block at pos and the air
		// above it, with four faced blocks around the third level and the egg on top.
		this.world.setBlockState(pos, Registry.blockBedrock.getDefaultState());
		this.world.setBlockState(pos.up(), Registry.blockBedrock.getDefaultState());
		BlockPos pos5 = pos.offsetUp(2);
		this.world.setBlockState(pos5, Registry.blockBedrock.getDefaultState());
		this.world.setBlockState(pos5.west(), Registry.blockWhiteTerracotta.getDefaultState().withProperty(TorchBase.FACING, Direction.WEST));
		this.world.setBlockState(pos5.east(), Registry.blockWhiteTerracotta.getDefaultState().withProperty(TorchBase.FACING, Direction.EAST));
		this.world.setBlockState(pos5.north(), Registry.blockWhiteTerracotta.getDefaultState().withProperty(TorchBase.FACING, Direction.NORTH));
		this.world.setBlockState(pos5.south(), Registry.blockWhiteTerracotta.getDefaultState().withProperty(TorchBase.FACING, Direction.SOUTH));
		this.world.setBlockState(pos.offsetUp(3), Registry.blockBedrock.getDefaultState());
		this.world.setBlockState(pos.offsetUp(4), Registry.blockDragonEgg.getDefaultState());
	}

	@Override
	public boolean canNavigate(DragonPart dragonPart, TrackerCategory source, float amount) {
		// Acts on entity part hits, reducing damage to anything but the head
		if (dragonPart != this.head) {
			// Non-head hits are cut to a quarter plus one, so 20 becomes 6; head hits keep the
			// full amount.
			amount = amount / 4.0F + 1.0F;
		}

		// Pick a new flight target just ahead of the boss
		float f30 = this.rotationYaw * 3.1415927F / 180.0F;
		float f31 = MathHelper.cos(f30);
		float f5 = MathHelper.sin(f30);
		this.targetX = this.posX + f31 * 5.0F + (this.rand.nextFloat() - 0.5F) * 2.0F;
		this.targetY = this.posY + this.rand.nextFloat() * 3.0F + 1.0D;
		this.targetZ = this.posZ - f5 * 5.0F + (this.rand.nextFloat() - 0.5F) * 2.0F;
		this.target = null;
		// Retargeting happens on every part hit, but damage is applied only for player sources or
		// relaxed sources; the method returns true in both cases.
		if (source.getSource() instanceof PlayerEntity || source.isRelaxed()) {
			this.damageTarget(source, amount);
		}

		return true;
	}

	/**
	 * Reaches the inherited attackFrom directly, skipping this class's override, which passes
	 * damage only for anchored TargetKind sources.
	 */
	protected boolean damageTarget(TrackerCategory source, float amount) {
		return super.attackFrom(source, amount);
	}

	@Override
	public void onKillCommand() {
		// Goes straight to setDead without running the phaseTicks death sequence.
		this.setDead();
	}

	@Override
	protected void onDeathUpdate() {
		// Timeline: tick 1 broadcasts a sound, ticks 155 to 200 drop 1000 experience every fifth
		// tick, and ticks 180 to 200 show huge explosions. Tick 200 adds 2000 more and builds the
		// portal. Every tick the boss rises at 0.1 and spins 20 degrees.
		this.phaseTicks++;

		if (this.phaseTicks >= 180 && this.phaseTicks <= 200) {
			float offsetX = (this.rand.nextFloat() - 0.5F) * 8.0F;
			float offsetY = (this.rand.nextFloat() - 0.5F) * 4.0F;
			float offsetZ = (this.rand.nextFloat() - 0.5F) * 8.0F;
			this.world.spawnParticle(ParticleType.EXPLOSION_HUGE,
					this.posX + offsetX, this.posY + 2.0D + offsetY, this.posZ + offsetZ,
					0.0D, 0.0D, 0.0D, new int[0]);
		}

		// Experience drops depend on this game rule; the portal and removal at tick 200 happen
		// regardless.
		boolean flag = this.world.getGameRules().getBoolean(ShaderStrings.strings[~0x5d40 & 0x33b]);

		if (!this.world.isRemote) {
			if (this.phaseTicks > 150 && this.phaseTicks % 5 == 0
					&& flag) {
				int i = 1000;

				// Splits the total into orbs: each getOrbSplitValue result becomes one orb and is
				// subtracted until nothing remains.
				while (i > 0) {
					int j = ExperienceOrb.getOrbSplitValue(i);
					i -= j;
					this.world.spawnEntity(new ExperienceOrb(this.world,
							this.posX, this.posY, this.posZ, j));
				}
			}

			if (this.phaseTicks == 1) {
				this.world.broadcastSound(1018, new BlockPos(this), 0);
			}
		}

		this.setVelocity(0.0D, 0.10000000149011612D, 0.0D);
		// The chained assignment gives prevRotationYaw the same new value as rotationYaw.
		this.prevRotationYaw = this.rotationYaw += 20.0F;

		if (this.phaseTicks == 200 && !this.world.isRemote) {
			if (flag) {
				int i = 2000;

				while (i > 0) {
					int j = ExperienceOrb.getOrbSplitValue(i);
					i -= j;
					this.world.spawnEntity(new ExperienceOrb(this.world,
							this.posX, this.posY, this.posZ, j));
				}
			}

			// The portal is built at fixed height 64 under the boss's current X and Z.
			this.buildEndPortal(new BlockPos(this.posX, 64.0D, this.posZ));
			this.setDead();
		}

	}

	/**
	 * Narrows the wrapped angle to float for the tail yaw offsets.
	 */
	private float wrapAngle(double angle) {
		return (float) MathHelper.wrapDegrees(angle);
	}

	@Override
	protected String getHurtSound() {
		return StringTable2.strings[0x30fa & 0xcfb];
	}

	@Override
	protected String getLivingSound() {
		return StringTable2.strings[0x1fb & 0x4f9];
	}

	@Override
	public float getEyeHeight() {
		return 5;
	}

	@Override
	public void onLivingUpdate() {
		// Play the wing flap sound on the client
		if (this.world.isRemote) {
			float f = MathHelper.sin(this.wingPhase * 3.1415927F * 2.0F);
			float f1 = MathHelper
					.sin(this.prevWingPhase * 3.1415927F * 2.0F);

			// The crossing test fires once per wing cycle, and only outside water.
			if (f1 <= -0.3F && f >= -0.3F && !this.isInWater()) {
				this.world.playSound(this.posX, this.posY, this.posZ,
						StringTable2.strings[0x48f8 & ~0x7d06],
						5.0F, 0.8F + this.rand.nextFloat() * 0.3F, false);
			}
		}

		this.prevWingPhase = this.wingPhase;

		if (this.getHealth() <= 0.0F) {
			float x = (this.rand.nextFloat() - 0.5F) * 8.0F;
			float y = (this.rand.nextFloat() - 0.5F) * 4.0F;
			float z = (this.rand.nextFloat() - 0.5F) * 8.0F;
			this.world.spawnParticle(ParticleType.EXPLOSION_LARGE,
					this.posX + x, this.posY + 2.0D + y, this.posZ + z, 0.0D, 0.0D, 0.0D,
					new int[0]);
		} else {
			// Track nearby ender crystals
			this.updateTarget();

			// Wing speed falls with horizontal speed and doubles per unit of motionY. When still
			// and level it is 0.2 per tick, a full cycle in 5 ticks; at horizontal speed 0.5 it is
			// 0.2/6 ≈ 0.033.
			float f21 = 0.2F / (MathHelper
					.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ)
					* 10.0F + 1.0F);
			f21 *= (float) Math.pow(2.0D, this.motionY);

			if (this.charging) {
				this.wingPhase += f21 * 0.5F;
			} else {
				this.wingPhase += f21;
			}

			this.rotationYaw = MathHelper.wrapDegrees(this.rotationYaw);

			if (this.isTamed()) {
				// A tamed boss only holds its wings at 0.5; history, steering, part placement and
				// block collisions all stop.
				this.wingPhase = 0.5F;
			} else {
				if (this.posHistoryIndex < 0) {
					for (int i = 0; i < this.posHistory.length; ++i) {
						this.posHistory[i][0] = this.rotationYaw;
						this.posHistory[i][1] = this.posY;
					}
				}

				// Advancing before writing keeps posHistoryIndex on the newest entry, which
				// getSegmentPos treats as zero ticks back.
				if (++this.posHistoryIndex == this.posHistory.length) {
					this.posHistoryIndex = 0;
				}

				this.posHistory[this.posHistoryIndex][0] = this.rotationYaw;
				this.posHistory[this.posHistoryIndex][1] = this.posY;
				double dx;
				double dy;
				double dz;
				double dr;
				double dx1;

				if (this.world.isRemote) {
					if (this.newPosRotationIncrements > 0) {
						// Moves a 1/n share of the remaining distance toward the server position,
						// so 6 blocks with n = 3 gives 2 this tick; yaw uses the wrapped
						// difference.
						dx = this.posX
								+ (this.newPosX - this.posX) / this.newPosRotationIncrements;
						dy = this.posY
								+ (this.newPosY - this.posY) / this.newPosRotationIncrements;
						dz = this.posZ
								+ (this.newPosZ - this.posZ) / this.newPosRotationIncrements;
						dr = MathHelper
								.wrapDegrees(this.newRotationYaw - this.rotationYaw);
						this.rotationYaw = (float) (this.rotationYaw
								+ dr / this.newPosRotationIncrements);
						this.rotationPitch = (float) (this.rotationPitch
								+ (this.newRotationPitch - this.rotationPitch)
								/ this.newPosRotationIncrements);
						--this.newPosRotationIncrements;
						this.setPosition(dx, dy, dz);
						this.setRotation(this.rotationYaw, this.rotationPitch);
					}
				} else {
					// As named, dx1, dx and dy hold the X, Y and Z offsets to the target, and dz
					// their squared length, measured before this tick's target update.
					dx1 = this.targetX - this.posX;
					dx = this.targetY - this.posY;
					dy = this.targetZ - this.posZ;
					dz = dx1 * dx1 + dx * dx + dy * dy;

					if (this.target != null) {
						this.targetX = this.target.posX;
						this.targetZ = this.target.posZ;
						double d3 = this.targetX - this.posX;
						double d5 = this.targetZ - this.posZ;
						double d7 = Math.sqrt(d3 * d3 + d5 * d5);
						// Aims at the target's box bottom plus 0.4 + horizontal distance/80 − 1,
						// capped at 10: at 40 blocks that is -0.1, and past 848 blocks it stays
						// 10.
						double d9 = 0.4000000059604645D + d7 / 80.0D - 1.0D;

						if (d9 > 10.0D) {
							d9 = 10.0D;
						}

						this.targetY = this.target
								.getBoundingBox().minY + d9;
					} else {
						// Without an entity target the point drifts by a Gaussian step of
						// deviation 2 in X and Z each tick.
						this.targetX += this.rand.nextGaussian() * 2.0D;
						this.targetZ += this.rand.nextGaussian() * 2.0D;
					}

					// The thresholds are squared distances, so a new target is picked within 10
					// blocks or beyond 150, as well as on collision or request.
					if (this.needsNewTarget || dz < 100.0D || dz > 22500.0D
							|| this.isCollidedHorizontally
							|| this.isCollidedVertically) {
						this.pickNewTarget();
					}

					// The Y offset becomes a slope over horizontal distance, clamped to ±0.6, then
					// adds a tenth to motionY: 3 up over 10 gives +0.03.
					dx /= MathHelper.sqrt(dx1 * dx1 + dy * dy);
					float f5 = 0.6F;

					dx = MathHelper.clamp(dx, -f5, f5);

					this.motionY += dx * 0.10000000149011612D;
					this.rotationYaw = MathHelper.wrapDegrees(this.rotationYaw);
					// Desired yaw from the X/Z offsets; the wrapped gap to the current yaw is
					// limited to ±50 degrees per tick.
					double d4 = 180.0D
							- MathHelper.atan2(dx1, dy) * 180.0D / 3.141592653589793D;
					double d91 = MathHelper
							.wrapDegrees(d4 - this.rotationYaw);

					if (d91 > 50.0D) {
						d91 = 50.0D;
					}

					if (d91 < -50.0D) {
						d91 = -50.0D;
					}

					Vec3 vec3 = new Vec3(this.targetX - this.posX,
							this.targetY - this.posY, this.targetZ - this.posZ)
									.normalize();
					double d6 = -MathHelper.sin(
							this.rotationYaw * 3.1415927F / 180.0F);
					Vec3 vec31 = new Vec3(
							MathHelper.cos(this.rotationYaw * 3.1415927F / 180.0F),
							this.motionY, d6).normalize();
					// Alignment between facing and target direction maps a dot of 1 to 1,
					// perpendicular to 0.33, and below -0.5 to 0.
					float f7 = ((float) vec31.dotProduct(vec3) + 0.5F) / 1.5F;

					if (f7 < 0.0F) {
						f7 = 0.0F;
					}

					this.randomYawVelocity *= 0.8F;
					float f8 = MathHelper.sqrt(this.motionX
							* this.motionX
							+ this.motionZ
									* this.motionZ)
							* 1.0F + 1.0F;
					double d10 = Math.sqrt(this.motionX * this.motionX
							+ this.motionZ * this.motionZ)
							* 1.0D + 1.0D;

					if (d10 > 40.0D) {
						d10 = 40.0D;
					}

					// Turn rate decays by 0.8 and gains gap × 0.7 / d10 / f8; both divisors equal
					// 1 + horizontal speed, so when still a 50 degree gap adds 35 and yaw moves
					// 3.5.
					this.randomYawVelocity = (float) (this.randomYawVelocity + d91
							* (0.699999988079071D / d10 / f8));
					this.rotationYaw += this.randomYawVelocity * 0.1F;
					// f9 is 1 at rest, so thrust then depends fully on alignment; as speed rises,
					// a larger constant share is added.
					float f9 = (float) (2.0D / (d10 + 1.0D));

					moveFlying(0.0F, -1.0F, 0.06F * (f7 * f9 + (1.0F - f9)));

					if (this.charging) {
						this.setVelocity(this.motionX * 0.800000011920929D,
								this.motionY * 0.800000011920929D,
								this.motionZ * 0.800000011920929D);
					} else {
						this.setVelocity(this.motionX, this.motionY,
								this.motionZ);
					}

					Vec3 vec32 = new Vec3(this.motionX, this.motionY, this.motionZ)
							.normalize();
					// Horizontal motion keeps between 80% (moving opposite to facing) and 95%
					// (aligned) each tick; vertical motion keeps 91%.
					float f10 = ((float) vec32.dotProduct(vec31) + 1.0F) / 2.0F;
					f10 = 0.8F + 0.15F * f10;
					this.motionX *= f10;
					this.motionZ *= f10;
					this.motionY *= 0.9100000262260437D;
				}

				this.prevRotationYaw = this.rotationYaw;
				// Part sizes are reset on each tick of this branch before the parts are placed.
				this.head.width = this.head.height = 3.0F;
				this.tail1.width = this.tail1.height = 2.0F;
				this.tail2.width = this.tail2.height = 2.0F;
				this.tail3.width = this.tail3.height = 2.0F;
				this.body.height = 3.0F;
				this.body.width = 5.0F;
				this.leftWing.height = 2.0F;
				this.leftWing.width = 4.0F;
				this.rightWing.height = 3.0F;
				this.rightWing.width = 4.0F;
				// f21 is reused here as an angle from the Y change between 5 and 10 ticks back, 10
				// degrees per block; an unchanged Y gives f22 = 0 and f23 = -1.
				f21 = (float) (this.getSegmentPos(5, 1.0F)[1]
						- this.getSegmentPos(10, 1.0F)[1]) * 10.0F / 180.0F
						* 3.1415927F;
				float f22 = MathHelper.sin(f21);
				float f23 = -MathHelper.cos(f21);
				float f4 = this.rotationYaw * 3.1415927F / 180.0F;
				float f24 = MathHelper.cos(f4);
				float f25 = MathHelper.sin(f4);
				// Each part runs onUpdate before being moved: the body sits half a block ahead,
				// and the wings sit 4.5 to each side and 2 up.
				this.body.onUpdate();
				this.body.setPositionAndRotation(this.posX + f24 * 0.5F, this.posY, this.posZ - f25 * 0.5F, 0.0F, 0.0F);
				this.leftWing.onUpdate();
				this.leftWing.setPositionAndRotation(this.posX + f25 * 4.5F, this.posY + 2.0D, this.posZ + f24 * 4.5F, 0.0F, 0.0F);
				this.rightWing.onUpdate();
				this.rightWing.setPositionAndRotation(this.posX - f25 * 4.5F, this.posY + 2.0D, this.posZ - f24 * 4.5F, 0.0F, 0.0F);

				// Server side, wing pushes and head damage happen only while hurtTime is 0. The
				// wing boxes grow 4 horizontally and 2 vertically, then shift down 2.
				if (!this.world.isRemote && this.hurtTime == 0) {
					this.repelEntities(this.world.getEntitiesInBox(this, this.leftWing.getBoundingBox()
							.expand(4.0D, 2.0D, 4.0D).offset(0.0D, -2.0D, 0.0D)));
					this.repelEntities(this.world.getEntitiesInBox(this, this.rightWing.getBoundingBox()
							.expand(4.0D, 2.0D, 4.0D).offset(0.0D, -2.0D, 0.0D)));
					this.attackEntities(this.world.getEntitiesInBox(this, this.head.getBoundingBox().expand(1.0D, 1.0D, 1.0D)));
				}

				double[] d12 = this.getSegmentPos(5, 1.0F);
				double[] d13 = this.getSegmentPos(0, 1.0F);
				// The head's yaw leans against the current turn rate by one hundredth of it.
				float f26 = MathHelper.cos(this.rotationYaw * 3.1415927F / 180.0F - this.randomYawVelocity * 0.01F);
				float f27 = MathHelper.sin(this.rotationYaw * 3.1415927F / 180.0F - this.randomYawVelocity * 0.01F);
				this.head.onUpdate();
				this.head.setPositionAndRotation(this.posX + f26 * 5.5F * f22, this.posY + (d13[1] - d12[1]) * 1.0D
						+ f23 * 5.5F, this.posZ - f27 * 5.5F * f22, 0.0F, 0.0F);

				for (int k = 0; k < 3; ++k) {
					DragonPart DragonPart = null;

					if (k == 0) {
						DragonPart = this.tail1;
					}

					if (k == 1) {
						DragonPart = this.tail2;
					}

					if (k == 2) {
						DragonPart = this.tail3;
					}

					// Tail segments read history 12, 14 and 16 ticks back and sit 3.5, 5.5 and 7.5
					// along their bent yaw, so older positions trail further behind.
					double[] d0 = this.getSegmentPos(12 + k * 2, 1.0F);
					float f30 = this.rotationYaw * 3.1415927F / 180.0F
							+ this.wrapAngle(d0[0] - d12[0]) * 3.1415927F / 180.0F * 1.0F;
					float f31 = MathHelper.cos(f30);
					float f5 = MathHelper.sin(f30);
					float f6 = 1.5F;
					float f7a = (k + 1) * 2.0F;
					DragonPart.onUpdate();
					DragonPart.setPositionAndRotation(this.posX - (f24 * f6 + f31 * f7a) * f22, this.posY + (d0[1] - d12[1]) * 1.0D -  (f7a + f6) * f23
							+ 1.5D, this.posZ + (f25 * f6 + f5 * f7a) * f22, 0.0F, 0.0F);
				}

				if (!this.world.isRemote) {
					// The non-short-circuit | runs both checks, so blocks in the body box are
					// still removed when the head already hit.
					this.charging = this.collideWithBlocks(this.head.getBoundingBox())
							| this.collideWithBlocks(this.body.getBoundingBox());
				}
			}
		}

	}

	private void updateTarget() {
		if (this.nearestCrystal != null) {
			if (this.nearestCrystal.isDead) {
				// The crystal was destroyed: the head takes explosion damage
				if (!this.world.isRemote) {
					// The head takes the full 10, since only non-head parts are reduced, and this
					// also triggers canNavigate's retargeting.
					this.canNavigate(this.head,
							TrackerCategory.fromExplosion(null), 10.0F);
				}

				this.nearestCrystal = null;
			} else if (this.ticksExisted % 10 == 0 && this.getHealth() < this.getMaxHealth()) {
				// Heal the boss
				this.setHealth(this.getHealth() + 1.0F);
			}
		}

		// Now and then pick the nearest ender crystal within range
		if (this.rand.nextInt(10) == 0) {
			float radius = 32.0F;
			List closest = this.world.getEntitiesWithinAABB(EnderCrystal.class,
					this.getBoundingBox().expand(radius, radius, radius));
			EnderCrystal EnderCrystalEntity2 = null;
			double myPosition = Double.MAX_VALUE;

			Iterator iterator = closest.iterator();
			while (iterator.hasNext()) {
				EnderCrystal entity = (EnderCrystal) iterator.next();
				double theirPosition = entity.getDistanceSqToEntity(this);
				if (theirPosition < myPosition) {
					myPosition = theirPosition;
					EnderCrystalEntity2 = entity;
				}
			}

			this.nearestCrystal = EnderCrystalEntity2;
		}
	}

	/**
	 * Picks out a new target
	 */
	private void pickNewTarget() {
		this.needsNewTarget = false;
		// Works on a copy, so removing spectators leaves the world's player list untouched.
		List candidates = Lists.newArrayList(this.world.players);
		Iterator iterator = candidates.iterator();

		while (iterator.hasNext()) {
			if (((PlayerEntity) iterator.next()).isSpectator()) {
				iterator.remove();
			}
		}

		// Half the time, when any non-spectator exists, a random player becomes the target;
		// otherwise a point is drawn.
		if ((this.rand.nextInt(2)) == 0 && !candidates.isEmpty()) {
			this.target = (Entity) candidates
					.get(this.rand.nextInt(candidates.size()));
		} else {
			boolean flag;

			// The point lies in X/Z -60 to 60 around the origin at Y 70 to 120, and is redrawn
			// until it is more than 10 blocks from the boss.
			do {
				this.targetX = 0.0D;
				this.targetY = 70.0F
						+ this.rand.nextFloat() * 50.0F;
				this.targetZ = 0.0D;
				this.targetX += this.rand.nextFloat() * 120.0F - 60.0F;
				this.targetZ += this.rand.nextFloat() * 120.0F - 60.0F;
				double dx = this.posX - this.targetX;
				double dy = this.posY - this.targetY;
				double dz = this.posZ - this.targetZ;
				flag = dx * dx + dy * dy + dz * dz > 100.0D;
			} while (!flag);

			this.target = null;
		}

	}

	@Override
	public boolean isAlive() {
		return false;
	}

	@Override
	protected void updateIdleTime() {
	}

	@Override
	public boolean attackFrom(TrackerCategory source, float amount) {
		// Direct hits on the main entity pass only for anchored TargetKind sources; the method
		// returns false even then.
		if (source instanceof TargetKind
				&& ((TargetKind) source).isAnchored()) {
			this.damageTarget(source, amount);
		}

		return false;
	}

	@Override
	public World getNavigator() {
		// DragonPart's constructor passes this world to its superclass.
		return this.world;
	}
}
