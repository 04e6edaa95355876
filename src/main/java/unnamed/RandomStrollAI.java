/*
 * When the mob is outside its home area, this goal picks a random point toward its home position
 * and walks there at the set speed. shouldExecute stores the point in targetX, targetY and
 * targetZ, startExecuting issues the move, and the goal continues until the navigator's path is
 * done.
 */
package unnamed;

public class RandomStrollAI extends Goal {
  private final AbstractAttackingMob owner;
  private final double speed;
  private double targetX;
  private double targetY;
  private double targetZ;

  public RandomStrollAI(AbstractAttackingMob owner, double speed) {
    this.owner = owner;
    this.speed = speed;
    setMutexBits(1);
  }

  @Override
  public void startExecuting() {
    owner.getPathNavigator().moveTo(targetX, targetY, targetZ, speed);
  }

  @Override
  public boolean continueExecuting() {
    return !owner.getPathNavigator().isPathDone();
  }

  @Override
  public boolean shouldExecute() {
    // Inside the home area the goal never starts.
    if (owner.isWithinHome()) {
      return false;
    } else {
      BlockPos homePos = owner.getHomePos();
      // Picks a random point (16 horizontal, 7 vertical) from findRandomTargetToward relative to
      // home. With no point, the goal does not start.
      Vec3 destination = RandomPositionFinder.findRandomTargetToward(owner, 16, 7, new Vec3(homePos.getX(), homePos.getY(), homePos.getZ()));
      if (destination == null) {
        return false;
      } else {
        targetX = destination.x;
        targetY = destination.y;
        targetZ = destination.z;
        return true;
      }
    }
  }
}
