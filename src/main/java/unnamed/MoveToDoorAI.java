/*
 * Walks the mob toward the nearest village door it has not recently visited, keeping a list of
 * visited doors so that repeated runs move on from door to door. shouldExecute trims that list,
 * finds the nearest village and its best unvisited door, and computes a path with door breaking
 * turned off. When no direct path exists, it falls back to a random point toward the door.
 * startExecuting hands the stored path to the navigator. The goal runs until the path is done or
 * the mob is close to the door, and resetTask may mark the door visited.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public class MoveToDoorAI extends Goal {
  private final AbstractAttackingMob owner;
  private final double speed;
  private NodePath door;
  private VillageDoor pathTarget;
  private final List<VillageDoor> visitedPaths = Lists.newArrayList();
  private final boolean requireNoRaid;

  public MoveToDoorAI(AbstractAttackingMob entitycreature, double d, boolean flag) {
    owner = entitycreature;
    speed = d;
    requireNoRaid = flag;
    setMutexBits(1);
    // shouldExecute casts the navigator to GroundNavigator to toggle door breaking, so any other
    // navigator is rejected here.
    if (!(entitycreature.getPathNavigator() instanceof GroundNavigator)) {
      throw new IllegalArgumentException(StringTable3.strings[0x11ff & ~0x7e55]);
    }
  }

  private boolean isVisited(VillageDoor door) {
    Iterator iterator = visitedPaths.iterator();

    VillageDoor visited;
    do {
      if (!iterator.hasNext()) {
        return false;
      }

      // Doors are matched by position equality, not by object identity.
      visited = (VillageDoor) iterator.next();
    } while (!door.getPos().equals(visited.getPos()));

    return true;
  }

  @Override
  public void resetTask() {
    // A door counts as visited only if the path finished or the mob ended within 4 blocks (16
    // squared). A run cut short farther away leaves the door eligible again.
    if (owner.getPathNavigator().isPathDone() || owner.getDistanceSqBlock(pathTarget.getPos()) < 16.0D) {
      visitedPaths.add(pathTarget);
    }

  }

  @Override
  public boolean shouldExecute() {
    trimVisitedPaths();
    // With the flag set, the goal never starts in daytime.
    if (requireNoRaid && owner.world.isDaytime()) {
      return false;
    } else {
      Village village = owner.world.getVillageCollection().getNearestVillage(new PackedVec3(owner), 0);
      if (village == null) {
        return false;
      } else {
        pathTarget = findBestPath(village);
        if (pathTarget == null) {
          return false;
        } else {
          GroundNavigator navigator = (GroundNavigator) owner.getPathNavigator();
          // The current door-breaking setting is saved and restored around each path search, so
          // only these searches run with breaking off.
          boolean active = navigator.getCanBreakDoors();
          navigator.setBreakDoors(false);
          door = navigator.findPath(new PackedVec3(pathTarget.getPos()));
          navigator.setBreakDoors(active);
          if (door != null) {
            return true;
          } else {
            // With no direct path, falls back to a random point (10 horizontal, 7 vertical) from
            // findRandomTargetToward.
            Vec3 vector3d = RandomPositionFinder.findRandomTargetToward(owner, 10, 7, new Vec3(pathTarget.getPos().getX(), pathTarget.getPos().getY(), pathTarget.getPos().getZ()));
            if (vector3d == null) {
              return false;
            } else {
              navigator.setBreakDoors(false);
              door = owner.getPathNavigator().findPathTo(vector3d.x, vector3d.y, vector3d.z);
              navigator.setBreakDoors(active);
              return door != null;
            }
          }
        }
      }
    }
  }

  private VillageDoor findBestPath(Village villageCollection) {
    VillageDoor path = null;
    int minX = Integer.MAX_VALUE;
    Iterator iterator = villageCollection.getDoors().iterator();

    while (iterator.hasNext()) {
      VillageDoor currentPath = (VillageDoor) iterator.next();
      int distance = currentPath.distanceTo(MathHelper.floor(owner.posX), MathHelper.floor(owner.posY), MathHelper.floor(owner.posZ));
      // The nearest unvisited door wins, and on equal distance the first one found is kept.
      // Distance is measured from the owner's floored position.
      if (distance < minX && !isVisited(currentPath)) {
        path = currentPath;
        minX = distance;
      }
    }

    return path;
  }

  @Override
  public boolean continueExecuting() {
    if (owner.getPathNavigator().isPathDone()) {
      return false;
    } else {
      // The goal stops within the owner width plus 4 of the door; for example, width 0.6 gives
      // 4.6, about 21.16 squared.
      float f = owner.width + 4.0F;
      return owner.getDistanceSqBlock(pathTarget.getPos()) > f * f;
    }
  }

  @Override
  public void startExecuting() {
    owner.getPathNavigator().setPath(door, speed);
  }

  private void trimVisitedPaths() {
    // The oldest entry is dropped once more than 15 are stored. resetTask adds at most one per
    // run, so this keeps the list near 15.
    if (visitedPaths.size() > 15) {
      visitedPaths.remove(0);
    }

  }
}
