/*
 * Hostile mob that counts a brew timer up to an explosion. On every living update the fuel value
 * in watched slot 16 is added to brewProgress. Fuel starts at -1, so progress drains toward zero
 * until setBrewing is called, either from flint and steel or from a saved flag, which pins fuel at
 * 1. Reaching brewTime calls explode, whose strength is power, doubled while the lit flag in slot
 * 17 is set. Falls push progress forward, and NBT saves and restores brewTime, power, the lit flag
 * and the brewing flag.
 */
package unnamed;

public class Brewer extends HostileMob
{
    /**
     * Rewards granted through incrementReward; canGiveItem allows one only while this is below 1,
     * so each Brewer grants at most one.
     */
    private int rewardCount;
    /**
     * Kept within 0..brewTime by onUpdate and capped at brewTime - 5 by fall; lastBrewProgress
     * holds the previous update's value for getBrewScale.
     */
    private int brewProgress;
    private int lastBrewProgress;
    private int brewTime;
    private int power;
    
    @Override
    protected void entityInit() {
        super.entityInit();
        // Slot 16 is the per-update step added to brewProgress, slot 17 the lit flag (1 = lit),
        // slot 18 the brewing flag.
        this.dataWatcher.addObject(16, (byte)-1);
        this.dataWatcher.addObject(17, (byte)0);
        this.dataWatcher.addObject(18, (byte)0);
    }
    
    public int getFuel() {
        return this.dataWatcher.getByte(16);
    }
    
    public Brewer(final World world) {
        super(world);
        // Defaults that stay when saved data lacks these tags: 30 updates at fuel 1 to explode,
        // base explosion strength 3.
        this.brewTime = 30;
        this.power = 3;
        this.rewardCount = 0;
        this.goalSelector.addGoal(1, new IdleSoundTask(this));
        this.goalSelector.addGoal(2, new FollowTargetGoal(this));
        this.goalSelector.addGoal(3, new NearestAttackableTargetGoal(this, Cat.class, 6.0f, 1.0, 1.2));
        this.goalSelector.addGoal(4, new MeleeAttackGoal2(this, 1.0, false));
        this.goalSelector.addGoal(5, new WanderGoal(this, 0.8));
        this.goalSelector.addGoal(6, new SeekEntityGoal(this, PlayerEntity.class, 8.0f));
        this.goalSelector.addGoal(6, new RandomLookGoal2(this));
        this.targetGoalSelector.addGoal(1, new NearestAttackableTargetTask(this, PlayerEntity.class, true));
        this.targetGoalSelector.addGoal(2, new CallNearbyGoal(this, false));
    }
    
    public void setFuel(final int value) {
        // Stored as a byte, so values outside the byte range wrap.
        this.dataWatcher.updateObject(16, (byte)value);
    }
    
    @Override
    public void fall(final float n, final float n2) {
        super.fall(n, n2);
        // Falling speeds the brew, but never to an instant explosion: with brewTime 30 and
        // progress 20, a fall of 10 adds 15, and the result is capped at 25.
        this.brewProgress = (int)(this.brewProgress + n * 1.5f);
        if (this.brewProgress > this.brewTime - 5) {
            this.brewProgress = this.brewTime - 5;
        }
    }
    
    @Override
    protected String getDeathSound() {
        return AbilityKeys.strings[991];
    }
    
    @Override
    public void onStruckByLightning(final FangSpell player) {
        super.onStruckByLightning(player);
        this.dataWatcher.updateObject(17, (byte)1);
    }
    
    @Override
    protected String getHurtSound() {
        return AbilityKeys.strings[990];
    }
    
    @Override
    public void readEntityFromNBT(final CompoundTag nbtTagCompound) {
        super.readEntityFromNBT(nbtTagCompound);
        // The lit flag is rebuilt from a boolean; writeEntityToNBT writes it only when set.
        this.dataWatcher.updateObject(17, (byte)(nbtTagCompound.getBoolean(StringTable.strings[128]) ? 1 : 0));
        // brewTime and power are read only when the tag holds a value of the checked type;
        // otherwise the constructor defaults stay.
        if (nbtTagCompound.typeMatches(AbilityKeys.strings[986], 99)) {
            this.brewTime = nbtTagCompound.getShort(AbilityKeys.strings[986]);
        }
        if (nbtTagCompound.typeMatches(AbilityKeys.strings[987], 99)) {
            this.power = nbtTagCompound.getByte(AbilityKeys.strings[987]);
        }
        if (nbtTagCompound.getBoolean(AbilityKeys.strings[988])) {
            this.setBrewing();
        }
    }
    
