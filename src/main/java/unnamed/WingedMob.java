/*
 * Hostile mob that flies out of water and swims in it, with a charged variant, animated wings and
 * an attack driven by AttackGoal. Data-watcher slot 0x10 holds int flag bits: 0x2 is read by
 * isLanding and written by setAggressive, and 0x4 marks it charged. Slot 0x11 holds the attack
 * target's entity id, and 0 means no target. The remote side uses that id to find the target, time
 * the attack and trail bubbles toward it. Charged mobs are larger, have their own stats, fix a
 * home and periodically give nearby players mining fatigue.
 */
package unnamed;

public class WingedMob extends HostileMob {
    /**
     * Amount added to wingAngle on each remote-side tick.
     */
    private float wingSpeed;
    final WanderGoal strollGoal;
    private float wingFlap;
    /**
     * Remote-side cache of the entity looked up from slot 0x11. It is cleared whenever that slot
     * changes.
     */
    private LivingEntity targetCache;
    /**
     * Remote-side tick count since the target id last changed, capped at getAttackDuration. It
     * feeds getAttackProgress.
     */
    private int attackTimer;
    private float prevWingAngle;
    private float prevWingFlap;
    private float wingAngle;
    /**
     * Set when the mob was falling last tick with the block below reported loaded. A rise on the
     * next tick then plays a sound.
     */
    private boolean wasLanding;

    @Override
    protected void onSpawnExtra() {
        super.onSpawnExtra();

        if (isCharged()) {
            // Fires once every 1200 ticks, with the phase offset by entity id. A player qualifies
            // by lacking mining fatigue, having an amplifier below 2, or having under 1200 ticks
            // left. Each such player gets packet event 10 and amplifier 2 for 6000 ticks.
            if ((ticksExisted + getEntityId()) % 1200 == 0) {
                Effect miningFatigue = Effect.MINING_FATIGUE;

                for (EntityPlayerMP player : world.getEntities(EntityPlayerMP.class, new NearbyPlayerPredicate(this))) {
                    if (!player.isPotionActive(miningFatigue)
                            || player.getActivePotionEffect(miningFatigue).getAmplifier() < 2
                            || player.getActivePotionEffect(miningFatigue).getDuration() < 1200) {

                        player.connection.sendPacket(new PacketEvent(10, 0f));
                        player.addPotionEffect(new EffectInstance(miningFatigue.id, 6000, 2));
                    }

                }
            }

            // A charged mob with no home takes its current position as home, with radius 16.
            if (!hasHomeLimit())
                setHome(new PackedVec3(this), 16);
        }
    }

    @Override
    public void writeEntityToNBT(CompoundTag nbt) {
        super.writeEntityToNBT(nbt);
        nbt.putBoolean(MessageKeys.strings[0x37c & ~0x7eab], isCharged());
    }

    @Override
    protected void dropLoot() {
        // Drops one stack picked by weight from the fishing treasure table.
        ItemStack item = WeightedRandom.selectWeightedRandom(rand, FishingHook.getTreasureLoot()).createStack(rand);
        entityDropItem(item, 1f);
    }

