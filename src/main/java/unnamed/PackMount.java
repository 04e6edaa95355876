/*
 * Models a rideable, breedable animal with five variants (0 to 4) whose shared state lives mostly
 * in synced watcher slots: a bit-flag int in slot 16, the variant byte in 19, appearance data in
 * 20, a name string in 21 and an armor tier in 22. A ChestInventory holds the saddle at index 0,
 * armor at index 1 and optional chest storage from index 2. Each inventory change flows back into
 * the flags and armor tier through updateInventorySlots. Player clicks, feeding, mounting and a
 * charged jump drive behavior, while per-tick timers ease sit, rear and eat amounts that callers
 * read with partial-tick interpolation. Appearance is resolved lazily into three texture layers
 * and a cache key, which the appearance setters invalidate.
 */
package unnamed;

import com.google.common.base.Predicate;

public class PackMount extends BreedableAnimal implements InventoryListener {

    /**
     * Strength points; addStrength clamps the total to 0..getMaxStrength (100), and the value is
     * saved and restored with the entity.
     */
    protected int strength;

    /**
     * Counts up from 1 each tick once started and resets to 0 after passing 8, so a nonzero value
     * marks a short heart-effect window; tickPowerState starts it with 1-in-200 odds per tick.
     */
    public int heartTimer;
    /**
     * Previous-tick copies of the eat, sit and rear amounts let getEatAnimation, getSitAnimation
     * and getRearAmount interpolate between ticks.
     */
    private float prevEatAmount;
    private static final String[] layerSuffixes;
    /**
     * Eating pose in 0..1, eased toward 1 while flag 128 is set and toward 0 otherwise.
     */
    private float eatAmount;
    /**
     * Armor value per armor tier from getDecorType: tier 0 gives 0, 1 gives 5, 2 gives 7, 3 gives
     * 11, matching the 0..3 range getSlotItemId produces.
     */
    private static final int[] slotsByVariant;
    /**
     * Indexed by the low byte of the appearance data; its seven entries match the rand.nextInt(7)
     * color roll at spawn, and updateTextureLayers rejects larger indexes.
     */
    private static final String[] decorColors;
    /**
     * Advances each tick while positive and resets to 0 after passing 300.
     */
    public int hungerTimer;
    /**
     * Counts up from 1 on the server after startStanding and clears the rearing flag once it
     * passes 20.
     */
    private int standTimer;
    /**
     * 0 when no jump is pending, otherwise 0.4..1.0 from setJumpCharge; it is consumed by the next
     * grounded, ridden movement tick.
     */
    protected float jumpPower;
    /**
     * Set while a jump is charging so the stand-still check in moveEntityWithHeading does not
     * freeze the mount; onLivingUpdate clears it once the rearing flag is off.
     */
    private boolean rearingInhibited;
    /**
     * Indexed by armor tier; entry 0 is null, so an unarmored mount gets no third texture layer.
     */
    private static final String[] decorNames;
    /**
     * Indexed by bits 8 to 15 of the appearance data (0..4 at spawn); the null entry 0 leaves the
     * second layer empty.
     */
    private static final String[] carpetNames;
    /**
     * Rearing pose in 0..1; updateRiderPosition reads its previous-tick copy to shift the rider.
     */
    private float rearAmount;
    /**
     * Jump strength attribute with default 0.7, bounded to 0..2; its value times jumpPower gives
     * the launch speed.
     */
    private static final Attribute jumpAttribute;
    /**
     * Parallel to decorColors; the entry with the same index is appended to the texture key.
     */
    private static final String[] variantSuffixes;
    /**
     * Index 0 holds the saddle, 1 the armor, and 2 and up chest storage; initInventory replaces
     * the object whenever its size must change.
     */
    private ChestInventory inventory2;
    /**
     * False when any appearance index was out of range during the last rebuild.
     */
    private boolean textureValid = false;
    /**
     * True from launch until the next grounded movement tick; it blocks a second launch in
     * mid-air.
     */
    protected boolean jumping;
    /**
     * Filter applied to the candidates that findNearestMate scans.
     */
    private static final Predicate<Entity> mateFinder;
    /**
     * Null means the texture layers are stale and must be rebuilt before use.
     */
    private String textureKey;
    /**
     * Counts server ticks spent sitting; sitting ends once the count passes 50.
     */
    private int sitTicks;
    private float sitAmount;
    private float prevRearAmount;
    /**
     * Base coat, markings and armor layers; a null entry means that layer is empty.
     */
    private final String[] textureLayers = new String[3];
    /**
     * Plain field that is written to and restored from saved data; unlike rearing, it is not kept
     * in the watcher.
     */
    private boolean standing;
    /**
     * Counts ridden footsteps for playStepSound; it is reset whenever the rider's forward input is
     * zero or backward.
     */
    private int stepCounter;
    private static final String[] variantTextures;
    private float prevSitAmount;
    /**
     * Counts up from 1 after startEating and clears flag 128 once it passes 30, giving roughly 30
     * ticks of eating pose.
     */
    private int eatTimer;

    static {
        // One attribute object is built here and shared by all instances; initAttributes registers
        // it on each entity's map.
        jumpAttribute = new BoundedStat(null, AbilityKeys.strings[~0x3f5b & 0x14a4], 0.7, 0.0, 2.0).setTag(AbilityKeys.strings[~0x3f52 & 0x12f5]).setMonitored(true);
        mateFinder = new CfFlagPredicate();
        slotsByVariant = new int[]{0, 5, 7, 11};
        decorColors = new String[]{AbilityKeys.strings[0x11ac & 0x40bc], AbilityKeys.strings[0xaaf & 0x34bd], AbilityKeys.strings[0xcae & ~0x4c40], AbilityKeys.strings[0x4af & 0x60ef], AbilityKeys.strings[0x10b2 & ~0x5e4f], AbilityKeys.strings[0x7f1 & 0xb7], AbilityKeys.strings[0xb2 & ~0x3f49]};
        variantSuffixes = new String[]{AbilityKeys.strings[0x42b3 & ~0x570c], AbilityKeys.strings[0x10f4 & 0x25b6], AbilityKeys.strings[0x20bd & ~0x7c4a], AbilityKeys.strings[0x10b7 & ~0x5d49], AbilityKeys.strings[0x8bf & 0xb7], AbilityKeys.strings[0x2b9 & 0x45b8], AbilityKeys.strings[0x2f9 & ~0x6e42]};
        carpetNames = new String[]{null, AbilityKeys.strings[0x65ba & 0xba], AbilityKeys.strings[~0x5e44 & 0x2bf], AbilityKeys.strings[~0x5f02 & 0x42be], AbilityKeys.strings[0x1bd & 0x44bf]};
        decorNames = new String[]{null, AbilityKeys.strings[0x3b6 & ~0x7f58], AbilityKeys.strings[~0x7c58 & 0x18a7], AbilityKeys.strings[0x40e8 & 0x1ac]};
        // variantTextures pairs with carpetNames (5 entries) and layerSuffixes pairs with
        // decorNames (4 entries); updateTextureLayers indexes each pair with the same value, so
        // the lengths of each pair must stay equal.
        variantTextures = new String[]{StringTableQ.strings[~0x5feb & 0x1213], AbilityKeys.strings[0x15be & 0xbe], AbilityKeys.strings[0x5ff & 0x28bf], AbilityKeys.strings[0x29e0 & 0x10c1], AbilityKeys.strings[0x48d9 & 0x30c3]};
        layerSuffixes = new String[]{StringTableQ.strings[~0x7e07 & 0x4610], AbilityKeys.strings[0x52ad & ~0x5f46], AbilityKeys.strings[0x40aa & 0x36be], AbilityKeys.strings[0x2ff & 0x11ab]};
    }

