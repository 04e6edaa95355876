/*
 * A flying hostile boss with a main head and two side heads that fire projectiles, an invulnerable
 * phase, and block breaking after it takes damage. Shared state sits in data watcher slots: 17 to
 * 19 hold the entity id each head targets, with 0 meaning none, and 20 holds the invulnerable
 * timer, which is also saved to NBT. onSpawnExtra either runs the invulnerable countdown with
 * healing and a closing explosion, or side-head targeting and firing, the destroy countdown and
 * slow healing. onLivingUpdate flies toward the main target, turns the side heads and spawns
 * particles.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import java.util.Iterator;
import java.util.List;

public class WitherBoss extends HostileMob implements Damageable, EntityCallback {
  private final float[] headYaws = new float[2];
  private final float[] headPitches = new float[2];
  private final float[] prevHeadYaws;
  private final float[] prevHeadPitches;
  /**
   * For each side head, indexed head minus 1, this holds the tick at which it may next act.
   */
  private final int[] nextAttackTicks;
  /**
   * Each side head's charge rises by 1 per act on normal or hard difficulty and by 3 per accepted
   * hit. Past 15 the head fires a random shot and the charge resets.
   */
  private final int[] skullCharges;
  /**
   * Ticks until the blocks around the body are broken. A hit sets it to 20 only when it is not
   * already counting.
   */
  private int destroyTimer;
  private static final Predicate<Entity> TARGET_SELECTOR;

  @Override
  public void addPotionEffect(EffectInstance effect) {
  }

  public int getInvulnerableTimer() {
    return dataWatcher.getInt(20);
  }

  @Override
  protected String getDeathSound() {
    return DialogMessages.strings[0x2fe & ~0x7800];
  }

  @Override
  public void onDeathUpdate() {
  }

  @Override
  public void fall(float fallDistance, float damageMultiplier) {
  }

  @Override
  public void mountEntity(Entity entity) {
    // Any mount attempt leaves the boss with no riding entity.
    ridingEntity = null;
  }

  public WitherBoss(World world) {
    super(world);
    prevHeadYaws = new float[2];
    prevHeadPitches = new float[2];
    nextAttackTicks = new int[2];
    skullCharges = new int[2];
    setHealth(getMaxHealth());
    setSize(0.9F, 3.5F);
    immuneToFire = true;
    ((GroundNavigator) getPathNavigator()).setCanSwim(true);
    goalSelector.addGoal(0, new IdleSoundTask(this));
    goalSelector.addGoal(2, new RangedBowAttackGoal(this, 1.0D, 40, 20.0F));
    goalSelector.addGoal(5, new WanderGoal(this, 1.0D));
    goalSelector.addGoal(6, new SeekEntityGoal(this, PlayerEntity.class, 8.0F));
    goalSelector.addGoal(7, new RandomLookGoal2(this));
    targetGoalSelector.addGoal(1, new CallNearbyGoal(this, false));
    targetGoalSelector.addGoal(2, new NearestAttackableTargetTask(this, TameableEntity.class, 0, false, false, TARGET_SELECTOR));
    extraXp = 50;
  }

  @Override
  protected void entityInit() {
    super.entityInit();
    // Slots 17 to 19 hold per-head target ids and slot 20 the invulnerable timer, all starting at
    // 0.
    dataWatcher.addObject(17, 0);
    dataWatcher.addObject(18, 0);
    dataWatcher.addObject(19, 0);
    dataWatcher.addObject(20, 0);
  }

  public float getHeadYaw(int headIdx) {
    return headYaws[headIdx];
  }

  public float getHeadPitch(int headIdx) {
    return headPitches[headIdx];
  }

  @Override
  protected void initAttributes() {
    super.initAttributes();
    getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(300.0D);
    getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.6000000238418579D);
    getEntityAttribute(AttributeSerializer.FOLLOW_RANGE).setBaseValue(40.0D);
  }

  @Override
  public boolean attackFrom(TrackerCategory source, float amount) {
    if (isInvulnerableTo(source)) {
      return false;
    } else if (source != TrackerCategory.plain && !(source.getSource() instanceof WitherBoss)) {
      if (getInvulnerableTimer() > 0 && source != TrackerCategory.unlimited) {
        return false;
      } else {
        // At half health or less, arrows identified by getSourceInfo do no damage.
        if (isLowHealth()) {
          Entity sourceInfo = source.getSourceInfo();
          if (sourceInfo instanceof ArrowEntity) {
            return false;
          }
        }

        Entity attacker = source.getSource();
        // Non-player living attackers with this boss's creature attribute deal no damage.
        if (attacker != null && !(attacker instanceof PlayerEntity) && attacker instanceof LivingEntity && ((LivingEntity) attacker).getCreatureAttribute() == getCreatureAttribute()) {
          return false;
        } else {
          // The countdown is started only when idle, so repeated hits do not push the block
          // breaking further back.
          if (destroyTimer <= 0) {
            destroyTimer = 20;
          }

          // Every accepted hit adds 3 to both side heads; starting from zero, six hits give 18,
          // enough to trigger a random shot.
          for (int i = 0; i < skullCharges.length; ++i) {
            skullCharges[i] += 3;
          }

          return super.attackFrom(source, amount);
        }
      }
    } else {
      return false;
    }
  }

  @Override
  protected void dropFewItems(boolean hitByPlayer, int lootingLevel) {
    DroppedItemEntity droppedItem = dropItem(Items.BANNER_GLOW_ITEM, 1);
    if (droppedItem != null) {
      droppedItem.setExtendedLifetime();
    }

    if (!world.isRemote) {
      // Every player within 50 horizontally and 100 vertically of the bounding box receives the
      // stat, not only the killer.
      Iterator iterator = world.getEntitiesWithinAABB(PlayerEntity.class, getBoundingBox().expand(50.0D, 100.0D, 50.0D)).iterator();

      while (iterator.hasNext()) {
        PlayerEntity player = (PlayerEntity) iterator.next();
        player.addStat(Achievements.achievementAtX7Y10);
      }
    }
  }

  @Override
  public void readEntityFromNBT(CompoundTag tagCompound) {
    super.readEntityFromNBT(tagCompound);
    setInvulnerableTimer(tagCompound.getInt(DialogMessages.strings[0x4afb & 0x32fb]));
  }

  @Override
  public void writeEntityToNBT(CompoundTag tagCompound) {
    super.writeEntityToNBT(tagCompound);
    tagCompound.putInt(DialogMessages.strings[0x12fb & ~0x1404], getInvulnerableTimer());
  }

  @Override
  public EnumCreatureAttribute getCreatureAttribute() {
    return EnumCreatureAttribute.UNDEAD;
  }

  @Override
  protected String getLivingSound() {
    return DialogMessages.strings[~0x7901 & 0x53fc];
  }

  @Override
  protected String getHurtSound() {
    return DialogMessages.strings[0xafd & 0x52fd];
  }

  public int getTargetId(int id) {
    return dataWatcher.getInt(17 + id);
  }

  public boolean isLowHealth() {
    // With the 300 base maximum health, this is 150 or less.
    return getHealth() <= getMaxHealth() / 2.0F;
  }

  /**
   * Rotates by the wrapped shortest difference clamped to plus or minus maximumChange. For
   * example, current 170 and target -170 wrap to +20, and a limit of 10 gives 180.
   */
  private float approachAngle(float currentRotation, float targetRotation, float maximumChange) {
    float change = MathHelper.wrapAngleTo180(targetRotation - currentRotation);
    if (change > maximumChange) {
      change = maximumChange;
    }

    if (change < -maximumChange) {
      change = -maximumChange;
    }

    return currentRotation + change;
  }

  /**
   * The destroy step will not break these blocks.
   */
  public static boolean isAllowedBlock(Block blockIn) {
    return blockIn != Registry.blockBedrock && blockIn != Registry.blockEndPortal && blockIn != Registry.blockGoldBlock && blockIn != Registry.blockCommandBlock && blockIn != Registry.blockBarrier;
  }

  @Override
  protected void updateIdleTime() {
    idleTime = 0;
  }

  @Override
  protected void onSpawnExtra() {
    if (getInvulnerableTimer() > 0) {
      // On the tick the countdown reaches 0, a power-7 explosion happens at eye height, and
      // storing 0 sends later calls to the normal branch.
      int remaining = getInvulnerableTimer() - 1;
      if (remaining <= 0) {
        world.createExplosionFull(this, posX, posY + getEyeHeight(), posZ, 7.0F, false,
            world.getGameRules().getBoolean(DialogMessages.strings[~0x3f4a & 0x835]));
        world.broadcastSound(1013, new PackedVec3(this), 0);
      }

      setInvulnerableTimer(remaining);
      // Healing 10 every 10 ticks adds about 220 health over the 220-tick phase set by
      // beginInvulnerable.
      if (ticksExisted % 10 == 0) {
        heal(10.0F);
      }
    } else {
      super.onSpawnExtra();

      // Heads 1 and 2 choose and shoot at their own targets.
      heads:
      for (int head = 1; head < 3; ++head) {
        if (ticksExisted >= nextAttackTicks[head - 1]) {
          // Each act pushes the head's next act 10 to 19 ticks ahead.
          nextAttackTicks[head - 1] = ticksExisted + 10 + rand.nextInt(10);
          if (world.getDifficulty() == Difficulty.NORMAL || world.getDifficulty() == Difficulty.HARD) {
            final int chargeIndex = head - 1;
            // The value before the increment is compared, so the stored charge must already be 16
            // or more to fire.
            final int charge = skullCharges[head - 1];
            skullCharges[chargeIndex] = skullCharges[head - 1] + 1;
            // A head with enough charge fires at a random spot nearby.
            if (charge > 15) {
              final float horizontalRange = 10.0F;
              final float verticalRange = 5.0F;
              double x = MathHelper.getRandomDoubleInRange(rand, posX - horizontalRange, posX + horizontalRange);
              double y = MathHelper.getRandomDoubleInRange(rand, posY - verticalRange, posY + verticalRange);
              double z = MathHelper.getRandomDoubleInRange(rand, posZ - horizontalRange, posZ + horizontalRange);
              // Skull index head + 1, that is 2 or 3, picks the launch position, and true makes
              // the shot critical.
              spawnSkull(head + 1, x, y, z, true);
              skullCharges[head - 1] = 0;
            }
          }

          // getTargetId(head) reads slot 17 + head, so heads 1 and 2 use slots 18 and 19, and 0 or
          // less means the head has no target.
          int targetId = getTargetId(head);
          if (targetId <= 0) {
            // The candidates are living entities within 20 horizontally and 8 vertically that pass
            // both TARGET_SELECTOR and Predicates2.unownedPredicate.
            List<LivingEntity> candidates = world.<LivingEntity>getEntitiesWithinAABB(LivingEntity.class,
                getBoundingBox().expand(20.0D, 8.0D, 20.0D), Predicates.and(TARGET_SELECTOR, Predicates2.unownedPredicate));

            // There are up to 10 random picks, and a rejected pick is removed so it cannot be
            // drawn again.
            for (int attempt = 0; attempt < 10 && !candidates.isEmpty(); ++attempt) {
              LivingEntity candidate = candidates.get(rand.nextInt(candidates.size()));
              if (candidate != this && candidate.isAlive() && canEntityBeSeen(candidate)) {
                // A visible player is taken only if damage is not disabled for it. Either way, the
                // head stops searching for this tick.
                if (candidate instanceof PlayerEntity) {
                  if (!((PlayerEntity) candidate).abilities.disableDamage) {
                    setTargetId(head, candidate.getEntityId());
                  }

                  continue heads;
                }

                setTargetId(head, candidate.getEntityId());
                continue heads;
              }

              candidates.remove(candidate);
            }
          } else {
            Entity target = world.getEntityById(targetId);
            // The target is kept while it is alive, within 30 blocks (900 squared) and visible.
            // Otherwise the slot is cleared.
            if (target != null && target.isAlive() && getDistanceSqToEntity(target) <= 900.0D && canEntityBeSeen(target)) {
              if (target instanceof PlayerEntity && ((PlayerEntity) target).abilities.disableDamage) {
                setTargetId(head, 0);
              } else {
                aimAtTarget(head + 1, (LivingEntity) target);
                // After an aimed shot, the head waits 40 to 59 ticks and its charge resets.
                nextAttackTicks[head - 1] = ticksExisted + 40 + rand.nextInt(20);
                skullCharges[head - 1] = 0;
              }
            } else {
              setTargetId(head, 0);
            }
          }
        }
      }

      if (getAttackTarget() != null) {
        // Slot 17 mirrors the attack target, and onLivingUpdate reads it to steer flight.
        setTargetId(0, getAttackTarget().getEntityId());
      } else {
        setTargetId(0, 0);
      }

      // Break the blocks around the body once the timer set on being hurt runs out.
      if (destroyTimer > 0) {
        --destroyTimer;
        if (destroyTimer == 0 && world.getGameRules().getBoolean(DialogMessages.strings[0x8f5 & ~0x7ec2])) {
          // The check covers a 3 by 3 area four blocks high, starting at the floored body
          // position.
          int baseY = MathHelper.floor(posY);
          int baseX = MathHelper.floor(posX);
          int baseZ = MathHelper.floor(posZ);
          boolean destroyed = false;

          for (int dx = -1; dx <= 1; ++dx) {
            for (int dz = -1; dz <= 1; ++dz) {
              for (int dy = 0; dy <= 3; ++dy) {
                int blockX = baseX + dx;
                int blockY = baseY + dy;
                int blockZ = baseZ + dz;
                PackedVec3 pos = new PackedVec3(blockX, blockY, blockZ);
                Block block = world.getBlockState(pos).getBlock();
                if (block.getMaterial() != Material.AIR && isAllowedBlock(block)) {
                  // destroyBlock is called before the OR, so every block is attempted even after
                  // an earlier one succeeded.
                  destroyed = world.destroyBlock(pos, true) || destroyed;
                }
              }
            }
          }

          if (destroyed) {
            world.playEvent((PlayerEntity) null, 1012, new PackedVec3(this), 0);
          }
        }
      }

      if (ticksExisted % 20 == 0) {
        // Outside the invulnerable phase, the boss heals 1 every 20 ticks.
        heal(1.0F);
      }
    }

  }

  private void spawnSkull(int skullIndex, double x, double y, double z, boolean invulnerable) {
    world.playEvent((PlayerEntity) null, 1014, new PackedVec3(this), 0);
    double headX = getHeadX(skullIndex);
    double headY = getHeadY(skullIndex);
    double headZ = getHeadZ(skullIndex);
    // The projectile's direction is the aim point minus the head position, and the projectile is
    // then moved to the head.
    double dx = x - headX;
    double dy = y - headY;
    double dz = z - headZ;
    TippedArrow skull = new TippedArrow(world, this, dx, dy, dz);
    if (invulnerable) {
      skull.setCritical(true);
    }

    skull.posY = headY;
    skull.posX = headX;
    skull.posZ = headZ;
    world.spawnEntity(skull);
  }

  private void aimAtTarget(int targetIndex, LivingEntity target) {
    // The aim point is half the target's eye height. Only index 0 can be critical, with a 0.001
    // chance.
    spawnSkull(targetIndex, target.posX, target.posY + target.getEyeHeight() * 0.5D, target.posZ, targetIndex == 0 && rand.nextFloat() < 0.001F);
  }

  @Override
  public void onEntityTick(LivingEntity entityIn, float partialTicks) {
    // Shots requested through this callback come from index 0, the main head position.
    aimAtTarget(0, entityIn);
  }

  @Override
  public void onLivingUpdate() {
    // Vertical speed decays to 0.6 of its value on each update.
    motionY *= 0.6000000238418579D;
    Entity target;
    if (!world.isRemote && getTargetId(0) > 0) {
      target = world.getEntityById(getTargetId(0));
      if (target != null) {
        // The boss climbs when below the target, or when above half health and less than 5 blocks
        // above it. Downward motion is zeroed first, then motionY moves 60% of the way toward 0.5.
        if (posY < target.posY || !isLowHealth() && posY < target.posY + 5.0D) {
          if (motionY < 0.0D) {
            motionY = 0.0D;
          }

          motionY += (0.5D - motionY) * 0.6000000238418579D;
        }

        double dx = target.posX - posX;
        double dz = target.posZ - posZ;
        double distanceSq = dx * dx + dz * dz;
        // The horizontal chase applies only beyond 3 blocks (9 squared), steering 60% of the way
        // toward speed 0.5 along the line to the target.
        if (distanceSq > 9.0D) {
          double distance = MathHelper.sqrt(distanceSq);
          motionX += (dx / distance * 0.5D - motionX) * 0.6000000238418579D;
          motionZ += (dz / distance * 0.5D - motionZ) * 0.6000000238418579D;
        }
      }
    }

    if (motionX * motionX + motionZ * motionZ > 0.05000000074505806D) {
      // Yaw follows horizontal motion once its squared speed exceeds 0.05. 57.295776 converts
      // radians to degrees, and subtracting 90 makes motion along +z give yaw 0.
      rotationYaw = (float) MathHelper.atan2(motionZ, motionX) * 57.295776F - 90.0F;
    }

    super.onLivingUpdate();

    for (int head = 0; head < 2; ++head) {
      // The previous angles are saved before this update changes them.
      prevHeadYaws[head] = headYaws[head];
      prevHeadPitches[head] = headPitches[head];
    }

    for (int head = 0; head < 2; ++head) {
      // Side head h, where h is 0 or 1, follows slot 18 + h and is placed with position index h +
      // 1.
      int targetId = getTargetId(head + 1);
      target = null;
      if (targetId > 0) {
        target = world.getEntityById(targetId);
      }

      double headX;
      double headY;
      double headZ;
      if (target != null) {
        headX = getHeadX(head + 1);
        headY = getHeadY(head + 1);
        headZ = getHeadZ(head + 1);
        double dx = target.posX - headX;
        double dy = target.posY + target.getEyeHeight() - headY;
        double dz = target.posZ - headZ;
        double horizontalDistance = MathHelper.sqrt(dx * dx + dz * dz);
        float yaw = (float) (MathHelper.atan2(dz, dx) * 180.0D / 3.141592653589793D) - 90.0F;
        float pitch = (float) (-(MathHelper.atan2(dy, horizontalDistance) * 180.0D / 3.141592653589793D));
        // Pitch turns at most 40 degrees and yaw at most 10 degrees per update. With no target,
        // yaw eases toward renderYawOffset and pitch is left as it is.
        headPitches[head] = approachAngle(headPitches[head], pitch, 40.0F);
        headYaws[head] = approachAngle(headYaws[head], yaw, 10.0F);
      } else {
        headYaws[head] = approachAngle(headYaws[head], renderYawOffset, 10.0F);
      }
    }

    boolean lowHealth = isLowHealth();

    for (int head = 0; head < 3; ++head) {
      double headX = getHeadX(head);
      double headY = getHeadY(head);
      double headZ = getHeadZ(head);
      world.spawnParticle(ParticleType.SMOKE_NORMAL, headX + rand.nextGaussian() * 0.30000001192092896D, headY + rand.nextGaussian() * 0.30000001192092896D, headZ + rand.nextGaussian() * 0.30000001192092896D, 0.0D, 0.0D, 0.0D, new int[0]);
      // Below half health, each head also has a 1-in-4 chance per update of a spell particle.
      if (lowHealth && world.random.nextInt(4) == 0) {
        world.spawnParticle(ParticleType.SPELL_MOB, headX + rand.nextGaussian() * 0.30000001192092896D, headY + rand.nextGaussian() * 0.30000001192092896D, headZ + rand.nextGaussian() * 0.30000001192092896D, 0.699999988079071D, 0.699999988079071D, 0.5D, new int[0]);
      }
    }

    if (getInvulnerableTimer() > 0) {
      for (int i = 0; i < 3; ++i) {
        world.spawnParticle(ParticleType.SPELL_MOB, posX + rand.nextGaussian() * 1.0D, posY + rand.nextFloat() * 3.3F, posZ + rand.nextGaussian() * 1.0D, 0.699999988079071D, 0.699999988079071D, 0.8999999761581421D, new int[0]);
      }
    }

  }

  private double getHeadX(int skullIndex) {
    // Index 0 is the body centre. Index k sits 1.3 out at angle renderYawOffset + 180(k - 1)
    // degrees, so indices 1 and 2 are on opposite sides.
    if (skullIndex <= 0) {
      return posX;
    } else {
      float angle = (renderYawOffset + 180 * (skullIndex - 1)) / 180.0F * 3.1415927F;
      float offset = MathHelper.cos(angle);
      return posX + offset * 1.3D;
    }
  }

  private double getHeadY(int skullIndex) {
    // The main head is 3.0 above posY, and the side heads are 2.2 above it.
    return skullIndex <= 0 ? posY + 3.0D : posY + 2.2D;
  }

  private double getHeadZ(int skullIndex) {
    if (skullIndex <= 0) {
      return posZ;
    } else {
      float angle = (renderYawOffset + 180 * (skullIndex - 1)) / 180.0F * 3.1415927F;
      float offset = MathHelper.sin(angle);
      return posZ + offset * 1.3D;
    }
  }

  public void beginInvulnerable() {
    // This starts a 220-tick invulnerable phase at a third of maximum health, for example 100 of
    // 300.
    setInvulnerableTimer(220);
    setHealth(getMaxHealth() / 3.0F);
  }

  public void setInvulnerableTimer(int timer) {
    dataWatcher.updateObject(20, timer);
  }

  public void setTargetId(int targetIndex, int headIndex) {
    // The first argument selects slot 17 + targetIndex, and the second is the entity id stored
    // there.
    dataWatcher.updateObject(17 + targetIndex, headIndex);
  }

  @Override
  public int getBrightnessForRender(float partialTicks) {
    return 15728880;
  }

  @Override
  public int getTotalArmorValue() {
    return 4;
  }

  static {
    TARGET_SELECTOR = new AttackableTargetFilter();
  }
}
