/*
 * Runs a fishing bobber that is cast from the player's view, flies with drag and buoyancy, sticks
 * in blocks, hooks entities and, while in water, runs a bite cycle whose loot the player collects
 * by reeling in. The client only eases toward positions received through
 * setPositionAndRotationDirect. The server also checks the angler and rod each tick, carries a
 * hooked entity, and advances three timers in turn: lureTimer counts down to a bite, fishTimer
 * draws an approaching wake, and waitTimer opens the window in which reelIn calls getLoot. The
 * hook and the angler's fishEntity point at each other, and setDead clears the angler's side.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class FishingHook extends Entity {
	/**
	 * Block coordinates compared against inTile while inGround; they start at -1 and are saved and
	 * loaded as shorts.
	 */
	private int blockX;
	private int blockY;
	private int blockZ;
	private Block inTile;
	private boolean inGround;
	/**
	 * Counts down by one each tick while positive; persisted as an unsigned byte.
	 */
	public int shake;
	public PlayerEntity angler;
	private int ticksInGround;
	/**
	 * Entity the hook is attached to; on the server the hook rides it each tick until it dies, and
	 * reelIn pulls it toward the angler.
	 */
	public Entity caughtEntity;
	/**
	 * Ticks spent out of the ground; the angler can only be hit once this reaches 5, so a fresh
	 * cast doesn't hook its own thrower.
	 */
	private int ticksCatchable;
	/**
	 * Interpolation target and remaining step count set by setPositionAndRotationDirect and
	 * consumed by onUpdate.
	 */
	private double targetX;
	private double targetY;
	private double targetZ;
	private double targetYaw;
	private double targetPitch;
	/**
	 * Last velocity passed to setVelocity, restored when a new interpolation target arrives.
	 */
	private double prevMotionX;
	private double prevMotionY;
	private double prevMotionZ;
	private int lerpSteps;
	/**
	 * Bite-cycle timers: lureTimer runs first, then fishTimer, then waitTimer, the window in which
	 * reelIn yields loot; fishingAngle is the wake's heading in degrees.
	 */
	private int fishTimer;
	private float fishingAngle;
	private int lureTimer;
	private int waitTimer;
	/**
	 * Weighted tables chosen between by getLoot.
	 */
	private static final List<WeightedEnchantedStack> junkLoot;
	private static final List<WeightedEnchantedStack> fishLoot;
	private static final List<WeightedEnchantedStack> treasureLoot;

	/**
	 * Compares squared distance with the square of 64 times four box edges; for the 0.25 box that
	 * is 0.25 * 4 * 64 = 64 blocks, so distance must be under 4096. A NaN edge length falls back
	 * to 4.
	 */
	@Override
	public boolean isInRangeToRenderDist(double distance) {
		double range = this.getBoundingBox().getAverageEdgeLength() * 4.0D;
		if (Double.isNaN(range)) {
			range = 4.0D;
		}

		range *= 64.0D;
		return distance < range * range;
	}

	@Override
	protected void entityInit() {
	}

	/**
	 * Leaves angler null and the block coordinates at -1.
	 */
	public FishingHook(World world) {
		super(world);
		this.blockX = -1;
		this.blockY = -1;
		this.blockZ = -1;
		this.setSize(0.25F, 0.25F);
		this.ignoreFrustumCheck = true;
	}

	/**
	 * Places the hook at a given point and links it with the angler in both directions.
	 */
	public FishingHook(World world, double x, double y, double z, PlayerEntity angler) {
		this(world);
		this.setPosition(x, y, z);
		this.ignoreFrustumCheck = true;
		this.angler = angler;
		angler.fishEntity = this;
	}

	/**
	 * Casts from the angler's eyes: shifts 0.16 sideways and 0.1 down, then aims along yaw and
	 * pitch with magnitude 0.4.
	 */
	public FishingHook(World world, PlayerEntity angler) {
		super(world);
		this.blockX = -1;
		this.blockY = -1;
		this.blockZ = -1;
		this.ignoreFrustumCheck = true;
		this.angler = angler;
		this.angler.fishEntity = this;
		this.setSize(0.25F, 0.25F);
		this.setLocationAndAngles(angler.posX, angler.posY + angler.getEyeHeight(), angler.posZ, angler.rotationYaw, angler.rotationPitch);
		this.posX -= MathHelper.cos(this.rotationYaw / 180.0F * 3.1415927F) * 0.16F;
		this.posY -= 0.10000000149011612D;
		this.posZ -= MathHelper.sin(this.rotationYaw / 180.0F * 3.1415927F) * 0.16F;
		this.setPosition(this.posX, this.posY, this.posZ);
		float force = 0.4F;
		this.motionX = -MathHelper.sin(this.rotationYaw / 180.0F * 3.1415927F) * MathHelper.cos(this.rotationPitch / 180.0F * 3.1415927F) * force;
		this.motionZ = MathHelper.cos(this.rotationYaw / 180.0F * 3.1415927F) * MathHelper.cos(this.rotationPitch / 180.0F * 3.1415927F) * force;
		this.motionY = -MathHelper.sin(this.rotationPitch / 180.0F * 3.1415927F) * force;
		// Only the direction of the 0.4 vector matters here, since shoot normalizes it and
		// rescales to 1.5 with jitter.
		this.shoot(this.motionX, this.motionY, this.motionZ, 1.5F, 1.0F);
	}

	/**
	 * Normalizes the direction, adds Gaussian jitter with standard deviation 0.0075 times
	 * inaccuracy on each axis, scales by speed, and derives yaw and pitch from the result.
	 */
	public void shoot(double x, double y, double z, float speed, float inaccuracy) {
		float length = MathHelper.sqrt(x * x + y * y + z * z);
		x /= length;
		y /= length;
		z /= length;
		x += this.rand.nextGaussian() * 0.007499999832361937D * inaccuracy;
		y += this.rand.nextGaussian() * 0.007499999832361937D * inaccuracy;
		z += this.rand.nextGaussian() * 0.007499999832361937D * inaccuracy;
		x *= speed;
		y *= speed;
		z *= speed;
		this.motionX = x;
		this.motionY = y;
		this.motionZ = z;
		float horizontal = MathHelper.sqrt(x * x + z * z);
		// Previous angles are set equal to the new ones so the next tick's angle smoothing starts
		// from this heading.
		this.prevRotationYaw = this.rotationYaw = (float)(MathHelper.atan2(x, z) * 180.0D / 3.141592653589793D);
		this.prevRotationPitch = this.rotationPitch = (float)(MathHelper.atan2(y, horizontal) * 180.0D / 3.141592653589793D);
		this.ticksInGround = 0;
	}

	@Override
	public void setPositionAndRotationDirect(double targetX, double targetY, double targetZ, float targetYaw, float targetPitch, int steps, boolean teleport) {
		// Stores the target for onUpdate to approach over the given steps, and resets motion to
		// the last value from setVelocity.
		this.targetX = targetX;
		this.targetY = targetY;
		this.targetZ = targetZ;
		this.targetYaw = targetYaw;
		this.targetPitch = targetPitch;
		this.lerpSteps = steps;
		this.motionX = this.prevMotionX;
		this.motionY = this.prevMotionY;
		this.motionZ = this.prevMotionZ;
	}

	@Override
	public void setVelocity(double motionX, double motionY, double motionZ) {
		// Stores the velocity in both motion and prevMotion so setPositionAndRotationDirect can
		// restore it later.
		this.prevMotionX = this.motionX = motionX;
		this.prevMotionY = this.motionY = motionY;
		this.prevMotionZ = this.motionZ = motionZ;
	}

	@Override
	public void onUpdate() {
		super.onUpdate();
		// Interpolation: each tick covers 1/lerpSteps of the remaining gap, so with 3 steps left
		// the hook moves a third, then half, then all of the rest. Yaw's difference is wrapped
		// first so the hook never turns the long way round.
		if (this.lerpSteps > 0) {
			double x = this.posX + (this.targetX - this.posX) / (double)this.lerpSteps;
			double y = this.posY + (this.targetY - this.posY) / (double)this.lerpSteps;
			double z = this.posZ + (this.targetZ - this.posZ) / (double)this.lerpSteps;

			double rotationYaw = MathHelper.wrapDegrees(this.targetYaw - (double)this.rotationYaw);

			this.rotationYaw = (float)((double)this.rotationYaw + rotationYaw / (double)this.lerpSteps);
			this.rotationPitch = (float)((double)this.rotationPitch + (this.targetPitch - (double)this.rotationPitch) / (double)this.lerpSteps);
			--this.lerpSteps;
			this.setPosition(x, y, z);
			this.setRotation(this.rotationYaw, this.rotationPitch);
		} else {
			// Server only: removes the hook when the angler is dead, isn't holding the rod, or is
			// farther than 32 blocks (1024 squared).
			if (!this.world.isRemote) {
				ItemStack heldItem = this.angler.getHeldItem();
				if (this.angler.isDead || !this.angler.isAlive() || heldItem == null || heldItem.getItem() != Items.fishingRod || this.getDistanceSqToEntity(this.angler) > 1024.0D) {
					this.setDead();
					this.angler.fishEntity = null;
					return;
				}

				// While hooked to a live entity, the hook sits at 80% of its height and skips all
				// physics; once the entity dies it is released and normal motion resumes.
				if (this.caughtEntity != null) {
					if (!this.caughtEntity.isDead) {
						this.posX = this.caughtEntity.posX;
						double height = (double)this.caughtEntity.height;
						this.posY = this.caughtEntity.getBoundingBox().minY + height * 0.8D;
						this.posZ = this.caughtEntity.posZ;
						return;
					}

					this.caughtEntity = null;
				}
			}

			if (this.shake > 0) {
				--this.shake;
			}

			// A lodged hook stays still while the block at the recorded coordinates still matches
			// inTile and dies after 1200 ticks. If the block changed, it is freed with up to 20%
			// of its previous speed on each axis.
			if (this.inGround) {
				if (this.world.getBlockState(new PackedVec3(this.blockX, this.blockY, this.blockZ)).getBlock() == this.inTile) {
					++this.ticksInGround;
					if (this.ticksInGround == 1200) {
						this.setDead();
					}

					return;
				}

				this.inGround = false;
				this.motionX *= (double)(this.rand.nextFloat() * 0.2F);
				this.motionY *= (double)(this.rand.nextFloat() * 0.2F);
				this.motionZ *= (double)(this.rand.nextFloat() * 0.2F);
				this.ticksInGround = 0;
				this.ticksCatchable = 0;
			} else {
				++this.ticksCatchable;
			}

			// Ray-traces the move against blocks; a block hit shortens endPos so entities beyond
			// it are ignored.
			Vec3 startPos = new Vec3(this.posX, this.posY, this.posZ);
			Vec3 endPos = new Vec3(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
			Projectile hitResult = this.world.rayTrace(startPos, endPos);
			startPos = new Vec3(this.posX, this.posY, this.posZ);
			endPos = new Vec3(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
			if (hitResult != null) {
				endPos = new Vec3(hitResult.position.x, hitResult.position.y, hitResult.position.z);
			}

			Entity hitEntity = null;
			// Searches entities in the swept box grown by one block and keeps the one whose box,
			// grown by 0.3, is entered closest to the start. someDistance 0 stands for no hit yet.
			List collisionList = this.world.getEntitiesInBox(this, this.getBoundingBox().addCoord(this.motionX, this.motionY, this.motionZ).expand(1.0D, 1.0D, 1.0D));
			double someDistance = 0.0D;

			for(int i = 0; i < collisionList.size(); ++i) {
				Entity entity = (Entity)collisionList.get(i);
				if (entity.canBeCollidedWith() && (entity != this.angler || this.ticksCatchable >= 5)) {
					float edgeSize = 0.3F;
					AxisBox edgeBB = entity.getBoundingBox().expand(edgeSize, edgeSize, edgeSize);
					Projectile movingObjectPosition = edgeBB.calculateIntercept(startPos, endPos);
					if (movingObjectPosition != null) {
						double distance = startPos.squareDistanceTo(movingObjectPosition.position);
						if (distance < someDistance || someDistance == 0.0D) {
							hitEntity = entity;
							someDistance = distance;
						}
					}
				}
			}

			if (hitEntity != null) {
				hitResult = new Projectile(hitEntity);
			}

			// An entity hit hooks it only when the zero-damage attack succeeds; a block hit sets
			// inGround.
			if (hitResult != null) {
				if (hitResult.shooter != null) {
					if (hitResult.shooter.attackFrom(TrackerCategory.pair(this, this.angler), 0.0F)) {
						this.caughtEntity = hitResult.shooter;
					}
				} else {
					this.inGround = true;
				}
			}

			if (!this.inGround) {
				this.moveEntity(this.motionX, this.motionY, this.motionZ);
				float speed = MathHelper.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
				this.rotationYaw = (float)(MathHelper.atan2(this.motionX, this.motionZ) * 180.0D / 3.141592653589793D);

				// Shifts the previous angles by full turns until the difference lies in [-180,
				// 180), then each tick moves 20% of the way toward the new angle.
				for(this.rotationPitch = (float)(MathHelper.atan2(this.motionY, (double)speed) * 180.0D / 3.141592653589793D); this.rotationPitch - this.prevRotationPitch < -180.0F; this.prevRotationPitch -= 360.0F) {
					;
				}

				while(this.rotationPitch - this.prevRotationPitch >= 180.0F) {
					this.prevRotationPitch += 360.0F;
				}

				while(this.rotationYaw - this.prevRotationYaw < -180.0F) {
					this.prevRotationYaw -= 360.0F;
				}

				while(this.rotationYaw - this.prevRotationYaw >= 180.0F) {
					this.prevRotationYaw += 360.0F;
				}

				this.rotationPitch = this.prevRotationPitch + (this.rotationPitch - this.prevRotationPitch) * 0.2F;
				this.rotationYaw = this.prevRotationYaw + (this.rotationYaw - this.prevRotationYaw) * 0.2F;
				// Drag is 0.92 in the air and 0.5 on the ground, with a further water factor
				// below.
				float speedFactor = 0.92F;
				if (this.onGround) {
					speedFactor = 0.5F;
				}

				// The box is cut into 5 horizontal slices, and each slice that holds the checked
				// material adds 0.2. With 3 of 5 slices wet this gives 0.6.
				int damageLevel = 5;
				double newMotionY = 0.0D;

				// fraction of the hook's height that lies in water
				for(int i = 0; i < damageLevel; ++i) {
					AxisBox playerBoundingBox = this.getBoundingBox();
					double bbHeight = playerBoundingBox.maxY - playerBoundingBox.minY;
					double minY = playerBoundingBox.minY + bbHeight * (double)i / (double)damageLevel;
					double maxY = playerBoundingBox.minY + bbHeight * (double)(i + 1) / (double)damageLevel;
					AxisBox box = new AxisBox(playerBoundingBox.minX, minY, playerBoundingBox.minZ, playerBoundingBox.maxX, maxY, playerBoundingBox.maxZ);
					if (this.world.containsMaterial(box, Material.WATER_DECOR)) {
						newMotionY += 1.0D / (double)damageLevel;
					}
				}

				// Bite logic runs only on the server and only while partly in water. points is the
				// countdown step: 1, plus 1 with a 25% chance when it rains at the block above,
				// minus 1 with a 50% chance when the sky is hidden, so 0 to 2 per tick.
				if (!this.world.isRemote && newMotionY > 0.0D) {
					ServerWorld worldServer = (ServerWorld)this.world;
					int points = 1;
					PackedVec3 blockPos = (new PackedVec3(this)).up();
					if (this.rand.nextFloat() < 0.25F && this.world.isRainingAt(blockPos)) {
						++points;
					}

					if (this.rand.nextFloat() < 0.5F && !this.world.canSeeSky(blockPos)) {
						--points;
					}

					// When the window runs out, both other timers reset, so the next tick starts a
					// new lure.
					if (this.waitTimer > 0) {
						--this.waitTimer;
						if (this.waitTimer <= 0) {
							this.lureTimer = 0;
							this.fishTimer = 0;
						}
					} else {
						float angle;
						float particleAmount;
						float particleSpread;
						// fishTimer reaching zero is the bite: the hook is pulled down 0.2, a
						// sound plays, bubbles and wake appear at the top of the hook's block, and
						// a 10 to 30 tick window opens.
						if (this.fishTimer > 0) {
							this.fishTimer -= points;
							if (this.fishTimer <= 0) {
								this.motionY -= 0.20000000298023224D;
								this.playSound(DialogMessages.strings[0x1bda & ~0x7da5], 0.25F, 1.0F + (this.rand.nextFloat() - this.rand.nextFloat()) * 0.4F);
								particleSpread = (float)MathHelper.floor(this.getBoundingBox().minY);
								worldServer.spawnParticles(ParticleType.BUBBLE, this.posX, particleSpread + 1.0F, this.posZ, (int)(1.0F + this.width * 20.0F), (double)this.width, 0.0D, (double)this.width, 0.20000000298023224D);
								worldServer.spawnParticles(ParticleType.WAKE, this.posX, particleSpread + 1.0F, this.posZ, (int)(1.0F + this.width * 20.0F), (double)this.width, 0.0D, (double)this.width, 0.20000000298023224D);
								this.waitTimer = MathHelper.getRandomInRange(this.rand, 10, 30);
							} else {
								// The wake heading drifts by a Gaussian of 4 degrees, and
								// particles sit fishTimer * 0.1 blocks out, so they close in as
								// the timer falls; fishTimer 40 puts them 4 blocks away.
								this.fishingAngle = (float)((double)this.fishingAngle + this.rand.nextGaussian() * 4.0D);
								angle = this.fishingAngle * 0.017453292F;
								particleSpread = MathHelper.sin(angle);
								particleAmount = MathHelper.cos(angle);
								double particleX = this.posX + (double)(particleSpread * (float)this.fishTimer * 0.1F);
								double particleY = MathHelper.floor(this.getBoundingBox().minY) + 1.0F;
								double particleZ = this.posZ + (double)(particleAmount * (float)this.fishTimer * 0.1F);
								Block block = worldServer.getBlockState(new PackedVec3((int)particleX, (int)particleY - 1, (int)particleZ)).getBlock();
								// Particles spawn only when the block under the point is one of
								// the two compared blocks.
								if (block == Registry.blockFlowingWater || block == Registry.blockNetherBrick) {
									if (this.rand.nextFloat() < 0.15F) {
										worldServer.spawnParticles(ParticleType.BUBBLE, particleX, particleY - 0.10000000149011612F, particleZ, 1, (double)particleSpread, 0.1D, (double)particleAmount, 0.0D);
									}

									float scale = 0.04F;
									float scaleX = particleSpread * scale;
									float scaleY = particleAmount * scale;
									// The two wake calls use mirrored offsets (scaleY, -scaleX)
									// and (-scaleY, scaleX), perpendicular to the heading on
									// either side.
									worldServer.spawnParticles(ParticleType.WAKE, particleX, particleY, particleZ, 0, (double)scaleY, 0.01D, (double)(-scaleX), 1.0D);
									worldServer.spawnParticles(ParticleType.WAKE, particleX, particleY, particleZ, 0, (double)(-scaleY), 0.01D, (double)scaleX, 1.0D);
								}
							}
						} else if (this.lureTimer > 0) {
							// The splash chance rises as lureTimer nears zero: 0.15 base, plus
							// 0.01 per tick below 60, 0.02 below 40, or 0.05 below 20. At
							// lureTimer 10 it is 0.15 + 10 * 0.05 = 0.65.
							this.lureTimer -= points;
							particleSpread = 0.15F;
							if (this.lureTimer < 20) {
								particleSpread = (float)((double)particleSpread + (double)(20 - this.lureTimer) * 0.05D);
							} else if (this.lureTimer < 40) {
								particleSpread = (float)((double)particleSpread + (double)(40 - this.lureTimer) * 0.02D);
							} else if (this.lureTimer < 60) {
								particleSpread = (float)((double)particleSpread + (double)(60 - this.lureTimer) * 0.01D);
							}

							if (this.rand.nextFloat() < particleSpread) {
								angle = MathHelper.getRandomInRange(this.rand, 0.0F, 360.0F) * 0.017453292F;
								// Splashes land 2.5 to 6 blocks away (25 to 60 times 0.1) in a
								// random direction.
								particleSpread = MathHelper.getRandomInRange(this.rand, 25.0F, 60.0F);
								double particleX = this.posX + (double)(MathHelper.sin(angle) * particleSpread * 0.1F);
								double particleY = MathHelper.floor(this.getBoundingBox().minY) + 1.0F;
								double particleZ = this.posZ + (double)(MathHelper.cos(angle) * particleSpread * 0.1F);
								Block block = worldServer.getBlockState(new PackedVec3((int)particleX, (int)particleY - 1, (int)particleZ)).getBlock();
								if (block == Registry.blockFlowingWater || block == Registry.blockNetherBrick) {
									worldServer.spawnParticles(ParticleType.SPLASH, particleX, particleY, particleZ, 2 + this.rand.nextInt(2), 0.10000000149011612D, 0.0D, 0.10000000149011612D, 0.0D);
								}
							}

							// The end of the lure starts the approach: a random heading and a
							// fishTimer of 20 to 80.
							if (this.lureTimer <= 0) {
								this.fishingAngle = MathHelper.getRandomInRange(this.rand, 0.0F, 360.0F);
								this.fishTimer = MathHelper.getRandomInRange(this.rand, 20, 80);
							}
						} else {
							// With no timer running, a lure of 100 to 900 ticks starts, shortened
							// by 100 per level from getDepthStriderLevel, so level 2 with a roll
							// of 500 leaves 300. A result at or below zero is rolled again on the
							// next water tick.
							this.lureTimer = MathHelper.getRandomInRange(this.rand, 100, 900);
							this.lureTimer -= EnchantmentHelper.getDepthStriderLevel(this.angler) * 20 * 5;
						}
					}

					// While the window is open, the hook is tugged down by the product of three
					// random floats times 0.2, which is mostly small.
					if (this.waitTimer > 0) {
						this.motionY -= (this.rand.nextFloat() * this.rand.nextFloat() * this.rand.nextFloat()) * 0.2D;
					}
				}

				// Buoyancy: fully wet adds 0.04, dry subtracts 0.04, half wet is neutral; at 0.6
				// wet it is 0.04 * (1.2 - 1) = 0.008. Any water also multiplies drag by 0.9 and
				// vertical speed by 0.8.
				this.motionY += 0.03999999910593033D * (newMotionY * 2.0D - 1.0D);
				if (newMotionY > 0.0D) {
					speedFactor = (float)(speedFactor * 0.9D);
					this.motionY *= 0.8D;
				}

				this.motionX *= (double)speedFactor;
				this.motionY *= (double)speedFactor;
				this.motionZ *= (double)speedFactor;
				this.setPosition(this.posX, this.posY, this.posZ);
			}

		}
	}

	@Override
	public void writeEntityToNBT(CompoundTag tag) {
		// Saves the coordinates as shorts, the lodged block's registry name or a fixed fallback
		// string when it has none, and shake and inGround as bytes.
		tag.putShort(StringTableQ.strings[0x4b87 & 0x68e], (short)this.blockX);
		tag.putShort(StringTableQ.strings[0x6c7 & 0x1297], (short)this.blockY);
		tag.putShort(StringTableQ.strings[~0x7947 & 0x42c9], (short)this.blockZ);
		ResourceLocation resourceLocation = Block.REGISTRY.getKey(this.inTile);
		tag.putString(StringTableQ.strings[0x2f9 & ~0x1d72], resourceLocation == null ? StringTableQ.strings[0x14 & ~0x12ef] : resourceLocation.toString());
		tag.putByte(DialogMessages.strings[~0x75a4 & 0x737b], (byte)this.shake);
		tag.putByte(StringTableQ.strings[~0x7d50 & 0x4bca], (byte)(this.inGround ? 1 : 0));
	}

	@Override
	public void readEntityFromNBT(CompoundTag tag) {
		this.blockX = tag.getShort(StringTableQ.strings[0x538e & 0x26a6]);
		this.blockY = tag.getShort(StringTableQ.strings[0x7c7 & 0x29f]);
		this.blockZ = tag.getShort(StringTableQ.strings[~0x5c47 & 0x5289]);
		// Reads inTile by name when that entry has type 8, otherwise as an unsigned byte id.
		if (tag.typeMatches(StringTableQ.strings[0x689 & 0x238b], 8)) {
			this.inTile = Block.getByName(tag.getString(StringTableQ.strings[0x4289 & 0xac9]));
		} else {
			this.inTile = Block.getById(tag.getByte(StringTableQ.strings[~0x3116 & 0x29d]) & 255);
		}

		this.shake = tag.getByte(DialogMessages.strings[0x1e5b & ~0x7da0]) & 255;
		this.inGround = tag.getByte(StringTableQ.strings[~0x3571 & 0x129a]) == 1;
	}

	/**
	 * Returns 0 on the client. On the server it returns 3 after pulling a hooked entity, 1 after
	 * landing a catch during the window, and 2 whenever the hook is lodged, which overrides both;
	 * otherwise 0. The server path always removes the hook.
	 */
	public int reelIn() {
		if (this.world.isRemote) {
			return 0;
		} else {
			int result = 0;
			double dist;
			double someValue;
			if (this.caughtEntity != null) {
				// The pull is 0.1 of the offset toward the angler plus 0.08 * sqrt(distance)
				// upward; 16 blocks away on level ground that gives 1.6 across and 0.32 up.
				double vecX = this.angler.posX - this.posX;
				double vecY = this.angler.posY - this.posY;
				double vecZ = this.angler.posZ - this.posZ;
				dist = (double) MathHelper.sqrt(vecX * vecX + vecY * vecY + vecZ * vecZ);
				someValue = 0.1D;
				this.caughtEntity.motionX += vecX * someValue;
				this.caughtEntity.motionY += vecY * someValue + (double) MathHelper.sqrt(dist) * 0.08D;
				this.caughtEntity.motionZ += vecZ * someValue;
				result = 3;
			} else if (this.waitTimer > 0) {
				// The catch is thrown toward the angler the same way, and the angler also gets an
				// experience orb worth 1 to 6.
				DroppedItemEntity entityItem = new DroppedItemEntity(this.world, this.posX, this.posY, this.posZ, this.getLoot());
				double vecX = this.angler.posX - this.posX;
				double vecY = this.angler.posY - this.posY;
				double vecZ = this.angler.posZ - this.posZ;
				dist = (double) MathHelper.sqrt(vecX * vecX + vecY * vecY + vecZ * vecZ);
				someValue = 0.1D;
				entityItem.motionX = vecX * someValue;
				entityItem.motionY = vecY * someValue + (double) MathHelper.sqrt(dist) * 0.08D;
				entityItem.motionZ = vecZ * someValue;
				this.world.spawnEntity(entityItem);
				this.angler.world.spawnEntity(new ExperienceOrb(this.angler.world, this.angler.posX, this.angler.posY + 0.5D, this.angler.posZ + 0.5D, this.rand.nextInt(6) + 1));
				result = 1;
			}

			if (this.inGround) {
				result = 2;
			}

			this.setDead();
			this.angler.fishEntity = null;
			return result;
		}
	}

	private ItemStack getLoot() {
		// A single roll in [0, 1) is split into bands: below fishChance picks fishLoot, the next
		// junkChance wide band picks junkLoot, and the rest picks treasureLoot. With both levels 0
		// the split is 10%, 5% and 85%. Each level from getFeatherFallingLevel lowers fishChance
		// by 0.025 and raises junkChance by 0.01; each level from getDepthStriderLevel lowers both
		// by 0.01, and both are clamped to [0, 1].
		float randRoll = this.world.random.nextFloat();
		int luckOfTheSeaLevel = EnchantmentHelper.getFeatherFallingLevel(this.angler);
		int luckOfGrace = EnchantmentHelper.getDepthStriderLevel(this.angler);
		float fishChance = 0.1F - (float)luckOfTheSeaLevel * 0.025F - (float)luckOfGrace * 0.01F;
		float junkChance = 0.05F + (float)luckOfTheSeaLevel * 0.01F - (float)luckOfGrace * 0.01F;
		fishChance = MathHelper.clamp(fishChance, 0.0F, 1.0F);
		junkChance = MathHelper.clamp(junkChance, 0.0F, 1.0F);
		if (randRoll < fishChance) {
			this.angler.addStat(MappingRegistry.stat01);
			return WeightedRandom.selectWeightedRandom(this.rand, fishLoot).createStack(this.rand);
		} else if (randRoll - fishChance < junkChance) {
			this.angler.addStat(MappingRegistry.stat07);
			return WeightedRandom.selectWeightedRandom(this.rand, junkLoot).createStack(this.rand);
		} else {
			this.angler.addStat(MappingRegistry.stat21);
			return WeightedRandom.selectWeightedRandom(this.rand, treasureLoot).createStack(this.rand);
		}
	}

	@Override
	public void setDead() {
		super.setDead();
		if (this.angler != null) {
			this.angler.fishEntity = null;
		}

	}

	/**
	 * Returns the shared fixed-size list itself, so set() on it changes the table for every hook.
	 */
	public static List<WeightedEnchantedStack> getTreasureLoot() {
		return treasureLoot;
	}

	static {
		// All six entries weigh 1, so each is equally likely.
		junkLoot = Arrays.asList(new WeightedEnchantedStack(new ItemStack(Registry.blockDaylightSensor), 1), new WeightedEnchantedStack(new ItemStack(Items.NAME_TAG), 1), new WeightedEnchantedStack(new ItemStack(Items.SADDLE), 1), (new WeightedEnchantedStack(new ItemStack(Items.BOW), 1)).withDamageRatio(0.25F).withEnchantment(), (new WeightedEnchantedStack(new ItemStack(Items.fishingRod), 1)).withDamageRatio(0.25F).withEnchantment(), (new WeightedEnchantedStack(new ItemStack(Items.book), 1)).withEnchantment());
		fishLoot = Arrays.asList(new WeightedEnchantedStack(new ItemStack(Items.BOOTS_TIER_0), 10).withDamageRatio(0.9F), new WeightedEnchantedStack(new ItemStack(Items.leather), 10), new WeightedEnchantedStack(new ItemStack(Items.BONE), 10), new WeightedEnchantedStack(new ItemStack(Items.POTION), 10), new WeightedEnchantedStack(new ItemStack(Items.string), 5), (new WeightedEnchantedStack(new ItemStack(Items.fishingRod), 2)).withDamageRatio(0.9F), new WeightedEnchantedStack(new ItemStack(Items.bowl), 10), new WeightedEnchantedStack(new ItemStack(Items.stick), 5), new WeightedEnchantedStack(new ItemStack(Items.DYE, 10, DyeColor.CATCH_COLOR.getDyeDamage()), 1), new WeightedEnchantedStack(new ItemStack(Registry.blockTnt), 10), new WeightedEnchantedStack(new ItemStack(Items.ROTTEN_FLESH), 10));
		// Weights here sum to 100, so the first entry is picked 60% of the time and the third 2%.
		treasureLoot = Arrays.asList(new WeightedEnchantedStack(new ItemStack(Items.FISH, 1, FishType.COMMON.getMetadata()), 60), new WeightedEnchantedStack(new ItemStack(Items.FISH, 1, FishType.UNCOMMON.getMetadata()), 25), new WeightedEnchantedStack(new ItemStack(Items.FISH, 1, FishType.RARE.getMetadata()), 2), new WeightedEnchantedStack(new ItemStack(Items.FISH, 1, FishType.SCARCE.getMetadata()), 13));
	}
}
