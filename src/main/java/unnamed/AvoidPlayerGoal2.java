/*
 * Runs only while the villager is trading, handing the villager's current target to the
 * SeekEntityGoal base, which is set up for players within 8.
 */
package unnamed;

public class AvoidPlayerGoal2
extends SeekEntityGoal {
    private final Villager owner;

    public AvoidPlayerGoal2(Villager villager) {
        super(villager, PlayerEntity.class, 8.0f);
        this.owner = villager;
    }

    @Override
    public boolean shouldExecute() {
        if (this.owner.isTrading()) {
            this.target = this.owner.getTarget();
            return true;
        }
        return false;
    }
}