    /**
     * Goals are registered with priorities 0 to 8, and two goals share priority 1.
     */
    public PackMount(World world) {
        super(world);
        setSize(1.4F, 1.6F);
        immuneToFire = false;
        setHasChest(false);
        ((GroundNavigator) getPathNavigator()).setAvoidsWater(true);
        goalSelector.addGoal(0, new SwimGoal(this));
        goalSelector.addGoal(1, new RandomStrollTask(this, 1.2));
        goalSelector.addGoal(1, new CarryItemTask(this, 1.2));
        goalSelector.addGoal(2, new AttackNearestTargetAI(this, 1.0));
        goalSelector.addGoal(4, new FollowSameTypeGoal(this, 1.0));
        goalSelector.addGoal(6, new WanderGoal(this, 0.7));
        goalSelector.addGoal(7, new SeekEntityGoal(this, PlayerEntity.class, 6.0F));
        goalSelector.addGoal(8, new RandomLookGoal2(this));
        // initInventory reads the variant and flag 8 to size the inventory, so it runs after
        // setHasChest(false); a fresh mount therefore gets the two-slot inventory.
        initInventory();
    }

    @Override
    public void onDeath(TrackerCategory damageSource) {
        super.onDeath(damageSource);
        // Inventory and chest drops are made only on the server side, where world.isRemote is
        // false.
        if (!world.isRemote) {
            removeChest();
        }
    }

    public void setVariantName(String str) {
        // Slot 21 holds a string; entityInit registers it with a default value.
        dataWatcher.updateObject(21, str);
    }

    /**
     * The constant 0.5 also serves as the child size scale in setScaleForAge.
     */
    public float getSaddleSpeed() {
        return 0.5F;
    }

    public void playChestSound() {
        // Starts rearing here and again through getEatSound, which also starts eating; variants 3
        // and 4 get a null sound, so only the animations run. Volume is the eye height, 0.8.
        startStanding();
        String sound = getEatSound();

        if (sound != null) {
            playSound(sound, getEyeHeight(), getSoundPitch());
        }
    }