    @Override
    protected void initAttributes() {
        super.initAttributes();
        this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.25);
    }
    
    @Override
    protected boolean canInteract(final PlayerEntity entityPlayer) {
        final ItemStack heldStack = entityPlayer.inventory.getCurrentItem();
        // Sound and swing run on both sides, but only the server starts brewing, damages the item
        // and claims the interaction; on the client the call falls through to the superclass.
        if (heldStack != null && heldStack.getItem() == Items.flintAndSteel) {
            this.world.playSound(this.posX + 0.5, this.posY + 0.5, this.posZ + 0.5, AbilityKeys.strings[992], 1.0f, this.rand.nextFloat() * 0.4f + 0.8f);
            entityPlayer.swingItem();
            if (!this.world.isRemote) {
                this.setBrewing();
                heldStack.damageItem(1, entityPlayer);
                return true;
            }
        }
        return super.canInteract(entityPlayer);
    }
    
    public boolean isBrewing() {
        return this.dataWatcher.getByte(18) != 0;
    }
    
    public float getBrewScale(final float n) {
        // Interpolates between the last two progress values by partial step n and divides by
        // brewTime - 2; e.g. last 10, current 12, n 0.5 gives 11 / 28, and full progress of 30
        // gives about 1.07.
        return (this.lastBrewProgress + (this.brewProgress - this.lastBrewProgress) * n) / (this.brewTime - 2);
    }
    
    private void explode() {
        if (!this.world.isRemote) {
            // Runs only on the server; strength is power times 2 when lit, e.g. 3 becomes 6.
            this.world.createExplosion(this, this.posX, this.posY, this.posZ, this.power * (this.isLit() ? 2.0f : 1.0f), this.world.getGameRules().getBoolean(DialogMessages.strings[53]));
            this.setDead();
        }
    }
    
    @Override
    public int getMaxFallHeight() {
        // Without a target the limit is 3; with one it grows with health, e.g. health 10 gives 3 +
        // 9 = 12.
        return (this.getAttackTarget() == null) ? 3 : (3 + (int)(this.getHealth() - 1.0f));
    }
    
    public boolean canGiveItem() {
        return this.rewardCount < 1 && this.world.getGameRules().getBoolean(ShaderStrings.strings[571]);
    }
    
    @Override
    public void onDeath(final TrackerCategory damageSource) {
        super.onDeath(damageSource);
        if (damageSource.getSource() instanceof VariantAnimal) {
            final int idFromItem = Item.getIdFromItem(Items.DROP_RANGE_START);
            // Picks an item id uniformly between the two range ends, both inclusive.
            this.dropItem(Item.getById(idFromItem + this.rand.nextInt(Item.getIdFromItem(Items.DROP_RANGE_END) - idFromItem + 1)), 1);
        }
        else if (damageSource.getSource() instanceof Brewer && damageSource.getSource() != this && ((Brewer)damageSource.getSource()).isLit() && ((Brewer)damageSource.getSource()).canGiveItem()) {
            ((Brewer)damageSource.getSource()).incrementReward();
            // Reached only when another lit Brewer that can still give a reward killed this one;
            // that killer's count is raised first, so it drops no further skulls.
            this.entityDropItem(new ItemStack(Items.SKULL, 1, 4), 0.0f);
        }
    }
    
    public boolean isLit() {
        return this.dataWatcher.getByte(17) == 1;
    }
    
    @Override
    public boolean attackEntityAsMob(final Entity entity) {
        return true;
    }
    
    @Override
    public void onUpdate() {
        if (this.isAlive()) {
            // Saved before any change so getBrewScale can blend the old and new values.
            this.lastBrewProgress = this.brewProgress;
            if (this.isBrewing()) {
                // While brewing, fuel is reset to 1 on every update, overriding any other value.
                this.setFuel(1);
            }
            final int fuel = this.getFuel();
            // The sound plays only when a positive step starts from zero progress.
            if (fuel > 0 && this.brewProgress == 0) {
                this.playSound(AbilityKeys.strings[989], 1.0f, 0.5f);
            }
            this.brewProgress += fuel;
            if (this.brewProgress < 0) {
                this.brewProgress = 0;
            }
            // At fuel 1 from zero, the 30th update reaches brewTime 30, pins progress there and
            // explodes.
            if (this.brewProgress >= this.brewTime) {
                this.brewProgress = this.brewTime;
                this.explode();
            }
        }
        // The superclass update runs on every call, alive or not, and also after explode.
        super.onUpdate();
    }
    
    @Override
    public void writeEntityToNBT(final CompoundTag nbtTagCompound) {
        super.writeEntityToNBT(nbtTagCompound);
        if (this.dataWatcher.getByte(17) == 1) {
            nbtTagCompound.putBoolean(StringTable.strings[128], true);
        }
        nbtTagCompound.putShort(AbilityKeys.strings[986], (short)this.brewTime);
        nbtTagCompound.putByte(AbilityKeys.strings[987], (byte)this.power);
        // Saving the brewing flag lets readEntityFromNBT restart the countdown on load.
        nbtTagCompound.putBoolean(AbilityKeys.strings[988], this.isBrewing());
    }
    
    public void incrementReward() {
        ++this.rewardCount;
    }
    
    public void setBrewing() {
        this.dataWatcher.updateObject(18, (byte)1);
    }
    
    @Override
    protected Item getDropItem() {
        return Items.gunpowder;
    }
}