    @Override
    public void onLivingUpdate() {
        // Wing animation, bubbles and attack timing run only on the remote world. The air and
        // ground-hop code below runs on both sides.
        if (world.isRemote) {
            prevWingAngle = wingAngle;

            if (!isInWater()) {
                wingSpeed = 2f;

                if (motionY > 0f && wasLanding && !isSilent())
                    world.playSound(posX, posY, posZ, MessageKeys.strings[~0x4e81 & 0x41df], 1f, 1f, false);

                wasLanding = motionY < 0f && world.isChunkLoadedFor(new PackedVec3(this).down(), false);
            }
            else if (isLanding()) {
                // With isInWater() true and the flag set, wingSpeed eases 10% per tick toward
                // 0.5. Once it drops under 0.5 it snaps back to 4.
                if (wingSpeed < .5f)
                    wingSpeed = 4f;
                else wingSpeed += (.5f - wingSpeed) * .1f;
            }
            else wingSpeed += (.125f - wingSpeed) * .2f;

            // The wing angle grows without bound and is read through getWingAngle.
            wingAngle += wingSpeed;

            prevWingFlap = wingFlap;

            // When isInWater() is false, wingFlap is random each tick. Otherwise it eases toward
            // 0 while the flag is set and toward 1 otherwise.
            if (!isInWater())
                wingFlap = rand.nextFloat();
            else if (isLanding())
                wingFlap += (0f - wingFlap) * .25f;
            else wingFlap += (1f - wingFlap) * .06f;

            // While in water with bit 0x2 set, it spawns two bubbles per tick, 1.5 blocks behind
            // it along its look direction.
            if (isLanding() && isInWater()) {
                Vec3 vec = getLook(0f);

                for (int j = 0; j < 2; ++j) {
                    world.spawnParticle(ParticleType.WATER_BUBBLE,
                            posX + (rand.nextDouble() - .5) * width - vec.x * 1.5,
                            posY + rand.nextDouble() * height - vec.y * 1.5,
                            posZ + (rand.nextDouble() - .5) * width - vec.z * 1.5,
                            0d, 0d, 0d, new int[0]);
                }
            }

            if (hasTargetId()) {
                if (attackTimer < getAttackDuration())
                    ++attackTimer;

                LivingEntity target = findTargetEntity();

                if (target != null) {
                    getLookController().setLookAt(target, 90f, 90f);
                    getLookController().updateLook();

                    // Progress runs from 0 to 1 as attackTimer approaches the attack duration.
                    double progress = getAttackProgress(0f);
                    double dx = target.posX - posX;
                    double dy = target.posY + target.height * .5f - (posY + getEyeHeight());
                    double dz = target.posZ - posZ;

                    double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    double nx = dx / dist, ny = dy / dist, nz = dz / dist;

                    double travelled = rand.nextDouble();

                    while (travelled < dist) {
                        // Each step is 1.8 minus progress, plus a random amount up to 1.7 minus
                        // progress. At progress 0 the steps are 1.8 to 3.5, and at 1 they are 0.8
                        // to 1.5, so the bubbles pack closer as the attack builds.
                        travelled += (1.8 - progress) + rand.nextDouble() * (1.7 - progress);

                        world.spawnParticle(ParticleType.WATER_BUBBLE,
                                posX + nx * travelled,
                                posY + ny * travelled + getEyeHeight(),
                                posZ + nz * travelled,
                                0d, 0d, 0d, new int[0]);
                    }
                }
            }
        }

        // Water refills air to 300 every tick. On ground it hops 0.5 upward with up to ±0.4 random
        // horizontal push and a random yaw, and is marked airborne.
        if (isInWater())
            setAir(300);
        else if (onGround) {
            motionY += .5d;
            motionX += (rand.nextFloat() * 2f - 1f) * .4f;
            motionZ += (rand.nextFloat() * 2f - 1f) * .4f;
            rotationYaw = rand.nextFloat() * 360f;
            onGround = false;
            isAirBorne = true;
        }

        // While a target id is set, yaw is locked to the head yaw.
        if (hasTargetId())
            rotationYaw = rotationYawHead;

        super.onLivingUpdate();
    }

    @Override
    protected void initAttributes() {
        super.initAttributes();
        getEntityAttribute(AttributeSerializer.ATTACK_DAMAGE).setBaseValue(6d);
        getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(.5d);
        getEntityAttribute(AttributeSerializer.FOLLOW_RANGE).setBaseValue(16d);
        getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(30d);
    }

    /**
     * Writes bit 0x2, the same bit isLanding reads.
     */
    final void setAggressive(boolean aggro) {
        setWatchedFlag(0x2, aggro);
    }

    @Override
    protected String getDeathSound() {
        // Picks one of three sounds: out of water, charged in water, or uncharged in water.
        // getLivingSound and getHurtSound follow the same rule.
        return !isInWater() ? MessageKeys.strings[0x158 & 0x61d8] : isCharged() ? MessageKeys.strings[0x13d9 & 0x55d] : MessageKeys.strings[0x17a & 0x55b];
    }

    @Override
    public float getEyeHeight() {
        // The eye sits at half the height: 0.425 at the base size.
        return height * .5f;
    }

    /**
     * Interpolates between the previous and current wing angle by the partial tick for smooth
     * rendering.
     */
    public float getWingAngle(float partial) {
        return prevWingAngle + (wingAngle - prevWingAngle) * partial;
    }

    @Override
    protected void dropFewItems(boolean hitByPlayer, int lootingLevel) {
        // Drops 0 to 2 shards plus 0 to looting more, so looting 2 gives 0 to 4. A fish drops when
        // nextInt(3 + looting) exceeds 1, a 1-in-3 chance at looting 0. Otherwise crystals get a
        // second roll at the same odds. A player hit on a charged mob adds one birch-door item
        // with metadata 1.
        int count = rand.nextInt(3) + rand.nextInt(lootingLevel + 1);

        if (count > 0)
            entityDropItem(new ItemStack(Items.PRISMARINE_SHARD, count, 0), 1f);

        if (rand.nextInt(3 + lootingLevel) > 1)
            entityDropItem(new ItemStack(Items.FISH, 1, FishType.COMMON.getMetadata()), 1f);
        else if (rand.nextInt(3 + lootingLevel) > 1)
            entityDropItem(new ItemStack(Items.PRISMARINE_CRYSTALS, 1, 0), 1f);

        if (hitByPlayer && isCharged())
            entityDropItem(new ItemStack(Registry.blockBirchDoor, 1, 1), 1f);
    }

