/*
 * Builds a canine mob whose tamed flag decides its maximum health, whether it may despawn and
 * which ambient sound it makes. The constructor registers movement goals and target goals,
 * including hunting sheep and rabbits, then forces the wild state. Right-clicks go through
 * canInteract, which heals, dyes the collar, toggles sitting or tries to tame, depending on state
 * and held item. The collar colour lives in watcher slot 20, masked to four bits both when written
 * and read, and is saved to and restored from NBT under one key. A bred child takes the parent's
 * owner id and becomes tamed.
 */
package unnamed;

/**
 * Tameable canine. A wild one is tamed with a bone (one try in three) and then follows, sits and
 * fights for its owner; meat heals a tamed one and dye colours its collar. Watcher 19 holds the
 * begging flag and 20 the collar colour's metadata.
 */
public class EntityTNT extends OwnableCreature {

    public EntityTNT(World world) {
        super(world);
        this.setSize(0.6F, 0.8F);
        ((GroundNavigator) this.getPathNavigator()).setAvoidsWater(true);
        this.goalSelector.addGoal(1, new IdleSoundTask(this));
        this.goalSelector.addGoal(2, this.navigatorHelper);
        this.goalSelector.addGoal(3, new MoveTowardsTargetGoal(this, 0.4F));
        this.goalSelector.addGoal(4, new MeleeAttackGoal2(this, 1.0D, true));
        this.goalSelector.addGoal(5, new HideGoal(this, 1.0D, 10.0F, 5.0F));
        this.goalSelector.addGoal(6, new AttackNearestTargetAI(this, 1.0D));
        this.goalSelector.addGoal(7, new WanderGoal(this, 1.0D));
        this.goalSelector.addGoal(8, new AvoidEntityGoal(this, 8.0F));
        this.goalSelector.addGoal(9, new SeekEntityGoal(this, PlayerEntity.class, 8.0F));
        this.goalSelector.addGoal(9, new RandomLookGoal2(this));
        this.targetGoalSelector.addGoal(1, new PursueTargetTask(this));
        this.targetGoalSelector.addGoal(2, new SeekTargetTask(this));
        this.targetGoalSelector.addGoal(3, new CallNearbyGoal(this, true));
        // Sheep and rabbit targeting share priority 4.
        this.targetGoalSelector.addGoal(4, new FilteredTargetTask<Sheep>(this, Sheep.class, false, null));
        this.targetGoalSelector.addGoal(4, new FilteredTargetTask<Rabbit>(this, Rabbit.class, false, null));
        // Calling the override here also resets maximum health to 8, whatever initAttributes
        // chose.
        this.setTamed3(false);
    }

