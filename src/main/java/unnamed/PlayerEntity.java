/*
 * Base player entity: on top of LivingEntity it keeps the inventory, ender inventory, food,
 * experience, score, sleep, spawn point and stat counters. Each tick, onUpdate advances item use,
 * the sleep timer, a smoothed position trail and food, then clamps position; onLivingUpdate sets
 * movement factors and collides with nearby entities. Incoming damage passes through attackFrom
 * into damageEntity (blocking, armor, potions, absorption, then health), while outgoing hits go
 * through attackTargetEntityWithCurrentItem. State survives saves through writeEntityToNBT and
 * readEntityFromNBT and survives respawn through copyFrom. Absorption, score and the model-part
 * mask are kept in the data watcher, and the many empty hooks (awardStat, openContainer,
 * sendMessage and others) do nothing until a subclass overrides them.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.collect.Lists;
import com.mojang.authlib.GameProfile;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Subclasses must supply isSpectator, which decides death updates, noClip, collisions and whether
 * useItemOnEntity acts at all.
 */
public abstract class PlayerEntity extends LivingEntity {
  public boolean statusFlag;

  public float extraRotation;

  public boolean renderFlag;


  public boolean inputFlag;

  public boolean syncFlag;

  /**
   * Set from walkAnimation before each update so a renderer can blend between the two values.
   */
  public float prevWalkAnimation;

  /**
   * Eases 40% per living update toward horizontal speed capped at 0.1, and toward 0 when airborne
   * or dead; updateRidden forces it to 0.
   */
  public float walkAnimation;

  public PlayerInventory inventory = new PlayerInventory(this);

  private PersistentInventory enderChestInventory = new PersistentInventory();

  protected FoodStats foodStats = new FoodStats();

  public Container openContainer;

  public Container inventoryContainer;

  /**
   * Ticks left for the current item use; onUpdate counts it down and completes the use when it
   * reaches 0.
   */
  private int itemInUseCount;

  /**
   * Base air movement factor; onLivingUpdate copies it into jumpMovementFactor every tick.
   */
  protected float baseSpeed = 0.02F;

  /**
   * Random seed re-rolled whenever levels are spent through addExhaustion(int); a saved value of 0
   * is replaced on load.
   */
  private int xpSeed;

  /**
   * ticksExisted at the last level-up sound, so addExperienceLevel plays that sound at most once
   * per 100 ticks.
   */
  private int lastLevelUpTime;

  private final GameProfile profile;

  public EntityAnimator animator;

  // Cosmetic textures, each fetched once by its renderer: the flag is set before the request and
  // the callback stores the texture.
  public ResourceLocation ban;
  public boolean loadRequested;
  public ResourceLocation heldIcon;
  public boolean iconLoading;
  public ResourceLocation capeTexture;
  public boolean capeRequested;
  public ResourceLocation slotTexture;
  public boolean slotTextureRequested;
  public ResourceLocation overlayTexture;
  public boolean overlayRequested;
  public ResourceLocation heldMap;
  public boolean mapLoading;

  // Swing state of the pendulum cosmetic and spring state of the tentacle cosmetic, kept per player.
  public double pendulumAngle;
  public long nextSwingTime;
  public AngleSet angleSet;

  /**
   * Non-null exactly while an item is being used; onUpdate stops the use as soon as the selected
   * slot no longer holds this same object.
   */
  private ItemStack itemInUse;

  /**
   * Counted down by one per tick in onUpdate and never below 0.
   */
  public int useCooldown;

  /**
   * Counted down by one per living update while positive.
   */
  protected int regenTimer;

  /**
   * The smooth fields trail the position: onUpdate moves each 25% of the way toward it per tick
   * and snaps both the current and previous value to the position when an axis lags by more than
   * 10 blocks.
   */
  public double prevSmoothX;

  public double prevSmoothZ;

  public double smoothX;

  public double smoothZ;

  public double prevSmoothY;

  public double smoothY;

  protected boolean sleeping;

  /**
   * Set by trySleep and read by wakeUpPlayer, isBedBlockValid and getBedOrientationInDegrees;
   * isBedBlockValid needs it non-null.
   */
  public BlockPos bedPosition;

  /**
   * Counts 0 to a cap of 100 while asleep; after waking it may run 100 to 110 before returning to
   * 0, and isSleepingLong needs the full 100.
   */
  private int sleepTimer;

  /**
   * The sleep offsets hold 1.8 along the axis of the bed's facing, set by setSleepOffsets during
   * trySleep.
   */
  public float sleepOffsetX;

  public float sleepOffsetZ;

  /** Vertical draw offset of another player's model; a remote player starts it at 0.25. */
  public float renderOffsetY;

  /**
   * Null when no spawn point is set; writeEntityToNBT saves the coordinates and the forced flag
   * only when it is non-null.
   */
  private BlockPos spawnPosition;

  private boolean spawnForced;

  /**
   * Here it marks where the current minecart ride started and is cleared every tick the player
   * rides nothing; copyFrom writes the Entity field of the same name instead of this one.
   */
  private BlockPos lastPortalPos;

  /**
   * Assigned only when the launcher can play, in the same branch that creates animator, which
   * onUpdate checks before using it.
   */
  private StartupPrompt startupPrompt;

  public ResourceLocation skinLocation;

  public ResourceLocation capeLocation;

  public ResourceLocation elytraLocation;

  public ResourceLocation otherLocation;

  public PlayerAbilities abilities = new PlayerAbilities();

  public int experienceLevel;

  public int totalExperience;

  /**
   * Fraction of the current level completed, kept below 1 by the carry loop in addExperience.
   */
  public float experienceProgress;

  /**
   * Set by status updates 22 (on) and 23 (off) and by setReducedDebug.
   */
  private boolean flagActive = false;

  public FishingHook fishEntity;

  /**
   * Read on every successful hit to decide whether critical and enchantment effects are forced.
   */
  private SettingsPanel settingsPanel;

  @Override
  public boolean isSleeping() {
    return this.sleeping;
  }

  @Override
  protected boolean isInRestState() {
    return this.getHealth() <= 0.0F || this.isSleeping();
  }

  /**
   * Returns null for a null or empty stack and otherwise spawns the item 0.3 below eye height with
   * a 40-tick pickup delay. With the third argument true, the player is recorded as thrower and
   * stat15 counts the drop.
   */
  public DroppedItemEntity dropItem(final ItemStack stack, final boolean randomDirection, final boolean flag) {
    if (stack == null) {
      return null;
    } else if (stack.stackSize == 0) {
      return null;
    } else {
      final double d0 = this.posY - 0.30000001192092896D + this.getEyeHeight();
      final DroppedItemEntity entityitem = new DroppedItemEntity(this.world, this.posX, d0, this.posZ, stack);
      entityitem.setPickupDelay(40);

      if (flag) {
        entityitem.setThrower(this.getName());
      }

      final float f;
      if (randomDirection) {
        // Random drop: horizontal speed up to 0.5 in a random direction with a fixed 0.2 upward
        // push.
        f = this.rand.nextFloat() * 0.5F;
        final float f1 = this.rand.nextFloat() * ((float) Math.PI * 2F);
        entityitem.motionX = -MathHelper.sin(f1) * f;
        entityitem.motionZ = MathHelper.cos(f1) * f;
        entityitem.motionY = 0.20000000298023224D;
      } else {
        f = 0.3F;
        // Aimed drop along the look direction at speed 0.3 with 0.1 extra lift; at yaw 0 and pitch
        // 0 this gives motion (0, 0.1, 0.3) before the small random jitter below.
        entityitem.motionX = -MathHelper.sin(this.rotationYaw / 180.0F * (float) Math.PI) * MathHelper.cos(this.rotationPitch / 180.0F * (float) Math.PI) * f;
        entityitem.motionZ = MathHelper.cos(this.rotationYaw / 180.0F * (float) Math.PI) * MathHelper.cos(this.rotationPitch / 180.0F * (float) Math.PI) * f;
        entityitem.motionY = -MathHelper.sin(this.rotationPitch / 180.0F * (float) Math.PI) * f + 0.1F;
        final float f2 = this.rand.nextFloat() * ((float) Math.PI * 2F);
        final float f3 = 0.02F * this.rand.nextFloat();
        entityitem.motionX += Math.cos(f2) * f3;
        entityitem.motionY += (this.rand.nextFloat() - this.rand.nextFloat()) * 0.1F;
        entityitem.motionZ += Math.sin(f2) * f3;
      }

      this.dropItemEntity(entityitem);

      if (flag) {
        this.addStat(MappingRegistry.stat15);
      }

      return entityitem;
    }
  }

  /**
   * Converts the displacement into centimetres, so a move of (0.3, 0, 0.4) gives 50, and credits
   * it to a stat for the ridden kind. Nothing is recorded when not riding or when the rounded
   * distance is 0.
   */
  private void addMovementStat(final double distX, final double distY, final double distZ) {
    if (this.ridingEntity != null) {
      final int i = Math.round(MathHelper.sqrt(distX * distX + distY * distY + distZ * distZ) * 100.0F);

      if (i > 0) {
        if (this.ridingEntity instanceof AbstractMinecart) {
          this.awardStat(MappingRegistry.stat03, i);

          // The first minecart tick records the start; the achievement needs a squared distance of
          // 1,000,000, that is 1000 blocks from where the ride began.
          if (this.lastPortalPos == null) {
            this.lastPortalPos = new BlockPos(this);
          } else if (this.lastPortalPos.squaredDistanceToComponents(MathHelper.floor(this.posX), MathHelper.floor(this.posY), MathHelper.floor(this.posZ)) >= 1000000.0D) {
            this.addStat(Achievements.sandstoneAchievement);
          }
        } else if (this.ridingEntity instanceof BoatEntity) {
          this.awardStat(MappingRegistry.stat40, i);
        } else if (this.ridingEntity instanceof Cow2) {
          this.awardStat(MappingRegistry.stat36, i);
        } else if (this.ridingEntity instanceof PackMount) {
          this.awardStat(MappingRegistry.stat41, i);
        }
      }
    }
  }

