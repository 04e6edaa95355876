/*
 * Defines a hopping animal whose movement happens only through timed jumps. RabbitMoveHelper
 * zeroes speed while grounded, and setJumping restores speed for each hop. Each tick, onSpawnExtra
 * picks a jump type from the current speed, counts down the delays, handles landing, and starts a
 * new jump toward the next path point. tickPowerState and handleStatusUpdate run a short jump
 * animation and send it to clients through status 1. Type 99, stored in data-watcher slot 18,
 * swaps fleeing for attack goals and hits harder. A separate eating cooldown, shared with
 * RabbitEatCropsGoal, is saved with the type.
 */
package unnamed;

public class Rabbit extends BreedableAnimal {
    /**
     * Stored so setTypeId can remove this exact goal when the rabbit becomes type 99.
     */
    private final RabbitAvoidGoal<EntityTNT> avoidGoal;
    /**
     * The onGround value from the previous tick, used to detect the tick of landing.
     */
    private boolean wasOnGround;
    /**
     * The current jump type. It supplies the jump speed, duration, delay and sound volume.
     */
    private RabbitJumpType
            rabbitType;
    /**
     * jumpTicks counts up toward jumpDuration for the jump animation; both are 0 when no jump is
     * running.
     */
    private int jumpTicks = 0;
    private boolean jumping;
    /**
     * Ticks left before a path-following or attack jump may start. It is reset on landing from the
     * current type's delay.
     */
    private int jumpCooldown;
    /**
     * Eating cooldown: spawnParticles2 sets it to 100 and each tick lowers it by 0 to 2, so eating
     * is possible again after roughly 100 ticks.
     */
    private int cooldown;
    private int jumpDuration = 0;

    public void setMoveSpeed(double speed) {
        // Updates the navigator and re-issues the move controller's current target with the new
        // speed, so the change applies without choosing a new destination.
        this.getPathNavigator().setTargetSpeed(speed);
        this.moveController.setMoveTo(this.moveController.getTargetX(), this.moveController.getTargetY(), this.moveController.getTargetZ(), speed);
    }

    public boolean attackFrom(TrackerCategory source, float amount) {
        return !this.isInvulnerableTo(source) && super.attackFrom(source, amount);
    }

    public void handleStatusUpdate(byte status) {
        // Status 1 is what tickPowerState sends from the server when a jump starts. The client
        // then shows dust and runs its own 10-tick animation from 0.
        if (status == 1) {
            this.spawnBlockDust();
            this.jumpDuration = 10;
            this.jumpTicks = 0;
        } else {
            super.handleStatusUpdate(status);
        }
    }

    private void faceTarget(double targetX, double targetZ) {
        // Converts the direction to the target into yaw degrees minus 90. For example, a target
        // straight along +x gives atan2(0, dx) = 0 and a yaw of -90, while one along +z gives 90 -
        // 90 = 0.
        this.rotationYaw = (float) (MathHelper.atan2(targetZ - this.posZ, targetX - this.posX) * 180.0D / 3.141592653589793D) - 90.0F;
    }

    private void updateJumpState() {
        // Landing handling: load the next jump delay, then unlock the jump helper.
        this.resetJumpDelay();
        this.stopJumping();
    }

    public Rabbit newChild(Creature x) {
        Rabbit rabbit = new Rabbit(this.world);

        // With a Rabbit partner, the kitten takes either parent's type with equal chance; any
        // other partner leaves it at type 0.
        if (x instanceof Rabbit) {
            rabbit.setTypeId(this.rand.nextBoolean() ? this.getTypeId() : ((Rabbit) x).getTypeId());
        }

        return rabbit;
    }

    protected void spawnParticles2() {
        // The particle uses a crop block state with metadata 7, at a random point within the
        // entity's width and height. Setting the cooldown to 100 blocks crop eating until it runs
        // down.
        this.world.spawnParticle(ParticleType.BLOCK_DUST, this.posX + (this.rand.nextFloat() * this.width * 2.0F) - this.width, this.posY + 0.5D + (this.rand.nextFloat() * this.height), this.posZ + (this.rand.nextFloat() * this.width * 2.0F) - this.width, 0.0D, 0.0D, 0.0D, Block.getStateId(Registry.blockCrops.getStateFromMeta(7)));
        this.cooldown = 100;
    }

    private void setJumpActive() {
        ((RabbitJumpHelper) this.jumpController).setJumpLocked(true);
    }

