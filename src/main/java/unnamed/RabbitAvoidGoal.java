package unnamed;

/**
 * A distinct subclass, used so Rabbit can hold and later remove its fleeing goal; every call goes
 * straight to the superclass.
 */
class RabbitAvoidGoal<T extends Entity> extends NearestAttackableTargetGoal<T> {
    public RabbitAvoidGoal(Rabbit rabbit, Class<T> entityClass, float distance, double speedNear, double speedFar) {
        // The distance and two speeds go straight to the superclass; Rabbit passes 16 and 1.33 for
        // both speeds.
        super(rabbit, entityClass, distance, speedNear, speedFar);
    }

    public void updateTask() {
        super.updateTask();
    }
}