  /**
   * Spends experience levels rather than food: the int argument picks this overload, while
   * addExhaustion(1.0F) adds food exhaustion. Going below zero resets level, progress and total to
   * 0, and the seed is re-rolled either way.
   */
  public void addExhaustion(final int increaseLevel) {
    this.experienceLevel -= increaseLevel;

    if (this.experienceLevel < 0) {
      this.experienceLevel = 0;
      this.experienceProgress = 0.0F;
      this.totalExperience = 0;
    }

    this.xpSeed = this.rand.nextInt();
  }

  @Override
  public ItemStack getEquipmentInSlot(final int slotIn) {
    // Slot 0 is the held item and slots 1 and up map to armor index slot - 1, unlike
    // setCurrentItemOrArmor, which indexes the armor directly.
    return slotIn == 0 ? this.inventory.getCurrentItem() : this.inventory.armorInventory[slotIn - 1];
  }

  @Override
  public boolean canBePushed() {
    return true;
  }

  public void openCommandEditor(final BaseCommand command) {
  }

  public void openSignEditor(final SignTileEntity sign) {
  }

  public void sendAbilities() {
  }

  public boolean isCreative() {
    return this.abilities.isCreativeMode;
  }

  private boolean isBedBlockValid() {
    return this.world.getBlockState(this.bedPosition).getBlock() == Registry.blockDandelion;
  }

  /**
   * On the Registry.blockDandelion block this returns a stand-up spot near it. Any other block
   * yields null unless forceSpawn is set and both the block and its east neighbour report
   * isBurnable, in which case the position itself is returned.
   */
  public static BlockPos getBedSpawnLocation(final World worldIn, final BlockPos bedLocation, final boolean forceSpawn) {
    final Block block = worldIn.getBlockState(bedLocation).getBlock();

    if (block != Registry.blockDandelion) {
      if (!forceSpawn) {
        return null;
      } else {
        final boolean flag = block.isBurnable();
        final boolean flag1 = worldIn.getBlockState(bedLocation.east()).getBlock().isBurnable();
        return flag && flag1 ? bedLocation : null;
      }
    } else {
      return BedBlock.findStandUpPosition(worldIn, bedLocation, 0);
    }
  }

  public abstract boolean isSpectator();

  @Override
  public void setAbsorptionAmount(float amount) {
    // Negative amounts are stored as 0, so damageEntity can subtract more than is held without
    // going negative.
    if (amount < 0.0F) {
      amount = 0.0F;
    }

    this.getDataWatcher().updateObject(17, amount);
  }

  public void handleEvent(final Style style) {
  }

  /**
   * Maps the bed block's facing to a yaw in degrees; with no bed position, or an unlisted facing,
   * the result is 0.
   */
  public float getBedOrientationInDegrees() {
    if (this.bedPosition != null) {
      final Direction enumfacing = this.world.getBlockState(this.bedPosition).getValue(FacingBlock.facing);

      switch (enumfacing) {
        case NORTH:
          return 90.0F;

        case SOUTH:
          return 270.0F;

        case WEST:
          return 0.0F;

        case EAST:
          return 180.0F;

        default:
          break;
      }
    }

    return 0.0F;
  }

  @Override
  public void onDeath(final TrackerCategory cause) {
    super.onDeath(cause);
    // Shrinks the box to 0.2 and gives a small upward pop, as trySleep does for lying down.
    this.setSize(0.2F, 0.2F);
    this.setPosition(this.posX, this.posY, this.posZ);
    this.motionY = 0.10000000149011612D;

    // Compares the player's name with a fixed string-table entry and drops one apple in a random
    // direction on a match.
    if (this.getName().equals(ExtraStringTable.strings[0x34e & 0x3bb6])) {
      this.dropItem(new ItemStack(Items.APPLE, 1), true, false);
    }

    // The inventory is dropped only when this game rule reads false.
    if (!this.world.getGameRules().getBoolean(ShaderStrings.strings[0x2a3a & 0x123e])) {
      this.inventory.dropAllItems();
    }

    if (cause != null) {
      // With a known cause the body is pushed 0.1 away along attackedAtYaw plus the player's yaw;
      // with no cause it only keeps the vertical pop.
      this.motionX = -MathHelper.cos((this.attackedAtYaw + this.rotationYaw) * (float) Math.PI / 180.0F) * 0.1F;
      this.motionZ = -MathHelper.sin((this.attackedAtYaw + this.rotationYaw) * (float) Math.PI / 180.0F) * 0.1F;
    } else {
      this.motionZ = 0.0D;
      this.motionX = 0.0D;
    }

    // Counts a death and revokes stat42, which onUpdate adds on the server every tick.
    this.addStat(MappingRegistry.stat04);
    this.revoke(MappingRegistry.stat42);
  }

  public void onFirstUpdate() {
  }

  @Override
  public ItemStack getArmorInSlot(final int slotIn) {
    return this.inventory.getArmorItem(slotIn);
  }

  @Override
  public void handleStatusUpdate(final byte id) {
    // Status 9 finishes item use at once; 22 and 23 switch flagActive; any other id goes to
    // LivingEntity.
    if (id == 9) {
      this.onItemUseComplete();
    } else if (id == 23) {
      this.flagActive = false;
    } else if (id == 22) {
      this.flagActive = true;
    } else {
      super.handleStatusUpdate(id);
    }
  }

  @Override
  public void updateRidden() {
    // On the server, sneaking dismounts and skips the ridden update entirely for this tick.
    if (!this.world.isRemote && this.isSneaking()) {
      this.mountEntity(null);
      this.setSneaking(false);
      return;
    } else {
      // Position is saved before super.updateRidden so addMovementStat receives this tick's
      // displacement.
      double d0 = this.posX;
      double d1 = this.posY;
      double d2 = this.posZ;
      final float f = this.rotationYaw;
      final float f1 = this.rotationPitch;
      super.updateRidden();
      this.prevWalkAnimation = this.walkAnimation;
      this.walkAnimation = 0.0F;
      this.addMovementStat(this.posX - d0, this.posY - d1, this.posZ - d2);

      // For a Cow2 mount the player's own yaw and pitch are restored after the ridden update and
      // the body follows the mount's render yaw.
      if (this.ridingEntity instanceof Cow2) {
        this.rotationPitch = f1;
        this.rotationYaw = f;
        this.renderYawOffset = ((Cow2) this.ridingEntity).renderYawOffset;
      }

      return;
    }
  }

  @Override
  public int getDefaultPortalCooldown() {
    return 10;
  }

  public boolean isUsingItem() {
    return this.itemInUse != null;
  }

  /** Gliding is bit 7 of the entity flags. */
  public boolean isElytraFlying() {
    return this.getFlag(7);
  }

  /** The colour of the player's team, or null (the text keeps its own) outside a team. */
  public ChatColor getFormatting() {
    final TeamBase team = this.getTeam();
    return team instanceof ScoreTeam ? ((ScoreTeam) team).getColor() : null;
  }

  @Override
  public int getTotalArmorValue() {
    return this.inventory.getArmorValue();
  }

