/*
 * Large, non-despawning guard mob with a melee attack. Each hit starts a 10-tick shake timer. It
 * lowers the attacking player's village reputation on death unless its flag bit is set,
 * periodically re-homes to the nearest village, and drops roses and iron. The lowest bit of the
 * byte in data-watcher slot 0x10 is the flag that setAngry writes, isAngry3 reads and NBT saves.
 * Entity states 4 and 11 carry the shake and blink timers to other sides.
 */
package unnamed;

public class VillagerLikeMob extends AnimalBase {

    private int villageSearchTimer, shakeTimer, blinkTimer;
    Village village;

    public VillagerLikeMob(World world) {
        super(world);
        setSize(1.4f, 2.9f);
        ((GroundNavigator) getPathNavigator()).setBreakDoors(true);
        // Goal priorities run from 1 to 8. Target priority 3 picks TameableEntity instances that
        // pass IMonster.MOB_SELECTOR and the TargetSelector rules.
        goalSelector.addGoal(1, new MeleeAttackGoal2(this, 1.0D, true));
        goalSelector.addGoal(2, new ApproachTargetTask(this, 0.9D, 32f));
        goalSelector.addGoal(3, new MoveToDoorAI(this, 0.6d, true));
        goalSelector.addGoal(4, new RandomStrollAI(this, 1.0d));
        goalSelector.addGoal(5, new ScheduledSearchGoal(this));
        goalSelector.addGoal(6, new WanderGoal(this, 0.6d));
        goalSelector.addGoal(7, new SeekEntityGoal(this, PlayerEntity.class, 6f));
        goalSelector.addGoal(8, new RandomLookGoal2(this));
        targetGoalSelector.addGoal(1, new SeekTargetGoal(this));
        targetGoalSelector.addGoal(2, new CallNearbyGoal(this, false));
        targetGoalSelector.addGoal(3, new TypedTargetGoal<TameableEntity>(this, TameableEntity.class, 10, false, true, IMonster.MOB_SELECTOR));
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        // The slot starts at 0, so the flag bit starts clear.
        dataWatcher.addObject(0x10, (byte) 0);
    }

    @Override
    public boolean attackEntityAsMob(Entity entity) {
        // Sets the shake timer here and broadcasts state 4 so handleStatusUpdate sets it on the
        // other side.
        shakeTimer = 10;
        world.setEntityState(this, (byte) 4);

        // Damage is 7 to 21 (7 plus 0 to 14). Only a landed hit adds 0.4 upward motion to the
        // target and applies enchantments. The sound below plays either way.
        boolean attacked = entity.attackFrom(TrackerCategory.fromLiving(this), 7 + rand.nextInt(15));

        if (attacked) {
            entity.motionY += 0.4000000059604645d;
            applyEnchantments(this, entity);
        }

        playSound(StringTableQ.strings[0xaed & ~0x6c12], 1f, 1f);

        return attacked;
    }

    @Override
    protected String getHurtSound() {
        return StringTableQ.strings[~0x7d10 & 0x6ef];
    }

    @Override
    public void readEntityFromNBT(CompoundTag nbt) {
        super.readEntityFromNBT(nbt);
        setAngry(nbt.getBoolean(StringTableQ.strings[~0x3c02 & 0x1aec]));
    }

    @Override
    public void handleStatusUpdate(byte id) {
        // State 4 mirrors the shake from attackEntityAsMob. State 11 always sets 400 ticks on
        // receipt, whatever value setBlinking used locally.
        if (id == 0x4) {
            shakeTimer = 10;
            playSound(StringTableQ.strings[0x3fd & 0x36ef], 1f, 1f);
        }
        else if (id == 0xb)
            blinkTimer = 400;
        else super.handleStatusUpdate(id);
    }

    @Override
    protected void playStepSound(PackedVec3 pos, Block blockIn) {
        playSound(StringTableQ.strings[0xafd & 0x6f2], 1f, 1f);
    }

    @Override
    protected String getDeathSound() {
        return StringTableQ.strings[~0x5911 & 0x3ee];
    }

    @Override
    public void onDeath(TrackerCategory damage) {
        // Reputation drops by 5 for the attacker's name only when the flag bit is clear, an
        // attacking player is recorded and a village was found.
        if (!isAngry3() && attackingPlayer != null && village != null)
            village.changeReputation(attackingPlayer.getName(), -5);

        super.onDeath(damage);
    }