    public void tickPowerState() {
        super.tickPowerState();

        // Advances the animation by one tick until it reaches jumpDuration. On the server, the
        // first tick of a jump sends status 1 to clients. Once it finishes, both counters go back
        // to 0 so the next jump starts clean.
        if (this.jumpTicks != this.jumpDuration) {
            if (this.jumpTicks == 0 && !this.world.isRemote) {
                this.world.setEntityState(this, (byte) 1);
            }

            ++this.jumpTicks;
        } else if (this.jumpDuration != 0) {
            this.jumpTicks = 0;
            this.jumpDuration = 0;
        }
    }

    protected String getJumpSound() {
        return AbilityKeys.strings[0x2196 & 0x13b8];
    }

    public void onSpawnExtra() {
        // Speed above 0.8 forces SPRINT. Otherwise HOP is used, unless the rabbit is attacking, so
        // ATTACK lasts until setJumping(false) clears it on landing.
        if (this.moveController.getSpeed() > 0.8D) {
            this.setRabbitType(RabbitJumpType.SPRINT);
        } else if (this.rabbitType != RabbitJumpType.ATTACK) {
            this.setRabbitType(RabbitJumpType.HOP);
        }

        if (this.jumpCooldown > 0) {
            --this.jumpCooldown;
        }

        if (this.cooldown > 0) {
            // Lowers by a random 0, 1 or 2 per tick and clamps at 0, so isCooldownOver can test
            // for exactly 0.
            this.cooldown -= this.rand.nextInt(3);

            if (this.cooldown < 0) {
                this.cooldown = 0;
            }
        }

        if (this.onGround) {
            // The first grounded tick after being airborne ends the jump and reloads jumpCooldown
            // from the current type.
            if (!this.wasOnGround) {
                this.setJumping(false, RabbitJumpType.NONE);
                this.updateJumpState();
            }

            // Type 99 with no pending delay leaps at a target closer than 4 blocks (squared
            // distance below 16), turning to face it and moving toward it first.
            if (this.getTypeId() == 99 && this.jumpCooldown == 0) {
                LivingEntity target = this.getAttackTarget();

                if (target != null && this.getDistanceSqToEntity(target) < 16.0D) {
                    this.faceTarget(target.posX, target.posZ);
                    this.moveController.setMoveTo(target.posX, target.posY, target.posZ, this.moveController.getSpeed());
                    this.jump(RabbitJumpType.ATTACK);
                    this.wasOnGround = true;
                }
            }

            RabbitJumpHelper jumpHelper = (RabbitJumpHelper) this.jumpController;

            // While no jump is requested, a moving rabbit with no delay left faces its next path
            // point and hops. When the path is missing or finished, it aims at the move
            // controller's raw target instead.
            if (!jumpHelper.isJumpActive()) {
                if (this.moveController.isUpdating() && this.jumpCooldown == 0) {
                    NodePath path = this.pathNavigator.getPath();
                    Vec3 pos = new Vec3(this.moveController.getTargetX(), this.moveController.getTargetY(), this.moveController.getTargetZ());

                    if (path != null && path.getIndex() < path.getLength()) {
                        pos = path.pointAtIndex(this);
                    }

                    this.faceTarget(pos.x, pos.z);
                    this.jump(this.rabbitType);
                }
            } else if (!jumpHelper.isJumpLocked()) {
                this.setJumpActive();
            }
        }

        // Must run last so the next tick can compare against this tick's ground state.
        this.wasOnGround = this.onGround;
    }

    public int getLeashRange() {
        // Type 99 uses a leash range of 8; other types keep the superclass value.
        return this.getTypeId() == 99 ? 8 : super.getLeashRange();
    }

    public void jump(RabbitJumpType type) {
        this.setJumping(true, type);
        // Starts the animation from 0 using the type's duration; tickPowerState then counts it up.
        this.jumpDuration = type.getDuration();
        this.jumpTicks = 0;
    }

    private void resetJumpDelay() {
        // Reads the delay from the current rabbitType, so a change of type affects only the next
        // landing.
        this.jumpCooldown = this.getJumpTicks();
    }

    final boolean isCooldownOver() {
        return this.cooldown == 0;
    }

