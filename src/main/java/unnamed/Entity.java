/*
 * Base class for every object placed in a world. It holds position, motion, rotation, an
 * axis-aligned bounding box, fire and portal timers, riding links and a data manager of synced
 * values. Each tick onUpdate runs onEntityUpdate, which saves the previous position and rotation,
 * advances the portal and fire counters, and checks water, lava and the void. moveEntity clips a
 * requested displacement against nearby boxes in Y, X, Z order, may try a step-up, and then
 * updates the collision flags, fall state, walked distance, block contacts and fire. writeToNBT
 * and readFromNBT round-trip state through a CompoundTag, with subclasses adding their own data
 * through writeEntityToNBT and readEntityFromNBT.
 */
package unnamed;

import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * The class doubles as a command sender. The CommandSender overrides report its position, world
 * and display name, allow every command through canUseCommand, and report no operator status.
 */
public abstract class Entity implements CommandSender {
    /**
     * Shared zero-size box, assigned only until the constructor's setPosition call replaces it
     * with a box sized from width and height.
     */
    private static final AxisBox ZERO_BOX = new AxisBox(0.0, 0.0, 0.0, 0.0, 0.0, 0.0);
    public float height;
    public double motionY;
    protected PackedVec3 lastPortalPos;
    public World world;
    public float collisionReduction;
    public double prevPosX;
    protected boolean inWeb;
    public boolean velocityChanged;
    public float rotationPitch;
    public boolean noClip;
    protected EntityDataManager dataWatcher;
    public float prevRotationYaw;
    public double lastTickPosZ;
    public Entity riderEntity;
    public int ticksExisted;
    public boolean isCollidedHorizontally;
    public double lastTickPosY;
    public float rotationYaw;
    protected boolean immuneToFire;
    public boolean isCollidedVertically;
    /**
     * Wall-clock time when the instance was constructed, in milliseconds.
     */
    public long spawnTimeMillis = System.currentTimeMillis();
    protected UUID uniqueId;
    public boolean preventEntitySpawning;
    public double lastTickPosX;
    public double prevPosY;
    public float distanceWalkedOnStepModified;
    protected boolean inPortal;
    private AxisBox boundingBox;
    public boolean isAirBorne;
    public float prevDistanceWalked;
    /**
     * Above zero, this counts the burning ticks left and falls by one per server tick. At or below
     * zero, moveEntity resets it to -fireResistanceTicks, so contact with fire must raise it back
     * to exactly zero before setFire starts a burn. With fireResistanceTicks 1, the first tick in
     * fire takes it from -1 to 0 and triggers setFire(8).
     */
    private int fireTicks;
    public double motionZ;
    /**
     * Static source of ids. Each construction takes its current value and then increments it, so
     * ids follow construction order from 0 unless setEntityId overwrites one.
     */
    private static int entityCounter;
    private boolean outsideBorder;
    public Entity ridingEntity;
    protected Direction teleportDirection;
    public int dimension;
    public double posZ;
    public float prevRotationPitch;
    protected Random rand;
    protected boolean inWater;
    public float distanceWalked;
    public boolean forceSpawn;
    public float width;
    /**
     * Accumulated pitch change of the mount not yet worked off. updateRidden wraps it into [-180,
     * 180) and drains at most 10 degrees per tick, and mountEntity zeroes it.
     */
    private double riderPitchDelta;
    protected Vec3 lastPortalVec;
    public double posY;
    /**
     * Created lazily by getAnimator on first request and reused afterwards.
     */
    private ValueAnimator extendedProperties;
    public int hurtResistantTime;
    public int chunkCoordX;
    public float fallDistance;
    public boolean isCollided;
    public float stepHeight;
    public double motionX;
    public boolean onGround;
    public double posX;
    public boolean addedToChunk;
    public boolean ignoreFrustumCheck;
    /**
     * Threshold that distanceWalkedOnStepModified must pass before the next step sound. After each
     * sound it is moved to the next whole number.
     */
    private int nextStepDistance;
    public double renderDistanceWeight;
    public int fireResistanceTicks;
    /**
     * Ticks spent standing in a portal. It climbs while inPortal is set and otherwise decays by 4
     * per tick, down to 0.
     */
    protected int portalCounter;
    protected boolean firstUpdate;
    public int chunkCoordY;
    private final HotbarStore commandStats;
    public int chunkCoordZ;
    public int serverPosX;
    public int serverPosY;
    /**
     * Accumulated yaw change of the mount, handled the same way as riderPitchDelta.
     */
    private double riderYawDelta;
    public int portalCooldown;
    public double prevPosZ;
    public float pitchSpeed;
    public int serverPosZ;
    public boolean isDead;
    private boolean invulnerable;
    /**
     * Unique per instance by construction order. equals and hashCode depend only on this value.
     */
    private int entityId = Entity.entityCounter++;

    /**
     * The base class has no solid collision box. Subclasses return a box here to block other
     * movers.
     */
    public AxisBox getCollisionBoundingBox() {
        return null;
    }

    public void resetFireTicks() {
        this.fireTicks = 0;
    }

    @Override
    public Vec3 getChatComponent() {
        return new Vec3(this.posX, this.posY, this.posZ);
    }

    @Override
    public String toString() {
        // Formats class name, display name, id, world name and coordinates with a format string
        // from the string table. When world is null, a fixed table string takes the world name's
        // place.
        return String.format(StringTable.strings[~0x760c & 0x3b3], this.getClass().getSimpleName(), this.getName(), this.entityId, this.world == null ? StringTable.strings[0x45b4 & 0x29fc] : this.world.getWorldInfo().getWorldName(), this.posX, this.posY, this.posZ);
    }

    private boolean isSpaceClear(final AxisBox collisionBoundingBox) {
        // True only when no colliding box overlaps the given box and the box holds no liquid.
        return this.world.getCollidingBoundingBoxes(this, collisionBoundingBox).isEmpty() && !this.world.isAnyLiquid(collisionBoundingBox);
    }

    public boolean verifyExplosion(final Explosion explosion, final World worldIn, final PackedVec3 pos, final BlockState2 state, final float power) {
        return true;
    }

    /**
     * Squared distance with no square root, suitable for comparisons against squared radii.
     */
    public double getDistanceSq(final double x, final double y, final double z) {
        final double dx = this.posX - x;
        final double dy = this.posY - y;
        final double dz = this.posZ - z;
        return dx * dx + dy * dy + dz * dz;
    }

    protected boolean getFlag(final int bit) {
        // Data manager key 0 holds one byte of bit flags. The setters use bit 0 for burning, 1 for
        // sneaking, 3 for sprinting, 4 for eating and 5 for invisible. For bit 3 the mask is 1 <<
        // 3 = 8.
        return (this.dataWatcher.getByte(0) & 1 << bit) != 0;
    }