    @Override
    protected void initAttributes() {
        super.initAttributes();
        this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.30000001192092896D);
        // Reads the tamed flag at attribute setup; setTamed3 overwrites this value whenever taming
        // changes.
        this.getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(this.isTamed3() ? 20.0D : 8.0D);
        this.getAttributeMap().registerAttribute(AttributeSerializer.ATTACK_DAMAGE).setBaseValue(2.0D);
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        // Begging starts off and the collar starts as the red metadata.
        this.dataWatcher.addObject(19, (byte) 0);
        this.dataWatcher.addObject(20, (byte) DyeColor.RED.getMetadata());
    }

    /** A tamed one has 20 health at most, a wild one 8. */
    @Override
    public void setTamed3(boolean tamed) {
        super.setTamed3(tamed);
        this.getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(tamed ? 20.0D : 8.0D);
    }

    /** Begging: set while a player near it holds a bone or meat. */
    public void setAvoiding(boolean begging) {
        // Stored as 1 or 0; isBegging tests for exactly 1.
        this.dataWatcher.updateObject(19, (byte) (begging ? 1 : 0));
    }

    public boolean isBegging() {
        return this.dataWatcher.getByte(19) == 1;
    }

    /** The collar colour. */
    public DyeColor getDataComponent() {
        // Masking keeps the value in 0..15, so byMetadata never sees a negative or out-of-range
        // byte.
        return DyeColor.byMetadata(this.dataWatcher.getByte(20) & 15);
    }

    public void setCollarColor(DyeColor color) {
        this.dataWatcher.updateObject(20, (byte) (color.getMetadata() & 15));
    }

    /** Meat breeds and heals it. */
    @Override
    public boolean isBreedingItem(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        Item item = stack.getItem();
        return item == Items.porkchop || item == Items.cookedPorkchop || item == Items.rawBeef || item == Items.cookedBeef
                || item == Items.rawChicken || item == Items.cookedChicken || item == Items.ROTTEN_FLESH
                || item == Items.rabbit || item == Items.cookedRabbit || item == Items.RAW_MEAT || item == Items.COOKED_MEAT;
    }

    @Override
    public boolean attackEntityAsMob(Entity target) {
        // Damage is truncated to a whole number before the hit: an attack value of 2.7 deals 2.0.
        return target.attackFrom(TrackerCategory.fromLiving(this), (float) ((int) this.getEntityAttribute(AttributeSerializer.ATTACK_DAMAGE).getValue()));
    }

    /** Being hurt makes it stand up. */
    @Override
    public boolean attackFrom(TrackerCategory source, float amount) {
        if (this.isInvulnerableTo(source)) {
            return false;
        }
        // Sitting is cleared before the superclass decides on the hit, so it stands even if the
        // hit is then rejected.
        this.navigatorHelper.setWaiting(false);
        return super.attackFrom(source, amount);
    }

    @Override
    public boolean canInteract(PlayerEntity player) {
        ItemStack stack = player.inventory.getCurrentItem();
        if (this.isTamed3()) {
            if (stack != null) {
                // Meat heals only below 20 health; at full health the click falls through to the
                // dye and sit checks.
                if (stack.getItem() instanceof FoodItem && this.isBreedingItem(stack) && this.getHealth() < 20.0F) {
                    if (!player.abilities.isCreativeMode) {
                        --stack.stackSize;
                    }
                    this.heal((float) ((FoodItem) stack.getItem()).getHealAmount(stack));
                    // Clears the slot once the last item is eaten; in creative the count is never
                    // reduced, so this never fires.
                    if (stack.stackSize <= 0) {
                        player.inventory.setInventorySlotContents(player.inventory.currentItem, (ItemStack) null);
                    }
                    return true;
                }
                if (stack.getItem() == Items.DYE) {
                    // Dye damage is inverted into collar metadata: damage 1 gives 15 - 1 = 14.
                    DyeColor color = DyeColor.byMetadata(15 - (stack.getItemDamage() & 15));
                    // The same colour spends no dye and falls through to the sit toggle below.
                    if (color != this.getDataComponent()) {
                        this.setCollarColor(color);
                        if (!player.abilities.isCreativeMode && --stack.stackSize <= 0) {
                            player.inventory.setInventorySlotContents(player.inventory.currentItem, (ItemStack) null);
                        }
                        return true;
                    }
                }
            }
            // isBreedingItem returns false for an empty hand, so the owner toggles sitting with an
            // empty hand or a non-meat item, on the server only.
            if (this.isOwner(player) && !this.world.isRemote && !this.isBreedingItem(stack)) {
                this.navigatorHelper.setWaiting(!this.isSitting3());
                this.isJumping = false;
                this.getPathNavigator().stop();
            }
        } else if (stack != null && stack.getItem() == Items.BONE) {
            // The bone is used up on both sides; the taming roll happens only on the server.
            if (!player.abilities.isCreativeMode) {
                --stack.stackSize;
            }
            if (stack.stackSize <= 0) {
                player.inventory.setInventorySlotContents(player.inventory.currentItem, (ItemStack) null);
            }
            if (!this.world.isRemote) {
                // nextInt(3) == 0 gives one success in three tries.
                if (this.rand.nextInt(3) == 0) {
                    this.setTamed3(true);
                    this.getPathNavigator().stop();
                    this.navigatorHelper.setWaiting(true);
                    // Full health of 20 is possible here only because setTamed3(true) just raised
                    // the maximum.
                    this.setHealth(20.0F);
                    this.setOwnerId(player.getUniqueID().toString());
                    this.spawnTameParticles(true);
                    // Success sends state 7 to the world and failure state 6, each after the
                    // matching particles.
                    this.world.setEntityState(this, (byte) 7);
                } else {
                    this.spawnTameParticles(false);
                    this.world.setEntityState(this, (byte) 6);
                }
            }
            // Consumes the click whether or not taming succeeded.
            return true;
        }
        return super.canInteract(player);
    }

    /** Two distinct tamed ones, both in love and neither sitting. */
    @Override
    public boolean canMateWith(BreedableAnimal other) {
        if (other == this || !this.isTamed3() || !(other instanceof EntityTNT)) {
            return false;
        }
        EntityTNT mate = (EntityTNT) other;
        return mate.isTamed3() && !mate.isSitting3() && !this.isSitting3() && this.isInLove() && mate.isInLove();
    }

    @Override
    public Creature createProjectile(Creature parent) {
        EntityTNT child = new EntityTNT(this.world);
        // An empty owner id counts as no owner, leaving the child wild.
        if (this.getOwnerId() != null && !this.getOwnerId().isEmpty()) {
            child.setOwnerId(this.getOwnerId());
            child.setTamed3(true);
        }
        return child;
    }

    @Override
    public void writeEntityToNBT(CompoundTag tag) {
        super.writeEntityToNBT(tag);
        tag.putByte(LabelStrings.strings[0x150], (byte) this.getDataComponent().getMetadata());
    }

    @Override
    public void readEntityFromNBT(CompoundTag tag) {
        super.readEntityFromNBT(tag);
        // The collar is read only when the key matches type 99; otherwise the red default from
        // entityInit stays.
        if (tag.typeMatches(LabelStrings.strings[0x150], 99)) {
            this.setCollarColor(DyeColor.byMetadata(tag.getByte(LabelStrings.strings[0x150])));
        }
    }

    @Override
    protected String getLivingSound() {
        // A tamed one under 10 health has its own sound; otherwise one try in three picks the
        // second sound, else the third.
        return this.isTamed3() && this.getHealth() < 10.0F ? LabelStrings.strings[0x151] : (this.rand.nextInt(3) == 0 ? LabelStrings.strings[0x152] : LabelStrings.strings[0x153]);
    }

    @Override
    protected String getHurtSound() {
        return LabelStrings.strings[0x154];
    }

    @Override
    protected String getDeathSound() {
        return LabelStrings.strings[0x155];
    }

    @Override
    protected float getSoundVolume() {
        return 0.4F;
    }

    @Override
    public float getEyeHeight() {
        return this.height * 0.8F;
    }

    /** Tamed ones never despawn. */
    @Override
    protected boolean canDespawn() {
        // A wild one may despawn only after more than 2400 ticks alive.
        return !this.isTamed3() && this.ticksExisted > 2400;
    }
}
