/*
 * Squid mob whose swim strokes are driven by tentaclePhase, which advances by tentacleIncrement
 * each tick and completes a cycle at 2π. While phase is below π, the tentacles sweep and a jet
 * fires late in the stroke; in the second half the jet decays. The server sets motion to the
 * movement vector from SquidRandomMovementGoal scaled by that jet. Status 19 keeps the client's
 * phase in step with the server's. Out of water the squid falls and tilts toward -90 pitch.
 */
package unnamed;

public class Squid extends WaterMob {

    public float pitch;
    public float prevBodyPitch;
    public float tentacleAngle;
    public float prevFinAngle;
    public float tentaclePhase;
    public float prevTentacleRotation;
    public float tentacleRotation;
    public float prevTentacleAngle;
    private float tentacleSpeedFactor;
    private float randomSpeedX;
    private float randomSpeedY;
    private float randomSpeedZ;
    private float tentacleIncrement;
    private float jetTimer;

    public Squid(World worldIn) {
        super(worldIn);
        this.setSize(0.95F, 0.95F);
        // Seeding with 1+entity id repeats the random sequence for a given id; with r in [0,1),
        // the increment 0.2/(1+r) lies in (0.1, 0.2], so one cycle takes about 31 to 63 ticks.
        this.rand.setSeed(1 + this.getEntityId());
        this.tentacleIncrement = 1.0F / (this.rand.nextFloat() + 1.0F) * 0.2F;
        this.goalSelector.addGoal(0, new SquidRandomMovementGoal(this));
    }

    @Override
    protected void initAttributes() {
        super.initAttributes();
        this.getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(10.0D);
    }

    /**
     * Returns true if the entity is in water.
     */
    @Override
    public boolean isInWater() {
        // Water is tested in the bounding box lowered by 0.6.
        return this.world.containsMaterialInBox(this.getBoundingBox().offset(0.0D, -0.6000000238418579D, 0.0D), Material.WATER_DECOR, this);
    }

    @Override
    protected boolean canTriggerWalking() {
        return false;
    }

    @Override
    protected Item getDropItem() {
        return null;
    }

    @Override
    protected void dropFewItems(boolean wasRecentlyHit, int lootingModifier) {
        // Drops 1 to 3+looting black dye items.
        int count = this.rand.nextInt(3 + lootingModifier) + 1;

        for (int i = 0; i < count; ++i) {
            this.entityDropItem(new ItemStack(Items.DYE, 1, DyeColor.BLACK.getMetadataValue()), 0.0F);
        }
    }

    @Override
    public boolean isSpawnValid() {
        // posY must lie strictly between 45 and sea level, on top of the inherited checks.
        return this.posY > 45.0D && this.posY < this.world.getSeaLevel() && super.isSpawnValid();
    }

    @Override
    protected float getSoundVolume() {
        return 0.4F;
    }

    @Override
    protected String getLivingSound() {
        return null;
    }

    @Override
    protected String getHurtSound() {
        return null;
    }

    @Override
    protected String getDeathSound() {
        return null;
    }

    /**
     * Gets the eye height of the entity. 
     */
    @Override
    public float getEyeHeight() {
        return this.height * 0.5F;
    }