    public boolean attackEntityAsMob(Entity entity) {
        // Type 99 plays a sound at pitch 0.8 to 1.2 and deals 8.0 damage; other types deal 3.0.
        if (this.getTypeId() == 99) {
            this.playSound(StringTable3.strings[0xa1 & ~0x7d57], 1.0F, (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F);
            return entity.attackFrom(TrackerCategory.fromLiving(this), 8.0F);
        } else {
            return entity.attackFrom(TrackerCategory.fromLiving(this), 3.0F);
        }
    }

    protected String getLivingSound() {
        return AbilityKeys.strings[~0x7e6e & 0x2591];
    }

    public float getJumpCompletion(float f) {
        // Returns the share of the jump animation already done, counting the partial tick f. For
        // example, jumpTicks 4, f 0.5 and jumpDuration 10 give 0.45. It returns 0 when no jump is
        // running, which also avoids a division by zero.
        return this.jumpDuration == 0 ? 0.0F : (this.jumpTicks + f) / this.jumpDuration;
    }

    private boolean isRabbitFood(Item item) {
        // Three items count: carrot, golden carrot, and the item form of
        // Registry.blockActivatorRail. The constructor's temptation goals use the same three.
        return item == Items.carrot || item == Items.goldenCarrot || item == Item.getByKey(Registry.blockActivatorRail);
    }

    public boolean isJumping() {
        return this.jumping;
    }

    protected void dropFewItems(boolean recentlyHit, int lootingLevel) {
        // Hides range from 0 to 1 plus lootingLevel. Meat, by contrast, is 0 or 1 whatever the
        // looting level, and is cooked if the rabbit is burning.
        int count = this.rand.nextInt(2) + this.rand.nextInt(1 + lootingLevel);

        int i;
        for (i = 0; i < count; ++i) {
            this.dropItem(Items.rabbitHide, 1);
        }

        count = this.rand.nextInt(2);

        for (i = 0; i < count; ++i) {
            if (this.isBurning()) {
                this.dropItem(Items.cookedRabbit, 1);
            } else {
                this.dropItem(Items.rabbit, 1);
            }
        }
    }

    public void readEntityFromNBT(CompoundTag tag) {
        super.readEntityFromNBT(tag);
        // Loads through setTypeId, so a saved type 99 gets its attack goals again. The eating
        // cooldown is restored directly.
        this.setTypeId(tag.getInt(AbilityKeys.strings[0x18e & ~0xe31]));
        this.cooldown = tag.getInt(AbilityKeys.strings[~0x3a10 & 0x119f]);
    }

    protected int getJumpTicks() {
        return this.rabbitType.getJumpDelay();
    }

    public int getTypeId() {
        return this.dataWatcher.getByte(18);
    }

    protected void entityInit() {
        super.entityInit();
        this.dataWatcher.addObject(18, (byte) 0);
    }

    /**
     * An empty override, so the superclass fall-state update does not run.
     */
    public void updateFallState() {
    }

    protected String getDeathSound() {
        return AbilityKeys.strings[~0x3e65 & 0x1dd2];
    }

    protected float getSoundVolume() {
        // A move target more than half a block above the rabbit gives 0.5; otherwise the current
        // type sets the volume.
        return this.moveController.isUpdating() && this.moveController.getTargetY() > this.posY + 0.5D ? 0.5F : this.rabbitType.getSoundVolume();
    }

    public void setTypeId(int type) {
        // Type 99 is the hostile variant: it stops fleeing and attacks instead
        if (type == 99) {
            this.goalSelector.removeGoal(this.avoidGoal);
            // Attack goals go on both selectors: melee at 4, helper calls at 1, and targets for
            // players and EntityTNT at 2. The name comes from a translated key, but only when
            // there is no custom name.
            this.goalSelector.addGoal(4, new RabbitAttackGoal(this));
            this.targetGoalSelector.addGoal(1, new CallNearbyGoal(this, false));
            this.targetGoalSelector.addGoal(2, new NearestAttackableTargetTask(this, PlayerEntity.class, true));
            this.targetGoalSelector.addGoal(2, new NearestAttackableTargetTask(this, EntityTNT.class, true));

            if (!this.hasCustomName()) {
                this.setCustomNameTag(I18n.translate(AbilityKeys.strings[0x1b4 & 0x6194]));
            }
        }

        // Stored as a byte, so only values from -128 to 127 survive the round trip through
        // getTypeId.
        this.dataWatcher.updateObject(18, (byte) type);
    }

    protected void dropLoot() {
        this.entityDropItem(new ItemStack(Items.rabbitFoot, 1), 0.0F);
    }

    public void writeEntityToNBT(CompoundTag tag) {
        super.writeEntityToNBT(tag);
        tag.putInt(AbilityKeys.strings[0x45df & 0x18e], this.getTypeId());
        tag.putInt(AbilityKeys.strings[~0x6e30 & 0x418f], this.cooldown);
    }

    public IEntityLivingData onInitialSpawn(MoonPhaseFactor biome, IEntityLivingData spawnData) {
        spawnData = super.onInitialSpawn(biome, spawnData);
        // A group's first rabbit picks type 0 to 5 and stores it in new group data. Later members
        // reuse it and get growing age -24000.
        int type = this.rand.nextInt(6);
        boolean hasType = false;

        if (spawnData instanceof RabbitGroupData) {
            type = ((RabbitGroupData) spawnData).typeId;
            hasType = true;
        } else {
            spawnData = new RabbitGroupData(type);
        }

        // A fresh spawn draws from 0 to 5, so type 99 appears here only if group data carries it.
        this.setTypeId(type);

        if (hasType) {
            this.setGrowingAge(-24000);
        }

        return spawnData;
    }

    public boolean isBreedingItem(ItemStack stack) {
        return stack != null && this.isRabbitFood(stack.getItem());
    }

    public void setRabbitType(RabbitJumpType rabbitType) {
        this.rabbitType = rabbitType;
    }

    @Override
    public Creature createProjectile(Creature x) {
        return this.newChild(x);
    }

    protected String getHurtSound() {
        return AbilityKeys.strings[~0x2a64 & 0x1b3];
    }

    private void stopJumping() {
        ((RabbitJumpHelper) this.jumpController).setJumpLocked(false);
    }

    protected void initAttributes() {
        super.initAttributes();
        this.getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(10.0D);
        this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.30000001192092896D);
    }