    @Override
    protected void initAttributes() {
        // The jump attribute must be registered before onInitialSpawn sets its base value; these
        // health and speed bases are later overridden per variant there.
        super.initAttributes();
        getAttributeMap().registerAttribute(jumpAttribute);
        getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(53.0);
        getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.22499999403953552D);
    }

    public String getVariantName() {
        return dataWatcher.getString(21);
    }

    @Override
    public void fall(float distance, float damageMultiplier) {
        // The landing sound plays for any fall over one block, even when no damage follows.
        if (distance > 1.0F) {
            playSound(AbilityKeys.strings[~0x7777 & 0x25a3], 0.4F, 1.0F);
        }

        // Example: distance 10 with multiplier 1 gives ceil(5 − 3) = 2 damage; any fall of 6
        // blocks or less gives 0 or less and skips the damage block.
        int dmg = MathHelper.ceiling((distance * 0.5F - 3.0F) * damageMultiplier);

        if (dmg > 0) {
            attackFrom(TrackerCategory.primary, dmg);
            if (riderEntity != null) {
                // The rider takes the same damage as the mount.
                riderEntity.attackFrom(TrackerCategory.primary, dmg);
            }

            // The block 0.2 below the feet supplies the impact sound; air plays none.
            Block block = world.getBlockState(new BlockPos(posX, posY - 0.2, posZ)).getBlock();

            if (block.getMaterial() != Material.AIR && !isSilent()) {
                NamedBounds sound = block.soundType;
                world.playSoundAtEntity(this, sound.getDescriptionKey(), sound.getWidth() * 0.5F, sound.getHeight() * 0.75F);
            }
        }
    }

    @Override
    protected Item getDropItem() {
        // True one time in four.
        boolean r = rand.nextInt(4) == 0;
        int variant = getVariant();

        // Variant 4 drops bone, variant 3 drops rotten flesh three times in four and nothing
        // otherwise, and every other variant drops leather.
        return variant == 4 ? Items.BONE : variant == 3 ? (r ? null : Items.ROTTEN_FLESH) : Items.leather;
    }

    /**
     * Rider input steers only when a living rider sits on a mount with flag 4 set, which
     * updateInventorySlots ties to a stack in the saddle slot; otherwise the mount moves by its
     * own AI with step height 0.5. While steered, the mount copies the rider's yaw and half its
     * pitch, halves strafing and quarters backward input.
     */
    @Override
    public void moveEntityWithHeading(float strafing, float forward) {
        // strafe = sideways movement, forward = forward movement

        if (riderEntity != null && riderEntity instanceof LivingEntity && isChested2()) {
            prevRotationYaw = rotationYaw = riderEntity.rotationYaw;
            rotationPitch = riderEntity.rotationPitch * 0.5F;
            setRotation(rotationYaw, rotationPitch);
            prevRenderYawOffset = renderYawOffset = rotationYaw;

            float strafeRate = ((LivingEntity) riderEntity).moveStrafing * 0.5F;

            float forwardRate = ((LivingEntity) riderEntity).moveForward;

            // Example: forward input −1 becomes −0.25. Any non-positive input also resets the step
            // counter used by playStepSound.
            if (forwardRate <= 0.0F) {
                forwardRate *= 0.25F;
                this.stepCounter = 0;
            }

            // Stand still while rearing
            if (onGround && jumpPower == 0.0F && isRearing() && !rearingInhibited) {
                strafeRate = 0.0F;
                forwardRate = 0.0F;
            }

            // Launch needs pending power, no jump in progress and ground contact. Example: jump
            // attribute 0.7 with jumpPower 0.6 gives motionY 0.42, and jump boost with amplifier 0
            // adds 0.1.
            if (jumpPower > 0.0F && !isJumping() && onGround) {
                motionY = getJumpPower() * jumpPower;
                if (isPotionActive(Effect.JUMP_BOOST)) {
                    motionY += (getActivePotionEffect(Effect.JUMP_BOOST).getAmplifier() + 1) * 0.1F;
                }

                setJumping(true);
                isAirBorne = true;

                // A forward push of 0.4 × jumpPower is split along the yaw by sin and cos; at yaw
                // 0 it all goes to motionZ.
                if (forwardRate > 0.0F) {
                    float f2 = MathHelper.sin(rotationYaw * 3.1415927F / 180.0F);
                    float f3 = MathHelper.cos(rotationYaw * 3.1415927F / 180.0F);
                    motionX += -0.4F * f2 * jumpPower;
                    motionZ += 0.4F * f3 * jumpPower;
                    playSound(AbilityKeys.strings[0xd8 & ~0x7f43], 0.4F, 1.0F);
                }

                // Clearing the power makes each charged jump fire once.
                jumpPower = 0.0F;
            }

            // Ridden, the mount climbs full blocks and its air control scales with movement speed.
            stepHeight = 1.0F;
            jumpMovementFactor = getMovementSpeed() * 0.1F;

            // Physics movement is applied only on the server; the limb swing below runs on both
            // sides from the position change.
            if (!world.isRemote) {
                setAIMoveSpeed((float) getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).getValue());
                super.moveEntityWithHeading(strafeRate, forwardRate);
            }

            // Ground contact clears any pending power and the jumping state.
            if (onGround) {
                jumpPower = 0.0F;
                setJumping(false);
            }

            prevLimbSwingAmount = limbSwingAmount;
            double d7 = posX - prevPosX;
            double d6 = posZ - prevPosZ;
            // Limb speed is horizontal displacement times 4, capped at 1, and eased 40% toward
            // that target each tick. Example: moving 0.1 blocks gives a target of 0.4.
            float f4 = MathHelper.sqrt(d7 * d7 + d6 * d6) * 4.0F;

            if (f4 > 1.0F) {
                f4 = 1.0F;
            }

            limbSwingAmount += (f4 - limbSwingAmount) * 0.4F;
            limbSwing += limbSwingAmount;
        } else {
            // Unridden or unsaddled movement uses default step height and air control.
            stepHeight = 0.5F;
            jumpMovementFactor = 0.02F;
            super.moveEntityWithHeading(strafing, forward);
        }
    }

    public void setStrength(int str) {
        strength = str;
    }

    public boolean hasDefaultVariant() {
        return getVariant() == 0;
    }

    /**
     * Runs only on the server. Flag 4 mirrors whether index 0 holds any stack. The armor tier in
     * slot 22 follows index 1 only for variant 0, so other variants keep whatever tier they have.
     */
    private void updateInventorySlots() {
        if (!world.isRemote) {
            setTamed2(inventory2.getStack(0) != null);

            if (hasDefaultVariant()) {
                setInventorySlotOwner(inventory2.getStack(1));
            }
        }
    }

    public int getTotalArmorValue() {
        // The armor tier from slot 22 indexes slotsByVariant, so diamond armor (tier 3) gives 11.
        return slotsByVariant[getDecorType()];
    }

    private float randomMaxHealth() {
        // 15 plus 0..7 plus 0..8 gives 15..30, with middle values more likely than the extremes.
        return 15.0F + (rand.nextInt(8)) + (rand.nextInt(9));
    }

    @Override
    public boolean isLeashable() {
        clearColumn();
        return super.isLeashable();
    }

    public int getStrength() {
        return strength;
    }

    private void startHeartEffect() {
        heartTimer = 1;
    }

    public void requestSit(boolean sitting) {
        setSitting(sitting);
    }

    @Override
    public void tickPowerState() {
        // The heart chance runs on both sides before the superclass tick.
        if (rand.nextInt(200) == 0) {
            startHeartEffect();
        }

        super.tickPowerState();

        if (!world.isRemote) {
            // Heals one point with 1-in-900 odds per tick, only while not dying.
            if (rand.nextInt(900) == 0 && deathTime == 0) {

                heal(1.0F);
            }

            // Sits with 1-in-300 odds per tick when unridden, not already sitting and standing on
            // the registry's carrot block, taken at the floored position one block down.
            if (!isSitting2() && riderEntity == null && rand.nextInt(300) == 0 &&
                    world.getBlockState(new BlockPos(MathHelper.floor(posX), MathHelper.floor(posY) - 1, MathHelper.floor(posZ))).getBlock() == Registry.blockCarrot) {

                requestSit(true);
            }

            // Sitting ends once sitTicks passes 50, then the counter restarts.
            if (isSitting2() && ++sitTicks > 50) {
                sitTicks = 0;
                requestSit(false);
            }

            // With flag 16 set, a non-adult that is not sitting walks toward the nearest mate
            // within 16 blocks, but only when it is more than 4 blocks away.
            if (isChested() && !isAdult() && !isSitting2()) {
                PackMount partner = findNearestMate(this, 16.0D);

                if (partner != null && getDistanceToEntity(partner) > 4.D) {
                    pathNavigator.findPathTo(partner);
                }
            }
        }
    }

    @Override
    public void writeEntityToNBT(CompoundTag nbtTagCompound) {
        super.writeEntityToNBT(nbtTagCompound);
        // Flags, variant, appearance data, strength and name are written under fixed keys;
        // readEntityFromNBT reads the same set back.
        nbtTagCompound.putBoolean(AbilityKeys.strings[0x40f9 & ~0x7964], isSitting2());
        nbtTagCompound.putBoolean(AbilityKeys.strings[0x9b & ~0x4d41], isTamed2());
        nbtTagCompound.putBoolean(AbilityKeys.strings[~0x7e44 & 0x189b], isStanding());
        nbtTagCompound.putBoolean(AbilityKeys.strings[~0x7a63 & 0x12dd], isChested());
        nbtTagCompound.putInt(StringTableQ.strings[0x25b & ~0x78e4], getVariant());
        nbtTagCompound.putInt(AbilityKeys.strings[~0x1342 & 0x39f], getDecorData());
        nbtTagCompound.putInt(AbilityKeys.strings[0x189e & ~0x1e40], getStrength());
        nbtTagCompound.putBoolean(AbilityKeys.strings[0x9bf & 0x40df], isTamed());
        nbtTagCompound.putString(AbilityKeys.strings[0x4a5 & 0xa0], getVariantName());

        // Serialize chest data if it has chest
        if (isTamed2()) {
            // Chest stacks start at index 2 and each carries its index as a byte; empty slots are
            // skipped. Saddle and armor are written separately below.
            ListTag list = new ListTag();

            for (int i = 2; i < inventory2.getSize(); ++i) {
                ItemStack item = inventory2.getStack(i);

                if (item != null) {
                    CompoundTag compound = new CompoundTag();
                    compound.putByte(StringTableQ.strings[~0x5944 & 0xa2b], (byte) i);
                    item.writeToNBT(compound);
                    list.add(compound);
                }
            }

            nbtTagCompound.put(StringTableQ.strings[0x2f7b & 0x229], list);
        }

        // Armor (index 1) and saddle (index 0) are written as separate compounds, each only when
        // present.
        if (inventory2.getStack(1) != null) {
            nbtTagCompound.put(AbilityKeys.strings[0x9a1 & 0x52b7], inventory2.getStack(1).writeToNBT(new CompoundTag()));
        }

        if (inventory2.getStack(0) != null) {
            nbtTagCompound.put(AbilityKeys.strings[~0x7f5d & 0x10e6], inventory2.getStack(0).writeToNBT(new CompoundTag()));
        }
    }

    @Override
    protected void playStepSound(PackedVec3 pos, Block block) {
        // A bubble-column block directly above the step position replaces the block's sound type,
        // which supplies volume and pitch.
        NamedBounds typeStepSound = block.soundType;

        if (world.getBlockState(pos.up()).getBlock() == Registry.blockBubbleColumn) {
            typeStepSound = Registry.blockBubbleColumn.soundType;
        }

        // Blocks whose material is replaceable by fluid play no step sound.
        if (!block.getMaterial().isReplaceableByFluid()) {
            int i = getVariant();

            // Ridden variants other than 1 and 2 use a gait counter. Each of the first five steps
            // plays one sound; after that only every third step plays another, at counts 6, 9, 12
            // and so on. Variant 0 adds an extra sound one time in ten on those steps.
            if (riderEntity != null && i != 1 && i != 2) {
                this.stepCounter++;
                if (this.stepCounter > 5 && this.stepCounter % 3 == 0) {
                    playSound(AbilityKeys.strings[0x15d6 & 0x2292], typeStepSound.getWidth() * 0.15F, typeStepSound.getHeight());
                    if (i == 0 && rand.nextInt(10) == 0) {
                        playSound(AbilityKeys.strings[~0x7f6c & 0x49df], typeStepSound.getWidth() * 0.6F, typeStepSound.getHeight());
                    }
                } else if (this.stepCounter <= 5) {
                    playSound(AbilityKeys.strings[0x2cb4 & 0x4395], typeStepSound.getWidth() * 0.15F, typeStepSound.getHeight());
                }
            } else {
                // Unridden mounts and variants 1 and 2 choose between a wood sound and a general
                // sound.
                if (typeStepSound == Block.WOOD_SOUND) {
                    playSound(AbilityKeys.strings[0xf96 & ~0x5f03], typeStepSound.getWidth() * 0.15F, typeStepSound.getHeight());

                } else {
                    playSound(AbilityKeys.strings[0x30b5 & 0x8dd], typeStepSound.getWidth() * 0.15F, typeStepSound.getHeight());
                }
            }
        }
    }

    public void setSitting(boolean sitting) {
        // Bit 32 of slot 16.
        setMountFlag(32, sitting);
    }

    @Override
    public IEntityLivingData onInitialSpawn(MoonPhaseFactor difficulty, IEntityLivingData livingData) {
        // An IntPair, whether returned by super or created below, carries variant and base color.
        // When one comes in, the variant and low byte are reused and only the marking bits are
        // rolled fresh.
        IEntityLivingData result = super.onInitialSpawn(difficulty, livingData);
        int varaint = 0;
        int intType = 0;

        if (result instanceof IntPair) {
            varaint = ((IntPair) result).first;
            // Example: a second value of 0x0203 keeps color 0x03, and a marking roll of 2 shifted
            // by 8 gives 0x0203.
            intType = ((IntPair) result).second & 255 | rand.nextInt(5) << 8;
        } else {
            // One time in ten gives variant 1 with appearance data 0; otherwise variant 0 with
            // color 0..6 and marking 0..4.
            if (rand.nextInt(10) == 0) {
                varaint = 1;
            } else {
                int curType = rand.nextInt(7);
                intType = curType | rand.nextInt(5) << 8;
            }

            // The new pair is returned to the caller as the spawn data.
            result = new IntPair(varaint, intType);
        }

        setVariant(varaint);
        setDecorData(intType);

        // One spawn in five starts as a child with growing age −24000.
        if (rand.nextInt(5) == 0) {
            setGrowingAge(-24000);
        }

        // Variants 3 and 4 get health 15 and speed 0.2. Other variants get random health; variant
        // 0 also gets random speed, while variants 1 and 2 get a fixed 0.175.
        if (varaint == 4 || varaint == 3) {
            getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(15.D);
            getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.20000000298023224D);
        } else {
            getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(randomMaxHealth());

            if (varaint == 0) {
                getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(randomSpeed());
            } else {
                getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.17499999701976776D);
            }
        }

        // Variants 1 and 2 get a fixed jump of 0.5; the others roll 0.4..1.0.
        if (varaint == 2 || varaint == 1) {
            getEntityAttribute(jumpAttribute).setBaseValue(0.5D);
        } else {
            getEntityAttribute(jumpAttribute).setBaseValue(randomJumpStrength());
        }

        // Health is refilled to the new maximum after its base value changed.
        setHealth(getMaxHealth());
        return result;
    }

    public int getDecorData() {
        // The low byte holds the color index and bits 8 to 15 the marking index.
        return dataWatcher.getInt(20);
    }

    public static boolean isCarpetItem(Item item) {
        // Only the three horse armor items are accepted in the armor slot.
        return item == Items.IRON_HORSE_ARMOR || item == Items.GOLDEN_HORSE_ARMOR || item == Items.DIAMOND_HORSE_ARMOR;
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    /**
     * For a child the size scale is getSaddleSpeed, 0.5.
     */
    @Override
    public void setScaleForAge(boolean child) {
        if (child) {
            applySizeScale(getSaddleSpeed());
        } else {
            applySizeScale(1.0F);
        }
    }

    public int getMaxStrength() {
        // Upper bound used both by addStrength's clamp and by the feeding check in canInteract.
        return 100;
    }

    public boolean isAdultMount() {
        return isAdult();
    }

    public void setTamed2(boolean tamed) {
        // Sets bit 4, which isChested2 reads; updateInventorySlots drives it from the saddle slot.
        setMountFlag(4, tamed);
    }

    public void setStanding(boolean standing) {
        this.standing = standing;
    }

    @Override
    public void onLivingUpdate() {
        // On the client, a dirty watcher invalidates the texture cache because synced slots feed
        // the texture key. Timers and the three eased animation amounts follow.
        super.onLivingUpdate();
        if (world.isRemote && dataWatcher.isDirty()) {
            dataWatcher.clearChanged();
            clearTextureCache();
        }

        // An eatTimer started at 1 passes 30 after thirty ticks, and then the eating flag is
        // cleared.
        if (eatTimer > 0 && ++eatTimer > 30) {
            eatTimer = 0;
            setMountFlag(128, false);
        }

        // Only the server clears rearing, since the flag lives in the synced watcher.
        if (!world.isRemote && standTimer > 0 && ++standTimer > 20) {
            standTimer = 0;
            setRearing(false);
        }

        if (heartTimer > 0 && ++heartTimer > 8) {
            heartTimer = 0;
        }

        if (hungerTimer > 0) {
            hungerTimer++;
            if (hungerTimer > 300) {
                hungerTimer = 0;
            }
        }

        prevSitAmount = sitAmount;

        // From 0 the sit amount goes to 0.45, then 0.72, and is clamped at 1. The decline mirrors
        // this with an extra −0.05, so from 1 it goes 0.55, 0.28, 0.12, 0.02, then 0.
        if (isSitting2()) {
            sitAmount += (1.0F - sitAmount) * 0.4F + 0.05F;

            if (sitAmount > 1.0F) {
                sitAmount = 1.0F;
            }
        } else {
            sitAmount += (0.0F - sitAmount) * 0.4F - 0.05F;

            if (sitAmount < 0.0F) {
                sitAmount = 0.0F;
            }
        }

        prevRearAmount = rearAmount;

        // Rearing cancels the sit pose at once, including the previous-tick value, so
        // interpolation does not blend the two.
        if (isRearing()) {
            sitAmount = 0.0F;
            prevSitAmount = 0.0F;
            rearAmount += (1.0F - rearAmount) * 0.4F + 0.05F;
            if (rearAmount > 1.0F) {
                rearAmount = 1.0F;
            }
        } else {
            // The inhibition is dropped once rearing stops, so the next grounded rear freezes
            // movement again.
            rearingInhibited = false;
            // The falling rear amount uses a cubic term. From 1 it drops to 0.83, then about 0.56,
            // speeding up until it is clamped at 0.
            rearAmount += (0.8F * rearAmount * rearAmount * rearAmount - rearAmount) * 0.6F - 0.05F;

            if (rearAmount < 0.0F) {
                rearAmount = 0.0F;
            }
        }

        prevEatAmount = eatAmount;

        if (getMountFlag(128)) {
            // Eating eases faster, at 70%: from 0 it reaches 0.75 in one tick.
            eatAmount += (1.0F - eatAmount) * 0.7F + 0.05F;

            if (eatAmount > 1.0F) {
                eatAmount = 1.0F;
            }
        } else {
            eatAmount += (0.0F - eatAmount) * 0.7F - 0.05F;

            if (eatAmount < 0.0F) {
                eatAmount = 0.0F;
            }
        }
    }

    @Override
    public int getLeashRange() {
        return 400;
    }

    public void setRearing(boolean rearing) {
        // Rearing and sitting are exclusive, so rearing clears the sit flag first.
        if (rearing) {
            requestSit(false);
        }

        setMountFlag(64, rearing);
    }

    public void setHasChest(boolean hasChest) {
        // Bit 8, which isTamed2 and dropChest read.
        setMountFlag(8, hasChest);
    }

    @Override
    public boolean canTriggerWalking() {
        return false;
    }

    protected String getEatSound() {
        // Also starts eating and rearing as side effects, so every caller animates even when the
        // result is null for variants 3 and 4. Variants 1 and 2 share one sound and variant 0 uses
        // another.
        startEating();
        startStanding();
        int i = getVariant();

        if (i == 3 || i == 4) {
            return null;
        } else if (i == 1 || i == 2) {
            return AbilityKeys.strings[0x891 & ~0x7f2e];
        } else {
            return AbilityKeys.strings[0xa91 & 0x15d8];
        }
    }

    @Override
    protected String getLivingSound() {
        // Each call starts eating; rearing is added one time in ten, and only outside the rest
        // state.
        startEating();

        if (rand.nextInt(10) == 0 && !isInRestState()) {
            startStanding();
        }

        int i = getVariant();
        return i == 3 ? (AbilityKeys.strings[0x41cf & ~0x5d73]) : (i == 4 ? AbilityKeys.strings[0x8d & ~0x3a22] : (i != 1 && i != 2 ? AbilityKeys.strings[0x10ae & 0x8f] : AbilityKeys.strings[0x20af & 0x59f]));
    }

    public boolean isAdult() {
        return !isBaby();
    }

    @Override
    public float getEyeHeight() {
        return 0.8F;
    }

    public int getDecorType() {
        // Armor tier 0..3 written by setInventorySlotOwner.
        return dataWatcher.getInt(22);
    }

    public double getJumpPower() {
        // Current value including modifiers, unlike the base values that breeding averages.
        return getEntityAttribute(jumpAttribute).getValue();
    }

    private double randomJumpStrength() {
        // 0.4 plus three rolls of 0..0.2 gives 0.4..1.0, centered near 0.7.
        return 0.4000000059604645D + rand.nextDouble() * 0.2D + rand.nextDouble() * 0.2D + rand.nextDouble() * 0.2D;
    }

    public boolean isChested() {
        // Bit 16.
        return getMountFlag(16);
    }

    public void setChested(boolean chested) {
        setMountFlag(16, chested);
    }

    public void setTamed(boolean tamed) {
        setMountFlag(2, tamed);
    }

    /**
     * Checks run in this order. Spawn eggs go to super, untamed variants 3 and 4 refuse, and tamed
     * adults open the inventory for a sneaking player. A ridden adult defers to super. Held items
     * are tried next, and an empty hand mounts an unridden adult.
     */
    @Override
    public boolean canInteract(PlayerEntity player) {
        // The item is null for an empty hand. Spawn eggs go to super before any taming check.
        ItemStack item = player.inventory.getCurrentItem();

        if (item != null && item.getItem() == Items.SPAWN_EGG) {
            return super.canInteract(player);
        } else if (!isTamed() && isNonRideableType()) {
            return false;
        } else if (isTamed() && isAdult() && player.isSneaking()) {
            openInventory(player);
            return true;
        } else if (isAdultMount() && riderEntity != null) {
            return super.canInteract(player);
        } else {

            if (item != null) {
                int actionTaken = 0;
                // Armor items on variant 0 do one of two things: an untamed mount just rears and
                // makes a sound, and a tamed one opens the inventory. The item is not consumed
                // here.
                if (hasDefaultVariant()) {
                    int leg = -1;

                    if (item.getItem() == Items.IRON_HORSE_ARMOR) {
                        leg = 1;
                    } else if (item.getItem() == Items.GOLDEN_HORSE_ARMOR) {
                        leg = 2;
                    } else if (item.getItem() == Items.DIAMOND_HORSE_ARMOR) {
                        leg = 3;
                    }

                    if (leg >= 0) {
                        if (!isTamed()) {
                            playChestSound();
                            return true;
                        }

                        openInventory(player);
                        return true;
                    }
                }

                // Food table (heal, growth, strength): wheat 2/20/3, sugar 1/30/3, hay bale
                // 20/180/0, apple 3/60/3, golden carrot 4/60/5, golden apple 10/240/10. Variants 3
                // and 4 skip feeding.
                if (actionTaken == 0 && !isNonRideableType()) {
                    float healAmt = 0.0F;
                    int pwr = 0;
                    int str = 0;

                    if (item.getItem() == Items.WHEAT) {
                        healAmt = 2.0F;
                        pwr = 20;
                        str = 3;
                    } else if (item.getItem() == Items.SUGAR) {
                        healAmt = 1.0F;
                        pwr = 30;
                        str = 3;
                    } else if (Block.getBlockFromItem(item.getItem()) == Registry.blockHayBale) {
                        healAmt = 20.0F;
                        pwr = 180;
                    } else if (item.getItem() == Items.APPLE) {
                        healAmt = 3.0F;
                        pwr = 60;
                        str = 3;
                    } else if (item.getItem() == Items.goldenCarrot) {
                        healAmt = 4.0F;
                        pwr = 60;
                        str = 5;
                        // Golden foods on a tamed mount with growing age 0 also start breeding.
                        if (isTamed() && getGrowingAge() == 0) {
                            actionTaken = 1;
                            fallInLove(player);
                        }
                    } else if (item.getItem() == Items.goldenApple) {
                        healAmt = 10.0F;
                        pwr = 240;
                        str = 10;
                        if (isTamed() && getGrowingAge() == 0) {
                            actionTaken = 1;
                            fallInLove(player);
                        }
                    }

                    // Healing applies only when hurt, and growth only to children. A tamed adult
                    // at full health fed wheat therefore gets nothing from this block.
                    if (getHealth() < getMaxHealth() && healAmt > 0.0F) {
                        heal(healAmt);
                        actionTaken = 1;
                    }

                    if (!isAdult() && pwr > 0) {
                        addGrowth(pwr);
                        actionTaken = 1;
                    }

                    // Strength is added only when something else already happened or the mount is
                    // untamed. The check against getMaxStrength compares the food's amount (at
                    // most 10) with 100, and addStrength clamps the total.
                    if (str > 0 && (actionTaken != 0 || !isTamed()) && str < getMaxStrength()) {

                        actionTaken = 1;
                        addStrength(str);
                    }

                    if (actionTaken != 0) {
                        playChestEquipSound();
                    }
                }

                // For an untamed mount that food did not affect, the item's onEntityHit gets a
                // chance, and otherwise the mount rears. Both paths return true, so an untamed
                // mount is never mounted here.
                if (!isTamed() && actionTaken == 0) {
                    if (item != null && item.onEntityHit(player, this)) {
                        return true;
                    }

                    playChestSound();
                    return true;
                }

                // A cauldron item on variant 1 or 2 without flag 8 adds chest storage. The flag is
                // set before initInventory, so getInventoryColumns sees it and the inventory grows
                // to 17 slots.
                if (actionTaken == 0 && isInLove2() && !isTamed2() && item.getItem() == Item.getByKey(Registry.blockCauldron)) {
                    setHasChest(true);
                    playSound(AbilityKeys.strings[0x43d7 & 0x1097], 1.0F, (rand.nextFloat() - rand.nextFloat()) * 0.2F + 1.0F);
                    actionTaken = 1;
                    initInventory();
                }

                // A saddle on an adult without flag 4 opens the inventory so the player can place
                // it; the saddle is not consumed here.
                if (actionTaken == 0 && isAdultMount() && !isChested2() && item.getItem() == Items.SADDLE) {
                    openInventory(player);
                    return true;
                }

                if (actionTaken != 0) {
                    // One item is consumed per successful action outside creative mode, and the
                    // hand slot is cleared when the stack reaches zero.
                    if (!player.abilities.isCreativeMode && --item.stackSize == 0) {
                        player.inventory.setInventorySlotContents(player.inventory.currentItem, null);
                    }

                    return true;
                }
            }

            // Reached with an empty hand, or with an item that did nothing on a tamed mount. An
            // adult without a rider is mounted unless the item's onEntityHit handles the click.
            if (isAdultMount() && riderEntity == null) {
                if (item != null && item.onEntityHit(player, this)) {
                    return true;
                }

                transferItemsTo(player);
                return true;
            } else {
                return super.canInteract(player);
            }
        }
    }

    public int getVariant() {
        // Slot 19 holds a byte, so variants are stored narrowed by setVariant's cast.
        return dataWatcher.getByte(19);
    }

    @Override
    public boolean canBeCommanded() {
        // Variants 3 and 4 always refuse commands.
        return !isNonRideableType() && super.canBeCommanded();
    }

    // State bits are packed into watcher slot 16
    private void setMountFlag(int selector, boolean state) {
        // Read-modify-write of the whole int. Example: flags 6 with selector 8 set gives 14, and
        // then clearing 2 gives 12.
        int bitmask = dataWatcher.getInt(16);

        if (state) {
            dataWatcher.updateObject(16, bitmask | selector);
        } else {
            dataWatcher.updateObject(16, bitmask & ~selector);
        }
    }

    private void transferItemsTo(PlayerEntity player) {
        // The rider takes the mount's facing, and sit and rear are cleared before mounting; only
        // the server performs the mount.
        player.rotationYaw = rotationYaw;
        player.rotationPitch = rotationPitch;
        requestSit(false);
        setRearing(false);

        if (!world.isRemote) {
            player.mountEntity(this);
        }
    }

    @Override
    protected boolean isInRestState() {
        // getLivingSound skips its random rear in this state.
        return (riderEntity != null && isChested2()) || isSitting2() || isRearing();
    }

    public boolean hasValidTexture() {
        // True for variant 0 or whenever any armor tier is set.
        return getVariant() == 0 || getDecorType() > 0;
    }

    private void initInventory() {
        // Replaces the inventory with one sized by getInventoryColumns (17 or 2), copying stacks
        // by index up to the smaller size; stacks beyond that size are not carried over. The
        // listener moves to the new inventory so onInventoryChanged keeps firing.
        ChestInventory inventory = inventory2;
        inventory2 = new ChestInventory(AbilityKeys.strings[~0x3d3a & 0x2083], getInventoryColumns());
        inventory2.setCustomName(getName());

        if (inventory != null) {
            inventory.removeListener(this);
            int minInvSize = Math.min(inventory.getSize(), inventory2.getSize());

            for (int i = 0; i < minInvSize; ++i) {
                ItemStack item = inventory.getStack(i);

                if (item != null) {
                    inventory2.setStack(i, item.copy());
                }
            }
        }

        inventory2.addListener(this);
        // Resyncs flag 4 and the armor tier from the new contents.
        updateInventorySlots();
    }

    protected void spawnTameParticles(boolean flag) {
        // Spawns seven particles, hearts when the flag is true and smoke otherwise. They are
        // spread ±width horizontally, 0.5 to 0.5 + height vertically, with Gaussian velocities of
        // standard deviation 0.02.
        ParticleType sparkleID = (flag) ? ParticleType.HEART : ParticleType.SMOKE_NORMAL;

        for (int i = 0; i < 7; ++i) {
            double d0 = rand.nextGaussian() * 0.02D;
            double d1 = rand.nextGaussian() * 0.02D;
            double d2 = rand.nextGaussian() * 0.02D;
            world.spawnParticle(sparkleID, posX + rand.nextFloat() * width * 2.0F - width, posY + 0.5D + rand.nextFloat() * height,
                    posZ + rand.nextFloat() * width * 2.0F - width, d0, d1, d2);
        }
    }

    public void setInventorySlotOwner(ItemStack item) {
        // Stores tier 0..3 and invalidates the texture cache, since the armor is the third layer.
        dataWatcher.updateObject(22, getSlotItemId(item));
        clearTextureCache();
    }

    @Override
    public boolean canBePushed() {
        // Only an unridden mount can be pushed.
        return riderEntity == null;
    }

    @Override
    public void onInventoryChanged(SimpleInventory inventory) {
        // The old tier and flag 4 are captured before updateInventorySlots recomputes them, so the
        // changes can be detected. No sounds play in the first 20 ticks of existence.
        int oldDecorType = getDecorType();
        boolean hasChest = isChested2();
        updateInventorySlots();

        if (ticksExisted > 20) {
            // The first sound covers armor added where there was none, and the second any other
            // tier change, including removal; the third plays when flag 4 becomes set.
            if (oldDecorType == 0 && oldDecorType != getDecorType()) {
                playSound(AbilityKeys.strings[0x18e & 0x42e2], 0.5F, 1.0F);
            } else if (oldDecorType != getDecorType()) {
                playSound(AbilityKeys.strings[0x4ac2 & 0x1197], 0.5F, 1.0F);
            }

            if (!hasChest && isChested2()) {
                playSound(AbilityKeys.strings[0x20a3 & 0x5887], 0.5F, 1.0F);
            }
        }
    }

    public float getRearAmount(float partialFrame) {
        // Example: previous 0.5, current 0.8 and partial frame 0.5 give 0.65.
        return prevRearAmount + (rearAmount - prevRearAmount) * partialFrame;
    }

    private int getInventoryColumns() {
        int variantType = getVariant();
        // 17 slots only for variants 1 and 2 with flag 8; everything else gets 2 slots (saddle and
        // armor).
        return isTamed2() && (variantType == 1 || variantType == 2) ? 17 : 2;
    }

    @Override
    public boolean interactWithItem(int slot, ItemStack item) {
        // Slot 499 toggles chest storage for variants 1 and 2, 400 and 401 map to saddle and
        // armor, and 500 and up map to storage index slot − 498. For example, 500 maps to 2 and
        // 514 to 16.
        if (slot == 499 && isInLove2()) {
            // A null item clears flag 8 and shrinks the inventory to 2 slots; stacks at index 2
            // and up are not copied into the smaller one.
            if (item == null && isTamed2()) {
                setHasChest(false);
                initInventory();
                return true;
            }

            if (item != null && item.getItem() == Item.getByKey(Registry.blockCauldron) && !isTamed2()) {
                setHasChest(true);
                initInventory();
                return true;
            }
        }

        int decor = slot - 400;

        // The saddle slot accepts null or a saddle, and the armor slot accepts null or horse
        // armor, the latter only on variant 0.
        if (decor >= 0 && decor < 2 && decor < inventory2.getSize()) {
            if (decor == 0 && item != null && item.getItem() != Items.SADDLE) {
                return false;
            } else if (decor == 1 && (item != null && !isCarpetItem(item.getItem()) || !hasDefaultVariant())) {
                return false;
            } else {
                inventory2.setStack(decor, item);
                updateInventorySlots();
                return true;
            }
        } else {
            int inventorySlot = slot - 500 + 2;

            // Storage writes outside indexes 2..size−1 are refused with false.
            if (inventorySlot >= 2 && inventorySlot < inventory2.getSize()) {
                inventory2.setStack(inventorySlot, item);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean isBreedingItem(ItemStack item) {
        // Breeding starts through the golden foods in canInteract instead, so no item counts here.
        return false;
    }

    protected PackMount findNearestMate(Entity theEntity, double distance) {
        // Linear scan that keeps the smallest squared distance inside a cube of half-size
        // distance; it returns null when no entity passes mateFinder.
        double lastDist = Double.MAX_VALUE;
        Entity partner = null;
        for (Entity e : world.getEntitiesWithin(theEntity, theEntity.getBoundingBox().expand(distance, distance, distance), mateFinder)) {
            double curDist = e.getDistanceSq(theEntity.posX, theEntity.posY, theEntity.posZ);

            if (curDist < lastDist) {
                partner = e;
                lastDist = curDist;
            }
        }

        return (PackMount) partner;
    }

    public boolean isTextureValid() {
        return textureValid;
    }

    @Override
    public boolean canMateWith(BreedableAnimal animal) {
        // Both animals need the exact same class and must pass isNotRideable, so each must be
        // variant 0 or 1. The variants must then be equal, or be 0 and 1.
        if (animal == this) {
            return false;
        } else if (animal.getClass() != this.getClass()) {
            return false;
        } else {
            PackMount mate = (PackMount) animal;

            if (!isNotRideable() || !mate.isNotRideable()) {
                return false;
            } else {
                int myType = getVariant();
                int partnerType = mate.getVariant();
                return myType == partnerType || myType == 0 && partnerType == 1 || myType == 1 && partnerType == 0;
            }
        }
    }

    public boolean isTamed2() {
        // Bit 8, set by setHasChest.
        return getMountFlag(8);
    }

    @Override
    public void readEntityFromNBT(CompoundTag compound) {
        // Order matters: variant and flag 8 are restored before initInventory, so the rebuilt
        // inventory has its saved size before chest stacks are placed.
        super.readEntityFromNBT(compound);
        requestSit(compound.getBoolean(AbilityKeys.strings[0x10bd & 0x2a9b]));
        setChested(compound.getBoolean(AbilityKeys.strings[~0x1340 & 0xdc]));
        setHasChest(compound.getBoolean(AbilityKeys.strings[0xda & 0x89a]));
        setStanding(compound.getBoolean(AbilityKeys.strings[0x19f & 0x62fb]));
        setVariant(compound.getInt(StringTableQ.strings[0x221b & ~0x3880]));
        setDecorData(compound.getInt(AbilityKeys.strings[~0x7662 & 0x64bd]));
        setStrength(compound.getInt(AbilityKeys.strings[0x40de & 0x19f]));
        setTamed(compound.getBoolean(AbilityKeys.strings[~0x6f40 & 0x2c9f]));
        String name;

        // The name comes from a string tag (type 8) when present; otherwise it is looked up
        // through UuidResolver from another key. Only a non-empty result replaces slot 21.
        if (compound.typeMatches(AbilityKeys.strings[0x21a8 & ~0x6949], 8)) {
            name = compound.getString(AbilityKeys.strings[0x1b8 & ~0x4f5a]);
        } else {
            name = UuidResolver.getUuidForName(compound.getString(StringTable.strings[0x1fe & ~0x4892]));
        }

        if (name.length() > 0) {
            setVariantName(name);
        }

        // When an attribute with this name exists in the map, the movement speed base becomes a
        // quarter of that attribute's base value.
        AttributeInstance attribute = getAttributeMap().getInstanceByName(AbilityKeys.strings[0xb3 & 0xea7]);
        if (attribute != null) {
            getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(attribute.getBaseValue() * 0.25D);
        }

        if (isTamed2()) {
            ListTag list = compound.getList(StringTableQ.strings[0x33b & ~0x3dd6], 10);
            initInventory();

            for (int i = 0; i < list.size(); ++i) {
                CompoundTag compound2 = list.get(i);
                // The index byte is masked to 0..255, and only storage indexes are accepted.
                int slot = compound2.getByte(StringTableQ.strings[~0x58d0 & 0x26b]) & 255;

                if (slot >= 2 && slot < inventory2.getSize()) {
                    inventory2.setStack(slot, ItemStack.loadFromNBT(compound2));
                }
            }
        }

        if (compound.typeMatches(AbilityKeys.strings[0x39a1 & ~0x3f46], 10)) {
            ItemStack item = ItemStack.loadFromNBT(compound.getCompound(AbilityKeys.strings[0x24b1 & 0x11e1]));

            // Armor is restored only if it is horse armor, and the saddle only if it is a saddle;
            // without a saddle compound, a boolean key can grant a fresh saddle.
            if (item != null && isCarpetItem(item.getItem())) {
                inventory2.setStack(1, item);
            }
        }

        if (compound.typeMatches(AbilityKeys.strings[0x25a3 & 0x10a2], 10)) {
            ItemStack item = ItemStack.loadFromNBT(compound.getCompound(AbilityKeys.strings[0x52a2 & 0x28e6]));
            if (item != null && item.getItem() == Items.SADDLE) {
                inventory2.setStack(0, item);
            }
        } else if (compound.getBoolean(StringTable.strings[0x746 & ~0x5439])) {
            inventory2.setStack(0, new ItemStack(Items.SADDLE));
        }

        // Resyncs flag 4 and the armor tier from the restored stacks.
        updateInventorySlots();
    }

    @Override
    public double getMountedYOffset() {
        return height;
    }

    private boolean isNotRideable() {
        // Requires the mount to be unridden, not riding, flag 2 set, adult, variant 0 or 1, at
        // full health and in love.
        return riderEntity == null && ridingEntity == null && isTamed() && isAdult() && !isNotRideable2() && getHealth() >= getMaxHealth() && isInLove();
    }

    public boolean isNonRideableType() {
        int variantType = getVariant();
        // Variants 3 and 4 cannot be ridden, fed, commanded or interacted with while untamed.
        return variantType == 3 || variantType == 4;
    }

    public boolean clearColumn() {
        int i = MathHelper.floor(posX);
        int j = MathHelper.floor(posZ);

        world.getTopPos(new BlockPos(i, 0, j));

        return true;
    }

    @Override
    protected String getHurtSound() {
        // Each call starts eating, and one time in three also starts rearing.
        startEating();

        if (rand.nextInt(3) == 0) {
            startStanding();
        }

        int i = getVariant();
        return i == 3 ? (AbilityKeys.strings[~0x5f67 & 0x408b])
                : (i == 4 ? AbilityKeys.strings[0x29b & 0x65ad]
                : (i != 1 && i != 2 ? AbilityKeys.strings[~0x4e75 & 0xcca] : AbilityKeys.strings[~0x2a50 & 0xa8b]));
    }

    @Override
    protected String getDeathSound() {
        // Starts eating; the sound is picked per variant like the hurt sound.
        startEating();

        int i = getVariant();
        return i == 3 ? (AbilityKeys.strings[0x10ad & ~0x577b])
                : (i == 4 ? AbilityKeys.strings[0x4687 & 0x195]
                : (i != 1 && i != 2 ? AbilityKeys.strings[0x69a6 & 0x48e] : AbilityKeys.strings[0x4287 & ~0x7f78]));

    }

    public void setDecorData(int type) {
        // Invalidates the texture cache, since color and marking feed the first two layers.
        dataWatcher.updateObject(20, type);
        clearTextureCache();
    }

    public void removeChest() {
        // Drops every non-null stack, then the chest item when flag 8 is set.
        dropInventory(this, inventory2);
        dropChest();
    }

    @Override
    public void handleStatusUpdate(byte flag) {
        // Status 7 shows hearts and 6 shows smoke; any other code goes to super.
        if (flag == 7) {
            spawnTameParticles(true);
        } else if (flag == 6) {
            spawnTameParticles(false);
        } else {
            super.handleStatusUpdate(flag);
        }
    }

    public boolean isStanding() {
        return standing;
    }

    private void playChestEquipSound() {
        // Starts the eating pose; unless silent, plays a sound with pitch between 0.8 and 1.2.
        startEating();

        if (!isSilent()) {
            world.playSoundAtEntity(this, AbilityKeys.strings[0x37f & 0x287f], 1.0F, 1.0F + (rand.nextFloat() - rand.nextFloat()) * 0.2F);
        }
    }

    @Override
    protected void onTargetDistance(float distance) {
        // Sitting stops when the target is more than 6 blocks away.
        if (distance > 6.0F && isSitting2()) {
            requestSit(false);
        }
    }

    public boolean isRearing() {
        return getMountFlag(64);
    }

    public boolean isChested2() {
        return getMountFlag(4);
    }

    public String[] getTextureLayers() {
        // Rebuilt lazily on first access after any invalidation.
        if (textureKey == null) {
            updateTextureLayers();
        }

        return textureLayers;
    }

    private double randomSpeed() {
        // (0.45 plus three rolls of 0..0.3) × 0.25 gives 0.1125..0.3375, centered at 0.225, the
        // default base speed from initAttributes.
        return (0.44999998807907104D + rand.nextDouble() * 0.3D + rand.nextDouble() * 0.3D + rand.nextDouble() * 0.3D) * 0.25D;
    }

    public void setJumpCharge(int ticks) {
        // Works only with flag 4 set. Negative ticks give 0.4 without rearing; zero or more starts
        // rearing and inhibits the stand-still freeze. Example: 45 ticks give 0.6, and 90 or more
        // give 1.0.
        if (isChested2()) {
            if (ticks < 0) {
                ticks = 0;
            } else {
                rearingInhibited = true;
                startStanding();
            }

            if (ticks >= 90) {
                jumpPower = 1.0F;
            } else {
                jumpPower = 0.4F + 0.4F * ticks / 90.0F;
            }
        }
    }

    public boolean isJumping() {
        return jumping;
    }

    public boolean isInLove2() {
        int i = getVariant();
        // True for variants 1 and 2.
        return i == 2 || i == 1;
    }

    public boolean isNotRideable2() {
        // True for variants 2, 3 and 4.
        return isNonRideableType() || getVariant() == 2;
    }

    @Override
    public Creature createProjectile(final Creature projectile) {
        // The projectile argument is the mate, cast to PackMount. Equal variants pass on, 0 with 1
        // gives variant 2, and every other pair, such as 3 with 4, gives 0.
        PackMount mate = (PackMount) projectile;
        PackMount child = new PackMount(world);
        int myType = getVariant();
        int partnerType = mate.getVariant();
        int finalType = 0;

        if (myType == partnerType) {
            finalType = myType;
        } else if (myType == 0 && partnerType == 1 || myType == 1 && partnerType == 0) {
            finalType = 2;
        }

        if (finalType == 0) {
            // Appearance is inherited only when the child is variant 0. The low byte comes from
            // this parent on rolls 0..3 (4/9), from the mate on rolls 4..7 (4/9), and from a
            // random 0..6 on roll 8.
            int startType = rand.nextInt(9);
            int intType;

            if (startType < 4) {
                intType = getDecorData() & 255;
            } else if (startType < 8) {
                intType = mate.getDecorData() & 255;
            } else {
                intType = rand.nextInt(7);
            }

            // The marking bits come from this parent on rolls 0 and 1, from the mate on rolls 2
            // and 3, and from a random 0..4 on roll 4.
            startType = rand.nextInt(5);

            if (startType < 2) {
                intType |= getDecorData() & '\uff00';
            } else if (startType < 4) {
                intType |= mate.getDecorData() & '\uff00';
            } else {
                intType |= rand.nextInt(5) << 8 & '\uff00';
            }

            child.setDecorData(intType);
        }

        child.setVariant(finalType);
        // Each stat is the mean of both parents' base values and one fresh random roll. Example:
        // health 20, 26 and a roll of 24 give 23.33.
        double health = getEntityAttribute(AttributeSerializer.MAX_HEALTH).getBaseValue() + projectile.getEntityAttribute(AttributeSerializer.MAX_HEALTH).getBaseValue() + randomMaxHealth();
        child.getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(health / 3.0D);
        double jump = getEntityAttribute(jumpAttribute).getBaseValue() + projectile.getEntityAttribute(jumpAttribute).getBaseValue() + randomJumpStrength();
        child.getEntityAttribute(jumpAttribute).setBaseValue(jump / 3.0D);
        double speed = getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).getBaseValue() + projectile.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).getBaseValue() + randomSpeed();
        child.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(speed / 3.0D);
        return child;
    }

    private void dropInventory(Entity entity, ChestInventory inventory) {
        // Only the server drops, and each non-null stack is dropped at the entity's position.
        if (inventory != null && !world.isRemote) {
            for (int i = 0; i < inventory.getSize(); ++i) {
                ItemStack item = inventory.getStack(i);

                if (item != null) {
                    entityDropItem(item, 0.0F);
                }
            }
        }
    }

    public int addStrength(int amount) {
        // Example: strength 95 plus 10 clamps to 100.
        int finalValue = MathHelper.clamp(getStrength() + amount, 0, getMaxStrength());
        setStrength(finalValue);
        return finalValue;
    }

    public String getTextureKey() {
        if (textureKey == null) {
            updateTextureLayers();
        }

        return textureKey;
    }

    private void clearTextureCache() {
        // The next getTextureKey or getTextureLayers call rebuilds the layers.
        textureKey = null;
    }

    private void updateTextureLayers() {
        // Starts from a fixed prefix; each chosen layer appends a matching suffix, so equal
        // appearances share a key. An out-of-range index stops early with textureValid false and
        // leaves the later layers null.
        textureKey = AbilityKeys.strings[0x596 & ~0x2760];
        textureLayers[0] = null;
        textureLayers[1] = null;
        textureLayers[2] = null;

        int variant = getVariant();
        int decorData = getDecorData();

        if (variant == 0) {
            // Example: data 0x0203 gives color 3 and marking 2.
            int i = decorData & 255;
            int j = (decorData & '\uff00') >> 8;

            if (i >= decorColors.length) {
                textureValid = false;
                return;
            }

            textureLayers[0] = decorColors[i];
            textureKey += variantSuffixes[i];

            if (j >= carpetNames.length) {
                textureValid = false;
                return;
            }

            textureLayers[1] = carpetNames[j];
            textureKey += variantTextures[j];
        } else {
            // Non-default variants ignore appearance data, and their key embeds the variant
            // number.
            textureLayers[0] = StringTableQ.strings[0x50 & 0x2f13];
            textureKey += StringTable.strings[0x4950 & 0xd4] + variant + StringTable.strings[0xad8 & 0x5451];
        }

        int decorType = getDecorType();

        // Tier 0 leaves a null third layer but still counts as valid.
        if (decorType >= decorNames.length) {
            textureValid = false;
        } else {
            textureLayers[2] = decorNames[decorType];
            textureKey += layerSuffixes[decorType];
            textureValid = true;
        }
    }

    @Override
    public boolean attackFrom(final TrackerCategory damageSource, final float amount) {
        // Damage from the mount's own rider is ignored and returns false without reaching super.
        final Entity entity = damageSource.getSource();
        return (this.riderEntity == null || !this.riderEntity.equals(entity)) && super.attackFrom(damageSource, amount);
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        // Defaults: no flags, variant 0, appearance 0, a default name string, armor tier 0.
        dataWatcher.addObject(16, 0);
        dataWatcher.addObject(19, (byte) 0);
        dataWatcher.addObject(20, 0);
        dataWatcher.addObject(21, StringTableQ.strings[0x15f2 & 0x1d]);
        dataWatcher.addObject(22, 0);
    }

    public float getEatAnimation(float partialFrame) {
        return prevEatAmount + (eatAmount - prevEatAmount) * partialFrame;
    }

    private boolean getMountFlag(int selector) {
        // Tests one bit of slot 16, such as 2, 4, 8 or 16.
        return (dataWatcher.getInt(16) & selector) != 0;
    }

    public boolean isTamed() {
        return getMountFlag(2);
    }

    private int getSlotItemId(ItemStack item) {
        // Empty gives 0, iron armor 1, golden armor 2 and diamond armor 3; any other item gives 0.
        if (item == null) {
            return 0;
        } else {
            Item carpet = item.getItem();
            return carpet == Items.IRON_HORSE_ARMOR ? 1 : (carpet == Items.GOLDEN_HORSE_ARMOR ? 2 : (carpet == Items.DIAMOND_HORSE_ARMOR ? 3 : 0));
        }
    }

    public boolean tameWith(PlayerEntity clicker) {
        // Stores the clicker's name in slot 21 and sets flag 2; the result is always true.
        setVariantName(clicker.getName().toString());
        setTamed(true);
        return true;
    }

    @Override
    public void updateRiderPosition() {
        // After super places the rider, rearing moves them forward along renderYawOffset by 0.7 ×
        // rear and up by 0.15 × rear. Example: rear 1 at yaw 0 gives z − 0.7 and y + 0.15.
        super.updateRiderPosition();
        if (prevRearAmount > 0.0F) {
            float f1 = MathHelper.sin(renderYawOffset * 3.1415927F / 180.0F);
            float f2 = MathHelper.cos(renderYawOffset * 3.1415927F / 180.0F);
            float f3 = 0.7F * prevRearAmount;
            float f4 = 0.15F * prevRearAmount;
            riderEntity.setPosition(posX + f3 * f1, posY + getMountedYOffset() + riderEntity.getYOffset() + f4, posZ - f3 * f2);

            // A living rider's body yaw is aligned with the mount's.
            if (riderEntity instanceof LivingEntity) {
                ((LivingEntity) riderEntity).renderYawOffset = renderYawOffset;
            }
        }
    }

    public boolean isSitting2() {
        return getMountFlag(32);
    }

    public float getSitAnimation(float partialTicks) {
        return prevSitAmount + (sitAmount - prevSitAmount) * partialTicks;
    }

    public void dropChest() {
        // Only the server acts, and only with flag 8 set: one cauldron item drops and the flag is
        // cleared.
        if (!world.isRemote && isTamed2()) {
            dropItem(Item.getByKey(Registry.blockCauldron), 1);
            setHasChest(false);
        }
    }

    public void setVariant(int variant) {
        // The byte cast keeps only the low 8 bits of the variant.
        dataWatcher.updateObject(19, (byte) variant);
        clearTextureCache();
    }

    @Override
    public String getName() {
        // A custom name wins; otherwise the variant picks a translation key, with variant 0 and
        // any unlisted value using the default.
        if (hasCustomName()) {
            return getCustomNameTag();
        } else {
            switch (getVariant()) {
                case 1:
                    return I18n.translate(AbilityKeys.strings[0x48ff & 0x317b]);
                case 2:
                    return I18n.translate(AbilityKeys.strings[0x1fc & 0x547d]);
                case 3:
                    return I18n.translate(AbilityKeys.strings[0x87d & 0x347d]);
                case 4:
                    return I18n.translate(AbilityKeys.strings[~0x7481 & 0x447e]);
                default:
                    return I18n.translate(AbilityKeys.strings[0x97f & ~0x7b85]);
            }
        }
    }

    public void openInventory(PlayerEntity clicker) {
        // Opens only on the server, for a mount with flag 2 set that is unridden or ridden by the
        // clicker; the title is refreshed from getName first.
        if (!world.isRemote && (riderEntity == null || riderEntity == clicker) && isTamed()) {
            inventory2.setCustomName(getName());
            clicker.displayGUIChest(this, inventory2);
        }
    }

    private void startStanding() {
        // Server only; with the timer at 1, onLivingUpdate clears rearing after about 20 ticks.
        if (!world.isRemote) {
            standTimer = 1;
            setRearing(true);
        }
    }

    @Override
    public int getMaxSpawnedInChunk() {
        return 6;
    }

    private void startEating() {
        // Server only; the flag reaches clients through the watcher, and onLivingUpdate clears it
        // after about 30 ticks.
        if (!world.isRemote) {
            eatTimer = 1;
            setMountFlag(128, true);
        }
    }
}
