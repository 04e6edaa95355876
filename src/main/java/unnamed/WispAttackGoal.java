/*
 * Attack goal that runs while the wisp has a living target. Within 2 blocks it melees every 20
 * updates and moves onto the target. Within 16 blocks it cycles: a 60-update charge with the
 * charging flag on, three shots 6 updates apart, then a 100-update pause with the flag off.
 * Farther away it stops pathing and steers straight at the target. attackTimer carries over
 * between runs while burstCount restarts at each start, and resetTask clears the charging flag.
 */
package unnamed;

class WispAttackGoal extends Goal
{
    private final Wisp wisp;
    private int attackTimer;
    private int burstCount;
    
    public WispAttackGoal(final Wisp wisp) {
        this.wisp = wisp;
        // Mutex bits 3 keep goals that share these bits from running at the same time.
        this.setMutexBits(3);
    }
    
    @Override
    public void resetTask() {
        this.wisp.setCharging(false);
    }
    
    @Override
    public void startExecuting() {
        this.burstCount = 0;
    }
    
    @Override
    public boolean shouldExecute() {
        final LivingEntity target = this.wisp.getAttackTarget();
        return target != null && target.isAlive();
    }
    
    @Override
    public void updateTask() {
        // Counts down on every update; an action fires when it reaches zero or below.
        --this.attackTimer;
        final LivingEntity target = this.wisp.getAttackTarget();
        final double distanceSq = this.wisp.getDistanceSqToEntity(target);
        // Squared distance: under 4 means within 2 blocks, under 256 within 16.
        if (distanceSq < 4.0) {
            if (this.attackTimer <= 0) {
                this.attackTimer = 20;
                this.wisp.attackEntityAsMob(target);
            }
            this.wisp.getMoveController().setMoveTo(target.posX, target.posY, target.posZ, 1.0);
        }
        else if (distanceSq < 256.0) {
            final double n = target.posX - this.wisp.posX;
            // Vertical aim runs from the wisp's mid-height to the target's mid-height.
            final double n2 = target.getBoundingBox().minY + target.height / 2.0f - (this.wisp.posY + this.wisp.height / 2.0f);
            final double n3 = target.posZ - this.wisp.posZ;
            if (this.attackTimer <= 0) {
                // First step charges up, the next three fire, then a long pause
                ++this.burstCount;
                if (this.burstCount == 1) {
                    this.attackTimer = 60;
                    this.wisp.setCharging(true);
                }
                else if (this.burstCount <= 4) {
                    this.attackTimer = 6;
                }
                else {
                    // Step 5 sets burstCount back to 0, so the check below fires nothing and each
                    // cycle gives exactly three shots.
                    this.attackTimer = 100;
                    this.burstCount = 0;
                    this.wisp.setCharging(false);
                }
                if (this.burstCount > 1) {
                    // Spread grows with the square root of the distance, e.g. 9 blocks gives
                    // sqrt(9) * 0.5 = 1.5, and applies only to the horizontal aim.
                    final float n4 = MathHelper.sqrtFloat(MathHelper.sqrtDouble(distanceSq)) * 0.5f;
                    this.wisp.world.playEvent(null, 1009, new BlockPos((int)this.wisp.posX, (int)this.wisp.posY, (int)this.wisp.posZ), 0);
                    for (int i = 0; i < 1; ++i) {
                        final PickupEntity smallFireball = new PickupEntity(this.wisp.world, this.wisp, n + this.wisp.getRandom().nextGaussian() * n4, n2, n3 + this.wisp.getRandom().nextGaussian() * n4);
                        // Spawn height is placed 0.5 above the wisp's mid-height.
                        smallFireball.posY = this.wisp.posY + this.wisp.height / 2.0f + 0.5;
                        this.wisp.world.spawnEntity(smallFireball);
                    }
                }
            }
            this.wisp.getLookController().setLookAt(target, 10.0f, 10.0f);
        }
        else {
            // Beyond 16 blocks pathing is stopped and the move controller steers directly toward
            // the target.
            this.wisp.getPathNavigator().stop();
            this.wisp.getMoveController().setMoveTo(target.posX, target.posY, target.posZ, 1.0);
        }
        super.updateTask();
    }
}
