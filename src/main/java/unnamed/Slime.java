/*
 * A slime variant that never despawns and is always fully bright. It jumps less often, jumps
 * higher with size, deals 2 extra damage and splits into the same type. It drops items only above
 * size 1, and the count grows with looting.
 */
package unnamed;

public class Slime
extends Slime2 {
    /** Set for every one of them, so none despawns. */
    protected boolean persistenceRequired;

    @Override
    protected boolean canDespawn() {
        return !this.persistenceRequired;
    }

    @Override
    public float getBrightness(float partialTicks) {
        return 1.0f;
    }

    @Override
    public int getBrightnessForRender(float partialTicks) {
        // Returns a fixed packed light value regardless of position.
        return 15728880;
    }

    @Override
    protected int getJumpDelay() {
        // Waits four times as long between jumps as the parent.
        return super.getJumpDelay() * 4;
    }

    @Override
    public boolean isLeashable() {
        return this.world.getDifficulty() != Difficulty.PEACEFUL;
    }

    @Override
    protected Slime2 createChild() {
        // Split children are created with this class, so they also get persistenceRequired.
        return new Slime(this.world);
    }

    @Override
    protected void initAttributes() {
        super.initAttributes();
        this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.20000000298023224);
    }

    @Override
    protected ParticleType getParticleType() {
        return ParticleType.SLIME_SQUISH;
    }

    @Override
    protected Item getDropItem() {
        return Items.slimeBall;
    }

    @Override
    public void jump() {
        // Example: size 4 gives an upward speed of 0.82.
        this.motionY = 0.42f + this.getSize() * 0.1f;
        this.isAirBorne = true;
    }

    public boolean canAttack() {
        return false;
    }

    @Override
    protected int getAttackDamage() {
        return super.getAttackDamage() + 2;
    }

    @Override
    protected String getSoundBase() {
        // Sizes above 1 use one sound base and smaller sizes another.
        return this.getSize() > 1 ? StringTable3.strings[0x2B4F & 0x53CF] : StringTable3.strings[0x350 & ~0x7889];
    }

    @Override
    protected void decaySquish() {
        // Shrinks the squish by 10 percent on each call.
        this.targetSquish *= 0.9f;
    }

    protected void jumpSmall() {
        this.motionY = 0.22f + this.getSize() * 0.05f;
        this.isAirBorne = true;
    }

    /**
     * The empty body means falls cause no damage.
     */
    @Override
    public void fall(float distance, float damageMultiplier) {
    }

    @Override
    protected boolean isLarge() {
        return true;
    }

    public Slime(World world) {
        super(world);
        this.persistenceRequired = true;
    }

    @Override
    public boolean isSpawnValid() {
        // All three checks must pass: no entity overlap, no block collision and no liquid in the
        // box.
        return this.world.checkNoEntityCollision(this.getBoundingBox(), this) && this.world.getCollidingBoundingBoxes(this, this.getBoundingBox()).isEmpty() && !this.world.isAnyLiquid(this.getBoundingBox());
    }

    @Override
    protected boolean isSizeAtLeastTwo() {
        return true;
    }

    @Override
    protected void dropFewItems(boolean wasRecentlyHit, int lootingLevel) {
        int count;
        Item item = this.getDropItem();
        if (item != null && this.getSize() > 1) {
            // The base count ranges from -2 to 1, and negative counts drop nothing. Example:
            // nextInt(4) returning 3, with looting 2 rolling 2, gives 3 drops.
            count = this.rand.nextInt(4) - 2;
            if (lootingLevel > 0) {
                count += this.rand.nextInt(lootingLevel + 1);
            }
            for (int i = 0; i < count; ++i) {
                this.dropItem(item, 1);
            }
        }
    }

    @Override
    public int getMaxSpawnedInChunk() {
        // Allows three per unit of size in a chunk.
        return this.getSize() * 3;
    }
}