    public float getDistanceToEntity(final Entity entityIn) {
        final float dx = (float) (this.posX - entityIn.posX);
        final float dy = (float) (this.posY - entityIn.posY);
        final float dz = (float) (this.posZ - entityIn.posZ);
        // The differences are narrowed to float before the square root, so the result has float
        // precision even for far-apart doubles.
        return MathHelper.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public DroppedItemEntity entityDropItem(final ItemStack stack, final float offsetY) {
        // Returns null without spawning anything when the stack size is zero or the stack has no
        // item. Otherwise it spawns the drop at the entity's feet plus offsetY, with the default
        // pickup delay.
        if (stack.stackSize != 0 && stack.getItem() != null) {
            final DroppedItemEntity item = new DroppedItemEntity(this.world, this.posX, this.posY + offsetY, this.posZ, stack);
            item.setDefaultPickupDelay();
            this.world.spawnEntity(item);
            return item;
        }
        return null;
    }

    public void onCollideWithPlayer(final PlayerEntity entityIn) {
    }

    public boolean isSilent() {
        // Silence is data manager key 4. Only the byte value 1 counts as silent.
        return this.dataWatcher.getByte(4) == 1;
    }

    public ItemStack[] getInventory() {
        return null;
    }

    public float getBrightness(final float partialTicks) {
        // Light is sampled at eye height. An unloaded position yields 0 rather than a lookup.
        final PackedVec3 pos = new PackedVec3(this.posX, this.posY + this.getEyeHeight(), this.posZ);
        return this.world.isLoaded(pos) ? this.world.getLightBrightness(pos) : 0.0f;
    }

    @Override
    public boolean canUseCommand(final int permLevel, final String commandName) {
        return true;
    }

    protected void doBlockCollisions() {
        // The box is shrunk by 0.001 on every side so that blocks merely touching a face are not
        // visited. A box spanning x 5.0 to 6.0 becomes 5.001 to 5.999, so only block column 5 is
        // hit, not 6.
        final PackedVec3 minPos = new PackedVec3(this.getBoundingBox().minX + 0.001, this.getBoundingBox().minY + 0.001, this.getBoundingBox().minZ + 0.001);
        final PackedVec3 maxPos = new PackedVec3(this.getBoundingBox().maxX - 0.001, this.getBoundingBox().maxY - 0.001, this.getBoundingBox().maxZ - 0.001);
        // When any part of the range is unloaded, no block callbacks run at all for this tick.
        if (this.world.isAreaLoaded(minPos, maxPos)) {
            for (int x = minPos.getX(); x <= maxPos.getX(); ++x) {
                for (int y = minPos.getY(); y <= maxPos.getY(); ++y) {
                    for (int z = minPos.getZ(); z <= maxPos.getZ(); ++z) {
                        final PackedVec3 pos = new PackedVec3(x, y, z);
                        final BlockState2 state = this.world.getBlockStateAt(pos);
                        // A failure in any block's callback is wrapped in a crash report that
                        // records the position, block and metadata, then rethrown as
                        // ErrorWrapperException.
                        try {
                            state.getBlock().onEntityCollided(this.world, pos, state, this);
                        }
                        catch (Throwable ex) {
                            final CrashReport report = CrashReport.wrap(ex, StringTable.strings[0x1a4 & ~0x301c]);
                            CrashReportCategory.addClassSection(report.addCategory(StringTable.strings[0x5f7 & 0x1a1]), pos, state.getBlock(), state.getBlock().getMetaFromState(state));
                            throw new ErrorWrapperException(report);
                        }
                    }
                }
            }
        }
    }

    public boolean doesEntityNotTriggerPressurePlate() {
        return false;
    }

    /**
     * Order matters here. Width and height must be set before setPosition builds the box, and the
     * data manager must register base keys 0 to 4 before entityInit lets subclasses register
     * theirs.
     */
    public Entity(final World world) {
        this.renderDistanceWeight = 1.0;
        this.boundingBox = Entity.ZERO_BOX;
        this.width = 0.6f;
        this.height = 1.8f;
        this.nextStepDistance = 1;
        this.rand = new Random();
        this.fireResistanceTicks = 1;
        this.firstUpdate = true;
        // The id starts random, drawn from this entity's own Random. readFromNBT replaces it when
        // saved id fields are present.
        this.uniqueId = MathHelper.randomUuid(this.rand);
        this.commandStats = new HotbarStore();
        this.world = world;
        // With the default 0.6 by 1.8 size, this yields a box from (-0.3, 0, -0.3) to (0.3, 1.8,
        // 0.3).
        this.setPosition(0.0, 0.0, 0.0);
        // A null world is accepted, and dimension then stays 0.
        if (world != null) {
            this.dimension = world.dimension.getDimensionId();
        }
        this.dataWatcher = new EntityDataManager(this);
        // Base data keys are 0 for the flag byte, 1 for air as a short starting at 300, 2 for the
        // custom name string, 3 for the name-visible byte and 4 for the silent byte.
        this.dataWatcher.addObject(0, (byte) 0);
        this.dataWatcher.addObject(1, (short) 300);
        this.dataWatcher.addObject(3, (byte) 0);
        this.dataWatcher.addObject(2, StringTableQ.strings[0xc15 & 0x2050]);
        this.dataWatcher.addObject(4, (byte) 0);
        // entityInit runs from this constructor, before any subclass field initializers have run.
        // Overrides must not rely on such fields.
        this.entityInit();
    }

    public boolean shouldRenderName() {
        return this.isCustomNameVisible();
    }

    /**
     * Wraps each float as a FloatTag in order. writeToNBT uses it for yaw and pitch.
     */
    protected ListTag createFloatList(final float... data) {
        final ListTag list = new ListTag();
        for (final float value : data) {
            list.add(new FloatTag(value));
        }
        return list;
    }

    protected void dealFireDamage(final int amount) {
        // Fire-immune entities skip the attack entirely. Otherwise the damage goes through
        // attackFrom with the any source.
        if (!this.immuneToFire) {
            this.attackFrom(TrackerCategory.any, amount);
        }
    }

    /**
     * This only sets the flag. isAlive and writeOptionalToNBT read it.
     */
    public void setDead() {
        this.isDead = true;
    }

    public void addVelocity(final double x, final double y, final double z) {
        this.motionX += x;
        this.motionY += y;
        this.motionZ += z;
        // Any added velocity, even zero, marks the entity airborne.
        this.isAirBorne = true;
    }

    protected void setBeenAttacked() {
        this.velocityChanged = true;
    }

    public double getDistance(final double x, final double y, final double z) {
        final double dx = this.posX - x;
        final double dy = this.posY - y;
        final double dz = this.posZ - z;
        return MathHelper.sqrtDouble(dx * dx + dy * dy + dz * dz);
    }

    public boolean isInvulnerableTo(final TrackerCategory source) {
        // The invulnerable flag blocks every source except unlimited and sources whose isCaptive
        // returns true.
        return this.invulnerable && source != TrackerCategory.unlimited && !source.isCaptive();
    }

    protected String getSwimSound() {
        return StringTable.strings[0x159f & 0x6bdf];
    }

    public void onKillEntity(final LivingEntity entityLivingIn) {
    }

    protected void setSize(final float width, final float height) {
        // Equal width and height make this a no-op. Otherwise the box is rebuilt from its current
        // min corner, so it grows toward +X and +Z. On the server after the first update, a wider
        // size moves the entity back by the growth through moveEntity. Going from 0.6 to 1.0
        // requests a move of -0.4 on X and Z, clipped by collisions.
        if (width != this.width || height != this.height) {
            final float oldWidth = this.width;
            this.width = width;
            this.height = height;
            this.setBoundingBox(new AxisBox(this.getBoundingBox().minX, this.getBoundingBox().minY, this.getBoundingBox().minZ, this.getBoundingBox().minX + this.width, this.getBoundingBox().minY + this.height, this.getBoundingBox().minZ + this.width));
            if (this.width > oldWidth && !this.firstUpdate && !this.world.isRemote) {
                this.moveEntity(oldWidth - this.width, 0.0, oldWidth - this.width);
            }
        }
    }

    public Entity[] getParts() {
        return null;
    }

    public boolean canAttackWithItem() {
        return true;
    }

    public boolean hasCustomName() {
        // An empty name string counts as no custom name.
        return this.dataWatcher.getString(2).length() > 0;
    }

    public boolean canBeCollidedWith() {
        return false;
    }

    /**
     * Copies all saved state by writing the other entity to a fresh tag and reading it back. The
     * portal fields are copied directly because writeToNBT does not store them. changeDimension
     * uses this for the replacement entity.
     */
    public void copyDataFromOld(final Entity other) {
        final CompoundTag tag = new CompoundTag();
        other.writeToNBT(tag);
        this.readFromNBT(tag);
        this.portalCooldown = other.portalCooldown;
        this.lastPortalPos = other.lastPortalPos;
        this.lastPortalVec = other.lastPortalVec;
        this.teleportDirection = other.teleportDirection;
    }

    public void onChunkLoad() {
    }

    /**
     * Sprinting is bit 3 of the flag byte.
     */
    public void setSprinting(final boolean sprinting) {
        this.setFlag(3, sprinting);
    }

    /**
     * Invisibility is bit 5 of the flag byte.
     */
    public void setInvisible(final boolean invisible) {
        this.setFlag(5, invisible);
    }

    public BlockPos getPosition() {
        // Raises Y by 0.5 before building the block position.
        return new PackedVec3(this.posX, this.posY + 0.5, this.posZ);
    }

    @Override
    public BlockPos getEntity() {
        return this.getPosition();
    }

    public boolean handleWaterMovement() {
        // Looks for water in the box adjusted by -0.4 on Y and contracted by 0.001. Entering water
        // plays a splash, except on the first update. Being in water clears fall distance and fire
        // ticks.
        if (this.world.containsMaterialInBox(this.getBoundingBox().expand(0.0, -0.4000000059604645, 0.0).contract(0.001, 0.001, 0.001), Material.WATER_DECOR, this)) {
            if (!this.inWater && !this.firstUpdate) {
                this.playSwimSplash();
            }
            this.fallDistance = 0.0f;
            this.inWater = true;
            this.fireTicks = 0;
        }
        else {
            this.inWater = false;
        }
        return this.inWater;
    }

    public boolean isBurning() {
        // Clients zero fireTicks every tick (see onEntityUpdate), so on a remote world burning is
        // read from flag bit 0, which the server keeps in sync.
        final boolean remote = this.world != null && this.world.isRemote;
        return !this.immuneToFire && (this.fireTicks > 0 || (remote && this.getFlag(0)));
    }

    public Vec3 getPositionEyes(final float partialTicks) {
        // A partialTicks of exactly 1 skips interpolation. Otherwise each axis blends previous and
        // current, so prevPosX 10, posX 14 and partialTicks 0.25 give X = 11.
        if (partialTicks == 1.0f) {
            return new Vec3(this.posX, this.posY + this.getEyeHeight(), this.posZ);
        }
        final double x = this.prevPosX + (this.posX - this.prevPosX) * partialTicks;
        final double y = this.prevPosY + (this.posY - this.prevPosY) * partialTicks + this.getEyeHeight();
        final double z = this.prevPosZ + (this.posZ - this.prevPosZ) * partialTicks;
        return new Vec3(x, y, z);
    }

    /**
     * Pushes the entity out of a solid spot. It picks the nearest open neighbor face among west,
     * east, up, north and south from the fractional position, then sets velocity on that axis
     * only. Downward is never chosen.
     */
    protected boolean checkPushOut(final double x, final double y, final double z) {
        final PackedVec3 pos = new PackedVec3(x, y, z);
        final double fracX = x - pos.getX();
        final double fracY = y - pos.getY();
        final double fracZ = z - pos.getZ();
        // Returns false, leaving motion unchanged, when the box overlaps no collision boxes and
        // the containing block is not a full cube.
        if (this.world.getCollisionBoxes(this.getBoundingBox()).isEmpty() && !this.world.isFullCube(pos)) {
            return false;
        }
        // side: 0 west, 1 east, 3 up, 4 north, 5 south
        int side = 3;
        // The sentinel is larger than any fractional distance, so the first open face always wins
        // its comparison. If no face is open, side stays 3 and the push goes up.
        double nearest = 9999.0;
        // Worked example with fractions x 0.2, y 0.7, z 0.5. The distances are west 0.2, east 0.8,
        // up 0.3, north 0.5 and south 0.5, so west wins and motionX becomes -push.
        if (!this.world.isFullCube(pos.west()) && fracX < nearest) {
            nearest = fracX;
            side = 0;
        }
        if (!this.world.isFullCube(pos.east()) && 1.0 - fracX < nearest) {
            nearest = 1.0 - fracX;
            side = 1;
        }
        if (!this.world.isFullCube(pos.up()) && 1.0 - fracY < nearest) {
            nearest = 1.0 - fracY;
            side = 3;
        }
        if (!this.world.isFullCube(pos.north()) && fracZ < nearest) {
            nearest = fracZ;
            side = 4;
        }
        if (!this.world.isFullCube(pos.south()) && 1.0 - fracZ < nearest) {
            side = 5;
        }
        // The push strength falls in the range 0.1 up to just below 0.3.
        final float push = this.rand.nextFloat() * 0.2f + 0.1f;
        if (side == 0) {
            this.motionX = -push;
        }
        if (side == 1) {
            this.motionX = push;
        }
        if (side == 3) {
            this.motionY = push;
        }
        if (side == 4) {
            this.motionZ = -push;
        }
        if (side == 5) {
            this.motionZ = push;
        }
        return true;
    }

    public void copyRespawnData(final Entity other) {
        // Only the command stats travel this way. Other state is copied by copyDataFromOld.
        this.commandStats.copyFrom(other.getCommandStats());
    }

    @Override
    public boolean equals(final Object other) {
        // Equality is by entityId alone, so two instances sharing an id after setEntityId compare
        // equal. hashCode agrees with this.
        return other instanceof Entity && ((Entity) other).entityId == this.entityId;
    }

    public AxisBox getCollisionBox(final Entity entityIn) {
        return null;
    }

    /**
     * Casts from the eyes along the look vector for the given distance and tests blocks only.
     * Entities are not part of this trace.
     */
    public Projectile rayTrace(final double distance, final float partialTicks) {
        final Vec3 eyes = this.getPositionEyes(partialTicks);
        final Vec3 look = this.getLook(partialTicks);
        final Vec3 end = eyes.addComponents(look.x * distance, look.y * distance, look.z * distance);
        return this.world.rayTraceBlocks(eyes, end, false, false, true);
    }

    public void fall(final float distance, final float damageMultiplier) {
        // The base class passes fall damage on to its rider. Subclasses override it to take damage
        // themselves.
        if (this.riderEntity != null) {
            this.riderEntity.fall(distance, damageMultiplier);
        }
    }

    protected abstract void readEntityFromNBT(final CompoundTag p0);

    public void setAir(final int value) {
        // The value is narrowed to a short, so out-of-range input wraps: 40000 is stored as
        // -25536.
        this.dataWatcher.updateObject(1, (short) value);
    }

    public String getCustomNameTag() {
        return this.dataWatcher.getString(2);
    }

    public boolean isPushedByWater() {
        return true;
    }

    public void updateBlockDustEffects() {
        // Dust spawns only while on the ground, sprinting and not in water.
        if (this.onGround && this.isSprinting() && !this.isInWater()) {
            this.spawnBlockDust();
        }
    }

    public boolean isInvisible() {
        return this.getFlag(5);
    }

    public void onEntityUpdate() {
        this.world.profiler.startSection(StringTable.strings[0x3bb & 0x19f]);
        // A dead mount is dropped here so later steps do not follow it.
        if (this.ridingEntity != null && this.ridingEntity.isDead) {
            this.ridingEntity = null;
        }
        // The previous values are saved before anything moves this tick. getPositionEyes and
        // getLook interpolate between them and the values updated later.
        this.prevDistanceWalked = this.distanceWalked;
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        this.prevRotationPitch = this.rotationPitch;
        this.prevRotationYaw = this.rotationYaw;
        // Portal logic runs only on a server world.
        if (!this.world.isRemote && this.world instanceof ServerWorld) {
            this.world.profiler.startSection(StringTableQ.strings[0x79bd & ~0x7f42]);
            final AbstractServer server = ((ServerWorld) this.world).getServer();
            final int maxTime = this.getMaxInPortalTime();
            if (this.inPortal) {
                if (server.isNetherEnabled()) {
                    // The post-increment compares the old count. With the default
                    // getMaxInPortalTime of 0, the first tick in a portal triggers. The counter is
                    // then held at maxTime and the cooldown restarted. Riding entities do not
                    // teleport this way.
                    if (this.ridingEntity == null && this.portalCounter++ >= maxTime) {
                        this.portalCounter = maxTime;
                        this.portalCooldown = this.getDefaultPortalCooldown();
                        int targetDimension;
                        // Dimension -1 leads to 0, and any other dimension leads to -1.
                        if (this.world.dimension.getDimensionId() == -1) {
                            targetDimension = 0;
                        }
                        else {
                            targetDimension = -1;
                        }
                        this.changeDimension(targetDimension);
                    }
                    // inPortal is cleared every tick, so handlePortalCollision must set it again
                    // on each tick the entity stays inside.
                    this.inPortal = false;
                }
            }
            else {
                if (this.portalCounter > 0) {
                    // The counter decays by 4 and is clamped at zero. A count of 10 becomes 6,
                    // then 2, then 0.
                    this.portalCounter -= 4;
                }
                if (this.portalCounter < 0) {
                    this.portalCounter = 0;
                }
            }
            if (this.portalCooldown > 0) {
                --this.portalCooldown;
            }
            this.world.profiler.endSection();
        }
        this.updateBlockDustEffects();
        this.handleWaterMovement();
        if (this.world.isRemote) {
            // Clients do not count fire down. They rely on flag bit 0 for isBurning.
            this.fireTicks = 0;
        }
        else if (this.fireTicks > 0) {
            if (this.immuneToFire) {
                // Immune entities burn out four times faster and take no damage.
                this.fireTicks -= 4;
                if (this.fireTicks < 0) {
                    this.fireTicks = 0;
                }
            }
            else {
                // One damage hit lands whenever the counter is a multiple of 20, checked before
                // the decrement. An unreduced setFire(8) gives 160 ticks and hits at 160, 140,
                // ..., 20, eight in all.
                if (this.fireTicks % 20 == 0) {
                    this.attackFrom(TrackerCategory.hidden, 1.0f);
                }
                --this.fireTicks;
            }
        }
        if (this.isInLava()) {
            this.setOnFireFromLava();
            // Lava halves the accumulated fall distance each tick on top of setting fire.
            this.fallDistance *= 0.5f;
        }
        // Falling below Y -64 kills the entity through kill, which subclasses may override.
        if (this.posY < -64.0) {
            this.kill();
        }
        if (!this.world.isRemote) {
            // The server mirrors the burning state into flag bit 0 for clients.
            this.setFlag(0, this.fireTicks > 0);
        }
        // firstUpdate suppresses the entry splash and the setSize shift until this first tick has
        // finished.
        this.firstUpdate = false;
        this.world.profiler.endSection();
    }

    /**
     * Sets the current and previous position and rotation to the same values. setPosition then
     * rebuilds the box and setRotation reduces the angles modulo 360. lastTickPos fields are left
     * as they were, unlike setPositionAndRotation.
     */
    public void setLocationAndAngles(final double x, final double y, final double z, final float yaw, final float pitch) {
        this.posX = x;
        this.prevPosX = x;
        this.posY = y;
        this.prevPosY = y;
        this.posZ = z;
        this.prevPosZ = z;
        this.rotationYaw = yaw;
        this.prevRotationYaw = yaw;
        this.rotationPitch = pitch;
        this.prevRotationPitch = pitch;
        final double yawDiff = this.prevRotationYaw - yaw;
        if (yawDiff < -180.0) {
            this.prevRotationYaw += 360.0f;
        }
        if (yawDiff >= 180.0) {
            this.prevRotationYaw -= 360.0f;
        }
        this.setPosition(this.posX, this.posY, this.posZ);
        this.setRotation(yaw, pitch);
    }

    @Override
    public void setCommandStat(final CommandResult type, final int amount) {
        this.commandStats.apply(this, type, amount);
    }

    public void moveEntity(double x, double y, double z) {
        // With noClip the box moves by the full request with no collision tests, and the position
        // is recomputed from the moved box. The collision flags, fall state and fire handling
        // below are skipped.
        if (this.noClip) {
            this.setBoundingBox(this.getBoundingBox().offset(x, y, z));
            this.updatePositionFromBox();
        }
        else {
            this.world.profiler.startSection(StringTable.strings[0x19a & 0xd8b]);
            final double startX = this.posX;
            final double startY = this.posY;
            final double startZ = this.posZ;
            // A web slows this one move to a quarter horizontally and a twentieth vertically and
            // cancels stored motion. The flag is consumed here, so setInWeb must be called again
            // every tick.
            if (this.inWeb) {
                this.inWeb = false;
                x *= 0.25;
                y *= 0.05000000074505806;
                z *= 0.25;
                this.motionX = 0.0;
                this.motionY = 0.0;
                this.motionZ = 0.0;
            }
            // The requested values are kept so that, after clipping, any axis where the resolved
            // value differs is known to have been blocked.
            double requestedX = x;
            final double requestedY = y;
            double requestedZ = z;
            final boolean sneakingOnEdge = this.onGround && this.isSneaking() && this instanceof PlayerEntity;
            if (sneakingOnEdge) {
                // shrink the movement so a sneaking player does not walk off an edge
                final double step = 0.05;
                // While the box shifted by x and down by 1 would rest on nothing, x shrinks toward
                // zero in steps of 0.05. From 0.12 it goes to 0.07, then 0.02, then 0, because
                // 0.02 lies within one step of zero.
                while (x != 0.0 && this.world.getCollidingBoundingBoxes(this, this.getBoundingBox().offset(x, -1.0, 0.0)).isEmpty()) {
                    if (x < step && x >= -step) {
                        x = 0.0;
                    }
                    else if (x > 0.0) {
                        x -= step;
                    }
                    else {
                        x += step;
                    }
                    requestedX = x;
                }
                while (z != 0.0 && this.world.getCollidingBoundingBoxes(this, this.getBoundingBox().offset(0.0, -1.0, z)).isEmpty()) {
                    if (z < step && z >= -step) {
                        z = 0.0;
                    }
                    else if (z > 0.0) {
                        z -= step;
                    }
                    else {
                        z += step;
                    }
                    requestedZ = z;
                }
                // Each axis may be supported on its own while the diagonal is not, so both shrink
                // together until the combined offset has support or one reaches zero.
                while (x != 0.0 && z != 0.0 && this.world.getCollidingBoundingBoxes(this, this.getBoundingBox().offset(x, -1.0, z)).isEmpty()) {
                    if (x < step && x >= -step) {
                        x = 0.0;
                    }
                    else if (x > 0.0) {
                        x -= step;
                    }
                    else {
                        x += step;
                    }
                    requestedX = x;
                    if (z < step && z >= -step) {
                        z = 0.0;
                    }
                    else if (z > 0.0) {
                        z -= step;
                    }
                    else {
                        z += step;
                    }
                    requestedZ = z;
                }
            }
            // Boxes are gathered once, from the volume swept by the full requested move, and every
            // axis pass below clips against this same list.
            final List<AxisBox> boxes = this.world.getCollidingBoundingBoxes(this, this.getBoundingBox().expandTowards(x, y, z));
            final AxisBox originalBox = this.getBoundingBox();
            for (final AxisBox box : boxes) {
                // Y is clipped first, and the box is moved by the result before X and Z are
                // tested.
                y = box.calculateYOffset(this.getBoundingBox(), y);
            }
            this.setBoundingBox(this.getBoundingBox().offset(0.0, y, 0.0));
            // A step-up is allowed when the entity started on the ground, or when it was moving
            // down and got stopped.
            final boolean canStep = this.onGround || (requestedY != y && requestedY < 0.0);
            for (final AxisBox box : boxes) {
                // X is clipped against the box already moved in Y, and Z then against the box
                // moved in Y and X. Changing this order changes which corners catch.
                x = box.calculateXOffset(this.getBoundingBox(), x);
            }
            this.setBoundingBox(this.getBoundingBox().offset(x, 0.0, 0.0));
            for (final AxisBox box : boxes) {
                z = box.calculateZOffset(this.getBoundingBox(), z);
            }
            this.setBoundingBox(this.getBoundingBox().offset(0.0, 0.0, z));
            // A step-up is tried only with a positive stepHeight, step permission, and a
            // horizontal axis that was clipped.
            if (this.stepHeight > 0.0f && canStep && (requestedX != x || requestedZ != z)) {
                // try stepping up, comparing two orders of collision resolution
                final double savedX = x;
                final double savedY = y;
                final double savedZ = z;
                final AxisBox savedBox = this.getBoundingBox();
                // Both step variants start from the box before any movement this call.
                this.setBoundingBox(originalBox);
                final double stepY = this.stepHeight;
                final List<AxisBox> stepBoxes = this.world.getCollidingBoundingBoxes(this, this.getBoundingBox().expandTowards(requestedX, stepY, requestedZ));
                final AxisBox firstBox = this.getBoundingBox();
                // The first variant raises against the box widened along the whole horizontal
                // path, so a low ceiling anywhere on the path limits the rise. The second variant
                // raises only the box where it stands.
                final AxisBox firstExpanded = firstBox.expandTowards(requestedX, 0.0, requestedZ);
                double firstUp = stepY;
                for (final AxisBox box : stepBoxes) {
                    firstUp = box.calculateYOffset(firstExpanded, firstUp);
                }
                final AxisBox firstRaised = firstBox.offset(0.0, firstUp, 0.0);
                double firstX = requestedX;
                for (final AxisBox box : stepBoxes) {
                    firstX = box.calculateXOffset(firstRaised, firstX);
                }
                final AxisBox firstMovedX = firstRaised.offset(firstX, 0.0, 0.0);
                double firstZ = requestedZ;
                for (final AxisBox box : stepBoxes) {
                    firstZ = box.calculateZOffset(firstMovedX, firstZ);
                }
                final AxisBox firstMoved = firstMovedX.offset(0.0, 0.0, firstZ);
                final AxisBox secondBox = this.getBoundingBox();
                double secondUp = stepY;
                for (final AxisBox box : stepBoxes) {
                    secondUp = box.calculateYOffset(secondBox, secondUp);
                }
                final AxisBox secondRaised = secondBox.offset(0.0, secondUp, 0.0);
                double secondX = requestedX;
                for (final AxisBox box : stepBoxes) {
                    secondX = box.calculateXOffset(secondRaised, secondX);
                }
                final AxisBox secondMovedX = secondRaised.offset(secondX, 0.0, 0.0);
                double secondZ = requestedZ;
                for (final AxisBox box : stepBoxes) {
                    secondZ = box.calculateZOffset(secondMovedX, secondZ);
                }
                final AxisBox secondMoved = secondMovedX.offset(0.0, 0.0, secondZ);
                // The variant that covers more horizontal distance squared is kept. Ties go to the
                // second.
                if (firstX * firstX + firstZ * firstZ > secondX * secondX + secondZ * secondZ) {
                    x = firstX;
                    z = firstZ;
                    // Y becomes the negative of the rise, so the box drops back down onto whatever
                    // lies beneath after stepping.
                    y = -firstUp;
                    this.setBoundingBox(firstMoved);
                }
                else {
                    x = secondX;
                    z = secondZ;
                    y = -secondUp;
                    this.setBoundingBox(secondMoved);
                }
                for (final AxisBox box : stepBoxes) {
                    y = box.calculateYOffset(this.getBoundingBox(), y);
                }
                this.setBoundingBox(this.getBoundingBox().offset(0.0, y, 0.0));
                // The step result is dropped unless it beats the plain move. If the plain move was
                // stopped at 0 and a step reaches 0.2, the step stays. If both give 0.2, the plain
                // move is kept.
                if (savedX * savedX + savedZ * savedZ >= x * x + z * z) {
                    x = savedX;
                    y = savedY;
                    z = savedZ;
                    this.setBoundingBox(savedBox);
                }
            }
            this.world.profiler.endSection();
            this.world.profiler.startSection(StringTable.strings[0x9bc & ~0x5e63]);
            this.updatePositionFromBox();
            // Each flag compares requested and resolved offsets. onGround holds only when the
            // vertical move was clipped while going down, so hitting a ceiling does not count.
            this.isCollidedHorizontally = (requestedX != x || requestedZ != z);
            this.isCollidedVertically = (requestedY != y);
            this.onGround = (this.isCollidedVertically && requestedY < 0.0);
            this.isCollided = (this.isCollidedHorizontally || this.isCollidedVertically);
            final int blockX = MathHelper.floor(this.posX);
            // The block under the feet is sampled 0.2 below posY.
            final int blockY = MathHelper.floor(this.posY - 0.20000000298023224);
            final int blockZ = MathHelper.floor(this.posZ);
            PackedVec3 pos = new PackedVec3(blockX, blockY, blockZ);
            Block block = this.world.getBlockStateAt(pos).getBlock();
            // When the sampled block is air and the block beneath is a fence, connecting pane or
            // fence gate, that lower block is used for landing, step sounds and contact callbacks.
            if (block.getMaterial() == Material.AIR) {
                final Block below = this.world.getBlockStateAt(pos.down()).getBlock();
                if (below instanceof FenceBlock || below instanceof BlockConnectingPane || below instanceof FenceGateBlock) {
                    block = below;
                    pos = pos.down();
                }
            }
            // Fall distance is updated with the clipped Y, so a move stopped by the ground lands
            // with the distance accumulated before it.
            this.updateFallState(y, this.onGround, block, pos);
            // Stored motion is zeroed on each horizontal axis that was blocked. Unblocked axes
            // keep their motion.
            if (requestedX != x) {
                this.motionX = 0.0;
            }
            if (requestedZ != z) {
                this.motionZ = 0.0;
            }
            // onLanded runs for any vertical clip, ceiling hits included.
            if (requestedY != y) {
                block.onLanded(this.world, this);
            }
            // Walking effects are skipped for entities that cannot trigger walking, for sneaking
            // at an edge and while riding.
            if (this.canTriggerWalking() && !sneakingOnEdge && this.ridingEntity == null) {
                final double movedX = this.posX - startX;
                double movedY = this.posY - startY;
                final double movedZ = this.posZ - startZ;
                // Vertical movement adds to the step distance only on a ladder.
                if (block != Registry.blockLadder) {
                    movedY = 0.0;
                }
                if (this.onGround) {
                    block.onEntityCollided(this.world, pos, this);
                }
                // Distances are scaled by 0.6. A horizontal move of 1 block adds 0.6.
                this.distanceWalked = (float) (this.distanceWalked + MathHelper.sqrtDouble(movedX * movedX + movedZ * movedZ) * 0.6);
                this.distanceWalkedOnStepModified = (float) (this.distanceWalkedOnStepModified + MathHelper.sqrtDouble(movedX * movedX + movedY * movedY + movedZ * movedZ) * 0.6);
                // A step sound plays each time the step distance passes the next threshold over a
                // non-air block. The threshold then moves to the next whole number: at 3.7 past 3,
                // it becomes 4.
                if (this.distanceWalkedOnStepModified > this.nextStepDistance && block.getMaterial() != Material.AIR) {
                    this.nextStepDistance = (int) this.distanceWalkedOnStepModified + 1;
                    if (this.isInWater()) {
                        // Horizontal speed is weighted 0.2 against vertical. The volume is then
                        // scaled by 0.35 and capped at 1.
                        float volume = MathHelper.sqrtDouble(this.motionX * this.motionX * 0.20000000298023224 + this.motionY * this.motionY + this.motionZ * this.motionZ * 0.20000000298023224) * 0.35f;
                        if (volume > 1.0f) {
                            volume = 1.0f;
                        }
                        this.playSound(this.getSwimSound(), volume, 1.0f + (this.rand.nextFloat() - this.rand.nextFloat()) * 0.4f);
                    }
                    this.playStepSound(pos, block);
                }
            }
            // Any failure while touching blocks is turned into a crash report carrying this
            // entity's details.
            try {
                this.doBlockCollisions();
            }
            catch (Throwable ex) {
                final CrashReport report = CrashReport.wrap(ex, StringTable.strings[0x299d & 0x11ff]);
                this.addEntityCrashInfo(report.addCategory(StringTable.strings[0x99e & 0x19e]));
                throw new ErrorWrapperException(report);
            }
            // Fire contact does 1 damage. When dry, it also advances fireTicks by one, and
            // setFire(8) starts the burn when the count reaches exactly 0. Without fire contact
            // and not burning, the counter resets to -fireResistanceTicks.
            final boolean wet = this.isWet();
            if (this.world.isBurningWithin(this.getBoundingBox().contract(0.001, 0.001, 0.001))) {
                this.dealFireDamage(1);
                if (!wet) {
                    ++this.fireTicks;
                    if (this.fireTicks == 0) {
                        this.setFire(8);
                    }
                }
            }
            else if (this.fireTicks <= 0) {
                this.fireTicks = -this.fireResistanceTicks;
            }
            // A wet, burning entity is put out with a sound, and the counter is reset to the
            // negative threshold.
            if (wet && this.fireTicks > 0) {
                this.playSound(DialogMessages.strings[0x635f & 0x7ef], 0.7f, 1.6f + (this.rand.nextFloat() - this.rand.nextFloat()) * 0.4f);
                this.fireTicks = -this.fireResistanceTicks;
            }
            this.world.profiler.endSection();
        }
    }

    public Vec3 getLookVec() {
        return null;
    }

    @Override
    public int hashCode() {
        return this.entityId;
    }

    /**
     * X and Z are taken as the box centre and Y as its bottom, the reverse of how setPosition
     * builds the box.
     */
    private void updatePositionFromBox() {
        this.posX = (this.getBoundingBox().minX + this.getBoundingBox().maxX) / 2.0;
        this.posY = this.getBoundingBox().minY;
        this.posZ = (this.getBoundingBox().minZ + this.getBoundingBox().maxZ) / 2.0;
    }

    protected final String getEntityName() {
        return EntityRegistry.getNameOf(this);
    }

    /**
     * With 0, an entity teleports on its first tick in a portal. Subclasses return longer waits.
     */
    public int getMaxInPortalTime() {
        return 0;
    }

    public boolean isCustomNameVisible() {
        return this.dataWatcher.getByte(3) == 1;
    }

    public void handleIntStatus(final int value) {
    }

    public void setBoundingBox(final AxisBox bb) {
        this.boundingBox = bb;
    }

    public void readFromNBT(final CompoundTag tagCompound) {
        try {
            final ListTag positions = tagCompound.getList(StringTable.strings[0x41eb & ~0x745c], 6);
            // Reads back the position, motion and rotation lists that writeToNBT writes.
            final ListTag motions = tagCompound.getList(StringTable.strings[0x29f4 & 0x5af], 6);
            final ListTag rotations = tagCompound.getList(StringTable.strings[0x3fbd & 0x41e5], 5);
            this.motionX = motions.getDouble(0);
            this.motionY = motions.getDouble(1);
            this.motionZ = motions.getDouble(2);
            // Any saved motion component above 10 in magnitude is dropped to zero. A saved 12.5
            // loads as 0.
            if (Math.abs(this.motionX) > 10.0) {
                this.motionX = 0.0;
            }
            if (Math.abs(this.motionY) > 10.0) {
                this.motionY = 0.0;
            }
            if (Math.abs(this.motionZ) > 10.0) {
                this.motionZ = 0.0;
            }
            // Current, previous and last-tick positions all get the loaded value, so no
            // interpolation runs from the origin on the first frame.
            final double x = positions.getDouble(0);
            this.posX = x;
            this.lastTickPosX = x;
            this.prevPosX = x;
            final double y = positions.getDouble(1);
            this.posY = y;
            this.lastTickPosY = y;
            this.prevPosY = y;
            final double z = positions.getDouble(2);
            this.posZ = z;
            this.lastTickPosZ = z;
            this.prevPosZ = z;
            this.prevRotationYaw = this.rotationYaw = rotations.getFloat(0);
            this.prevRotationPitch = this.rotationPitch = rotations.getFloat(1);
            // Both hooks are empty here. Subclasses with separate head or body yaw override them.
            this.setRotationYawHead(this.rotationYaw);
            this.setRenderYawOffset(this.rotationYaw);
            this.fallDistance = tagCompound.getFloat(StringTable.strings[0x1be & ~0x7a59]);
            this.fireTicks = tagCompound.getShort(StringTable.strings[0x65a7 & 0x1bb7]);
            this.setAir(tagCompound.getShort(StringTableQ.strings[0x407a & ~0x4ac0]));
            this.onGround = tagCompound.getBoolean(StringTable.strings[0x9ec & ~0x2e47]);
            this.dimension = tagCompound.getInt(StringTable.strings[0x4bab & 0x11f9]);
            this.invulnerable = tagCompound.getBoolean(StringTable.strings[~0x3e54 & 0x1dfa]);
            this.portalCooldown = tagCompound.getInt(StringTable.strings[~0x5e54 & 0xbab]);
            // The two long fields are preferred. Failing that, a string form is parsed. With
            // neither present, the random id from the constructor is kept.
            if (tagCompound.typeMatches(DialogMessages.strings[0x2835 & 0x79], 4) && tagCompound.typeMatches(DialogMessages.strings[0x2f2 & ~0x3ecd], 4)) {
                this.uniqueId = new UUID(tagCompound.getLong(DialogMessages.strings[~0x6d8e & 0x431]), tagCompound.getLong(DialogMessages.strings[0x432 & 0x62f3]));
            }
            else if (tagCompound.typeMatches(StringTable.strings[~0x6e0e & 0x9b0], 8)) {
                this.uniqueId = UUID.fromString(tagCompound.getString(StringTable.strings[0x4bf9 & 0x35b2]));
            }
            // The box is rebuilt from the loaded position, and the angles are reduced modulo 360.
            this.setPosition(this.posX, this.posY, this.posZ);
            this.setRotation(this.rotationYaw, this.rotationPitch);
            // A custom name is applied only when the field is a string and non-empty.
            if (tagCompound.typeMatches(StringTableQ.strings[0x226a & 0x23a], 8) && tagCompound.getString(StringTableQ.strings[0x322a & 0x72a]).length() > 0) {
                this.setCustomNameTag(tagCompound.getString(StringTableQ.strings[0x226a & 0xebf]));
            }
            this.setCustomNameVisible(tagCompound.getBoolean(StringTable.strings[~0x7a52 & 0x21ae]));
            this.commandStats.load(tagCompound);
            this.setSilent(tagCompound.getBoolean(StringTable.strings[0x23ed & ~0x7e52]));
            // Subclass data is read after all base fields, so subclasses can rely on them.
            this.readEntityFromNBT(tagCompound);
            // Repositioning after the subclass read rebuilds the box with whatever size the
            // subclass left. Subclasses can turn this off.
            if (this.shouldSetPosAfterLoading()) {
                this.setPosition(this.posX, this.posY, this.posZ);
            }
        }
        catch (Throwable ex) {
            final CrashReport report = CrashReport.wrap(ex, StringTable.strings[0x21b7 & 0x43b1]);
            this.addEntityCrashInfo(report.addCategory(StringTable.strings[0x1f2 & 0x49b3]));
            throw new ErrorWrapperException(report);
        }
    }

    public void onPickUp(final Entity itemSource, final int value) {
    }

    public void setSneaking(final boolean sneaking) {
        this.setFlag(1, sneaking);
    }

    public void setEating(final boolean eating) {
        this.setFlag(4, eating);
    }

    public int getDefaultPortalCooldown() {
        // Cooldown in ticks, also applied after each teleport.
        return 300;
    }

    /**
     * Checks the block at eye height. When it has the given material, the surface fraction from
     * its metadata (through CropBlock2.getGrowthFraction, minus 1/9) lowers the top, and the eyes
     * count as inside only when below that lowered top.
     */
    public boolean isInsideOfMaterial(final Material material) {
        final double eyeY = this.posY + this.getEyeHeight();
        final PackedVec3 pos = new PackedVec3(this.posX, eyeY, this.posZ);
        final BlockState2 state = this.world.getBlockStateAt(pos);
        if (state.getBlock().getMaterial() == material) {
            final float surface = CropBlock2.getGrowthFraction(state.getBlock().getMetaFromState(state)) - 0.11111111f;
            return eyeY < pos.getY() + 1 - surface;
        }
        return false;
    }

    public void setRotationYawHead(final float rotation) {
    }

    public boolean isSpectatedBy(final PlayerEntity player) {
        return true;
    }

    /**
     * The argument is a squared distance, as isInRangeToRender3d passes. The range is average edge
     * length times 64 times renderDistanceWeight. A box with average edge 1.0 and weight 1 renders
     * within squared distance 4096, that is 64 blocks. A NaN edge length falls back to 1.
     */
    public boolean isInRangeToRenderDist(final double distance) {
        double size = this.getBoundingBox().getAverageEdgeLength();
        if (Double.isNaN(size)) {
            size = 1.0;
        }
        final double range = size * 64.0 * this.renderDistanceWeight;
        return distance < range * range;
    }

    public void updateFromNBT(final CompoundTag tagCompound) {
    }

    @Override
    public boolean isOperator() {
        return false;
    }

    public boolean isEating() {
        return this.getFlag(4);
    }

    public double squaredDistanceTo(final PackedVec3 loc) {
        return loc.squaredDistanceToComponents(this.posX, this.posY, this.posZ);
    }

    public DroppedItemEntity dropItemWithOffset(final Item item, final int amount, final float offsetY) {
        return this.entityDropItem(new ItemStack(item, amount, 0), offsetY);
    }

    public UUID getUniqueID() {
        return this.uniqueId;
    }

    /**
     * The base version never reports damage taken. When not invulnerable to the source, it only
     * marks velocityChanged.
     */
    public boolean attackFrom(final TrackerCategory source, final float amount) {
        if (this.isInvulnerableTo(source)) {
            return false;
        }
        this.setBeenAttacked();
        return false;
    }

    /**
     * The block 0.2 below the feet is sampled, as in moveEntity. Blocks with render type -1 give
     * no dust. The particle spawns at a random point across the width and moves against the
     * entity's horizontal motion times 4.
     */
    protected void spawnBlockDust() {
        final int blockX = MathHelper.floor(this.posX);
        final int blockY = MathHelper.floor(this.posY - 0.20000000298023224);
        final int blockZ = MathHelper.floor(this.posZ);
        final PackedVec3 pos = new PackedVec3(blockX, blockY, blockZ);
        final BlockState2 state = this.world.getBlockStateAt(pos);
        if (state.getBlock().getRenderTypeId() != -1) {
            this.world.spawnParticle(ParticleType.BLOCK_DUST, this.posX + (this.rand.nextFloat() - 0.5) * this.width, this.getBoundingBox().minY + 0.1, this.posZ + (this.rand.nextFloat() - 0.5) * this.width, -this.motionX * 4.0, 1.5, -this.motionZ * 4.0, Block.getStateId(state));
        }
    }

    public Direction getTeleportDirection() {
        return this.teleportDirection;
    }

    @Override
    public World getWorld() {
        return this.world;
    }

    public void addChatMessage(final TextComponent component) {
    }

    /**
     * This CommandSender method forwards the component to addChatMessage, which is empty here.
     */
    @Override
    public void setPosition(final TextComponent component) {
        this.addChatMessage(component);
    }

    /**
     * Like writeOptionalToNBT, except that nothing is written while a rider is present. The
     * rider's writeToNBT then stores this entity as its mount.
     */
    public boolean writeMountToNBT(final CompoundTag tagCompound) {
        final String name = this.getEntityName();
        if (!this.isDead && name != null && this.riderEntity == null) {
            tagCompound.putString(StringTableQ.strings[0xe3 & ~0x730b], name);
            this.writeToNBT(tagCompound);
            return true;
        }
        return false;
    }

    /**
     * Fall height used by subclasses, 3 blocks in the base class.
     */
    public int getMaxFallHeight() {
        return 3;
    }

    protected abstract void writeEntityToNBT(final CompoundTag p0);

    public void performHurtAnimation() {
    }

    public void setCustomNameTag(final String name) {
        this.dataWatcher.updateObject(2, name);
    }

    public HotbarStore getCommandStats() {
        return this.commandStats;
    }

    public int getEntityId() {
        return this.entityId;
    }

    public void setRenderYawOffset(final float offset) {
    }

    public boolean isOutsideBorder() {
        return this.outsideBorder;
    }

    @Override
    public String getName() {
        // A non-empty custom name wins. Otherwise the registry name, or a fixed fallback when
        // unregistered, is placed between a prefix and suffix from the string table and
        // translated.
        if (this.hasCustomName()) {
            return this.getCustomNameTag();
        }
        String name = EntityRegistry.getNameOf(this);
        if (name == null) {
            name = StringTable.strings[0x4e27 & 0x146];
        }
        return I18n.translate(StringTableQ.strings[~0x7f0c & 0x30db] + name + StringTableQ.strings[0xd2 & 0xada]);
    }

    public void setOutsideBorder(final boolean outsideBorder) {
        this.outsideBorder = outsideBorder;
    }

    /**
     * Requires ridingEntity to be non-null, since it is read at once. Motion is zeroed before the
     * normal update, then the mount places the rider and the mount's rotation change this tick is
     * added to the deltas.
     */
    public void updateRidden() {
        if (this.ridingEntity.isDead) {
            this.ridingEntity = null;
        }
        else {
            this.motionX = 0.0;
            this.motionY = 0.0;
            this.motionZ = 0.0;
            this.onUpdate();
            if (this.ridingEntity != null) {
                this.ridingEntity.updateRiderPosition();
                this.riderYawDelta += (double) (this.ridingEntity.rotationYaw - this.ridingEntity.prevRotationYaw);
                this.riderPitchDelta += (double) (this.ridingEntity.rotationPitch - this.ridingEntity.prevRotationPitch);
                // Each delta is wrapped into [-180, 180).
                while (this.riderYawDelta >= 180.0) {
                    this.riderYawDelta -= 360.0;
                }
                while (this.riderYawDelta < -180.0) {
                    this.riderYawDelta += 360.0;
                }
                while (this.riderPitchDelta >= 180.0) {
                    this.riderPitchDelta -= 360.0;
                }
                while (this.riderPitchDelta < -180.0) {
                    this.riderPitchDelta += 360.0;
                }
                // Half of each delta, capped at 10, is taken off per tick. A 30 degree yaw delta
                // gives a step of 15, capped to 10, leaving 20 for the next tick.
                double yawStep = this.riderYawDelta * 0.5;
                double pitchStep = this.riderPitchDelta * 0.5;
                final float limit = 10.0f;
                if (yawStep > limit) {
                    yawStep = limit;
                }
                if (yawStep < -limit) {
                    yawStep = -limit;
                }
                if (pitchStep > limit) {
                    pitchStep = limit;
                }
                if (pitchStep < -limit) {
                    pitchStep = -limit;
                }
                this.riderYawDelta -= yawStep;
                this.riderPitchDelta -= pitchStep;
            }
        }
    }

    /**
     * Input deltas are scaled by 0.15 and pitch is clamped to plus or minus 90. The previous
     * angles shift by the same applied amount, so interpolation does not replay the turn. A
     * deltaYaw of 10 turns yaw by 1.5.
     */
    public void turn(final float deltaYaw, final float deltaPitch) {
        final float oldPitch = this.rotationPitch;
        final float oldYaw = this.rotationYaw;
        this.rotationYaw = (float) (this.rotationYaw + deltaYaw * 0.15);
        this.rotationPitch = (float) (this.rotationPitch - deltaPitch * 0.15);
        this.rotationPitch = MathHelper.clamp(this.rotationPitch, -90.0f, 90.0f);
        this.prevRotationPitch += this.rotationPitch - oldPitch;
        this.prevRotationYaw += this.rotationYaw - oldYaw;
    }

    public boolean canRenderOnFire() {
        return this.isBurning();
    }

    public double getDistanceSqBlock(final BlockPos loc) {
        // Squared distance from this position to the centre of the given block position.
        return loc.squaredDistanceToCenter(this.posX, this.posY, this.posZ);
    }

    /**
     * Dead entities and those with no registry name are not saved and leave the tag untouched.
     * Otherwise the registry name is stored ahead of the normal fields.
     */
    public boolean writeOptionalToNBT(final CompoundTag tagCompound) {
        final String name = this.getEntityName();
        if (!this.isDead && name != null) {
            tagCompound.putString(StringTableQ.strings[0x43e0 & 0x28f0], name);
            this.writeToNBT(tagCompound);
            return true;
        }
        return false;
    }

    public void setSilent(final boolean isSilent) {
        this.dataWatcher.updateObject(4, (byte) (isSilent ? 1 : 0));
    }

    protected boolean canTriggerWalking() {
        return true;
    }

    /**
     * On landing with a positive fall distance, the block's onFallenUpon handles it, or fall when
     * no block is given, and the distance resets. In the air, each downward move adds its size: y
     * -0.5 adds 0.5. Upward moves leave it unchanged.
     */
    protected void updateFallState(final double y, final boolean onGround, final Block block, final BlockPos pos) {
        if (onGround) {
            if (this.fallDistance > 0.0f) {
                if (block != null) {
                    block.onFallenUpon(this.world, pos, this, this.fallDistance);
                }
                else {
                    this.fall(this.fallDistance, 1.0f);
                }
                this.fallDistance = 0.0f;
            }
        }
        else if (y < 0.0) {
            this.fallDistance = (float) (this.fallDistance - y);
        }
    }

    protected ListTag createDoubleList(final double... data) {
        final ListTag list = new ListTag();
        for (final double value : data) {
            list.add(new DoubleTag(value));
        }
        return list;
    }

    /**
     * Base fields are written first and subclass fields next. The id goes in as two longs, the
     * custom name and its visibility only when the name is non-empty, and silence only when set. A
     * mount that agrees to be saved is nested at the end.
     */
    public void writeToNBT(final CompoundTag tag) {
        try {
            tag.put(StringTable.strings[0x9e7 & ~0x184c], this.createDoubleList(this.posX, this.posY, this.posZ));
            tag.put(StringTable.strings[0x1b4 & 0x61ac], this.createDoubleList(this.motionX, this.motionY, this.motionZ));
            tag.put(StringTable.strings[0x29ad & ~0x6c58], this.createFloatList(this.rotationYaw, this.rotationPitch));
            tag.putFloat(StringTable.strings[0x1a7 & ~0x7e51], this.fallDistance);
            tag.putShort(StringTable.strings[0x31b7 & 0x5e7], (short) this.fireTicks);
            tag.putShort(StringTableQ.strings[0x26ba & 0x113e], (short) this.getCurrentAir());
            tag.putBoolean(StringTable.strings[0x9e8 & 0x5a8], this.onGround);
            tag.putInt(StringTable.strings[0x31a9 & 0x41af], this.dimension);
            tag.putBoolean(StringTable.strings[0x5aa & 0x71aa], this.invulnerable);
            tag.putInt(StringTable.strings[0x3ab & 0x9ef], this.portalCooldown);
            tag.putLong(DialogMessages.strings[~0x7e42 & 0x31], this.getUniqueID().getMostSignificantBits());
            tag.putLong(DialogMessages.strings[0x472 & ~0x27c9], this.getUniqueID().getLeastSignificantBits());
            if (this.getCustomNameTag() != null && this.getCustomNameTag().length() > 0) {
                tag.putString(StringTableQ.strings[0x323a & 0x62b], this.getCustomNameTag());
                tag.putBoolean(StringTable.strings[0x11ac & 0x2dbf], this.isCustomNameVisible());
            }
            this.commandStats.save(tag);
            if (this.isSilent()) {
                tag.putBoolean(StringTable.strings[~0xe12 & 0x3ad], this.isSilent());
            }
            this.writeEntityToNBT(tag);
            // The mount is saved with writeOptionalToNBT, which ignores riders, since this entity
            // is the mount's rider. writeMountToNBT would refuse here.
            if (this.ridingEntity != null) {
                final CompoundTag ridingTag = new CompoundTag();
                if (this.ridingEntity.writeOptionalToNBT(ridingTag)) {
                    tag.put(StringTableQ.strings[0x2f2 & 0x20ea], ridingTag);
                }
            }
        }
        catch (Throwable ex) {
            final CrashReport report = CrashReport.wrap(ex, StringTable.strings[~0x7e51 & 0xbaf]);
            this.addEntityCrashInfo(report.addCategory(StringTable.strings[0x41af & ~0x5e50]));
            throw new ErrorWrapperException(report);
        }
    }

    public void copyLocationFrom(final Entity other) {
        this.setPositionAndRotation(other.posX, other.posY, other.posZ, other.rotationYaw, other.rotationPitch);
    }

    public DroppedItemEntity dropItem(final Item item, final int amount) {
        return this.dropItemWithOffset(item, amount, 0.0f);
    }

    public boolean canBePushed() {
        return false;
    }

    public boolean isRiding() {
        return this.ridingEntity != null;
    }

    public TextComponent getDisplayName() {
        final TextComponent text = new TextNode(this.getName());
        text.getStyle().setHoverEvent(this.getHoverEvent());
        text.getStyle().setInsertion(this.getUniqueID().toString());
        return text;
    }

    @Override
    public TextComponent getBlockPosition() {
        return this.getDisplayName();
    }

    public float getExplosionResistance(final Explosion explosion, final World worldIn, final PackedVec3 pos, final BlockState2 state) {
        return state.getBlock().getExplosionResistance(this);
    }

    public double getDistanceSqToEntity(final Entity entityIn) {
        final double dx = this.posX - entityIn.posX;
        final double dy = this.posY - entityIn.posY;
        final double dz = this.posZ - entityIn.posZ;
        return dx * dx + dy * dy + dz * dz;
    }

    public float getEyeHeight() {
        // Eyes sit at 85% of height: 1.53 for the default 1.8.
        return this.height * 0.85f;
    }

    public void onStruckByLightning(final FangSpell lightningBolt) {
        // Lightning deals 5 damage and advances fireTicks by one. setFire(8) starts a burn only
        // when that reaches exactly 0, as with fire contact.
        this.attackFrom(TrackerCategory.passive, 5.0f);
        ++this.fireTicks;
        if (this.fireTicks == 0) {
            this.setFire(8);
        }
    }

    /**
     * Tests whether the box, shifted by the deltas, would hit no colliding boxes and no liquid.
     */
    public boolean isSpaceClearAt(final double deltaX, final double deltaY, final double deltaZ) {
        return this.isSpaceClear(this.getBoundingBox().offset(deltaX, deltaY, deltaZ));
    }

    public boolean isSprinting() {
        return this.getFlag(3);
    }

    /**
     * Reads the whole flag byte, changes one bit and writes it back. Setting bit 3 on flags 0b0001
     * gives 0b1001, and clearing it returns 0b0001.
     */
    protected void setFlag(final int bit, final boolean state) {
        final byte flags = this.dataWatcher.getByte(0);
        if (state) {
            this.dataWatcher.updateObject(0, (byte) (flags | 1 << bit));
        }
        else {
            this.dataWatcher.updateObject(0, (byte) (flags & ~(1 << bit)));
        }
    }

    /**
     * Passes the squared distance from the given point into isInRangeToRenderDist.
     */
    public boolean isInRangeToRender3d(final double x, final double y, final double z) {
        final double dx = this.posX - x;
        final double dy = this.posY - y;
        final double dz = this.posZ - z;
        return this.isInRangeToRenderDist(dx * dx + dy * dy + dz * dz);
    }

    public Vec3 getRelativePortalPosition() {
        return this.lastPortalVec;
    }

    public boolean accepts(final EntityFilter filter) {
        return true;
    }

    public boolean hitByEntity(final Entity entityIn) {
        return false;
    }

    /**
     * When the block above the step is blockBubbleColumn, its sound is used instead. Otherwise
     * blocks whose material is replaceable by fluid make no step sound. Volume is the sound's
     * width times 0.15.
     */
    protected void playStepSound(final PackedVec3 pos, final Block blockIn) {
        final NamedBounds sound = blockIn.soundType;
        if (this.world.getBlockStateAt(pos.up()).getBlock() == Registry.blockBubbleColumn) {
            final NamedBounds snowSound = Registry.blockBubbleColumn.soundType;
            this.playSound(snowSound.getDescriptionKey(), snowSound.getWidth() * 0.15f, snowSound.getHeight());
        }
        else if (!blockIn.getMaterial().isReplaceableByFluid()) {
            this.playSound(sound.getDescriptionKey(), sound.getWidth() * 0.15f, sound.getHeight());
        }
    }

    /**
     * Target-side effects apply only when the target is a LivingEntity. Attacker-side effects
     * apply to any target.
     */
    protected void applyEnchantments(final LivingEntity attacker, final Entity target) {
        if (target instanceof LivingEntity) {
            EnchantmentHelper.applyEnchantmentEffects((LivingEntity) target, attacker);
        }
        EnchantmentHelper.applyEntityEffects(attacker, target);
    }

    /**
     * The per-tick entry point. Subclasses override it and call onEntityUpdate for the base
     * behavior.
     */
    public void onUpdate() {
        this.onEntityUpdate();
    }

    @Override
    public Entity getScoreboard() {
        return this;
    }

    public void setCurrentItemOrArmor(final int index, final ItemStack value) {
    }

    public void setWorld(final World worldIn) {
        this.world = worldIn;
    }

    protected void setOnFireFromLava() {
        // Lava deals 4 damage and sets a 15-second fire, unless the entity is fire-immune.
        if (!this.immuneToFire) {
            this.attackFrom(TrackerCategory.nothing, 4.0f);
            this.setFire(15);
        }
    }

    public double getYOffset() {
        return 0.0;
    }

    public float getRotationYawHead() {
        return 0.0f;
    }

    /**
     * The box is centred on X and Z with its bottom at Y. Width 0.6 and height 1.8 at (10, 64, 10)
     * give (9.7, 64, 9.7) to (10.3, 65.8, 10.3).
     */
    public void setPosition(final double x, final double y, final double z) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        final float halfWidth = this.width / 2.0f;
        final float boxHeight = this.height;
        this.setBoundingBox(new AxisBox(x - halfWidth, y, z - halfWidth, x + halfWidth, y + boxHeight, z + halfWidth));
    }

