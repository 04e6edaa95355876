package unnamed;

/**
 * Approaches the closest player within 10 blocks while that player holds targetType, and stops
 * short once within 2.5 blocks.
 */
public class TargetChaseTask extends Goal
{
    private PlayerEntity target;
    private boolean active;
    private double lastX;
    private double lastY;
    private double lastZ;
    private double lastTargetX;
    private double lastTargetZ;
    private final Item targetType;
    private final double speed;
    private final AbstractAttackingMob owner;
    private final boolean requiresSight;
    private int cooldown;
    private boolean wasNavigating;

    @Override
    public boolean shouldExecute() {
        // After resetTask() sets 100, each check spends one count, so restarting is blocked for 100
        // checks.
        if (this.cooldown > 0) {
            --this.cooldown;
            return false;
        }
        // Re-picked on every check, including from continueExecuting, so the chase can switch
        // players or end when the held item changes.
        this.target = this.owner.world.getNearestPlayer(this.owner, 10.0);
        if (this.target == null) {
            return false;
        }
        final ItemStack item = this.target.getHeldItem();
        return item != null && item.getItem() == this.targetType;
    }

    @Override
    public void startExecuting() {
        this.lastX = this.target.posX;
        this.lastY = this.target.posY;
        this.lastZ = this.target.posZ;
        this.lastTargetX = this.target.prevPosX;
        this.lastTargetZ = this.target.prevPosZ;
        this.active = true;
        // Saved so resetTask() can put back the restriction that is lifted for the chase.
        this.wasNavigating = ((GroundNavigator)this.owner.getPathNavigator()).getAvoidsWater();
        ((GroundNavigator)this.owner.getPathNavigator()).setAvoidsWater(false);
    }

    public TargetChaseTask(final AbstractAttackingMob owner, final double speed, final Item itemId, final boolean requiresSight) {
        this.owner = owner;
        this.speed = speed;
        this.targetType = itemId;
        this.requiresSight = requiresSight;
        this.setMutexBits(3);
        // startExecuting() and resetTask() cast the navigator to GroundNavigator, so any other kind is refused
        // here.
        if (!(owner.getPathNavigator() instanceof GroundNavigator)) {
            throw new IllegalArgumentException(StringTable4.strings[530]);
        }
    }

    @Override
    public void updateTask() {
        this.owner.getLookController().setLookAt(this.target, 30.0f, this.owner.getMaxPitchChange());
        // 6.25 is 2.5 squared.
        if (this.owner.getDistanceSqToEntity(this.target) < 6.25) {
            this.owner.getPathNavigator().stop();
        }
        else {
            this.owner.getPathNavigator().navigateTo(this.target, this.speed);
        }
    }

    @Override
    public boolean continueExecuting() {
        if (this.requiresSight) {
            // Close to the target: give up as soon as it moves or turns noticeably
            if (this.owner.getDistanceSqToEntity(this.target) < 36.0) {
                // 0.01 is 0.1 squared: a move of more than 0.1 blocks since the position was
                // recorded.
                if (this.target.getDistanceSq(this.lastX, this.lastY, this.lastZ) > 0.010000000000000002) {
                    return false;
                }
                if (Math.abs(this.target.prevPosX - this.lastTargetX) > 5.0 || Math.abs(this.target.prevPosZ - this.lastTargetZ) > 5.0) {
                    return false;
                }
            }
            else {
                // Beyond 6 blocks (36 squared) the reference position keeps following the target.
                this.lastX = this.target.posX;
                this.lastY = this.target.posY;
                this.lastZ = this.target.posZ;
            }
            this.lastTargetX = this.target.prevPosX;
            this.lastTargetZ = this.target.prevPosZ;
        }
        return this.shouldExecute();
    }

    @Override
    public void resetTask() {
        this.target = null;
        this.owner.getPathNavigator().stop();
        this.cooldown = 100;
        this.active = false;
        ((GroundNavigator)this.owner.getPathNavigator()).setAvoidsWater(this.wasNavigating);
    }

    public boolean isActive() {
        return this.active;
    }
}
