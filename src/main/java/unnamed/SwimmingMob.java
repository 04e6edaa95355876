/*
 * Animation state for a block entity that reacts to a player within 3 blocks of its centre, plus
 * an optional custom name. Each tick first copies current values into the prev fields for
 * interpolation, then either aims targetAngle at that player and raises swimSpeed, or lets
 * targetAngle drift and lowers swimSpeed. angle eases 40 percent of the way along the shortest
 * turn toward targetAngle, and yaw follows targetYaw through a clamped, damped yawSpeed. The
 * custom name is loaded as a string, saved only when non-empty, and otherwise replaced by a fixed
 * key.
 */
package unnamed;

import java.util.Random;

public class SwimmingMob extends TileEntity implements Tickable, Spawnable {
    public float yaw;
    public float yawSpeed;
    /**
     * One static Random shared by every instance.
     */
    private static final Random random = new Random();
    private String customName;
    public float targetAngle;
    public float prevYaw;

    public float prevSwimSpeed;
    public float prevAngle;

    public float angle;
    public float swimSpeed;

    public int ticksAlive;
    public float targetYaw;

    @Override
    public void load(final CompoundTag nbttagcompound) {
        super.load(nbttagcompound);
        if (nbttagcompound.typeMatches(StringTableQ.strings[~0x4555 & 0x33f], 8)) {
            this.customName = nbttagcompound.getString(StringTableQ.strings[0x42bb & 0x36a]);
        }
    }

    @Override
    public void tick() {
        this.prevSwimSpeed = this.swimSpeed;
        this.prevAngle = this.angle;
        final PlayerEntity luring = this.world.getNearestPlayer(this.pos.getX() + 0.5f, this.pos.getY() + 0.5f,
                this.pos.getZ() + 0.5f, 3.0);
        if (luring != null) {
            final double dx = luring.posX - (this.pos.getX() + 0.5f);
            final double dz = luring.posZ - (this.pos.getZ() + 0.5f);
            // Angle in radians from the block centre to the player on the horizontal plane.
            this.targetAngle = (float) MathHelper.atan2(dz, dx);
            this.swimSpeed += 0.1f;
            // targetYaw is rerolled while swimSpeed is still under 0.5, or on a 1-in-40 chance;
            // each loop step adds a whole number from -3 to 3.
            if (this.swimSpeed < 0.5f || SwimmingMob.random.nextInt(40) == 0) {
                final float val = this.targetYaw;
                // pick a new target yaw that differs from the current one
                do {
                    this.targetYaw += (SwimmingMob.random.nextInt(4) - SwimmingMob.random.nextInt(4));
                } while (val == this.targetYaw);
            }
        }
        else {
            this.targetAngle += 0.02f;
            this.swimSpeed -= 0.1f;
        }
        // wrap both angles into [-PI, PI)
        while (this.angle >= 3.1415927f) {
            this.angle -= 6.2831855f;
        }
        while (this.angle < -3.1415927f) {
            this.angle += 6.2831855f;
        }
        while (this.targetAngle >= 3.1415927f) {
            this.targetAngle -= 6.2831855f;
        }
        while (this.targetAngle < -3.1415927f) {
            this.targetAngle += 6.2831855f;
        }
        float angleDiff;
        // The difference is wrapped into [-PI, PI) so the turn goes the short way: target 3.0
        // against angle -3.0 gives 6.0, wrapped to about -0.283, so angle moves about -0.113.
        for (angleDiff = this.targetAngle - this.angle; angleDiff >= 3.1415927f; angleDiff -= 6.2831855f) {
        }
        while (angleDiff < -3.1415927f) {
            angleDiff += 6.2831855f;
        }
        this.angle += angleDiff * 0.4f;
        // Keeps the ±0.1 per-tick speed changes within [0, 1].
        this.swimSpeed = MathHelper.clamp(this.swimSpeed, 0.0f, 1.0f);
        ++this.ticksAlive;
        this.prevYaw = this.yaw;
        // Example: targetYaw 2 and yaw 0 give a step of 0.8, clamped to 0.2; yawSpeed moves 90
        // percent toward it, from 0 to 0.18, and yaw becomes 0.18.
        float yawStep = (this.targetYaw - this.yaw) * 0.4f;
        final float maxYawStep = 0.2f;
        yawStep = MathHelper.clamp(yawStep, -maxYawStep, maxYawStep);
        this.yawSpeed += (yawStep - this.yawSpeed) * 0.9f;
        this.yaw += this.yawSpeed;
    }

    @Override
    public String getKey() {
        return this.isEnabled() ? this.customName : StringTable4.strings[0x2752 & ~0x66a9];
    }

    @Override
    public TextComponent getType() {
        return this.isEnabled() ? new TextNode(this.getKey()) : new FormatComponent(this.getKey());
    }

    @Override
    public boolean isEnabled() {
        return this.customName != null && this.customName.length() > 0;
    }

    @Override
    public String getDisplayName() {
        return ShaderStrings.strings[~0x1c84 & 0x7eb];
    }

    @Override
    public Container createInventory(final PlayerInventory playerinventory, final PlayerEntity entityplayer) {
        return new SwimmingMobContainer(playerinventory, this.world, this.pos);
    }

    @Override
    public void saveToNbt(final CompoundTag nbttagcompound) {
        super.saveToNbt(nbttagcompound);
        // Written only when non-empty, matching the string-type check in load.
        if (this.isEnabled()) {
            nbttagcompound.putString(StringTableQ.strings[0x22a & 0x5eab], this.customName);
        }
    }

    public void setCustomName(final String name) {
        this.customName = name;
    }
}