    @Override
    public boolean isSpawnValid() {
        // Spawning needs the bounding box clear of both entities and block collisions.
        return world.checkNoEntityCollision(getBoundingBox(), this) && world.getCollidingBoundingBoxes(this, getBoundingBox()).isEmpty();
    }

    private void setWatchedFlag(int flagIndex, boolean enabled) {
        // Unlike VillagerLikeMob, this slot is an int, and only the given bits change.
        int flags = dataWatcher.getInt(0x10);

        if (enabled)
            dataWatcher.updateObject(0x10, flags | flagIndex);
        else dataWatcher.updateObject(0x10, flags & ~flagIndex);
    }

    @Override
    protected boolean canSpawnNaturally() {
        return true;
    }

    public LivingEntity findTargetEntity() {
        if (!hasTargetId())
            return null;

        // The remote side resolves the id in slot 0x11 and caches the result. The server side
        // simply returns the attack target.
        if (world.isRemote) {
            if (targetCache != null)
                return targetCache;

            Entity e = world.getEntityById(dataWatcher.getInt(0x11));

            if (e instanceof LivingEntity) {
                targetCache = (LivingEntity) e;
                return targetCache;
            }
            else return null;
        }
        else return getAttackTarget();
    }

    public WingedMob(World world) {
        super(world);
        extraXp = 10;
        // The base size is 0.85. setCharged enlarges it to 1.9975.
        setSize(.85f, .85f);
        goalSelector.addGoal(4, new AttackGoal(this));
        RandomStrollAI roam = new RandomStrollAI(this, 1d);
        goalSelector.addGoal(5, roam);
        strollGoal = new WanderGoal(this, 1d, 80);
        goalSelector.addGoal(7, strollGoal);
        goalSelector.addGoal(8, new SeekEntityGoal(this, PlayerEntity.class, 8f));
        goalSelector.addGoal(8, new SeekEntityGoal(this, WingedMob.class, 12f, .01f));
        goalSelector.addGoal(9, new RandomLookGoal2(this));
        // Gives both wandering goals the same mutex bits, 3, that AttackGoal sets.
        strollGoal.setMutexBits(3);
        roam.setMutexBits(3);
        // Looks for any LivingEntity accepted by CombatTargetPredicate, with chance 10 and a sight
        // check.
        targetGoalSelector.addGoal(1, new NearestAttackableTargetTask<LivingEntity>(this, LivingEntity.class, 10, true, false, new CombatTargetPredicate(this)));
        moveController = new FlyingLookHelper(this);
        // The wing angle starts at a random phase between 0 and 1, with prev matching so the first
        // frame doesn't jump.
        prevWingAngle = wingAngle = rand.nextFloat();
    }

    public boolean isCharged() {
        return hasFlag(0x4);
    }

    @Override
    public boolean attackFrom(TrackerCategory source, float damage) {
        // While bit 0x2 is clear, a non-concealed living source that is not relaxed takes 2 damage
        // and plays a sound. In every case the stroll goal is forced and normal damage follows.
        if (!isLanding() && !source.isConcealed() && source.getSourceInfo() instanceof LivingEntity) {
            LivingEntity attacker = (LivingEntity) source.getSourceInfo();

            if (!source.isRelaxed()) {
                attacker.attackFrom(TrackerCategory.anchored(this), 2f);
                attacker.playSound(StringTable3.strings[0x1b4 & ~0x764d], .5f, 1f);
            }
        }

        strollGoal.markForced();
        return super.attackFrom(source, damage);
    }

    public boolean hasTargetId() {
        return dataWatcher.getInt(0x11) != 0;
    }

    @Override
    public boolean isLeashable() {
        // Out in the open sky it passes only 1 time in 20. Under cover the random roll is skipped.
        // The superclass check must pass in both cases.
        return (rand.nextInt(20) == 0 || !world.canSeeSky(new PackedVec3(this))) && super.isLeashable();
    }

