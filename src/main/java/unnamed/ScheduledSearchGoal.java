/*
 * In daytime, with a 1-in-8000 chance per check, finds the nearest Villager within a box grown by
 * 6 horizontally and 2 vertically around the owner. The owner then blinks and looks at that
 * villager for 400 updates. resetTask turns blinking off and drops the found villager.
 */
package unnamed;

public class ScheduledSearchGoal
extends Goal {
    private Villager found;
    private int timer;
    private final VillagerLikeMob owner;

    @Override
    public void startExecuting() {
        this.timer = 400;
        this.owner.setBlinking(true);
    }

    @Override
    public void updateTask() {
        this.owner.getLookController().setLookAt(this.found, 30.0f, 30.0f);
        // Counts down from the 400 set in startExecuting; continueExecuting stops once it reaches
        // 0.
        --this.timer;
    }

    public ScheduledSearchGoal(VillagerLikeMob villagerLikeMob) {
        this.owner = villagerLikeMob;
        this.setMutexBits(3);
    }

    @Override
    public boolean shouldExecute() {
        if (!this.owner.world.isDaytime()) {
            return false;
        }
        if (this.owner.getRandom().nextInt(8000) != 0) {
            return false;
        }
        this.found = (Villager)this.owner.world.getNearestEntity(Villager.class, this.owner.getBoundingBox().expand(6.0, 2.0, 6.0), this.owner);
        return this.found != null;
    }

    @Override
    public boolean continueExecuting() {
        return this.timer > 0;
    }

    @Override
    public void resetTask() {
        this.owner.setBlinking(false);
        this.found = null;
    }
}
