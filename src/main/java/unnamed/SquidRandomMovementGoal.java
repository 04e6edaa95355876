/*
 * Goal that is always eligible to run and sets the squid's swim vector. Once getAge() exceeds 100,
 * the vector is zeroed. Otherwise a new one is drawn one tick in fifty, or when the squid leaves
 * water or has none: a random horizontal heading of length 0.2 and a vertical speed in [-0.1,
 * 0.1).
 */
package unnamed;

class SquidRandomMovementGoal extends Goal {

    private final Squid squid;

    public SquidRandomMovementGoal(Squid squidIn) {
        this.squid = squidIn;
    }

    @Override
    public boolean shouldExecute() {
        return true;
    }

    /**
     * Updates the task
     */
    @Override
    public void updateTask() {
        int age = this.squid.getAge();

        if (age > 100) {
            this.squid.setMovementVector(0.0F, 0.0F, 0.0F);
        } else if (this.squid.getRandom().nextInt(50) == 0 || !this.squid.isInWater() || !this.squid.hasMovementVector()) {
            float angle = this.squid.getRandom().nextFloat() * ((float)Math.PI * 2F);
            float speedX = MathHelper.cos(angle) * 0.2F;
            float speedY = -0.1F + this.squid.getRandom().nextFloat() * 0.2F;
            float speedZ = MathHelper.sin(angle) * 0.2F;
            this.squid.setMovementVector(speedX, speedY, speedZ);
        }
    }
}