    @Override
    public float getHomeDistance(BlockPos blockPos) {
        // A block of WATER_DECOR material scores 10 plus its brightness minus 0.5, which ranks it
        // above anything the superclass scores lower than that.
        return world.getBlockState(blockPos).getBlock().getMaterial() == Material.WATER_DECOR
                ? 10f + world.getLightBrightness(blockPos) - 0.5f
                : super.getHomeDistance(blockPos);
    }

    @Override
    public int getLeashRange() {
        return 160;
    }

    public float getAttackProgress(float partialTicks) {
        // Fraction of the attack duration elapsed: a timer of 40 out of 80 gives 0.5.
        return (attackTimer + partialTicks) / getAttackDuration();
    }

    @Override
    protected boolean canTriggerWalking() {
        return false;
    }

    public void setCharged(boolean charged) {
        // Clearing the flag changes only the bit. Size and attributes set while charged are not
        // reverted here.
        setWatchedFlag(0x4, charged);

        if (charged) {
            setSize(1.9975f, 1.9975f);
            getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.30000001192092896d);
            getEntityAttribute(AttributeSerializer.ATTACK_DAMAGE).setBaseValue(8d);
            getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(80d);
            markDirty();
            // The charged stats are 80 health, 8 damage and about 0.3 speed, and the stroll goal's
            // chance is raised to 400.
            strollGoal.setChance(400);
        }
    }

    private boolean hasFlag(int flag) {
        return (dataWatcher.getInt(0x10) & flag) != 0;
    }

    public void startCharging() {
        setCharged(true);
        // Sets prev equal to the current value so the flap interpolation starts fully open without
        // a jump.
        prevWingFlap = wingFlap = 1f;
    }

    public float getWingFlap(float partialTicks) {
        return prevWingFlap + (wingFlap - prevWingFlap) * partialTicks;
    }

    @Override
    public void readEntityFromNBT(CompoundTag nbt) {
        super.readEntityFromNBT(nbt);
        setCharged(nbt.getBoolean(MessageKeys.strings[~0x5e8b & 0x754]));
    }

    @Override
    public void moveEntityWithHeading(float strafe, float forward) {
        if (isInWater()) {
            // In water: thrust 0.1, then 0.9 drag on every axis. It sinks
            // 0.005 per tick when the flag is clear and it has no target.
            if (isInWater()) {
                moveFlying(strafe, forward, .1f);
                moveEntity(motionX, motionY, motionZ);
                motionX *= 0.8999999761581421d;
                motionY *= 0.8999999761581421d;
                motionZ *= 0.8999999761581421d;

                if (!isLanding() && getAttackTarget() == null)
                    motionY -= .005d;
            }
            else super.moveEntityWithHeading(strafe, forward);
        }
        else super.moveEntityWithHeading(strafe, forward);
    }

    @Override
    public void notifyDataManagerChange(int index) {
        super.notifyDataManagerChange(index);

        // When the flags change, a charged mob still narrower than 1 is resized to 1.9975. When
        // the target id changes, attackTimer and the cached target reset, so attack progress
        // restarts from 0.
        if (index == 0x10) {
            if (isCharged() && width < 1f)
                setSize(1.9975f, 1.9975f);
        }
        else if (index == 0x11) {
            attackTimer = 0;
            targetCache = null;
        }
    }

    final void setTargetId(int targetId) {
        // An id of 0 means no target, since hasTargetId tests for a nonzero value.
        dataWatcher.updateObject(0x11, targetId);
    }

    public boolean isLanding() {
        return hasFlag(0x2);
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        // Both slots start at 0, meaning no flags and no target.
        dataWatcher.addObject(0x10, 0);
        dataWatcher.addObject(0x11, 0);
    }

    @Override
    protected String getLivingSound() {
        return !isInWater() ? MessageKeys.strings[~0x5e0a & 0x4955] : isCharged() ? MessageKeys.strings[~0x4a81 & 0xb56] : MessageKeys.strings[~0x7ca8 & 0x3557];
    }

    @Override
    protected String getHurtSound() {
        return !isInWater() ? MessageKeys.strings[0x3b5b & ~0x7e24] : isCharged() ? MessageKeys.strings[0xb5c & 0x1de] : MessageKeys.strings[0x455d & 0x1fd];
    }

    @Override
    protected AbstractNavigator createNavigator(World world) {
        return new FlyingNavigator(this, world);
    }

    @Override
    public int getMaxPitchChange() {
        return 180;
    }

    public int getAttackDuration() {
        // Charged mobs attack in 60 ticks and others in 80. AttackGoal fires its hits when its
        // tick counter reaches this value.
        return isCharged() ? 60 : 80;
    }
}