    public void setJumping(boolean jumping, RabbitJumpType type) {
        // The superclass flag is updated first, then the local jumping flag last, after speed and
        // sound are handled.
        super.setJumping(jumping);

        if (!jumping) {
            // Landing drops ATTACK back to HOP so the next hop is not an attack.
            if (this.rabbitType == RabbitJumpType.ATTACK) {
                this.rabbitType = RabbitJumpType.HOP;
            }
        } else {
            // Jump speed is 1.5 times the type's speed; RabbitMoveHelper zeroes it again once the
            // rabbit is grounded and not jumping. The pitch is 0.8 to 1.2 scaled by 0.8, so 0.64
            // to 0.96.
            this.setMoveSpeed(1.5D * type.getSpeed());
            this.playSound(this.getJumpSound(), this.getSoundVolume(), ((this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F) * 0.8F);
        }

        this.jumping = jumping;
    }

    public Rabbit(World world) {
        super(world);
        this.jumping = false;
        this.wasOnGround = false;
        this.jumpCooldown = 0;
        this.rabbitType = RabbitJumpType.HOP;
        this.cooldown = 0;
        this.setSize(0.6F, 0.7F);
        // Other code casts jumpController to RabbitJumpHelper, so these replacements must stay.
        this.jumpController = new RabbitJumpHelper(this);
        this.moveController = new RabbitMoveHelper(this);
        ((GroundNavigator) this.getPathNavigator()).setAvoidsWater(true);
        // Multiplies the navigator's speed by 2.5.
        this.pathNavigator.setSpeedFactor(2.5F);
        this.goalSelector.addGoal(1, new IdleSoundTask(this));
        this.goalSelector.addGoal(1, new RabbitTemptGoal(this, 1.33D));
        this.goalSelector.addGoal(2, new TargetChaseTask(this, 1.0D, Items.carrot, false));
        this.goalSelector.addGoal(2, new TargetChaseTask(this, 1.0D, Items.goldenCarrot, false));
        this.goalSelector.addGoal(2, new TargetChaseTask(this, 1.0D, Item.getByKey(Registry.blockActivatorRail), false));
        this.goalSelector.addGoal(3, new AttackNearestTargetAI(this, 0.8D));
        this.goalSelector.addGoal(5, new RabbitEatCropsGoal(this));
        this.goalSelector.addGoal(5, new WanderGoal(this, 0.6D));
        this.goalSelector.addGoal(11, new SeekEntityGoal(this, PlayerEntity.class, 10.0F));
        // Must be assigned before any setTypeId call, because type 99 removes this instance.
        this.avoidGoal = new RabbitAvoidGoal<>(this, EntityTNT.class, 16.0F, 1.33D, 1.33D);
        this.goalSelector.addGoal(4, this.avoidGoal);
        // Needs the replaced moveController above; it starts the rabbit with zero speed so it
        // stays still until a jump.
        this.setMoveSpeed(0.0D);
    }
}
