/*
 * Fire-immune hostile mob that is hurt by water, takes no fall damage, falls slowly and renders at
 * constant full brightness. Watched slot 16 holds a charging bit that WispAttackGoal sets and
 * clears, and isBurning reports it. Every 100 calls onSpawnExtra re-rolls a random hover offset,
 * and it lifts the wisp while the target's eyes are higher than its own plus that offset.
 * Client-side updates add smoke and an occasional sound.
 */
package unnamed;

public class Wisp extends HostileMob
{
    /**
     * Extra height the wisp must be below the target's eyes before it rises; re-rolled in
     * onSpawnExtra.
     */
    private float hoverOffset;
    private int idleTicks;
    
    @Override
    protected void initAttributes() {
        super.initAttributes();
        this.getEntityAttribute(AttributeSerializer.ATTACK_DAMAGE).setBaseValue(6.0);
        this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.23000000417232513);
        this.getEntityAttribute(AttributeSerializer.FOLLOW_RANGE).setBaseValue(48.0);
    }
    
    @Override
    protected String getHurtSound() {
        return AbilityKeys.strings[853];
    }
    
    @Override
    protected void dropFewItems(final boolean b, final int n) {
        if (b) {
            // Drops only when b is true; the count is 0 to 1 + n, e.g. n 2 gives 0 to 3.
            for (int i = this.rand.nextInt(2 + n), j = 0; j < i; ++j) {
                this.dropItem(Items.WISP_DROP, 1);
            }
        }
    }
    
    @Override
    protected Item getDropItem() {
        return Items.WISP_DROP;
    }
    
    @Override
    public void fall(final float n, final float n2) {
    }
    
    @Override
    protected void entityInit() {
        super.entityInit();
        this.dataWatcher.addObject(16, (byte)0);
    }
    
    @Override
    protected String getDeathSound() {
        return AbilityKeys.strings[854];
    }
    
    @Override
    protected String getLivingSound() {
        return AbilityKeys.strings[852];
    }
    
    @Override
    public int getBrightnessForRender(final float n) {
        // Constant value, independent of surrounding light.
        return 15728880;
    }
    
    @Override
    public float getBrightness(final float n) {
        return 1.0f;
    }
    
    @Override
    protected void onSpawnExtra() {
        if (this.isWet()) {
            // Takes 1 damage on every call while wet.
            this.attackFrom(TrackerCategory.plain, 1.0f);
        }
        --this.idleTicks;
        // idleTicks starts at 0, so the first call re-rolls at once; after that it re-rolls every
        // 100 calls.
        if (this.idleTicks <= 0) {
            this.idleTicks = 100;
            // A Gaussian around 0.5 with spread 3, so the offset can be negative and the wisp
            // rises even below eye level.
            this.hoverOffset = 0.5f + (float)this.rand.nextGaussian() * 3.0f;
        }
        // Rise while the target's eyes are above our own plus the hover offset
        final LivingEntity target = this.getAttackTarget();
        if (target != null && target.posY + target.getEyeHeight() > this.posY + this.getEyeHeight() + this.hoverOffset) {
            // Moves vertical speed 30% of the way toward 0.3 on each call, e.g. from 0 to 0.09.
            this.motionY += (0.30000001192092896 - this.motionY) * 0.30000001192092896;
            this.velocityChanged = true;
        }
        super.onSpawnExtra();
    }
    
    public void setCharging(final boolean b) {
        // Changes only bit 1 and keeps any other bits in the slot.
        int flags = this.dataWatcher.getByte(16);
        if (b) {
            flags |= 1;
        }
        else {
            flags &= ~1;
        }
        this.dataWatcher.updateObject(16, (byte)flags);
    }
    
    @Override
    public boolean isBurning() {
        // Shows as burning only while charging.
        return this.isCharging();
    }
    
    @Override
    public void onLivingUpdate() {
        if (!this.onGround && this.motionY < 0.0) {
            // Cuts downward speed by 40% on each airborne update, giving a slow descent.
            this.motionY *= 0.6;
        }
        if (this.world.isRemote) {
            // On the client, a 1 in 24 chance per update of a sound, skipped when silent.
            if (this.rand.nextInt(24) == 0 && !this.isSilent()) {
                this.world.playSound(this.posX + 0.5, this.posY + 0.5, this.posZ + 0.5, StringTableQ.strings[496], 1.0f + this.rand.nextFloat(), this.rand.nextFloat() * 0.7f + 0.3f, false);
            }
            for (int i = 0; i < 2; ++i) {
                // Two smoke particles per update at random points inside the bounding box.
                this.world.spawnParticle(ParticleType.SMOKE, this.posX + (this.rand.nextDouble() - 0.5) * this.width, this.posY + this.rand.nextDouble() * this.height, this.posZ + (this.rand.nextDouble() - 0.5) * this.width, 0.0, 0.0, 0.0, new int[0]);
            }
        }
        super.onLivingUpdate();
    }
    
    @Override
    protected boolean canSpawnNaturally() {
        return true;
    }
    
    public boolean isCharging() {
        return (this.dataWatcher.getByte(16) & 1) != 0;
    }
    
    public Wisp(final World world) {
        super(world);
        this.hoverOffset = 0.5f;
        this.immuneToFire = true;
        // Ten extra experience on top of the base amount.
        this.extraXp = 10;
        this.goalSelector.addGoal(4, new WispAttackGoal(this));
        this.goalSelector.addGoal(5, new RandomStrollAI(this, 1.0));
        this.goalSelector.addGoal(7, new WanderGoal(this, 1.0));
        this.goalSelector.addGoal(8, new SeekEntityGoal(this, PlayerEntity.class, 8.0f));
        this.goalSelector.addGoal(8, new RandomLookGoal2(this));
        this.targetGoalSelector.addGoal(1, new CallNearbyGoal(this, true));
        this.targetGoalSelector.addGoal(2, new NearestAttackableTargetTask(this, PlayerEntity.class, true));
    }
}