    public boolean isInLava() {
        // The box is adjusted by -0.1 horizontally and -0.4 vertically before checking for
        // Material.FIRE.
        return this.world.containsMaterial(this.getBoundingBox().expand(-0.10000000149011612, -0.4000000059604645, -0.10000000149011612), Material.FIRE);
    }

    public void handleStatusUpdate(final byte code) {
    }

    public void updateRiderPosition() {
        if (this.riderEntity != null) {
            // The rider sits at the mount's Y plus mounted offset plus the rider's own offset.
            // With the defaults and height 1.8, that is 1.35 above posY.
            this.riderEntity.setPosition(this.posX, this.posY + this.getMountedYOffset() + this.riderEntity.getYOffset(), this.posZ);
        }
    }

    /**
     * Also clears fall distance. The slowdown applies to the next moveEntity only.
     */
    public void setInWeb() {
        this.inWeb = true;
        this.fallDistance = 0.0f;
    }

    public boolean isEntityEqual(final Entity entityIn) {
        return this == entityIn;
    }

    public boolean isImmuneToExplosions() {
        return false;
    }

    protected String getSplashSound() {
        return StringTable.strings[0x9be & 0x47a2];
    }

    /**
     * Passing null dismounts and places this entity on top of the old mount's box. Passing an
     * entity unlinks any current mount first, then links both directions.
     */
    public void mountEntity(final Entity entityIn) {
        this.riderPitchDelta = 0.0;
        this.riderYawDelta = 0.0;
        if (entityIn == null) {
            if (this.ridingEntity != null) {
                this.setPositionAndRotation(this.ridingEntity.posX, this.ridingEntity.getBoundingBox().minY + this.ridingEntity.height, this.ridingEntity.posZ, this.rotationYaw, this.rotationPitch);
                this.ridingEntity.riderEntity = null;
            }
            this.ridingEntity = null;
        }
        else {
            if (this.ridingEntity != null) {
                this.ridingEntity.riderEntity = null;
            }
            // refuse to mount anything that is (indirectly) riding this entity
            for (Entity mount = entityIn.ridingEntity; mount != null; mount = mount.ridingEntity) {
                if (mount == this) {
                    return;
                }
            }
            this.ridingEntity = entityIn;
            entityIn.riderEntity = this;
        }
    }

