/*
 * Defines a small tameable animal that flees players while wild, can be tamed by feeding it fish,
 * and keeps a coat type in data-watcher slot 18. The constructor builds the goal list and keeps
 * the temptation goal, so canInteract can require that goal to be running before a fish counts.
 * initTamedState adds or removes the player-avoidance goal as the tamed state changes. Type and
 * owner pass to offspring in newChild only from a tamed parent. The type is saved to NBT and read
 * back through setCatType, so the watcher and the saved data agree.
 */
package unnamed;

public class Cat extends OwnableCreature {
    /**
     * Kept so canInteract can check that the cat is being tempted before it accepts a fish.
     */
    private final TargetChaseTask temptGoal;
    /**
     * Created lazily on the first initTamedState call and reused after that, so the same instance
     * can be removed from the goal selector later.
     */
    private NearestAttackableTargetGoal<PlayerEntity> avoidPlayerGoal;

    @Override
    protected Item getDropItem() {
        return Items.leather;
    }

    protected void initAttributes() {
        super.initAttributes();
        this.getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(10.0D);
        this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.30000001192092896D);
    }

    public float getEyeHeight() {
        return 0.4F;
    }

    /**
     * Fish is the only item that counts; a null stack is rejected before getItem is called.
     */
    public boolean isBreedingItem(ItemStack stack) {
        return stack != null && stack.getItem() == Items.FISH;
    }

    @Override
    protected void initTamedState() {
        // The 1.33 sprint speed given here is the value onSpawnExtra matches to switch on
        // sprinting.
        if (this.avoidPlayerGoal == null) {
            this.avoidPlayerGoal = new NearestAttackableTargetGoal<>(this, PlayerEntity.class, 16.0F, 0.8D, 1.33D);
        }

        // The goal is removed before it may be added again, so repeated calls never leave it in
        // the selector twice. A tamed cat ends with it removed.
        this.goalSelector.removeGoal(this.avoidPlayerGoal);

        if (!this.isTamed3()) {
            this.goalSelector.addGoal(4, this.avoidPlayerGoal);
        }
    }

    public void setCatType(int type) {
        // The int is cast to byte, so only values from -128 to 127 come back unchanged from
        // getCatType.
        this.dataWatcher.updateObject(18, (byte) type);
    }

    @Override
    public Creature createProjectile(Creature x) {
        // Delegates to newChild, so offspring rules live in one place.
        return this.newChild(x);
    }

    /**
     * An empty override, so none of the superclass fall handling runs for this entity.
     */
    public void fall(float distance, float damageMultiplier) {
    }

    public int getCatType() {
        // Reads the slot registered in entityInit, which must run before this is called.
        return this.dataWatcher.getByte(18);
    }

    /**
     * Priorities run from 1 to 11, with the avoidance goal slotted in at 4 by initTamedState.
     * Lower numbers come first, so idle sounds, the sit helper and temptation rank above hiding,
     * doors, attacking and wandering.
     */
    public Cat(World world) {
        super(world);
        this.setSize(0.6F, 0.7F);
        ((GroundNavigator) this.getPathNavigator()).setAvoidsWater(true);
        this.goalSelector.addGoal(1, new IdleSoundTask(this));
        this.goalSelector.addGoal(2, this.navigatorHelper);
        // The tempt speed of 0.6 is the value onSpawnExtra matches to switch on sneaking.
        this.goalSelector.addGoal(3, this.temptGoal = new TargetChaseTask(this, 0.6D, Items.FISH, true));
        this.goalSelector.addGoal(5, new HideGoal(this, 1.0D, 10.0F, 5.0F));
        this.goalSelector.addGoal(6, new OpenDoorTask(this, 0.8D));
        this.goalSelector.addGoal(7, new MoveTowardsTargetGoal(this, 0.3F));
        this.goalSelector.addGoal(8, new MeleeAttackTask(this));
        this.goalSelector.addGoal(9, new AttackNearestTargetAI(this, 0.8D));
        this.goalSelector.addGoal(10, new WanderGoal(this, 0.8D));
        this.goalSelector.addGoal(11, new SeekEntityGoal(this, PlayerEntity.class, 10.0F));
        // The only target goal, which lets the cat pick Chicken instances as targets.
        this.targetGoalSelector.addGoal(1, new FilteredTargetTask(this, Chicken.class, false, null));
    }

    public String getName() {
        // A custom name wins; otherwise a tamed cat gets a translated name and a wild one falls
        // back to the superclass name.
        return this.hasCustomName() ? this.getCustomNameTag() : (this.isTamed3() ? I18n.translate(StringTable3.strings[0x59f & ~0x6e01]) : super.getName());
    }

    protected void entityInit() {
        super.entityInit();
        // Registers slot 18 with type 0; setCatType and getCatType depend on this slot existing.
        this.dataWatcher.addObject(18, (byte) 0);
    }

    /**
     * Mating needs a different Cat, both cats tamed, and both in love; each failing condition
     * returns false on its own.
     */
    public boolean canMateWith(BreedableAnimal other) {
        if (other == this) {
            return false;
        } else if (!this.isTamed3()) {
            return false;
        } else if (!(other instanceof Cat)) {
            return false;
        } else {
            Cat cat = (Cat) other;
            return cat.isTamed3() && this.isInLove() && cat.isInLove();
        }
    }

    public void onSpawnExtra() {
        // Maps the move controller's speed to posture. For example, speed 0.6 (tempted) sneaks,
        // 1.33 (fleeing) sprints, and any other speed, or no active move, clears both. The exact
        // double comparisons match the literals passed to the goals.
        if (this.getMoveController().isUpdating()) {
            double speed = this.getMoveController().getSpeed();

            if (speed == 0.6D) {
                this.setSneaking(true);
                this.setSprinting(false);
            } else if (speed == 1.33D) {
                this.setSneaking(false);
                this.setSprinting(true);
            } else {
                this.setSneaking(false);
                this.setSprinting(false);
            }
        } else {
            this.setSneaking(false);
            this.setSprinting(false);
        }
    }

    protected String getHurtSound() {
        return StringTable3.strings[~0x5660 & 0x19d];
    }

    protected String getLivingSound() {
        return this.isTamed3() ? (this.isInLove() ? StringTable3.strings[0x139a & 0x45df] : (this.rand.nextInt(4) == 0 ? StringTable3.strings[0x19b & 0x19db] : StringTable3.strings[0x199c & ~0x7841])) : StringTableQ.strings[~0x7ce5 & 0x18b0];
    }

    /**
     * Empty, so no loot comes from this path.
     */
    protected void dropFewItems(boolean recentlyHit, int lootingLevel) {
    }

    protected String getDeathSound() {
        return StringTable3.strings[~0x3240 & 0x39d];
    }

    public boolean attackEntityAsMob(Entity entity) {
        // Melee hits deal a flat 3.0 damage from this cat.
        return entity.attackFrom(TrackerCategory.fromLiving(this), 3.0F);
    }

    public boolean attackFrom(TrackerCategory source, float amount) {
        // An invulnerable cat returns without touching its sit state. Any other hit first clears
        // waiting, so a sitting cat stands up, and then lets the superclass apply the damage.
        if (this.isInvulnerableTo(source)) {
            return false;
        } else {
            this.navigatorHelper.setWaiting(false);
            return super.attackFrom(source, amount);
        }
    }

    @Override
    public void readEntityFromNBT(CompoundTag tag) {
        super.readEntityFromNBT(tag);
        // Goes through setCatType so the loaded value also lands in the data watcher.
        this.setCatType(tag.getInt(StringTable3.strings[~0x5c66 & 0x1bf]));
    }

    @Override
    public boolean isSpawnValid() {
        if (this.world.checkNoEntityCollision(this.getBoundingBox(), this) && this.world.getCollidingBoundingBoxes(this, this.getBoundingBox()).isEmpty() && !this.world.isAnyLiquid(this.getBoundingBox())) {
            // Built from the bounding box's minY, so pos.down() is the block directly under the
            // feet.
            BlockPos pos = new BlockPos(this.posX, this.getBoundingBox().minY, this.posZ);

            // Spawning needs a clear, dry box with the feet at or above sea level. The block
            // below must be a carrot or have PLANT_DESTROY material.
            if (pos.getY() < this.world.getSeaLevel()) {
                return false;
            } else {
                Block groundBlock = this.world.getBlockState(pos.down()).getBlock();
                return groundBlock == Registry.blockCarrot || groundBlock.getMaterial() == Material.PLANT_DESTROY;
            }
        } else {
            return false;
        }
    }

    @Override
    public void setTamed3(boolean tamed) {
        super.setTamed3(tamed);
    }

    @Override
    public void writeEntityToNBT(CompoundTag tag) {
        super.writeEntityToNBT(tag);
        // Writes the watcher's current type, which readEntityFromNBT restores.
        tag.putInt(StringTable3.strings[0x2199 & ~0x7c24], this.getCatType());
    }

    /**
     * The second parent is ignored. Only when this cat is tamed does the kitten copy its owner id,
     * tamed flag and type; otherwise it starts wild with type 0.
     */
    public Cat newChild(Creature x) {
        Cat cat = new Cat(this.world);

        if (this.isTamed3()) {
            cat.setOwnerId(this.getOwnerId());
            cat.setTamed3(true);
            cat.setCatType(this.getCatType());
        }

        return cat;
    }

    public IEntityLivingData onInitialSpawn(MoonPhaseFactor biome, IEntityLivingData spawnData) {
        // The superclass result is passed on unchanged; the extra kittens get no spawn data of
        // their own.
        spawnData = super.onInitialSpawn(biome, spawnData);

        // One spawn in seven also spawns two extra cats at the same spot with growing age -24000.
        if (this.world.random.nextInt(7) == 0) {
            for (int count = 0; count < 2; ++count) {
                Cat cat = new Cat(this.world);
                cat.setLocationAndAngles(this.posX, this.posY, this.posZ, this.rotationYaw, 0.0F);
                cat.setGrowingAge(-24000);
                this.world.spawnEntity(cat);
            }
        }

        return spawnData;
    }

    protected boolean canDespawn() {
        // Tamed cats never despawn. Wild ones become eligible once they have existed for more than
        // 2400 ticks.
        return !this.isTamed3() && this.ticksExisted > 2400;
    }

    @Override
    public boolean isLeashable() {
        // Random on each call: nextInt(3) returns 1 or 2 in two of three cases, giving true.
        return this.world.random.nextInt(3) != 0;
    }

    public boolean canInteract(PlayerEntity player) {
        // Checked before any branch, because the fish path changes and may clear this stack.
        ItemStack stack = player.inventory.getCurrentItem();

        if (this.isTamed3()) {
            // For the owner on the server, any non-breeding item toggles waiting to the opposite
            // of the current sitting state. The call still falls through to the superclass below.
            if (this.isOwner(player) && !this.world.isRemote && !this.isBreedingItem(stack)) {
                this.navigatorHelper.setWaiting(!this.isSitting3());
            }
        } else if (this.temptGoal.isActive() && stack != null && stack.getItem() == Items.FISH && player.getDistanceSqToEntity(this) < 9.0D) {
            // Creative players keep their fish. A stack that reaches zero is cleared from the held
            // slot.
            if (!player.abilities.isCreativeMode) {
                --stack.stackSize;
            }

            if (stack.stackSize <= 0) {
                player.inventory.setInventorySlotContents(player.inventory.currentItem, (ItemStack) null);
            }

            if (!this.world.isRemote) {
                // Chance handling runs only on the server, and each attempt succeeds with
                // probability 1 in 3. A success picks type 1, 2 or 3, records the owner's UUID
                // string, makes the cat wait, and sends status 7; a failure sends status 6.
                if (this.rand.nextInt(3) == 0) {
                    this.setTamed3(true);
                    this.setCatType(1 + this.world.random.nextInt(3));
                    this.setOwnerId(player.getUniqueID().toString());
                    this.spawnTameParticles(true);
                    this.navigatorHelper.setWaiting(true);
                    this.world.setEntityState(this, (byte) 7);
                } else {
                    this.spawnTameParticles(false);
                    this.world.setEntityState(this, (byte) 6);
                }
            }

            // Returns true on both client and server once a fish is offered, so the superclass
            // never sees this interaction.
            return true;
        }

        return super.canInteract(player);
    }
}
