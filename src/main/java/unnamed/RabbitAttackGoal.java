package unnamed;

/**
 * Melee goal for type 99 rabbits: it chases any LivingEntity at speed 1.4, and the reach test
 * depends on target width.
 */
class RabbitAttackGoal extends MeleeAttackGoal2 {
    protected double getAttackReachSq(LivingEntity target) {
        // Adds the target's width to 4.0 without squaring it. For example, a target 0.6 wide gives
        // 4.6, a reach of about 2.14 blocks.
        return (double) (4.0F + target.width);
    }

    public RabbitAttackGoal(Rabbit rabbit) {
        super(rabbit, LivingEntity.class, 1.4D, true);
    }
}