    public int getCurrentAir() {
        // Air comes from data manager key 1, which starts at 300.
        return this.dataWatcher.getShort(1);
    }

    public final boolean isImmuneToFire() {
        return this.immuneToFire;
    }

    public double getMountedYOffset() {
        // Riders sit at 75% of this entity's height.
        return this.height * 0.75;
    }

    /**
     * Converts degrees to radians with 0.017453292 and shifts yaw by pi. Yaw 0 with pitch 0 gives
     * cosYaw -1, sinYaw about 0 and cosPitch -1, so the vector is (0, 0, 1), facing +Z.
     */
    protected final Vec3 getVectorForRotation(final float pitch, final float yaw) {
        final float cosYaw = MathHelper.cos(-yaw * 0.017453292f - 3.1415927f);
        final float sinYaw = MathHelper.sin(-yaw * 0.017453292f - 3.1415927f);
        final float cosPitch = -MathHelper.cos(-pitch * 0.017453292f);
        final float sinPitch = MathHelper.sin(-pitch * 0.017453292f);
        return new Vec3(sinYaw * cosPitch, sinPitch, cosYaw * cosPitch);
    }

    public boolean isInWater() {
        return this.inWater;
    }

    public void changeDimension(final int dimensionId) {
        // Only a live entity on a server world changes dimension.
        if (!this.world.isRemote && !this.isDead) {
            this.world.profiler.startSection(StringTable.strings[0x7b5 & 0x1b5]);
            final AbstractServer server = AbstractServer.getInstance();
            final int oldDimension = this.dimension;
            final ServerWorld oldWorld = server.getWorld(oldDimension);
            ServerWorld newWorld = server.getWorld(dimensionId);
            this.dimension = dimensionId;
            // A move from dimension 1 to dimension 1 is redirected to dimension 0, and the copy is
            // later placed on the top solid block at that world's spawn point.
            if (oldDimension == 1 && dimensionId == 1) {
                newWorld = server.getWorld(0);
                this.dimension = 0;
            }
            // The old instance is removed and isDead is set false during the transfer. A new
            // instance of the same registry type is created in the target world and given this
            // entity's data, and the old one ends up dead.
            this.world.removeEntity(this);
            this.isDead = false;
            this.world.profiler.startSection(StringTable.strings[0x25b7 & 0x1b6]);
            server.getPlayerList().transferEntity(this, oldDimension, oldWorld, newWorld);
            this.world.profiler.endStartSection(StringTable.strings[0x1b7 & ~0x5248]);
            // When the registry cannot create the type, nothing is spawned in the new world, but
            // the old instance is still marked dead.
            final Entity entity = EntityRegistry.createByName(EntityRegistry.getNameOf(this), newWorld);
            if (entity != null) {
                entity.copyDataFromOld(this);
                if (oldDimension == 1 && dimensionId == 1) {
                    entity.setLocationAndAnglesBlock(this.world.getTopSolid(newWorld.getSpawnPoint()), entity.rotationYaw, entity.rotationPitch);
                }
                newWorld.spawnEntity(entity);
            }
            this.isDead = true;
            this.world.profiler.endSection();
            oldWorld.resetIdleTicks();
            newWorld.resetIdleTicks();
            this.world.profiler.endSection();
        }
    }

