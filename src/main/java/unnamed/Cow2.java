/*
 * Defines a breedable ground animal that can carry a flag in bit 0 of data-watcher slot 16. When
 * the flag is set, the animal drops a saddle and lets a player mount it. Its drop count scales
 * with looting, and its meat drops cooked while it burns. A lightning strike replaces it, on the
 * server, with an AngerableMob holding a golden sword. The flag round-trips through NBT, and
 * isAngry reports whether the rider holds a carrot on a stick.
 */
package unnamed;

public class Cow2 extends BreedableAnimal {
    /**
     * Held so getLookGoal can hand this goal instance to other code.
     */
    private final BoatRidingGoal lookGoal;

    protected String getHurtSound() {
        return StringTable.strings[0x768 & ~0x7c27];
    }

    public Cow2(World world) {
        super(world);
        this.setSize(0.9F, 0.9F);
        ((GroundNavigator) this.getPathNavigator()).setAvoidsWater(true);
        this.goalSelector.addGoal(0, new IdleSoundTask(this));
        // Two TargetChaseTask goals share priority 4, so either a carrot on a stick or a plain
        // carrot can draw the animal.
        this.goalSelector.addGoal(1, new RandomStrollTask(this, 1.25D));
        this.goalSelector.addGoal(2, this.lookGoal = new BoatRidingGoal(this, 0.3F));
        this.goalSelector.addGoal(3, new AttackNearestTargetAI(this, 1.0D));
        this.goalSelector.addGoal(4, new TargetChaseTask(this, 1.2D, Items.carrotOnAStick, false));
        this.goalSelector.addGoal(4, new TargetChaseTask(this, 1.2D, Items.carrot, false));
        this.goalSelector.addGoal(5, new FollowSameTypeGoal(this, 1.1D));
        this.goalSelector.addGoal(6, new WanderGoal(this, 1.0D));
        this.goalSelector.addGoal(7, new SeekEntityGoal(this, PlayerEntity.class, 6.0F));
        this.goalSelector.addGoal(8, new RandomLookGoal2(this));
    }

    protected void playStepSound(PackedVec3 pos, Block block) {
        this.playSound(StringTable.strings[0xb69 & ~0x78b4], 0.15F, 1.0F);
    }

    protected void dropFewItems(boolean recentlyHit, int lootingLevel) {
        // The range is 1 to 3 plus up to lootingLevel extra. For example, looting 2 gives
        // nextInt(3)+1 (1..3) plus nextInt(3) (0..2), so 1 to 5 items.
        int count = this.rand.nextInt(3) + 1 + this.rand.nextInt(1 + lootingLevel);

        for (int i = 0; i < count; ++i) {
            // Checked on each loop pass, so every item in one call follows the same burning state
            // unless that state changes mid-loop.
            if (this.isBurning()) {
                this.dropItem(Items.cookedPorkchop, 1);
            } else {
                this.dropItem(Items.porkchop, 1);
            }
        }

        // The flagged animal also drops one SADDLE on top of the meat.
        if (this.hasHorns()) {
            this.dropItem(Items.SADDLE, 1);
        }
    }

    public boolean hasHorns() {
        // Only bit 0 of slot 16 is read; setHorns writes either 0 or 1 to that slot.
        return (this.dataWatcher.getByte(16) & 1) != 0;
    }

    public void fall(float distance, float damageMultiplier) {
        super.fall(distance, damageMultiplier);

        // The superclass fall runs first. The stat is awarded only for drops of more than 5 blocks
        // while a player is riding.
        if (distance > 5.0F && this.riderEntity instanceof PlayerEntity) {
            ((PlayerEntity) this.riderEntity).addStat(Achievements.achievementAtX9YMinus3);
        }
    }

    public BoatRidingGoal getLookGoal() {
        return this.lookGoal;
    }

    public boolean isBreedingItem(ItemStack stack) {
        return stack != null && stack.getItem() == Items.carrot;
    }

    protected Item getDropItem() {
        return this.isBurning() ? Items.cookedPorkchop : Items.porkchop;
    }

    public void setHorns(boolean horns) {
        if (horns) {
            // Writes the whole byte, so any other bits in slot 16 are cleared.
            this.dataWatcher.updateObject(16, (byte) 1);
        } else {
            this.dataWatcher.updateObject(16, (byte) 0);
        }
    }

    @Override
    public Creature createProjectile(Creature x) {
        // Delegates to newChild; offspring carry none of the parents' state.
        return this.newChild(x);
    }

    public Cow2 newChild(Creature x) {
        return new Cow2(this.world);
    }

    public void onStruckByLightning(FangSpell player) {
        // Runs only on the server and only for a live entity, so a second strike after setDead
        // does nothing.
        if (!this.world.isRemote && !this.isDead) {
            AngerableMob mob = new AngerableMob(this.world);
            mob.setCurrentItemOrArmor(0, new ItemStack(Items.goldenSword));
            mob.setLocationAndAngles(this.posX, this.posY, this.posZ, this.rotationYaw, this.rotationPitch);
            // Carries over the tamed state, and the custom name with its visibility, to the new
            // mob. The mob is spawned before this entity is marked dead.
            mob.setTamed(this.isTamed());

            if (this.hasCustomName()) {
                mob.setCustomNameTag(this.getCustomNameTag());
                mob.setCustomNameVisible(this.isCustomNameVisible());
            }

            this.world.spawnEntity(mob);
            this.setDead();
        }
    }

    protected void initAttributes() {
        super.initAttributes();
        this.getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(10.0D);
        this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.25D);
    }

    protected void entityInit() {
        super.entityInit();
        // Registers slot 16 with 0, so a new animal starts without the flag.
        this.dataWatcher.addObject(16, (byte) 0);
    }

    public boolean canInteract(PlayerEntity player) {
        // Superclass handling, such as breeding, takes priority. Mounting is tried only if it
        // declines.
        if (super.canInteract(player)) {
            return true;
        } else if (this.hasHorns() && !this.world.isRemote && (this.riderEntity == null || this.riderEntity == player)) {
            player.mountEntity(this);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isAngry() {
        // Casts riderEntity straight to PlayerEntity and reads its held item.
        ItemStack stack = ((PlayerEntity) this.riderEntity).getHeldItem();
        return stack != null && stack.getItem() == Items.carrotOnAStick;
    }

    protected String getLivingSound() {
        return StringTable.strings[0xb77 & ~0x6cb0];
    }

    public void writeEntityToNBT(CompoundTag tag) {
        super.writeEntityToNBT(tag);
        // Stores the flag as a boolean; readEntityFromNBT passes it back through setHorns.
        tag.putBoolean(StringTable.strings[0x6347 & 0x766], this.hasHorns());
    }

    protected String getDeathSound() {
        return StringTable.strings[0x13c7 & ~0x7cb0];
    }

    public void readEntityFromNBT(CompoundTag tag) {
        super.readEntityFromNBT(tag);
        this.setHorns(tag.getBoolean(StringTable.strings[~0x58b9 & 0x346]));
    }
}