    public boolean isAngry3() {
        return (dataWatcher.getByte(0x10) & 1) != 0;
    }

    public int getShakeTimer() {
        return shakeTimer;
    }

    @Override
    protected void initAttributes() {
        super.initAttributes();
        getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(100d);
        getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(.25d);
    }

    public void setAngry(boolean angry) {
        // Reads the whole byte and changes only its lowest bit, so the other bits in slot 0x10 are
        // kept.
        byte flags = dataWatcher.getByte(0x10);

        if (angry)
            dataWatcher.updateObject(0x10, (byte)(flags | 1));
        else dataWatcher.updateObject(0x10, (byte)(flags & ~1));
    }

    public int getBlinkTimer() {
        return blinkTimer;
    }

    @Override
    public void writeEntityToNBT(CompoundTag nbt) {
        super.writeEntityToNBT(nbt);
        nbt.putBoolean(StringTableQ.strings[0xaec & 0x2ed], isAngry3());
    }

    @Override
    protected void dropFewItems(boolean recentlyHit, int looting) {
        // Drops 0 to 2 roses, one item per call, then 3 to 5 iron ingots.
        int c = rand.nextInt(3);

        for (int j = 0; j < c; ++j)
            dropItemWithOffset(Item.getByKey(Registry.blockRose), 1, BlockState.DEFAULT_VARIANT.getMetadata());

        c = 3 + rand.nextInt(3);

        for (int j = 0; j < c; ++j)
            dropItem(Items.ironIngot, 1);
    }

    @Override
    public void onLivingUpdate() {
        super.onLivingUpdate();

        // Both timers count down to 0 on every living update.
        if (shakeTimer > 0)
            --shakeTimer;
        if (blinkTimer > 0)
            --blinkTimer;

        // 2.5e-7 is 0.0005 squared, so dust needs a horizontal speed above about 0.0005 per tick.
        // Even then it appears on only one update in five on average.
        if (motionX * motionX + motionZ * motionZ > 2.500000277905201E-7D && rand.nextInt(5) == 0) {
            int x = MathHelper.floor(posX);
            // Samples the block 0.2 below the feet, which is the one it stands on.
            int y = MathHelper.floor(posY - 0.20000000298023224d);
            int z = MathHelper.floor(posZ);

            BlockState2 state = world.getBlockState(new PackedVec3(x,y,z));

            // Spawns one crack particle of that block's state, spread across its width, with
            // horizontal speed in -2 to 2 and 0.5 upward.
            if (state.getBlock().getMaterial() != Material.AIR)
                world.spawnParticle(ParticleType.BLOCK_CRACK,
                        posX + (rand.nextFloat() - .5d) * width,
                        getBoundingBox().minY + .1d,
                        posZ + (rand.nextFloat() - .5d) * width,
                        4d * (rand.nextFloat() - .5d),
                        .5d,
                        (rand.nextFloat() - .5d) * 4d, Block.getStateId(state));
        }
    }

    @Override
    protected void onSpawnExtra() {
        // The timer starts at 0, so the first call searches at once, and later searches come every
        // 70 to 119 calls. With a village found within 32 blocks, home becomes its center with 60%
        // of its radius, so a radius of 40 gives 24. With none found, the home radius is cleared.
        if (--villageSearchTimer <= 0) {
            villageSearchTimer = 70 + rand.nextInt(50);
            village = world.getVillageCollection().getNearestVillage(new PackedVec3(this), 32);

            if (village == null)
                clearHomeRadius();
            else {
                BlockPos center = village.getCenter();
                setHome(center, (int) (village.getRadius() * .6f));
            }
        }

        super.onSpawnExtra();
    }

    @Override
    protected int decreaseAirSupply(int experience) {
        // It never runs out of air.
        return experience;
    }

    public void setBlinking(boolean blinking) {
        // Locally the timer becomes 400 or 0, then state 11 is broadcast.
        blinkTimer = blinking ? 400 : 0;
        world.setEntityState(this, (byte) 11);
    }

    @Override
    protected void collideWithEntity(Entity entityIn) {
        // A colliding IMonster that is not a Brewer becomes the attack target with a 1-in-20
        // chance per collision.
        if (entityIn instanceof IMonster && !(entityIn instanceof Brewer) && getRandom().nextInt(20) == 0)
            setAttackTarget((LivingEntity)entityIn);

        super.collideWithEntity(entityIn);
    }

    public Village getVillage() {
        return village;
    }
}