    public void setVelocity(final double x, final double y, final double z) {
        this.motionX = x;
        this.motionY = y;
        this.motionZ = z;
    }

    public void setEntityId(final int id) {
        // Overwrites the id from the constructor, which changes the results of equals and hashCode
        // for this instance.
        this.entityId = id;
    }

    protected void kill() {
        // Called on falling into the void. Subclasses can override it to route through damage.
        this.setDead();
    }

    /**
     * Builds a hover payload from the unique id string, the registry name when known, and the
     * display name, serialized as tag text.
     */
    protected Pair2 getHoverEvent() {
        final CompoundTag tag = new CompoundTag();
        final String name = EntityRegistry.getNameOf(this);
        tag.putString(StringTableQ.strings[0x11f0 & ~0x331f], this.getUniqueID().toString());
        if (name != null) {
            tag.putString(DialogMessages.strings[~0x7741 & 0x11be], name);
        }
        tag.putString(StringTableQ.strings[~0x426b & 0x42c4], this.getName());
        return new Pair2(HoverAction.SHOW_ENTITY, new TextNode(tag.toString()));
    }

    public void handlePortalCollision(final PackedVec3 loc) {
        // While the cooldown is active, touching a portal restarts it, so standing in a portal
        // after a teleport keeps the entity from going back.
        if (this.portalCooldown > 0) {
            this.portalCooldown = this.getDefaultPortalCooldown();
        }
        else {
            // Portal geometry is recomputed only on the server and only for a portal position
            // different from the last one recorded.
            if (!this.world.isRemote && !loc.equals(this.lastPortalPos)) {
                this.lastPortalPos = loc;
                final PatternMatch pattern = Registry.itemTotem.createPortalIfValid(this.world, loc);
                // The edge coordinate is taken along the portal's width axis. percent then turns
                // the entity's position into a fraction between that edge and the far edge, with
                // the same done for height. The result is kept as lastPortalVec.
                final double edge = pattern.getForwards().getAxis() == Axis.X ? (double) pattern.getPos().getZ() : pattern.getPos().getX();
                final double offset = Math.abs(MathHelper.percent((pattern.getForwards().getAxis() == Axis.X ? this.posZ : this.posX)
                        - (pattern.getForwards().rotateY().getAxisDirection() == FacingAxis.NEGATIVE ? 1 : 0), edge, edge - pattern.getWidth()));
                final double heightOffset = MathHelper.percent(this.posY - 1.0, pattern.getPos().getY(), pattern.getPos().getY() - pattern.getHeight());
                this.lastPortalVec = new Vec3(offset, heightOffset, 0.0);
                this.teleportDirection = pattern.getForwards();
            }
            this.inPortal = true;
        }
    }

