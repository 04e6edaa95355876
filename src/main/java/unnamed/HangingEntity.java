/*
 * Base for entities hung on a block face. pos holds the block and facing the horizontal side, and
 * together with the subclass's pixel size they fix the entity's position and bounding box. On the
 * server, any nonzero push or move, and any attack it is not invulnerable to, kills the entity and
 * calls onBroken. onUpdate also re-checks survives every 101 updates. Facing and position are
 * saved as a byte and three ints, and reading accepts three layouts for the facing.
 */
package unnamed;

import org.apache.commons.lang3.Validate;

public abstract class HangingEntity
extends Entity {
    /**
     * Block the entity hangs at. The bounding box, the entity position and the saved coordinates
     * are all derived from it.
     */
    protected PackedVec3 pos;
    private int checkTimer;
    public Direction facing;

    @Override
    public void addVelocity(double d, double d2, double d3) {
        // A zero vector leaves the entity alone; only a nonzero push on the server breaks it.
        if (!this.world.isRemote && !this.isDead && d * d + d2 * d2 + d3 * d3 > 0.0) {
            this.setDead();
            this.onBroken((Entity)null);
        }
    }

    @Override
    protected void entityInit() {
    }

    @Override
    public boolean hitByEntity(Entity entity) {
        if (entity instanceof PlayerEntity) {
            // A player hit becomes a zero-damage attack, which still breaks the entity unless it
            // is invulnerable to that source.
            return this.attackFrom(TrackerCategory.fromPlayer((PlayerEntity)entity), 0.0f);
        }
        return false;
    }

    public PackedVec3 getPos() {
        return this.pos;
    }

    public abstract int getHeightPixels();

    public boolean survives() {
        // Fails at once if the box overlaps any colliding box.
        if (!this.world.getCollidingBoundingBoxes(this, this.getBoundingBox()).isEmpty()) {
            return false;
        }
        // Size in whole blocks, at least 1: 32 pixels give 2 columns, while 9 pixels give 1.
        int n = Math.max(1, this.getWidthPixels() / 16);
        int n2 = Math.max(1, this.getHeightPixels() / 16);
        // Backing blocks begin one step behind pos, against the facing, and spread
        // counterclockwise across and upward over the covered area.
        PackedVec3 blockPos = this.pos.step(this.facing.getOpposite());
        Direction direction = this.facing.rotateCounterClockwise();
        int n3 = 0;
        while (n3 < n) {
            int n4 = 0;
            while (n4 < n2) {
                PackedVec3 blockPos2 = blockPos.scaledOffset(direction, n3).offsetUp(n4);
                Block block = this.world.getBlockState(blockPos2).getBlock();
                // Diodes count as support even though they are not solid.
                if (!(block.getMaterial().isSolid() || RedstoneDiode.isDiode(block))) {
                    return false;
                }
                ++n4;
            }
            ++n3;
        }
        // Any other hanging entity inside the box makes this spot invalid.
        for (Entity entity : this.world.getEntitiesInBox(this, this.getBoundingBox())) {
            if (!(entity instanceof HangingEntity)) continue;
            return false;
        }
        return true;
    }

    @Override
    public void onUpdate() {
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        // The counter is compared before it is incremented. It counts 0 to 100 and then resets, so
        // the check runs on every 101st update and only on the server.
        if (this.checkTimer++ == 100 && !this.world.isRemote) {
            this.checkTimer = 0;
            if (!this.isDead && !this.survives()) {
                this.setDead();
                this.onBroken((Entity)null);
            }
        }
    }

    @Override
    public void writeEntityToNBT(CompoundTag compoundTag) {
        // Facing is stored as its horizontal index in one byte, and the block position as three
        // ints, under keys from the shared string table.
        compoundTag.putByte(StringTableQ.strings[0xa8e & ~0x3c02], (byte)this.facing.getHorizontalIndex());
        compoundTag.putInt(StringTableQ.strings[~0x7572 & 0x768f], this.getPos().getX());
        compoundTag.putInt(StringTableQ.strings[0x2ee & 0x2a9e], this.getPos().getY());
        compoundTag.putInt(StringTableQ.strings[0x68f & 0x62df], this.getPos().getZ());
    }

    @Override
    protected boolean shouldSetPosAfterLoading() {
        return false;
    }

    public abstract int getWidthPixels();

    /**
     * Only horizontal directions pass validation. Yaw is the index times 90, so index 2 gives 180.
     * Because the box is rebuilt here, pos must already be set.
     */
    protected void setFacing(Direction direction) {
        Validate.notNull(direction);
        Validate.isTrue(direction.getAxis().isHorizontal());
        this.facing = direction;
        this.rotationYaw = this.prevRotationYaw = this.facing.getHorizontalIndex() * 90;
        this.updateBoundingBox();
    }

    public HangingEntity(World world) {
        super(world);
        // Placeholder size; updateBoundingBox replaces the box once a facing is set.
        this.setSize(0.5f, 0.5f);
    }

    @Override
    public boolean canBeCollidedWith() {
        return true;
    }

    /**
     * No facing is set here, so the box is not positioned until setFacing runs.
     */
    public HangingEntity(World world, PackedVec3 blockPos) {
        this(world);
        this.pos = blockPos;
    }

    @Override
    public Direction getHorizontalFacing() {
        return this.facing;
    }

    /**
     * Does nothing while facing is null. Otherwise it places the entity against the backing block
     * and sizes the box from the pixel dimensions.
     */
    private void updateBoundingBox() {
        if (this.facing != null) {
            double d = this.pos.getX() + 0.5;
            double d2 = this.pos.getY() + 0.5;
            double d3 = this.pos.getZ() + 0.5;
            double d4 = this.calculateOffset(this.getWidthPixels());
            double d5 = this.calculateOffset(this.getHeightPixels());
            // Moves 15/32 of a block from the block centre, opposite the facing, toward the
            // supporting wall.
            d -= this.facing.getStepX() * 0.46875;
            d3 -= this.facing.getStepZ() * 0.46875;
            Direction direction = this.facing.rotateCounterClockwise();
            // Sizes that are multiples of 32 pixels, meaning even block counts, shift half a block
            // up and to the side so the entity is centred between blocks.
            d2 += d5;
            d += d4 * (double)direction.getStepX();
            d3 += d4 * (double)direction.getStepZ();
            this.posX = d;
            this.posY = d2;
            this.posZ = d3;
            double d6 = this.getWidthPixels();
            double d7 = this.getHeightPixels();
            double d8 = this.getWidthPixels();
            // the side facing the wall is one pixel thick
            if (this.facing.getAxis() == Axis.Z) {
                d8 = 1.0;
            } else {
                d6 = 1.0;
            }
            // Dividing by 32 turns pixels into half-extents in blocks: 16 pixels give 0.25 on each
            // side, which is half a block in total.
            d6 /= 32.0;
            d7 /= 32.0;
            d8 /= 32.0;
            this.setBoundingBox(new AxisBox(d - d6, d2 - d7, d3 - d8, d + d6, d2 + d7, d3 + d8));
        }
    }

    private double calculateOffset(int n) {
        // 32 and 64 give 0.5, while 16 and 48 give 0; zero also gives 0.5.
        return n % 32 == 0 ? 0.5 : 0.0;
    }

    @Override
    public void moveEntity(double d, double d2, double d3) {
        // Same rule as addVelocity, so on the server this never actually moves the entity; any
        // nonzero move breaks it instead.
        if (!this.world.isRemote && !this.isDead && d * d + d2 * d2 + d3 * d3 > 0.0) {
            this.setDead();
            this.onBroken((Entity)null);
        }
    }

    @Override
    public boolean attackFrom(TrackerCategory kind, float f) {
        // Invulnerable sources have no effect and report false.
        if (this.isInvulnerableTo(kind)) {
            return false;
        }
        // On the client, or once the entity is already dead, the attack still reports true but
        // does nothing.
        if (!this.isDead && !this.world.isRemote) {
            this.setDead();
            this.setBeenAttacked();
            this.onBroken(kind.getSource());
        }
        return true;
    }

    @Override
    public void setPosition(double d, double d2, double d3) {
        this.posX = d;
        this.posY = d2;
        this.posZ = d3;
        PackedVec3 blockPos = this.pos;
        // The block is rebuilt from the given doubles. The box is recomputed and velocityChanged
        // set only when the block changes, and that recompute also moves posX, posY and posZ to
        // the hanging spot.
        this.pos = new PackedVec3(d, d2, d3);
        if (!this.pos.equals(blockPos)) {
            this.updateBoundingBox();
            this.velocityChanged = true;
        }
    }

    public abstract void onBroken(Entity brokenBy);

    @Override
    public void readEntityFromNBT(CompoundTag compoundTag) {
        this.pos = new PackedVec3(compoundTag.getInt(StringTableQ.strings[0x42cd & 0x1aaf]), compoundTag.getInt(StringTableQ.strings[0x29e & 0x1aae]), compoundTag.getInt(StringTableQ.strings[~0x2570 & 0x23cf]));
        Direction direction;
        // Three key layouts are tried in order; the first one whose key matches type 99 supplies
        // the facing.
        if (compoundTag.typeMatches(StringTableQ.strings[0x27dd & 0xa90], 99)) {
            direction = Direction.byHorizontalIndex(compoundTag.getByte(StringTableQ.strings[0x22b0 & ~0x3562]));
            // In this layout the stored position is moved one block in the facing direction.
            this.pos = this.pos.step(direction);
        } else if (compoundTag.typeMatches(StringTableQ.strings[0x2acc & ~0x6d71], 99)) {
            direction = Direction.byHorizontalIndex(compoundTag.getByte(StringTableQ.strings[~0x6523 & 0x28c]));
        } else {
            direction = Direction.byHorizontalIndex(compoundTag.getByte(StringTableQ.strings[0xa99 & 0x393]));
        }
        // Set last, so the box is built from the position that was just loaded.
        this.setFacing(direction);
    }
}