    @Override
    public void onLivingUpdate() {
        super.onLivingUpdate();
        // Previous values are saved before this tick changes the current ones.
        this.prevBodyPitch = this.pitch;
        this.prevTentacleRotation = this.tentacleRotation;
        this.prevTentacleAngle = this.tentaclePhase;
        this.prevFinAngle = this.tentacleAngle;
        this.tentaclePhase += this.tentacleIncrement;

        if ((double)this.tentaclePhase > (Math.PI * 2D)) {
            // The server wraps the phase, re-rolls the increment one time in ten and sends status
            // 19; the client holds at 2π until that status resets its phase to 0.
            if (this.world.isRemote) {
                this.tentaclePhase = 6.2831855F;
            } else {
                this.tentaclePhase = (float)((double)this.tentaclePhase - (Math.PI * 2D));

                if (this.rand.nextInt(10) == 0) {
                    this.tentacleIncrement = 1.0F / (this.rand.nextFloat() + 1.0F) * 0.2F;
                }

                this.world.setEntityState(this, (byte)19);
            }
        }

        if (this.isInWater()) {
            if (this.tentaclePhase < (float)Math.PI) {
                // For example, progress 0.5 gives sin(π/4)·π/4 ≈ 0.555; past 0.75 the jet fires
                // and resets jetTimer and the speed factor to 1, and before that the speed factor
                // shrinks by 0.8 each tick.
                float progress = this.tentaclePhase / (float)Math.PI;
                this.tentacleAngle = MathHelper.sin(progress * progress * (float)Math.PI) * (float)Math.PI * 0.25F;

                if ((double)progress > 0.75D) {
                    this.jetTimer = 1.0F;
                    this.tentacleSpeedFactor = 1.0F;
                } else {
                    this.tentacleSpeedFactor *= 0.8F;
                }
            } else {
                this.tentacleAngle = 0.0F;
                this.jetTimer *= 0.9F;
                this.tentacleSpeedFactor *= 0.99F;
            }

            if (!this.world.isRemote) {
                // Motion is the movement vector scaled by jetTimer, so the squid surges after each
                // stroke and coasts while it decays by 0.9 per tick.
                this.motionX = this.randomSpeedX * this.jetTimer;
                this.motionY = this.randomSpeedY * this.jetTimer;
                this.motionZ = this.randomSpeedZ * this.jetTimer;
            }

            float horizontalSpeed = MathHelper.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
            // Yaw and pitch each move 10% of the way toward the direction of motion per tick, and
            // tentacleRotation advances by 1.5π times the speed factor.
            this.rotationYaw += (-((float)MathHelper.atan2(this.motionX, this.motionZ)) * 180.0F / (float)Math.PI - this.rotationYaw) * 0.1F;
            this.renderYawOffset = this.rotationYaw;
            this.tentacleRotation = (float)((double)this.tentacleRotation + Math.PI * (double)this.tentacleSpeedFactor * 1.5D);
            this.pitch += (-((float)MathHelper.atan2((double)horizontalSpeed, this.motionY)) * 180.0F / (float)Math.PI - this.pitch) * 0.1F;
        } else {
            this.tentacleAngle = MathHelper.abs(MathHelper.sin(this.tentaclePhase)) * (float)Math.PI * 0.25F;

            if (!this.world.isRemote) {
                // On land the server zeroes horizontal motion and applies gravity 0.08, then drag
                // 0.98; pitch eases 2% per tick toward -90.
                this.motionX = 0.0D;
                this.motionY -= 0.08D;
                this.motionY *= 0.9800000190734863D;
                this.motionZ = 0.0D;
            }

            this.pitch = (float)((double)this.pitch + (double)(-90.0F - this.pitch) * 0.02D);
        }
    }

    public void setMovementVector(float randomSpeedXIn, float randomSpeedYIn, float randomSpeedZIn) {
        this.randomSpeedX = randomSpeedXIn;
        this.randomSpeedY = randomSpeedYIn;
        this.randomSpeedZ = randomSpeedZIn;
    }

    public boolean hasMovementVector() {
        return this.randomSpeedX != 0.0F || this.randomSpeedY != 0.0F || this.randomSpeedZ != 0.0F;
    }

    @Override
    public void handleStatusUpdate(byte id) {
        if (id == 19) {
            this.tentaclePhase = 0.0F;
        } else {
            super.handleStatusUpdate(id);
        }
    }

    @Override
    public void moveEntityWithHeading(float strafe, float forward) {
        // Moves by the current motion only; strafe and forward are ignored.
        this.moveEntity(this.motionX, this.motionY, this.motionZ);
    }

}