    public void setLocationAndAnglesBlock(final PackedVec3 loc, final float yaw, final float pitch) {
        this.setPositionAndRotation(loc.getX() + 0.5, loc.getY(), loc.getZ() + 0.5, yaw, pitch);
    }

    public void setPositionOnly(final double posX, final double posY, final double posZ) {
        this.setPositionAndRotation(posX, posY, posZ, this.rotationYaw, this.rotationPitch);
    }

    /**
     * After placing, any box overlap of the slightly narrowed box (1/32 in from each horizontal
     * side) lifts the entity so its bottom meets the highest overlapping top. Only tops above Y 0
     * count. A top at 65.5 with the bottom at 65.0 lifts it by 0.5.
     */
    public void setPositionAndRotationDirect(final double posX, final double posY, final double posZ, final float yaw, final float pitch, final int jitter, final boolean teleport) {
        this.setPosition(posX, posY, posZ);
        this.setRotation(yaw, pitch);
        final List<AxisBox> boxes = this.world.getCollidingBoundingBoxes(this, this.getBoundingBox().contract(0.03125, 0.0, 0.03125));
        if (!boxes.isEmpty()) {
            double topY = 0.0;
            for (final AxisBox box : boxes) {
                if (box.maxY > topY) {
                    topY = box.maxY;
                }
            }
            this.setPosition(posX, posY + (topY - this.getBoundingBox().minY), posZ);
        }
    }

