/*
 * While the owner is in love, this goal finds the closest animal of the owner's own runtime class
 * within 8 blocks that it can mate with, walks to it and breeds. shouldExecute chooses the partner
 * through findNearestTarget and stores it in target. updateTask then steers toward it each tick
 * and counts attackTimer up. continueExecuting stops the goal when the partner dies, leaves love
 * or the timer reaches 60. strikeTarget applies the breeding results, and resetTask clears target
 * and the timer for the next run.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class AttackNearestTargetAI extends Goal {
  World world;
  double speed;
  private final BreedableAnimal owner;
  private BreedableAnimal target;
  int attackTimer;

  @Override
  public void resetTask() {
    target = null;
    attackTimer = 0;
  }

  @Override
  public boolean shouldExecute() {
    if (!owner.isInLove()) {
      return false;
    } else {
      target = findNearestTarget();
      return target != null;
    }
  }

  private BreedableAnimal findNearestTarget() {
    float range = 8.0F;
    // Candidates come from the owner's bounding box grown by 8 on every axis, filtered by the
    // owner's exact runtime class.
    List<BreedableAnimal> candidates = world.<BreedableAnimal>getEntitiesWithinAABB(owner.getClass(), owner.getBoundingBox().expand(range, range, range));
    double nearestDistance = Double.MAX_VALUE;
    BreedableAnimal nearest = null;
    Iterator iterator = candidates.iterator();

    while (iterator.hasNext()) {
      BreedableAnimal candidate = (BreedableAnimal) iterator.next();
      // The closest mate by squared distance is kept, and the strict comparison lets the earlier
      // one win a tie. The result is null when no candidate passes canMateWith, and shouldExecute
      // then returns false.
      if (owner.canMateWith(candidate) && owner.getDistanceSqToEntity(candidate) < nearestDistance) {
        nearest = candidate;
        nearestDistance = owner.getDistanceSqToEntity(candidate);
      }
    }

    return nearest;
  }

  public AttackNearestTargetAI(BreedableAnimal owner, double speed) {
    this.owner = owner;
    world = owner.world;
    this.speed = speed;
    setMutexBits(3);
  }

  @Override
  public void updateTask() {
    owner.getLookController().setLookAt(target, 10.0F, owner.getMaxPitchChange());
    owner.getPathNavigator().navigateTo(target, speed);
    ++attackTimer;
    // continueExecuting ends the goal once the timer reaches 60. So the child is produced only
    // if the partner is within 3 blocks on that tick.
    if (attackTimer >= 60 && owner.getDistanceSqToEntity(target) < 9.0D) {
      strikeTarget();
    }

  }

  @Override
  public boolean continueExecuting() {
    return target.isAlive() && target.isInLove() && attackTimer < 60;
  }

  private void strikeTarget() {
    // A null child ends the method at once, so no stat is given and no age or love state changes.
    Creature child = owner.createProjectile(target);
    if (child != null) {
      PlayerEntity player = owner.getLoveCauser();
      // The owner's love causer takes precedence, and the partner's is used only when the owner
      // has none.
      if (player == null && target.getLoveCauser() != null) {
        player = target.getLoveCauser();
      }

      if (player != null) {
        player.addStat(MappingRegistry.stat29);
        if (owner instanceof Cow) {
          player.addStat(Achievements.achievementAtX7YMinus5);
        }
      }

      // Both parents get growing age 6000 and lose their love state. The child starts at -24000 at
      // the owner's position.
      owner.setGrowingAge(6000);
      target.setGrowingAge(6000);
      owner.resetLove();
      target.resetLove();
      child.setGrowingAge(-24000);
      child.setLocationAndAngles(owner.posX, owner.posY, owner.posZ, 0.0F, 0.0F);
      world.spawnEntity(child);
      Random random = owner.getRandom();

      for (int i = 0; i < 7; ++i) {
        double velocityX = random.nextGaussian() * 0.02D;
        double velocityY = random.nextGaussian() * 0.02D;
        double velocityZ = random.nextGaussian() * 0.02D;
        // Horizontal offsets span plus or minus the owner width, so width 0.9 gives -0.9 to 0.9.
        // The vertical offset runs from 0.5 up to 0.5 plus the height.
        double offsetX = random.nextDouble() * owner.width * 2.0D - owner.width;
        double offsetY = 0.5D + random.nextDouble() * owner.height;
        double offsetZ = random.nextDouble() * owner.width * 2.0D - owner.width;
        world.spawnParticle(ParticleType.HEART, owner.posX + offsetX, owner.posY + offsetY, owner.posZ + offsetZ, velocityX, velocityY, velocityZ, new int[0]);
      }

      if (world.getGameRules().getBoolean(ShaderStrings.strings[0x73b & 0x2bb])) {
        // The orb value is nextInt(7) + 1, so from 1 to 7.
        world.spawnEntity(new ExperienceOrb(world, owner.posX, owner.posY, owner.posZ, random.nextInt(7) + 1));
      }
    }

  }
}