  public void attackTargetEntityWithCurrentItem(final Entity targetEntity) {
    // Damage starts from the attack-damage attribute (f) plus an enchantment bonus against the
    // target's creature attribute (f1). Nothing happens unless the target can be hit by an item,
    // did not handle the hit itself, and at least one part is positive.
    if (targetEntity.canAttackWithItem() && !targetEntity.hitByEntity(this)) {
      float f = (float) this.getEntityAttribute(AttributeSerializer.ATTACK_DAMAGE).getValue();
      int i = 0;
      float f1 = 0.0F;

      if (targetEntity instanceof LivingEntity) {
        f1 = EnchantmentHelper.sumFloatEffect(this.getHeldItemStack(), ((LivingEntity) targetEntity).getCreatureAttribute());
      } else {
        f1 = EnchantmentHelper.sumFloatEffect(this.getHeldItemStack(), EnumCreatureAttribute.UNDEFINED);
      }

      // i is the knockback strength: the held item's knockback level plus 1 while sprinting.
      i = i + EnchantmentHelper.getEnchantmentLevel(Enchantment.LEVEL_RANGED_19.id, this.getHeldItemStack());

      if (this.isSprinting()) {
        ++i;
      }

      if (f > 0.0F || f1 > 0.0F) {
        // A critical needs the player to be falling, airborne, not gliding, off ladders, not
        // blind, not riding and hitting a LivingEntity; base 4 becomes 6 and a bonus of 2 then
        // makes 8.
        final boolean criticalHit = this.fallDistance > 0.0F && !this.onGround && !this.isElytraFlying() && !this.isOnLadder() && !this.isPotionActive(Effect.BLINDNESS) && this.ridingEntity == null && targetEntity instanceof LivingEntity;

        if (criticalHit && f > 0.0F) {
          f *= 1.5F;
        }

        f = f + f1;
        boolean reset = false;
        final int j = EnchantmentHelper.getFireAspectLevel(this);

        // A living target not yet burning is set alight for one tick before the hit; reset lets a
        // failed hit put that fire out again.
        if (targetEntity instanceof LivingEntity && j > 0 && !targetEntity.isBurning()) {
          reset = true;
          targetEntity.setFire(1);
        }

        final double d0 = targetEntity.motionX;
        final double d1 = targetEntity.motionY;
        final double d2 = targetEntity.motionZ;
        final boolean flag3 = targetEntity.attackFrom(TrackerCategory.fromPlayer(this), f);

        if (flag3) {
          // Knockback pushes the target i * 0.5 along the attacker's yaw with 0.1 lift, slows the
          // attacker to 60% horizontally and ends sprinting.
          if (i > 0) {
            targetEntity.addVelocity(-MathHelper.sin(this.rotationYaw * 3.1415927F / 180.0F) * i * 0.5F, 0.1D, MathHelper.cos(this.rotationYaw * 3.1415927F / 180.0F) * i * 0.5F);
            this.motionX *= 0.6D;
            this.motionZ *= 0.6D;
            this.setSprinting(false);
          }

          // restore the target's motion after the velocity packet was sent
          if (targetEntity instanceof EntityPlayerMP && targetEntity.velocityChanged) {
            ((EntityPlayerMP) targetEntity).connection.sendPacket(new EntityMotionPacket(targetEntity));
            targetEntity.velocityChanged = false;
            targetEntity.motionX = d0;
            targetEntity.motionY = d1;
            targetEntity.motionZ = d2;
          }

          // When the settings panel is enabled, its two options force the critical and enchantment
          // effects even for ordinary hits.
          final boolean sprintToggleTimer = this.settingsPanel.isEnabled();

          if (criticalHit || sprintToggleTimer && this.settingsPanel.secondOption.getBoolean()) {
            this.onCriticalHit(targetEntity);
          }

          if (f1 > 0.0F || sprintToggleTimer && this.settingsPanel.firstOption.getBoolean()) {
            this.onEnchantmentCritical(targetEntity);
          }

          // An achievement is added when the final damage, bonus included, reaches 18.
          if (f >= 18.0F) {
            this.addStat(Achievements.achievementAtXMinus4Y1);
          }

          this.setLastAttacker(targetEntity);

          if (targetEntity instanceof LivingEntity) {
            EnchantmentHelper.applyEnchantmentEffects((LivingEntity) targetEntity, this);
          }

          EnchantmentHelper.applyEntityEffects(this, targetEntity);
          ItemStack itemstack = this.getHeldItem();
          Entity entity = targetEntity;

          // For a DragonPart part, the item interaction goes to its owner when that owner is a
          // LivingEntity.
          if (targetEntity instanceof DragonPart) {
            final Navigable multipart = ((DragonPart) targetEntity).owner;

            if (multipart instanceof LivingEntity) {
              entity = (LivingEntity) multipart;
            }
          }

          if (itemstack != null && entity instanceof LivingEntity) {
            itemstack.onEntityInteract((LivingEntity) entity, this);

            if (itemstack.stackSize <= 0) {
              this.removeHeldItem();
            }
          }

          if (targetEntity instanceof LivingEntity) {
            // Damage dealt is recorded in tenths, so 8 damage adds 80; fire aspect then sets fire
            // for level * 4.
            this.awardStat(MappingRegistry.stat30, Math.round(f * 10.0F));

            if (j > 0) {
              targetEntity.setFire(j * 4);
            }
          }

          // The float argument selects the food-exhaustion overload, not the level-spending one.
          this.addExhaustion(0.3F);
        } else if (reset) {
          targetEntity.resetFireTicks();
        }
      }
    }
  }

  /**
   * Clears the use state; only the server resets the eating flag, matching setItemInUse.
   */
  public void stopUsingItem() {
    this.itemInUse = null;
    this.itemInUseCount = 0;

    if (!this.world.isRemote) {
      this.setEating(false);
    }
  }

  @Override
  protected void onDeathUpdate() {
    if (!this.isSpectator()) {
      super.onDeathUpdate();
    }
  }

  @Override
  protected int getExperiencePoints(final PlayerEntity player) {
    // When the game rule is true nothing is dropped; otherwise 7 per level, capped at 100, so
    // level 10 gives 70 and level 15 gives 100.
    if (this.world.getGameRules().getBoolean(ShaderStrings.strings[0x27a & 0x633a])) {
      return 0;
    } else {
      final int i = this.experienceLevel * 7;
      return i > 100 ? 100 : i;
    }
  }

  /**
   * Restores the standing size first. When the bed block is still there, it is marked unoccupied
   * and the player is placed at a stand-up spot, or the east neighbour if none is found, centred
   * and 0.1 up.
   */
  public void wakeUpPlayer(final boolean setOutOfBed, final boolean triggerSpawn, final boolean clearSpawn) {
    this.setSize(0.6F, 1.8F);
    final BlockState2 state = this.world.getBlockState(this.bedPosition);

    if (this.bedPosition != null && state.getBlock() == Registry.blockDandelion) {
      this.world.setBlockState(this.bedPosition, state.withProperty(BedBlock.OCCUPIED, Boolean.FALSE), 4);
      BlockPos blockpos1 = BedBlock.findStandUpPosition(this.world, this.bedPosition, 0);

      if (blockpos1 == null) {
        blockpos1 = this.bedPosition.east();
      }

      this.setPosition(blockpos1.getX() + 0.5F, blockpos1.getY() + 0.1F, blockpos1.getZ() + 0.5F);
    }

    this.sleeping = false;

    if (!this.world.isRemote && triggerSpawn) {
      this.world.updateAllPlayersSleepingFlag();
    }

    // 100 lets onUpdate run the short post-sleep count to 110, while 0 skips it.
    this.sleepTimer = setOutOfBed ? 0 : 100;

    // When the third argument is true, the bed position becomes the spawn point, not forced.
    if (clearSpawn) {
      this.setSpawnPoint(this.bedPosition, false);
    }
  }