    public void setFire(final int seconds) {
        // The duration is converted to ticks at 20 per second and passed through reduceFireDamage.
        // It only ever extends a burn: a longer remaining fire is never cut short.
        final int ticks = DamageEnchantment.reduceFireDamage(this, seconds * 20);
        if (this.fireTicks < ticks) {
            this.fireTicks = ticks;
        }
    }

    public Vec3 getLook(final float partialTicks) {
        // A partialTicks of 1 uses the current angles directly. Otherwise pitch and yaw are
        // blended from the previous tick.
        if (partialTicks == 1.0f) {
            return this.getVectorForRotation(this.rotationPitch, this.rotationYaw);
        }
        return this.getVectorForRotation(this.prevRotationPitch + (this.rotationPitch - this.prevRotationPitch) * partialTicks, this.prevRotationYaw + (this.rotationYaw - this.prevRotationYaw) * partialTicks);
    }

    protected abstract void entityInit();

    /**
     * Created on first request, then reused by later calls.
     */
    public ValueAnimator getAnimator() {
        if (this.extendedProperties == null) {
            this.extendedProperties = new ValueAnimator();
        }
        return this.extendedProperties;
    }

    public void respawn() {
        if (this.world != null) {
            // Moves up one block at a time until the box collides with nothing or Y leaves the
            // range 0 to 256. Then it clears motion and pitch.
            while (this.posY > 0.0 && this.posY < 256.0) {
                this.setPosition(this.posX, this.posY, this.posZ);
                if (this.world.getCollidingBoundingBoxes(this, this.getBoundingBox()).isEmpty()) {
                    break;
                }
                ++this.posY;
            }
            this.motionX = (this.motionY = (this.motionZ = 0.0));
            this.rotationPitch = 0.0f;
        }
    }

