package unnamed;

/**
 * A stroll goal that pushes its own speed into the rabbit on each update, so its jumps and jump
 * type follow that speed.
 */
class RabbitTemptGoal extends RandomStrollTask {
    private final Rabbit rabbit;

    public RabbitTemptGoal(Rabbit rabbit, double speedIn) {
        super(rabbit, speedIn);
        this.rabbit = rabbit;
    }

    public void updateTask() {
        super.updateTask();
        // Re-applied every update because landing zeroes the speed. With the 1.33 that Rabbit
        // passes, the speed is above 0.8, so onSpawnExtra picks SPRINT.
        this.rabbit.setMoveSpeed(this.speed);
    }
}