  @Override
  public float getMovementSpeed() {
    return (float) this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).getValue();
  }

  public boolean isSpawnForced() {
    return this.spawnForced;
  }

  public void finishItemUse() {
    if (this.itemInUse != null) {
      this.itemInUse.spawnItemUseParticles(this.world, this, this.itemInUseCount);
    }

    this.stopUsingItem();
  }

  @Override
  public void playSound(final String name, final float volume, final float pitch) {
    this.world.playPlayerSound(this, name, volume, pitch);
  }

  public void setScore(final int scoreIn) {
    // Score lives in data-watcher slot 18, so getScore and addScore read and write the same value.
    this.dataWatcher.updateObject(18, Integer.valueOf(scoreIn));
  }

  public PersistentInventory getEnderChestInventory() {
    return this.enderChestInventory;
  }

  @Override
  protected String getHurtSound() {
    return ExtraStringTable.strings[~0x30b0 & 0x1397];
  }

  /**
   * Ticks elapsed since use began: with a maximum of 32 and 20 ticks left, this returns 12.
   */
  public int getItemInUseDuration() {
    return this.isUsingItem() ? this.itemInUse.getMaxItemUseDuration() - this.itemInUseCount : 0;
  }

  public void displayGUIChest(final PackMount horse, final Inventory horseInventory) {
  }

  public static UUID getOfflineUUID(final String username) {
    // Builds a name-based UUID from a fixed table prefix and the UTF-8 bytes of the username, so
    // the same name always gives the same UUID.
    return UUID.nameUUIDFromBytes((AbilityKeys.strings[0x373 & 0x533] + username).getBytes(Charsets.UTF_8));
  }

  @Override
  public boolean isPlayer() {
    return true;
  }

  /**
   * The UUID comes from the profile, falling back to the name-based one. The player's own
   * container is opened as the current container, and the player starts centred on the world spawn
   * one block up with 20 ticks of hurt resistance.
   */
  public PlayerEntity(final World worldIn, final GameProfile profile) {
    super(worldIn);
    this.uniqueId = getUuidFromProfile(profile);
    this.profile = profile;
    this.inventoryContainer = new PlayerContainer(this.inventory, !worldIn.isRemote, this);
    this.openContainer = this.inventoryContainer;
    BlockPos blockpos = worldIn.getSpawnPoint();
    this.setLocationAndAngles(blockpos.getX() + 0.5D, blockpos.getY() + 1, blockpos.getZ() + 0.5D, 0.0F, 0.0F);
    this.extraRotation = 180.0F;
    this.hurtResistantTime = 20;
    final GameLauncher gameContext = GameLauncher.getInstance();

    // The animator and startup prompt exist only when the launcher can play; the settings panel is
    // looked up in either case.
    if (gameContext.canPlay) {
      this.animator = new EntityAnimator(gameContext.textureSet.firstModels, gameContext.textureSet.primaryConfig);
      this.startupPrompt = gameContext.getService(StartupPrompt.class);
    }

    this.settingsPanel = gameContext.getService(SettingsPanel.class);
  }

  public boolean isFlagActive() {
    return this.flagActive;
  }

  /**
   * Adds or removes whole levels and clamps at zero as addExhaustion(int) does. A gain landing on
   * a multiple of 5 plays the level-up sound if at least 100 ticks have passed since the last one.
   */
  public void addExperienceLevel(final int levels) {
    this.experienceLevel += levels;

    if (this.experienceLevel < 0) {
      this.experienceLevel = 0;
      this.experienceProgress = 0.0F;
      this.totalExperience = 0;
    }

    if (levels > 0 && this.experienceLevel % 5 == 0 && this.lastLevelUpTime < this.ticksExisted - 100.0F) {
      // Volume grows with level up to 30, so level 15 plays at 15 / 30 * 0.75 = 0.375 and level 30
      // or above at 0.75.
      final float f = this.experienceLevel > 30 ? 1.0F : this.experienceLevel / 30.0F;
      this.world.playSoundAtEntity(this, ExtraStringTable.strings[0x4757 & ~0x646a], f * 0.75F, 1.0F);
      this.lastLevelUpTime = this.ticksExisted;
    }
  }

  public boolean isPartEnabled(final SkinPart modelPart) {
    // True only when every bit of the part's flag is set in the mask byte in slot 10.
    return (this.getDataWatcher().getByte(10) & modelPart.getFlagBit()) == modelPart.getFlagBit();
  }

  /**
   * The tool's destroy speed is adjusted in order: efficiency adds level squared plus 1 (8 with
   * level 2 becomes 13), haste multiplies by 1 + 0.2 per amplifier level (amplifier 1 gives ×1.4),
   * mining fatigue divides steeply, and water and being airborne each divide by 5.
   */
  public float getDigSpeed(final Block state) {
    float f = this.inventory.getDestroySpeed(state);

    if (f > 1.0F) {
      final int i = EnchantmentHelper.getEfficiencyLevel(this);
      final ItemStack itemstack = this.inventory.getCurrentItem();

      if (i > 0 && itemstack != null) {
        // Efficiency applies only when the tool already beats the bare-hand speed of 1 and a
        // current item exists.
        f += i * i + 1;
      }
    }

    if (this.isPotionActive(Effect.HASTE)) {
      f *= 1.0F + (this.getActivePotionEffect(Effect.HASTE).getAmplifier() + 1) * 0.2F;
    }

    if (this.isPotionActive(Effect.MINING_FATIGUE)) {
      float f1 = 1.0F;

      switch (this.getActivePotionEffect(Effect.MINING_FATIGUE).getAmplifier()) {
        case 0:
          f1 = 0.3F;
          break;

        case 1:
          f1 = 0.09F;
          break;

        case 2:
          f1 = 0.0027F;
          break;

        case 3:
        // Amplifier 3 and anything higher share the smallest factor.
        default:
          f1 = 8.1E-4F;
      }

      f *= f1;
    }

    // Being in water and off the ground together divide the speed by 25.
    if (this.isInsideOfMaterial(Material.WATER_DECOR) && !EnchantmentHelper.hasSilkTouch(this)) {
      f /= 5.0F;
    }

    if (!this.onGround) {
      f /= 5.0F;
    }

    return f;
  }

  public Scoreboard getWorldScoreboard() {
    return this.world.getScoreboard();
  }

  /**
   * Both offsets are reset first, so only the axis of the current facing keeps a value.
   */
  private void setSleepOffsets(final Direction bedDirection) {
    this.sleepOffsetX = 0.0F;
    this.sleepOffsetZ = 0.0F;

    switch (bedDirection) {
      case NORTH:
        this.sleepOffsetZ = -1.8F;
        break;

      case SOUTH:
        this.sleepOffsetZ = 1.8F;
        break;

      case WEST:
        this.sleepOffsetX = 1.8F;
        break;

      case EAST:
        this.sleepOffsetX = -1.8F;
    }
  }

  @Override
  public int getMaxInPortalTime() {
    // Damage-immune players get 0 ticks, otherwise 80.
    return this.abilities.disableDamage ? 0 : 80;
  }

  public int getItemInUseCount() {
    return this.itemInUseCount;
  }

  @Override
  public TeamBase getTeam() {
    return this.getWorldScoreboard().getPlayerTeam(this.getName());
  }

  public boolean isSprintingAllowed() {
    return false;
  }

  public boolean canEditBlocks() {
    return this.abilities.allowEdit;
  }

  protected void spawnItemUseParticles(final ItemStack itemStackIn, final int particleCount) {
    if (itemStackIn.getUseAction() == ItemUseAction.DRINK) {
      this.playSound(ExtraStringTable.strings[0x23e4 & ~0x7ceb], 0.5F, this.world.random.nextFloat() * 0.1F + 0.9F);
    }

    if (itemStackIn.getUseAction() == ItemUseAction.EAT) {
      for (int i = 0; i < particleCount; ++i) {
        Vec3 vec3 = new Vec3((this.rand.nextFloat() - 0.5D) * 0.1D, Math.random() * 0.1D + 0.1D, 0.0D);
        vec3 = vec3.rotatePitch(-this.rotationPitch * (float) Math.PI / 180.0F);
        vec3 = vec3.rotateYaw(-this.rotationYaw * (float) Math.PI / 180.0F);
        final double d0 = -this.rand.nextFloat() * 0.6D - 0.3D;
        Vec3 vec31 = new Vec3((this.rand.nextFloat() - 0.5D) * 0.3D, d0, 0.6D);
        vec31 = vec31.rotatePitch(-this.rotationPitch * (float) Math.PI / 180.0F);
        vec31 = vec31.rotateYaw(-this.rotationYaw * (float) Math.PI / 180.0F);
        vec31 = vec31.addComponents(this.posX, this.posY + this.getEyeHeight(), this.posZ);

        if (itemStackIn.getHasSubtypes()) {
          this.world.spawnParticle(ParticleType.ITEM_CRACK, vec31.x, vec31.y, vec31.z, vec3.x, vec3.y + 0.05D, vec3.z, Item.getIdFromItem(itemStackIn.getItem()), itemStackIn.getItemDamage());
        } else {
          this.world.spawnParticle(ParticleType.ITEM_CRACK, vec31.x, vec31.y, vec31.z, vec3.x, vec3.y + 0.05D, vec3.z, Item.getIdFromItem(itemStackIn.getItem()));
        }
      }

      this.playSound(ExtraStringTable.strings[0xb65 & 0x4307], 0.5F + 0.5F * this.rand.nextInt(2), (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F);
    }
  }

  @Override
  protected void damageArmor(final float damage) {
    this.inventory.damageArmor(damage);
  }

  @Override
  protected void initAttributes() {
    super.initAttributes();
    this.getAttributeMap().registerAttribute(AttributeSerializer.ATTACK_DAMAGE).setBaseValue(1.0D);
    this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.10000000149011612D);
  }

  @Override
  public boolean canAttackPlayer(final PlayerEntity other) {
    if (!this.canAttackWithItem()) {
      return false;
    } else if (other.isSpectator()) {
      return false;
    } else {
      final TeamBase scoreplayerteam = this.getTeam();
      return scoreplayerteam == null || other == null || other.getTeam() != scoreplayerteam || !scoreplayerteam.canSeeFriendlyInvisibles();
    }
  }

  @Override
  protected String getLivingSound() {
    return ExtraStringTable.strings[0x4308 & 0x3b9];
  }

  @Override
  public boolean isOperator() {
    // Read from a game rule of the first server world, so every player gives the same answer.
    return AbstractServer.getInstance().worlds[0].getGameRules().getBoolean(StringTableQ.strings[0x2f7 & 0x6ae7]);
  }

  @Override
  public void onKilledEntity(final Entity entityLivingIn, final int lastAttackedEntityTime) {
    this.addScore(lastAttackedEntityTime);
    final Collection<LevelKey> collection = this.getWorldScoreboard().getObjectivesByCriteria(ObjectiveCriteria.TOTAL_KILL_COUNT);

    if (entityLivingIn instanceof PlayerEntity) {
      this.addStat(MappingRegistry.stat17);
      collection.addAll(this.getWorldScoreboard().getObjectivesByCriteria(ObjectiveCriteria.PLAYER_KILL_COUNT));
      collection.addAll(this.getTeamCriteria(entityLivingIn));
    } else {
      this.addStat(MappingRegistry.stat09);
    }

    for (final LevelKey scoreobjective : collection) {
      this.getWorldScoreboard().getOrCreateScore(this.getName(), scoreobjective).increaseScore();
    }
  }

  public void onEnchantmentCritical(final Entity entityLivingIn) {
  }

  @Override
  public boolean doesEntityNotTriggerPressurePlate() {
    return this.abilities.isFlying;
  }

  public boolean isSleepingLong() {
    return this.sleeping && this.sleepTimer >= 100;
  }

  @Override
  protected String getSoundByStage(final int amountDamage) {
    return amountDamage > 4 ? ExtraStringTable.strings[0x317 & ~0x6ca4] : ExtraStringTable.strings[0x2b55 & 0x79e];
  }

  /**
   * Every stat counter in this class ends here, and it does nothing unless a subclass overrides
   * it.
   */
  public void awardStat(final Stat stat, final int amount) {
  }

  /**
   * Editors may always place. Otherwise the held item must be able to destroy the block one step
   * from location in the given facing, or be handheld; an empty hand fails.
   */
  public boolean canPlaceBlock(final BlockPos location, final Direction facing, final ItemStack heldItem) {
    if (this.abilities.allowEdit) {
      return true;
    } else if (heldItem == null) {
      return false;
    } else {
      final BlockPos targetPos = location.step(facing);
      final BlockState2 worldstate = this.world.getBlockState(targetPos);
      final Block block = worldstate.getBlock();
      return heldItem.canDestroyWithCache(block) || heldItem.isHandheld();
    }
  }

  @Override
  public float getAbsorptionAmount() {
    return this.getDataWatcher().getFloat(17);
  }

  @Override
  protected String getDeathSound() {
    return ExtraStringTable.strings[0x43cb & 0xf07];
  }

  @Override
  public boolean attackFrom(final TrackerCategory source, float amount) {
    if (this.isInvulnerableTo(source)) {
      return false;
    } else if (this.abilities.disableDamage && !source.isSticky()) {
      return false;
    } else {
      this.aggroTicks = 0;

      if (this.getHealth() <= 0.0F) {
        return false;
      } else {
        if (this.isSleeping() && !this.world.isRemote) {
          this.wakeUpPlayer(true, true, false);
        }

        // Sources that are isQualified scale by difficulty: peaceful gives 0, easy turns 4 into 3
        // (half plus 1), hard turns 4 into 6.
        if (source.isQualified()) {
          if (this.world.getDifficulty() == Difficulty.PEACEFUL) {
            amount = 0.0F;
          }

          if (this.world.getDifficulty() == Difficulty.EASY) {
            amount = amount / 2.0F + 1.0F;
          }

          if (this.world.getDifficulty() == Difficulty.HARD) {
            amount = amount * 3.0F / 2.0F;
          }
        }

        // Zero damage, including peaceful scaling, returns false before LivingEntity sees the hit.
        if (amount == 0.0F) {
          return false;
        } else {
          final Entity entity = source.getSource();

          if (entity instanceof ArrowEntity && ((ArrowEntity) entity).shootingEntity != null) {
          }

          return super.attackFrom(source, amount);
        }
      }
    }
  }

  public GameProfile getGameProfile() {
    return this.profile;
  }

  private void collideWith(final Entity entityIn) {
    entityIn.onCollideWithPlayer(this);
  }

  public FoodStats getFoodStats() {
    return this.foodStats;
  }

  @Override
  public ItemStack[] getInventory() {
    return this.inventory.armorInventory;
  }

  public void revoke(final Stat statIn) {
  }

  /**
   * Records this tick's displacement for stats after the move, in x, y, z order.
   */
  @Override
  public void moveEntityWithHeading(final float strafe, final float forward) {
    final double d0 = this.posX;
    final double d1 = this.posY;
    final double d2 = this.posZ;

    // While flying unmounted, the air factor is swapped for the walk speed (doubled when sprinting)
    // for this move only and then restored. Vertical motion ends at 60% of its value before the
    // move.
    if (this.abilities.isFlying && this.ridingEntity == null) {
      final double d3 = this.motionY;
      final float f = this.jumpMovementFactor;
      this.jumpMovementFactor = this.abilities.getWalkSpeed() * (this.isSprinting() ? 2 : 1);
      super.moveEntityWithHeading(strafe, forward);
      this.motionY = d3 * 0.6D;
      this.jumpMovementFactor = f;
    } else {
      super.moveEntityWithHeading(strafe, forward);
    }

    this.updateMovementStats(this.posX - d0, this.posY - d1, this.posZ - d2);
  }

  @Override
  protected String getSwimSound() {
    return ExtraStringTable.strings[0xb4e & ~0x2cfd];
  }

  // experience needed to reach the next level
  public int getXpBarCap() {
    // experienceLevel serves as the level here. Level 0 needs 7, level 14 needs 35, level 15 needs 37,
    // level 29 needs 107, level 30 needs 112 and level 31 needs 121.
    return this.experienceLevel >= 30 ? 112 + (this.experienceLevel - 30) * 9 : (this.experienceLevel >= 15 ? 37 + (this.experienceLevel - 15) * 5 : 7 + this.experienceLevel * 2);
  }

  @Override
  public void readEntityFromNBT(final CompoundTag tagCompund) {
    super.readEntityFromNBT(tagCompund);
    this.uniqueId = getUuidFromProfile(this.profile);
    final ListTag nbttaglist = tagCompund.getList(ShaderStrings.strings[0x33ff & 0x4355], 10);
    this.inventory.readFromNBT(nbttaglist);
    this.inventory.currentItem = tagCompund.getInt(ExtraStringTable.strings[0x370d & 0xba9]);
    this.sleeping = tagCompund.getBoolean(ExtraStringTable.strings[0xb0b & ~0x7c41]);
    this.sleepTimer = tagCompund.getShort(ExtraStringTable.strings[~0x2c54 & 0x2b1b]);
    this.experienceProgress = tagCompund.getFloat(ExtraStringTable.strings[0x430f & ~0x68f3]);
    this.experienceLevel = tagCompund.getInt(ExtraStringTable.strings[0x70d & 0x2bcf]);
    this.totalExperience = tagCompund.getInt(ExtraStringTable.strings[~0x7c31 & 0x231f]);
    this.xpSeed = tagCompund.getInt(ExtraStringTable.strings[0x36f & ~0x3cf0]);

    // Zero marks a missing seed, so a fresh random one is drawn.
    if (this.xpSeed == 0) {
      this.xpSeed = this.rand.nextInt();
    }

    this.setScore(tagCompund.getInt(StringTableQ.strings[0x257 & 0x4b17]));

    // A player saved asleep is put into a bed at the current block and woken at once, leaving the
    // sleep timer at 0.
    if (this.sleeping) {
      this.bedPosition = new BlockPos(this);
      this.wakeUpPlayer(true, true, false);
    }

    // The spawn point and its forced flag are read only when all three coordinate keys pass
    // typeMatches; otherwise the previous spawn stays.
    if (tagCompund.typeMatches(StringTable3.strings[0x63e3 & 0x1761], 99) && tagCompund.typeMatches(StringTable3.strings[~0x789d & 0x63ea], 99) && tagCompund.typeMatches(StringTable3.strings[0x3f3 & ~0x6c98], 99)) {
      this.spawnPosition = new BlockPos(tagCompund.getInt(StringTable3.strings[0xb6b & 0x361]), tagCompund.getInt(StringTable3.strings[0x536e & 0x373]), tagCompund.getInt(StringTable3.strings[0x363 & 0x4363]));
      this.spawnForced = tagCompund.getBoolean(ExtraStringTable.strings[~0x6c65 & 0xf31]);
    }

    this.foodStats.read(tagCompund);
    this.abilities.readFromNBT(tagCompund);

    // The ender inventory is loaded only when its key passes typeMatches.
    if (tagCompund.typeMatches(ExtraStringTable.strings[0x1373 & ~0x7cee], 9)) {
      final ListTag nbttaglist1 = tagCompund.getList(ExtraStringTable.strings[0x7bb1 & 0x311], 10);
      this.enderChestInventory.loadFromList(nbttaglist1);
    }
  }

  public boolean canHarvestBlock(final Block blockToHarvest) {
    return this.inventory.canUseItem(blockToHarvest);
  }

  public void onPickupItem(final ItemStack stack) {
  }

  public void setReducedDebug(final boolean isFlagActive) {
    this.flagActive = isFlagActive;
  }

  @Override
  protected void updateAITasks() {
    // Keeps the head pointing the same way as the body.
    super.updateAITasks();
    this.updateArmSwingProgress();
    this.rotationYawHead = this.rotationYaw;
  }

  @Override
  public void respawn() {
    // The standing size is restored before LivingEntity respawns, then health is refilled and the
    // death animation reset.
    this.setSize(0.6F, 1.8F);
    super.respawn();
    this.setHealth(this.getMaxHealth());
    this.deathTime = 0;
  }

  public void openContainer(final Inventory container) {
  }

  @Override
  public void setDead() {
    super.setDead();
    this.inventoryContainer.onContainerClosed(this);

    if (this.openContainer != null) {
      this.openContainer.onContainerClosed(this);
    }
  }

  public void addStat(final Stat stat) {
    this.awardStat(stat, 1);
  }

  @Override
  public TextComponent getDisplayName() {
    // The name is formatted by team, given a click event built around the name and inserts the
    // name on click; the colour is null outside a team.
    final TextComponent itextcomponent = new TextNode(ScoreTeam.formatPlayerName(this.getTeam(), this.getName()));
    itextcomponent.getStyle().setClickEvent(new NamedKey(ResourceKind.ENTITY, ExtraStringTable.strings[0x376 & ~0x1069] + this.getName() + StringTableQ.strings[~0x7da5 & 0x1c5b]));
    itextcomponent.getStyle().setColor(this.getFormatting());
    itextcomponent.getStyle().setInsertion(this.getName());
    return itextcomponent;
  }

  /**
   * Food exhaustion is added only on the server and never for damage-immune players.
   */
  public void addExhaustion(final float amount) {
    if (!this.abilities.disableDamage) {
      if (!this.world.isRemote) {
        this.foodStats.addExhaustion(amount);
      }
    }
  }

  public DroppedItemEntity dropSelectedItem(final boolean dropAll) {
    // dropAll takes the whole selected stack, else one item; an empty slot passes on whatever
    // decrStackSize returns, and dropItem handles null.
    return this.dropItem(this.inventory.decrStackSize(this.inventory.currentItem, dropAll && this.inventory.getCurrentItem() != null ? this.inventory.getCurrentItem().stackSize : 1), false, true);
  }

  /**
   * Arguments arrive in x, y, z order from moveEntityWithHeading, so distanceY holds x, distanceZ
   * holds y and distanceX holds z. Distances are counted in centimetres.
   */
  public void updateMovementStats(final double distanceY, final double distanceZ, final double distanceX) {
    if (this.ridingEntity == null) {
      if (this.isInsideOfMaterial(Material.WATER_DECOR)) {
        // Swimming uses the full 3D distance and costs 0.015 exhaustion per block, so 100 counted
        // centimetres add 0.015.
        final int i = Math.round(MathHelper.sqrt(distanceY * distanceY + distanceZ * distanceZ + distanceX * distanceX) * 100.0F);

        if (i > 0) {
          this.awardStat(MappingRegistry.stat06, i);
          this.addExhaustion(0.015F * i * 0.01F);
        }
      } else if (this.isOnLadder()) {
        // Ladder distance uses the two horizontal components only.
        final int j = Math.round(MathHelper.sqrt(distanceY * distanceY + distanceX * distanceX) * 100.0F);

        if (j > 0) {
          this.awardStat(MappingRegistry.stat18, j);
          this.addExhaustion(0.015F * j * 0.01F);
        }
      } else if (this.isElytraFlying()) {
        // Gliding credits only a positive second argument, the y part.
        if (distanceZ > 0.0D) {
          this.awardStat(MappingRegistry.stat23, (int) Math.round(distanceZ * 100.0D));
        }
      } else if (this.onGround) {
        final int k = Math.round(MathHelper.sqrt(distanceY * distanceY + distanceX * distanceX) * 100.0F);

        if (k > 0) {
          this.awardStat(MappingRegistry.stat48, k);

          // Sprinting 3 blocks counts k = 300 and adds about 0.3 exhaustion; walking costs 0.01
          // per block, and sneaking also feeds its own stat.
          if (this.isSprinting()) {
            this.awardStat(MappingRegistry.stat14, k);
            this.addExhaustion(0.099999994F * k * 0.01F);
          } else {
            if (this.isSneaking()) {
              this.awardStat(MappingRegistry.stat13, k);
            }

            this.addExhaustion(0.01F * k * 0.01F);
          }
        }
      } else {
        final int l = Math.round(MathHelper.sqrt(distanceY * distanceY + distanceX * distanceX) * 100.0F);

        // Airborne horizontal moves count only above 25 centimetres.
        if (l > 25) {
          this.awardStat(MappingRegistry.stat23, l);
        }
      }
    }
  }

  @Override
  public float getEyeHeight() {
    // With the graphics toggle on, the eye drops by 0.08 times the animator's current value;
    // otherwise sneaking drops it a flat 0.08. Sleeping uses 0.2 instead of 1.62 in both.
    if (OptionsScreen.instance.graphicsToggle.getBoolean()) {
      float f = 1.62F;

      if (this.isSleeping()) {
        f = 0.2F;
      }

      return (float) (f - 0.07999999821186066D * this.getAnimator().getCurrent());
    } else {
      float f = 1.62F;

      if (this.isSleeping()) {
        f = 0.2F;
      }

      if (this.isSneaking()) {
        f -= 0.08F;
      }

      return f;
    }
  }

  public int getXpSeed() {
    return this.xpSeed;
  }

  /**
   * Passing the stack already in use changes nothing, so repeated calls don't restart the
   * duration.
   */
  public void setItemInUse(final ItemStack stack, final int duration) {
    if (stack != this.itemInUse) {
      this.itemInUse = stack;
      this.itemInUseCount = duration;

      if (!this.world.isRemote) {
        this.setEating(true);
      }
    }
  }

  /**
   * True with no team of its own or a different team; within one team it follows
   * allowsFriendlyFire.
   */
  public boolean canAttackOnTeam(final PlayerEntity player) {
    final TeamBase scoreplayerteam = this.getTeam();
    final TeamBase scoreplayerteam1 = player.getTeam();
    return scoreplayerteam == null ? true : (!scoreplayerteam.isSameTeam(scoreplayerteam1) ? true : scoreplayerteam.allowsFriendlyFire());
  }

  /**
   * A null position also clears the forced flag.
   */
  public void setSpawnPoint(final BlockPos pos, final boolean forced) {
    if (pos != null) {
      this.spawnPosition = pos;
      this.spawnForced = forced;
    } else {
      this.spawnPosition = null;
      this.spawnForced = false;
    }
  }

  @Override
  public void writeEntityToNBT(final CompoundTag tagCompound) {
    super.writeEntityToNBT(tagCompound);
    tagCompound.put(ShaderStrings.strings[0x6755 & 0x355], this.inventory.writeToNBT(new ListTag()));
    tagCompound.putInt(ExtraStringTable.strings[0x3329 & 0xb9b], this.inventory.currentItem);
    tagCompound.putBoolean(ExtraStringTable.strings[0x31a & 0xf8a], this.sleeping);
    // The short cast is enough since the timer stays within 0 to 110.
    tagCompound.putShort(ExtraStringTable.strings[0x70b & 0x432b], (short) this.sleepTimer);
    tagCompound.putFloat(ExtraStringTable.strings[0x336c & 0x31d], this.experienceProgress);
    tagCompound.putInt(ExtraStringTable.strings[0x3b1f & 0x76d], this.experienceLevel);
    tagCompound.putInt(ExtraStringTable.strings[0x2f0f & ~0x6cb1], this.totalExperience);
    tagCompound.putInt(ExtraStringTable.strings[0x2b0f & 0x538f], this.xpSeed);
    tagCompound.putInt(StringTableQ.strings[0x1357 & 0x4eb7], this.getScore());

    // Spawn keys are written only when a spawn point exists, matching the read side's key check.
    if (this.spawnPosition != null) {
      tagCompound.putInt(StringTable3.strings[0x5373 & ~0x7c9e], this.spawnPosition.getX());
      tagCompound.putInt(StringTable3.strings[0x13ea & 0x6b72], this.spawnPosition.getY());
      tagCompound.putInt(StringTable3.strings[0x7e3 & ~0x3c94], this.spawnPosition.getZ());
      tagCompound.putBoolean(ExtraStringTable.strings[0x710 & 0x312], this.spawnForced);
    }

    this.foodStats.write(tagCompound);
    this.abilities.writeToNBT(tagCompound);
    tagCompound.put(ExtraStringTable.strings[~0x744c & 0x2711], this.enderChestInventory.saveToList());
    final ItemStack itemStack = this.inventory.getCurrentItem();

    // The held stack is also written under its own key when it holds an item.
    if (itemStack != null && itemStack.getItem() != null) {
      tagCompound.put(ExtraStringTable.strings[0x4b1a & ~0x7889], itemStack.writeToNBT(new CompoundTag()));
    }
  }

  @Override
  protected void damageEntity(final TrackerCategory damageSrc, float damageAmount) {
    if (!this.isInvulnerableTo(damageSrc)) {
      // Blocking halves the damage with one point added first: 9 becomes 5. Sources that are
      // isPersistent skip this.
      if (!damageSrc.isPersistent() && this.isBlocking() && damageAmount > 0.0F) {
        damageAmount = (1.0F + damageAmount) * 0.5F;
      }

      damageAmount = this.applyArmorCalculations(damageSrc, damageAmount);
      damageAmount = this.applyPotionDamageCalculations(damageSrc, damageAmount);
      final float f = damageAmount;
      // Absorption soaks damage first: 5 damage against 3 absorption leaves 2 damage and 0
      // absorption.
      damageAmount = Math.max(damageAmount - this.getAbsorptionAmount(), 0.0F);
      this.setAbsorptionAmount(this.getAbsorptionAmount() - (f - damageAmount));

      if (damageAmount != 0.0F) {
        // Exhaustion is charged only when health is actually lost, by the source's scale.
        this.addExhaustion(damageSrc.getScale());
        final float f1 = this.getHealth();
        this.setHealth(this.getHealth() - damageAmount);
        this.getCombatTracker().addRecord(damageSrc, f1, damageAmount);

        if (damageAmount < 3.4028235E37F) {
          // Damage taken is recorded in tenths, skipped for amounts of 3.4028235E37 or more.
          this.awardStat(MappingRegistry.stat43, Math.round(damageAmount * 10.0F));
        }
      }
    }
  }

  /**
   * An empty description matches anything, even an empty hand; otherwise the held stack needs a
   * custom display name equal to the text.
   */
  public boolean matchesHeldItemName(final Description heldItemName) {
    if (heldItemName.isEmpty()) {
      return true;
    } else {
      final ItemStack itemstack = this.getHeldItem();
      return itemstack != null && itemstack.hasDisplayName() && itemstack.getDisplayName().equals(heldItemName.getText());
    }
  }

  public ItemStack getHeldItemStack() {
    return this.inventory.getCurrentItem();
  }

  @Override
  public void fall(final float distance, final float damageMultiplier) {
    if (!this.abilities.allowFlying) {
      if (distance >= 2.0F) {
        this.awardStat(MappingRegistry.stat32, (int) Math.round(distance * 100.0D));
      }

      super.fall(distance, damageMultiplier);
    }
  }

  public static UUID getUuidFromProfile(final GameProfile profile) {
    UUID uuid = profile.getId();

    if (uuid == null) {
      uuid = getOfflineUUID(profile.getName());
    }

    return uuid;
  }

  @Override
  public void onLivingUpdate() {
    if (this.regenTimer > 0) {
      --this.regenTimer;
    }

    if (this.world.getDifficulty() == Difficulty.PEACEFUL && this.world.getGameRules().getBoolean(ShaderStrings.strings[0x4a3f & 0x33bd])) {
      if (this.getHealth() < this.getMaxHealth() && this.ticksExisted % 20 == 0) {
        this.heal(1.0F);
      }

      if (this.foodStats.needsFood() && this.ticksExisted % 10 == 0) {
        this.foodStats.setFoodLevel(this.foodStats.getFoodLevel() + 1);
      }
    }

    // prevWalkAnimation is saved before LivingEntity runs so this tick's easing below has the
    // older value to blend from.
    this.inventory.updateAll();
    this.prevWalkAnimation = this.walkAnimation;
    super.onLivingUpdate();
    final AttributeInstance iattributeinstance = this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED);

    if (!this.world.isRemote) {
      // On the server the movement-speed base value is replaced each tick by the abilities' fly
      // speed.
      iattributeinstance.setBaseValue(this.abilities.getFlySpeed());
    }

    // The air factor is 0.02, rising to 0.026 when sprinting.
    this.jumpMovementFactor = this.baseSpeed;

    if (this.isSprinting()) {
      this.jumpMovementFactor = (float) (this.jumpMovementFactor + this.baseSpeed * 0.3D);
    }

    this.setAIMoveSpeed((float) iattributeinstance.getValue());
    float f = MathHelper.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
    // Camera pitch follows vertical speed while airborne: motionY of -0.5 gives atan(0.1) * 15,
    // about 1.5, eased 80% per tick and forced to 0 on the ground.
    float f1 = (float) (Math.atan(-this.motionY * 0.20000000298023224D) * 15.0D);

    if (f > 0.1F) {
      f = 0.1F;
    }

    if (!this.onGround || this.getHealth() <= 0.0F) {
      f = 0.0F;
    }

    if (this.onGround || this.getHealth() <= 0.0F) {
      f1 = 0.0F;
    }

    this.walkAnimation += (f - this.walkAnimation) * 0.4F;
    this.cameraPitch += (f1 - this.cameraPitch) * 0.8F;

    // Living non-spectators touch every live entity in a box grown by 1 horizontally, merged with
    // the mount's box while riding, or also by 0.5 vertically when on foot.
    if (this.getHealth() > 0.0F && !this.isSpectator()) {
      AxisBox axisalignedbb;

      if (this.ridingEntity != null && !this.ridingEntity.isDead) {
        axisalignedbb = this.getBoundingBox().union(this.ridingEntity.getBoundingBox()).expand(1.0D, 0.0D, 1.0D);
      } else {
        axisalignedbb = this.getBoundingBox().expand(1.0D, 0.5D, 1.0D);
      }

      final List<Entity> list = this.world.getEntitiesInBox(this, axisalignedbb);

      for (int i1 = 0; i1 < list.size(); ++i1) {
        final Entity entity = list.get(i1);

        if (!entity.isDead) {
          this.collideWith(entity);
        }
      }
    }
  }

  @Override
  public void onKillEntity(final LivingEntity entityLivingIn) {
    if (entityLivingIn instanceof IMonster) {
      this.addStat(Achievements.achievementAtX8YMinus1);
    }

    final SpawnEggData entityeggship = EntityRegistry.spawnEggs.get(EntityRegistry.getIdOf(entityLivingIn));

    if (entityeggship != null) {
      this.addStat(entityeggship.eggModelBase);
    }
  }

  public void sendMessage(final TextComponent component) {
  }

  @Override
  public void setCurrentItemOrArmor(final int slotIn, final ItemStack stack) {
    // slotIn indexes the armor array directly, with no held-item slot at 0.
    this.inventory.armorInventory[slotIn] = stack;
  }

  public void displayVillagerTrades(final RecipeSource recipe) {
  }

  public boolean isWounded() {
    return this.getHealth() > 0.0F && this.getHealth() < this.getMaxHealth();
  }

  @Override
  protected void entityInit() {
    super.entityInit();
    // Slot 16 is a byte started at 0; the following slots are read back by getAbsorptionAmount,
    // getScore and isPartEnabled.
    this.dataWatcher.addObject(16, Byte.valueOf((byte) 0));
    // 17: absorption amount, 18: score, 10: model part mask
    this.dataWatcher.addObject(17, Float.valueOf(0.0F));
    this.dataWatcher.addObject(18, Integer.valueOf(0));
    this.dataWatcher.addObject(10, Byte.valueOf((byte) 0));
  }

  @Override
  public boolean canBeCollidedWith() {
    // Sleepers are never collidable.
    return !this.sleeping && super.canBeCollidedWith();
  }

  public void disconnect() {
  }

  public void removeHeldItem() {
    this.inventory.setStack(this.inventory.currentItem, null);
  }

  @Override
  public void setInWeb() {
    // Flying players are not slowed by webs.
    if (!this.abilities.isFlying) {
      super.setInWeb();
    }
  }

  /**
   * The killer's team colour picks team-death objectives, which each gain one for the target. The
   * target's team colour picks the team-kill objectives returned to the caller; a missing team or
   * an out-of-range colour index gives a new empty list.
   */
  private Collection<LevelKey> getTeamCriteria(final Entity target) {
    ScoreTeam scoreplayerteam = this.getWorldScoreboard().getPlayerTeam(this.getName());

    if (scoreplayerteam != null) {
      final int i = scoreplayerteam.getColor().getColorIndex();

      if (i >= 0 && i < ObjectiveCriteria.TEAM_DEATH_COUNTS.length) {
        for (final LevelKey scoreobjective : this.getWorldScoreboard().getObjectivesByCriteria(ObjectiveCriteria.TEAM_DEATH_COUNTS[i])) {
          this.getWorldScoreboard().getOrCreateScore(target.getName(), scoreobjective).increaseScore();
        }
      }
    }

    scoreplayerteam = this.getWorldScoreboard().getPlayerTeam(target.getName());

    if (scoreplayerteam != null) {
      final int j = scoreplayerteam.getColor().getColorIndex();

      if (j >= 0 && j < ObjectiveCriteria.TEAM_KILL_COUNTS.length) {
        return this.getWorldScoreboard().getObjectivesByCriteria(ObjectiveCriteria.TEAM_KILL_COUNTS[j]);
      }
    }

    return Lists.newArrayList();
  }

  public SleepResult trySleep(final BlockPos bedLocation) {
    // Only the server checks, in this order: already asleep or dead, wrong dimension, daytime,
    // more than 3 blocks off horizontally or 2 vertically, then any hostile mob within 8 blocks
    // horizontally and 5 vertically of the bed.
    if (!this.world.isRemote) {
      if (this.isSleeping() || !this.isAlive()) {
        return SleepResult.OTHER_PROBLEM;
      }

      if (!this.world.dimension.isSurfaceWorld()) {
        return SleepResult.NOT_POSSIBLE_HERE;
      }

      if (this.world.isDaytime()) {
        return SleepResult.NOT_POSSIBLE_NOW;
      }

      if (Math.abs(this.posX - bedLocation.getX()) > 3.0D || Math.abs(this.posY - bedLocation.getY()) > 2.0D || Math.abs(this.posZ - bedLocation.getZ()) > 3.0D) {
        return SleepResult.TOO_FAR_AWAY;
      }

      final double d0 = 8.0D;
      final double d1 = 5.0D;
      final List<HostileMob> list = this.world.getEntitiesWithinAABB(HostileMob.class, new AxisBox(bedLocation.getX() - d0, bedLocation.getY() - d1, bedLocation.getZ() - d0, bedLocation.getX() + d0, bedLocation.getY() + d1, bedLocation.getZ() + d0));

      if (!list.isEmpty()) {
        return SleepResult.NOT_SAFE;
      }
    }

    // Past the checks the player dismounts and shrinks to 0.2 so the small box fits on the bed.
    if (this.isRiding()) {
      this.mountEntity(null);
    }

    this.setSize(0.2F, 0.2F);

    if (this.world.isLoaded(bedLocation)) {
      final Direction enumfacing = this.world.getBlockState(bedLocation).getValue(FacingBlock.facing);
      float f = 0.5F;
      float f1 = 0.5F;

      // The lying spot shifts toward the head of the bed: a north-facing bed puts z at 0.9 of the
      // block, east puts x at 0.9, with y at 0.6875 above the block.
      switch (enumfacing) {
        case NORTH:
          f1 = 0.9F;
          break;

        case SOUTH:
          f1 = 0.1F;
          break;

        case WEST:
          f = 0.1F;
          break;

        case EAST:
          f = 0.9F;
          break;

        default:
          break;
      }

      this.setSleepOffsets(enumfacing);
      this.setPosition(bedLocation.getX() + f, bedLocation.getY() + 0.6875F, bedLocation.getZ() + f1);
    } else {
      this.setPosition(bedLocation.getX() + 0.5F, bedLocation.getY() + 0.6875F, bedLocation.getZ() + 0.5F);
    }

    // Marking the sleep and zeroing motion happens on both sides; only the server then updates the
    // world's sleeping state.
    this.sleeping = true;
    this.sleepTimer = 0;
    this.bedPosition = bedLocation;
    this.motionX = this.motionY = this.motionZ = 0.0D;

    if (!this.world.isRemote) {
      this.world.updateAllPlayersSleepingFlag();
    }

    return SleepResult.OK;
  }

  @Override
  public double getYOffset() {
    return -0.35D;
  }

  @Override
  public void jump() {
    super.jump();
    this.addStat(MappingRegistry.stat39);

    if (this.isSprinting()) {
      this.addExhaustion(0.8F);
    } else {
      this.addExhaustion(0.2F);
    }
  }

  public boolean useItemOnEntity(final Entity target) {
    // Spectators can only open a target that is an Inventory and always get false.
    if (this.isSpectator()) {
      if (target instanceof Inventory) {
        this.openContainer((Inventory) target);
      }

      return false;
    } else {
      ItemStack itemstack = this.getHeldItem();
      // A copy is taken before interaction so creative mode can undo any use of the stack
      // afterwards.
      final ItemStack itemstack1 = itemstack != null ? itemstack.copy() : null;

      if (!target.interact(this)) {
        if (itemstack != null && target instanceof LivingEntity) {
          if (this.abilities.isCreativeMode) {
            // In creative the copy is hit with instead, so the real stack is never consumed.
            itemstack = itemstack1;
          }

          if (itemstack.onEntityHit(this, (LivingEntity) target)) {
            if (itemstack.stackSize <= 0 && !this.abilities.isCreativeMode) {
              this.removeHeldItem();
            }

            return true;
          }
        }

        return false;
      } else {
        // When the target handled the interaction, a stack still held is cleared once empty
        // outside creative, or restored to its old count in creative.
        if (itemstack != null && itemstack == this.getHeldItem()) {
          if (itemstack.stackSize <= 0 && !this.abilities.isCreativeMode) {
            this.removeHeldItem();
          } else if (itemstack.stackSize < itemstack1.stackSize && this.abilities.isCreativeMode) {
            itemstack.stackSize = itemstack1.stackSize;
          }
        }

        return true;
      }
    }
  }

  protected void dropItemEntity(final DroppedItemEntity entity) {
    this.world.spawnEntity(entity);
  }

  public void addScore(final int scoreIn) {
    // Adds to the score in data-watcher slot 18; negative amounts lower it.
    final int i = this.getScore();
    this.dataWatcher.updateObject(18, Integer.valueOf(i + scoreIn));
  }

  /**
   * The whole amount goes to the score, but the experience part is clamped so totalExperience
   * cannot pass Integer.MAX_VALUE.
   */
  public void addExperience(int amount) {
    this.addScore(amount);
    final int i = Integer.MAX_VALUE - this.totalExperience;

    if (amount > i) {
      amount = i;
    }

    this.experienceProgress += (float) amount / this.getXpBarCap();

    // carry any overflow of the progress bar into further levels
    for (this.totalExperience += amount; this.experienceProgress >= 1.0F; this.experienceProgress /= this.getXpBarCap()) {
      this.experienceProgress = (this.experienceProgress - 1.0F) * this.getXpBarCap();
      this.addExperienceLevel(1);
    }
  }

  public void displayGui(final Spawnable delegate) {
  }

  public ItemStack getHeldItem() {
    return this.inventory.getCurrentItem();
  }

  @Override
  public void onUpdate() {
    // Spectators pass through blocks and are never on the ground.
    this.noClip = this.isSpectator();

    if (this.isSpectator()) {
      this.onGround = false;
    }

    final ItemStack itemstack;

    if (this.itemInUse != null) {
      itemstack = this.inventory.getCurrentItem();

      if (itemstack == this.itemInUse) {
        // Use particles appear every 4 ticks during the last 25 ticks; only the server completes
        // the use when the count hits 0.
        if (this.itemInUseCount <= 25 && this.itemInUseCount % 4 == 0) {
          this.spawnItemUseParticles(itemstack, 5);
        }

        if (--this.itemInUseCount == 0 && !this.world.isRemote) {
          this.onItemUseComplete();
        }
      } else {
        this.stopUsingItem();
      }
    }

    if (this.useCooldown > 0) {
      --this.useCooldown;
    }

    if (this.isSleeping()) {
      ++this.sleepTimer;

      // While asleep the timer stops at 100; the server wakes the player off the bed if the bed
      // block is gone, or on the bed at daytime, which also sets the spawn.
      if (this.sleepTimer > 100) {
        this.sleepTimer = 100;
      }

      if (!this.world.isRemote) {
        if (!this.isBedBlockValid()) {
          this.wakeUpPlayer(true, true, false);
        } else if (this.world.isDaytime()) {
          this.wakeUpPlayer(false, true, true);
        }
      }
    } else if (this.sleepTimer > 0) {
      ++this.sleepTimer;

      if (this.sleepTimer >= 110) {
        this.sleepTimer = 0;
      }
    }

    super.onUpdate();

    // On the server, a container that no longer accepts the player is closed and replaced by the
    // player's own.
    if (!this.world.isRemote && this.openContainer != null && !this.openContainer.canInteractWith(this)) {
      this.closeContainer();
      this.openContainer = this.inventoryContainer;
    }

    if (this.isBurning() && this.abilities.disableDamage) {
      this.extinguish();
    }

    this.prevSmoothX = this.smoothX;
    this.prevSmoothY = this.smoothY;
    this.prevSmoothZ = this.smoothZ;
    final double d5 = this.posX - this.smoothX;
    final double d0 = this.posY - this.smoothY;
    final double d1 = this.posZ - this.smoothZ;
    final double d2 = 10.0D;

    if (d5 > d2) {
      this.prevSmoothX = this.smoothX = this.posX;
    }

    if (d1 > d2) {
      this.prevSmoothZ = this.smoothZ = this.posZ;
    }

    if (d0 > d2) {
      this.prevSmoothY = this.smoothY = this.posY;
    }

    if (d5 < -d2) {
      this.prevSmoothX = this.smoothX = this.posX;
    }

    if (d1 < -d2) {
      this.prevSmoothZ = this.smoothZ = this.posZ;
    }

    if (d0 < -d2) {
      this.prevSmoothY = this.smoothY = this.posY;
    }

    this.smoothX += d5 * 0.25D;
    this.smoothZ += d1 * 0.25D;
    this.smoothY += d0 * 0.25D;

    // Clearing this when not riding makes each minecart ride measure from its own start.
    if (this.ridingEntity == null) {
      this.lastPortalPos = null;
    }

    // Food is updated only on the server; stat42 grows every tick and stat24 only while alive.
    if (!this.world.isRemote) {
      this.foodStats.update(this);
      this.addStat(MappingRegistry.stat42);

      if (this.isAlive()) {
        this.addStat(MappingRegistry.stat24);
      }
    }

    // Position is held within 29,999,999 blocks of the origin on x and z.
    final double d3 = MathHelper.clamp(this.posX, -2.9999999E7D, 2.9999999E7D);
    final double d4 = MathHelper.clamp(this.posZ, -2.9999999E7D, 2.9999999E7D);

    if (d3 != this.posX || d4 != this.posZ) {
      this.setPosition(d3, this.posY, d4);
    }

    // The animator runs only when it exists and the startup prompt is enabled.
    if (this.animator != null && this.startupPrompt.isEnabled()) {
      this.animator.updateMotion(this);
    }
  }

  public boolean isBlocking() {
    return this.isUsingItem() && this.itemInUse.getItem().getUseAction(this.itemInUse) == ItemUseAction.BLOCK;
  }

  /**
   * ignoreHunger allows eating at full food, but damage-immune players never eat.
   */
  public boolean canEat(final boolean ignoreHunger) {
    return (ignoreHunger || this.foodStats.needsFood()) && !this.abilities.disableDamage;
  }

  /**
   * Counts filled armor slots and divides by the slot count, so an empty set gives 0 and a full
   * set 1.
   */
  public float getInventoryFullness() {
    int i = 0;

    for (final ItemStack itemstack : this.inventory.armorInventory) {
      if (itemstack != null) {
        ++i;
      }
    }

    return (float) i / this.inventory.armorInventory.length;
  }

  public ItemStack getItemInUse() {
    return this.itemInUse;
  }

  @Override
  protected boolean canTriggerWalking() {
    return !this.abilities.isFlying;
  }

  public int getScore() {
    return this.dataWatcher.getInt(18);
  }

  public int getSleepTimer() {
    return this.sleepTimer;
  }

  public void onCriticalHit(final Entity target) {
  }

  public void setGameMode(final GameMode2 gameType) {
  }

  protected void closeContainer() {
    this.openContainer = this.inventoryContainer;
  }

  @Override
  public boolean interactWithItem(int targetSlot, final ItemStack stack) {
    if (targetSlot >= 0 && targetSlot < this.inventory.mainInventory.length) {
      this.inventory.setStack(targetSlot, stack);
      return true;
    } else {
      int i = targetSlot - 100;

      if (i >= 0 && i < this.inventory.armorInventory.length) {
        // k is the 1-based armor slot, so 103 gives k = 4. Tiered armor must belong to slot k;
        // other items fit only k = 4 and only as a skull or a BlockWrapper.
        int k = i + 1;

        if (stack != null && stack.getItem() != null) {
          if (stack.getItem() instanceof LeveledTierItem) {
            if (TameableEntity.getArmourSlotIndex(stack) != k) {
              return false;
            }
          } else if (k != 4 || stack.getItem() != Items.SKULL && !(stack.getItem() instanceof BlockWrapper)) {
            return false;
          }
        }

        // Armor lives after the main slots in the inventory's own numbering.
        this.inventory.setStack(i + this.inventory.mainInventory.length, stack);
        return true;
      } else {
        int j = targetSlot - 200;

        if (j >= 0 && j < this.enderChestInventory.getSize()) {
          this.enderChestInventory.setStack(j, stack);
          return true;
        } else {
          return false;
        }
      }
    }
  }

  @Override
  public String getName() {
    return this.profile.getName();
  }

  /**
   * Drops toward the look direction rather than at random.
   */
  public DroppedItemEntity dropItem(final ItemStack itemStackIn, final boolean includeThrowerName) {
    return this.dropItem(itemStackIn, false, includeThrowerName);
  }

  public BlockPos getSpawnPosition() {
    return this.spawnPosition;
  }

  /**
   * The right-click result replaces the selected slot when it is another object or its count
   * changed, and an emptied result leaves the slot null.
   */
  protected void onItemUseComplete() {
    if (this.itemInUse != null) {
      this.spawnItemUseParticles(this.itemInUse, 16);
      final int i = this.itemInUse.stackSize;
      final ItemStack itemstack = this.itemInUse.onItemRightClick(this.world, this);

      if (itemstack != this.itemInUse || itemstack != null && itemstack.stackSize != i) {
        this.inventory.mainInventory[this.inventory.currentItem] = itemstack;

        if (itemstack.stackSize == 0) {
          this.inventory.mainInventory[this.inventory.currentItem] = null;
        }
      }

      this.stopUsingItem();
    }
  }

  /**
   * keepEverything copies inventory, health, experience, score and portal state, and the food
   * stats become the same object. Otherwise only inventory, experience and score are kept, and
   * only when the game rule is true.
   */
  public void copyFrom(final PlayerEntity player, final boolean keepEverything) {
    if (keepEverything) {
      this.inventory.copyFrom(player.inventory);
      this.setHealth(player.getHealth());
      this.foodStats = player.foodStats;
      this.experienceLevel = player.experienceLevel;
      this.totalExperience = player.totalExperience;
      this.experienceProgress = player.experienceProgress;
      this.setScore(player.getScore());
      super.lastPortalPos = ((Entity) player).lastPortalPos;
      this.lastPortalVec = player.lastPortalVec;
      this.teleportDirection = player.teleportDirection;
    } else if (this.world.getGameRules().getBoolean(ShaderStrings.strings[~0x7941 & 0x1a7b])) {
      this.inventory.copyFrom(player.inventory);
      this.experienceLevel = player.experienceLevel;
      this.totalExperience = player.totalExperience;
      this.experienceProgress = player.experienceProgress;
      this.setScore(player.getScore());
    }

    // In every case the seed, the ender inventory object and the model-part mask carry over.
    this.xpSeed = player.xpSeed;
    this.enderChestInventory = player.enderChestInventory;
    this.getDataWatcher().updateObject(10, player.getDataWatcher().getByte(10));
  }
}