    public AxisBox getBoundingBox() {
        return this.boundingBox;
    }

    /**
     * Sets current, previous and last-tick positions alike, so nothing interpolates from the old
     * spot. Rotation is stored without the modulo that setRotation applies.
     */
    public void setPositionAndRotation(final double x, final double y, final double z, final float yaw, final float pitch) {
        this.posX = x;
        this.prevPosX = x;
        this.lastTickPosX = x;
        this.posY = y;
        this.prevPosY = y;
        this.lastTickPosY = y;
        this.posZ = z;
        this.prevPosZ = z;
        this.lastTickPosZ = z;
        this.rotationYaw = yaw;
        this.rotationPitch = pitch;
        this.setPosition(this.posX, this.posY, this.posZ);
    }

    public void setCustomNameVisible(final boolean visible) {
        this.dataWatcher.updateObject(3, (byte) (visible ? 1 : 0));
    }

    public boolean isSneaking() {
        return this.getFlag(1);
    }

    public int getBrightnessForRender(final float partialTicks) {
        final PackedVec3 pos = new PackedVec3(this.posX, this.posY + this.getEyeHeight(), this.posZ);
        return this.world.getLightValue(pos, 0);
    }

    protected void setRotation(final float yaw, final float pitch) {
        // Java's remainder keeps the sign, so -370 becomes -10 and 370 becomes 10.
        this.rotationYaw = yaw % 360.0f;
        this.rotationPitch = pitch % 360.0f;
    }

    /**
     * Samples the eight corners of a small box around the eyes. Bit 0 of i picks Y at plus or
     * minus 0.05, bit 1 picks X and bit 2 picks Z at plus or minus 0.4 of the width. noClip
     * entities never count as inside.
     */
    public boolean isInsideOpaqueBlock() {
        if (this.noClip) {
            return false;
        }
        // The impossible start coordinates guarantee the first corner is looked up. Later corners
        // that fall in the same block as the previous one are skipped.
        final MutableVec3 pos = new MutableVec3(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
        // sample the eight corners of a small box around the eyes
        for (int i = 0; i < 8; i++) {
            final int y = MathHelper.floor(this.posY + (i % 2 - 0.5f) * 0.1f + this.getEyeHeight());
            final int x = MathHelper.floor(this.posX + ((i >> 1) % 2 - 0.5f) * this.width * 0.8f);
            final int z = MathHelper.floor(this.posZ + ((i >> 2) % 2 - 0.5f) * this.width * 0.8f);
            if (pos.getX() != x || pos.getY() != y || pos.getZ() != z) {
                pos.set(x, y, z);
                if (this.world.getBlockStateAt(pos).getBlock().isVisible()) {
                    return true;
                }
            }
        }
        return false;
    }

    protected boolean shouldSetPosAfterLoading() {
        return true;
    }

    public boolean isAlive() {
        return !this.isDead;
    }

    public Direction getHorizontalFacing() {
        // Yaw is scaled to quarter turns and rounded, then masked to 0 to 3. Yaw 100 gives 1.61,
        // floored to 1. Yaw -90 gives -0.5, floored to -1, and -1 & 3 is 3.
        return Direction.getHorizontal(MathHelper.floor(this.rotationYaw * 4.0f / 360.0f + 0.5) & 3);
    }

    /**
     * Adds the entity's type, id, name, exact and block position, motion, and state to a crash
     * report category.
     */
    public void addEntityCrashInfo(final CrashReportCategory category) {
        category.addSection(StringTable.strings[0x31be & ~0x7606], new EntityCrashDescription(this));
        category.addEntry(StringTable.strings[~0x3e44 & 0x5bd], this.entityId);
        category.addSection(StringTable.strings[0x41be & 0x31bb], new EntityCrashName(this));
        category.addEntry(StringTable.strings[0x1bb & 0x69bf], String.format(StringTable.strings[0x11bd & ~0x5c43], this.posX, this.posY, this.posZ));
        category.addEntry(StringTable.strings[0x41bd & 0x11bd], CrashReportCategory.formatPosition(MathHelper.floor(this.posX), MathHelper.floor(this.posY), MathHelper.floor(this.posZ)));
        category.addEntry(StringTable.strings[~0x7601 & 0x7bf], String.format(StringTable.strings[0x61bf & ~0x7843], this.motionX, this.motionY, this.motionZ));
        category.addSection(StringTable.strings[0x5bf & 0xbbf], new EntityCrashState(this));
        category.addSection(StringTable.strings[0x1c8 & ~0x5c08], new EntityCrashData(this));
    }

    /**
     * Spectators see invisible entities. For everyone else it follows flag bit 5.
     */
    public boolean isInvisibleToPlayer(final PlayerEntity player) {
        return !player.isSpectator() && this.isInvisible();
    }

    public boolean isWet() {
        // Counts as wet in water, or when rain falls at the feet or at head height.
        return this.inWater || this.world.isRainingAt(new PackedVec3(this.posX, this.posY, this.posZ)) || this.world.isRainingAt(new PackedVec3(this.posX, this.posY + this.height, this.posZ));
    }

    public void playSound(final String name, final float volume, final float pitch) {
        if (!this.isSilent()) {
            this.world.playSoundAtEntity(this, name, volume, pitch);
        }
    }

    protected void playSwimSplash() {
        // Horizontal speed is weighted 0.2 against vertical, scaled by 0.2 and capped at 1.
        float volume = MathHelper.sqrtDouble(this.motionX * this.motionX * 0.20000000298023224 + this.motionY * this.motionY + this.motionZ * this.motionZ * 0.20000000298023224) * 0.2f;
        if (volume > 1.0f) {
            volume = 1.0f;
        }
        this.playSound(this.getSplashSound(), volume, 1.0f + (this.rand.nextFloat() - this.rand.nextFloat()) * 0.4f);
        final float surfaceY = MathHelper.floor(this.getBoundingBox().minY);
        // 1 + 20 × width particles of each kind spawn: 13 each for width 0.6. They are spread over
        // twice the width around the entity, one block above the box bottom.
        for (int i = 0; i < 1.0f + this.width * 20.0f; i++) {
            final float offsetX = (this.rand.nextFloat() * 2.0f - 1.0f) * this.width;
            final float offsetZ = (this.rand.nextFloat() * 2.0f - 1.0f) * this.width;
            this.world.spawnParticle(ParticleType.WATER_BUBBLE, this.posX + offsetX, surfaceY + 1.0f, this.posZ + offsetZ, this.motionX, this.motionY - this.rand.nextFloat() * 0.2f, this.motionZ, new int[0]);
        }
        for (int i = 0; i < 1.0f + this.width * 20.0f; i++) {
            final float offsetX = (this.rand.nextFloat() * 2.0f - 1.0f) * this.width;
            final float offsetZ = (this.rand.nextFloat() * 2.0f - 1.0f) * this.width;
            this.world.spawnParticle(ParticleType.WATER_SPLASH, this.posX + offsetX, surfaceY + 1.0f, this.posZ + offsetZ, this.motionX, this.motionY, this.motionZ, new int[0]);
        }
    }

    public CompoundTag getTagCompound() {
        return null;
    }

    public EntityDataManager getDataWatcher() {
        return this.dataWatcher;
    }

    public boolean interactWithItem(final int index, final ItemStack itemUsed) {
        return false;
    }

    /**
     * A right-click by a player; the kinds that do something override it and return true.
     */
    public boolean interact(final PlayerEntity player) {
        return false;
    }

    /**
     * Called by the data manager after the value under this key changed; subclasses that cache
     * something derived from a watched value refresh it here.
     */
    public void notifyDataManagerChange(final int key) {
    }

    public void onKillCommand() {
        this.setDead();
    }

    public float getPickRadius() {
        return 0.1f;
    }

    public void applyEntityCollision(final Entity entityIn) {
        // No push happens between a mount and its rider, or when either side has noClip.
        if (entityIn.riderEntity != this && entityIn.ridingEntity != this && !entityIn.noClip && !this.noClip) {
            final double dx = entityIn.posX - this.posX;
            final double dz = entityIn.posZ - this.posZ;
            final double maxDelta = MathHelper.absMax(dx, dz);
            // Nothing is pushed when the absMax value is below 0.01. If it yields 0.5 for dx 0.5
            // and dz 0.2, distance is about 0.707, strength 1/0.707 is capped at 1, and the pushes
            // become 0.0354 and 0.0141 before the collisionReduction factor.
            if (maxDelta >= 0.009999999776482582) {
                final double distance = MathHelper.sqrtDouble(maxDelta);
                final double dirX = dx / distance;
                final double dirZ = dz / distance;
                double strength = 1.0 / distance;
                if (strength > 1.0) {
                    strength = 1.0;
                }
                final double scaledX = dirX * strength;
                final double scaledZ = dirZ * strength;
                final double pushX = scaledX * 0.05000000074505806;
                final double pushZ = scaledZ * 0.05000000074505806;
                final double finalX = pushX * (1.0f - this.collisionReduction);
                final double finalZ = pushZ * (1.0f - this.collisionReduction);
                // The two entities are pushed apart equally. An entity carrying a rider is not
                // moved.
                if (this.riderEntity == null) {
                    this.addVelocity(-finalX, 0.0, -finalZ);
                }
                if (entityIn.riderEntity == null) {
                    entityIn.addVelocity(finalX, 0.0, finalZ);
                }
            }
        }
    }

    /**
     * Inputs below 1e-4 in squared length do nothing. Lengths under 1 are treated as 1, so small
     * inputs are not scaled up. With forward 1, friction 0.1 and yaw 0, motionZ gains 0.1. At yaw
     * 90, motionX loses 0.1 instead.
     */
    public void moveFlying(final float strafe, final float forward, final float friction) {
        final float lengthSq = strafe * strafe + forward * forward;
        if (lengthSq >= 1.0E-4f) {
            float length = MathHelper.sqrt(lengthSq);
            if (length < 1.0f) {
                length = 1.0f;
            }
            final float scale = friction / length;
            final float scaledStrafe = strafe * scale;
            final float scaledForward = forward * scale;
            final float sin = MathHelper.sin(this.rotationYaw * 3.1415927f / 180.0f);
            final float cos = MathHelper.cos(this.rotationYaw * 3.1415927f / 180.0f);
            this.motionX += (double) (scaledStrafe * cos - scaledForward * sin);
            this.motionZ += (double) (scaledForward * cos + scaledStrafe * sin);
        }
    }

    public boolean interactAt(final PlayerEntity player, final Vec3 targetVec) {
        return false;
    }
}
