/*
 * Idle look goal: each check has a 2% chance to start. It then picks a random horizontal direction
 * and keeps the entity looking one block that way, at eye height.
 */
package unnamed;

public class RandomLookGoal2
extends Goal {
    private int lookTime;
    private final TameableEntity entity;
    private double lookX;
    private double lookZ;

    public RandomLookGoal2(TameableEntity tameableEntity) {
        this.entity = tameableEntity;
        this.setMutexBits(3);
    }

    @Override
    public boolean shouldExecute() {
        return this.entity.getRandom().nextFloat() < 0.02f;
    }

    @Override
    public void startExecuting() {
        // A random angle gives a unit vector on the horizontal plane.
        double d = Math.PI * 2 * this.entity.getRandom().nextDouble();
        this.lookX = Math.cos(d);
        this.lookZ = Math.sin(d);
        // A count of 20 to 39; since the goal continues while it is not negative, the look lasts
        // 21 to 40 updates.
        this.lookTime = 20 + this.entity.getRandom().nextInt(20);
    }

    @Override
    public void updateTask() {
        --this.lookTime;
        this.entity.getLookController().setLookAt(this.entity.posX + this.lookX, this.entity.posY + this.entity.getEyeHeight(), this.entity.posZ + this.lookZ, 10.0f, this.entity.getMaxPitchChange());
    }

    @Override
    public boolean continueExecuting() {
        return this.lookTime >= 0;
    }
}
