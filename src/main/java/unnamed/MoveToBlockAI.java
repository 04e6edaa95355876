/*
 * An abstract goal that searches around the mob for a block accepted by the subclass's
 * isValidBlock, walks to stand on top of it and reports arrival through isNearTarget.
 * shouldExecute waits out a random cooldown and then runs searchForBlock, which stores the match
 * in targetBlock. startExecuting issues the path and draws a random give-up bound. updateTask
 * re-paths periodically while away and counts stillTicks down while near. The goal continues while
 * the block stays valid and stillTicks stays inside its bounds.
 */
package unnamed;

public abstract class MoveToBlockAI extends Goal {
  private final AbstractAttackingMob owner;
  private final double speed;
  protected PackedVec3 targetBlock;
  private int stillTicks;
  private int maxStillTicks;
  protected int cooldown;
  private final int searchRange;
  private boolean nearTarget;

  @Override
  public void resetTask() {
  }

  public MoveToBlockAI(AbstractAttackingMob owner, double speed, int searchRange) {
    targetBlock = PackedVec3.ZERO2;
    this.owner = owner;
    this.speed = speed;
    this.searchRange = searchRange;
    setMutexBits(5);
  }

  @Override
  public void updateTask() {
    // Counts as near within 1 (squared) of the centre of the block above targetBlock.
    if (owner.getDistanceSqBlock(targetBlock.up()) > 1.0D) {
      nearTarget = false;
      ++stillTicks;
      // stillTicks rises only while away and falls while near, so the path is reissued whenever
      // the net count reaches a multiple of 40.
      if (stillTicks % 40 == 0) {
        owner.getPathNavigator().moveTo((float) targetBlock.getX() + 0.5, targetBlock.getY() + 1, (float) targetBlock.getZ() + 0.5, speed);
      }
    } else {
      nearTarget = true;
      --stillTicks;
    }

  }

  protected boolean isNearTarget() {
    return nearTarget;
  }

  @Override
  public boolean shouldExecute() {
    if (cooldown > 0) {
      --cooldown;
      return false;
    } else {
      // The cooldown is drawn before searching, so even a failed search waits 200 to 399 checks
      // before the next try.
      cooldown = 200 + owner.getRandom().nextInt(200);
      return searchForBlock();
    }
  }

  protected abstract boolean isValidBlock(World world, PackedVec3 pos);

  @Override
  public boolean continueExecuting() {
    // The goal ends after a net count above 1200 away-ticks, or once time spent near pushes
    // stillTicks below -maxStillTicks.
    return stillTicks >= -maxStillTicks && stillTicks <= 1200 && isValidBlock(owner.world, targetBlock);
  }

  @Override
  public void startExecuting() {
    owner.getPathNavigator().moveTo((float) targetBlock.getX() + 0.5, targetBlock.getY() + 1, (float) targetBlock.getZ() + 0.5, speed);
    stillTicks = 0;
    // The inner draw gives 1200 to 2399, so the outer nextInt gives 0 to at most 2398 and the
    // bound lands between 1200 and 3598.
    maxStillTicks = owner.getRandom().nextInt(owner.getRandom().nextInt(1200) + 1200) + 1200;
  }

  // Searches outward from the mob in growing rings, alternating between both sides of each axis.
  private boolean searchForBlock() {
    int range = searchRange;
    PackedVec3 origin = new PackedVec3(owner);

    // dy takes 0, 1 and -1, so the y offset dy - 1 tries the layer below the mob's position first,
    // then its own layer, then two below.
    for (int dy = 0; dy <= 1; dy = dy > 0 ? -dy : 1 - dy) {
      for (int radius = 0; radius < range; ++radius) {
        // dx alternates 0, 1, -1, 2, -2 and so on until it passes radius.
        for (int dx = 0; dx <= radius; dx = dx > 0 ? -dx : 1 - dx) {
          // Inner columns test only dz = plus and minus radius, while the two edge columns test
          // every dz. For radius 1 this visits (0,1), (0,-1), then 0, 1 and -1 for dx = 1 and dx =
          // -1, which makes the ring of 8.
          for (int dz = dx < radius && dx > -radius ? radius : 0; dz <= radius; dz = dz > 0 ? -dz : 1 - dz) {
            PackedVec3 candidate = origin.offset(dx, dy - 1, dz);
            // The first candidate inside the mob's limit that the subclass accepts wins.
            if (owner.isWithinLimit(candidate) && isValidBlock(owner.world, candidate)) {
              targetBlock = candidate;
              return true;
            }
          }
        }
      }
    }

    return false;
  }
}
