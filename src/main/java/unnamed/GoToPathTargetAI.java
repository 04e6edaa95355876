/*
 * Sends the mob to a village door's inside position when the dimension cannot set spawn and it is
 * either night or raining in a biome that cannot rain. shouldExecute picks the door on a rare
 * random roll. startExecuting issues the move, and continueExecuting keeps going until the
 * navigator's path is done. resetTask records the door's x and z, so a new start is refused while
 * the mob stands near the last door.
 */
package unnamed;

public class GoToPathTargetAI extends Goal {
  private final AbstractAttackingMob owner;
  private int lastPathX;
  private int lastPathZ;
  private VillageDoor path;

  public GoToPathTargetAI(AbstractAttackingMob owner) {
    lastPathX = -1;
    lastPathZ = -1;
    this.owner = owner;
    setMutexBits(1);
  }

  @Override
  public boolean shouldExecute() {
    PackedVec3 ownerPos = new PackedVec3(owner);
    if ((!owner.world.isDaytime() || owner.world.isRaining() && !owner.world.getBiome(ownerPos).canRain()) && !owner.world.dimension.canSetSpawn()) {
      // The 1-in-50 roll keeps the village search from running on most checks.
      if (owner.getRandom().nextInt(50) != 0) {
        return false;
      } else if (lastPathX != -1 && owner.getDistanceSq(lastPathX, owner.posY, lastPathZ) < 4.0D) {
        return false;
      } else {
        Village village = owner.world.getVillageCollection().getNearestVillage(ownerPos, 14);
        if (village == null) {
          return false;
        } else {
          path = village.findBestDoor(ownerPos);
          return path != null;
        }
      }
    } else {
      return false;
    }
  }

  @Override
  public boolean continueExecuting() {
    return !owner.getPathNavigator().isPathDone();
  }

  @Override
  public void startExecuting() {
    // Clearing the remembered door while the goal runs disables the proximity check until
    // resetTask records a door again.
    lastPathX = -1;
    BlockPos insidePos = path.getInsidePos();
    int doorX = insidePos.getX();
    int doorY = insidePos.getY();
    int doorZ = insidePos.getZ();
    // Beyond 16 blocks (256 squared), heads for a random waypoint from findRandomTargetToward.
    // Otherwise goes straight to the block centre.
    if (owner.getDistanceSqBlock(insidePos) > 256.0D) {
      Vec3 waypoint = RandomPositionFinder.findRandomTargetToward(owner, 14, 3, new Vec3(doorX + 0.5D, doorY, doorZ + 0.5D));
      if (waypoint != null) {
        owner.getPathNavigator().moveTo(waypoint.x, waypoint.y, waypoint.z, 1.0D);
      }
    } else {
      owner.getPathNavigator().moveTo(doorX + 0.5D, doorY, doorZ + 0.5D, 1.0D);
    }

  }

  @Override
  public void resetTask() {
    // resetTask reads path, so it depends on shouldExecute having set a door before the goal ran.
    lastPathX = path.getInsidePos().getX();
    lastPathZ = path.getInsidePos().getZ();
    path = null;
  }
}
