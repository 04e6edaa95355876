/*
 * Sheep mob whose fleece colour and sheared flag share data-watcher byte 16: the low four bits
 * hold the colour metadata and value 16 marks the fleece as sheared. Shears, drops and NBT all
 * read and write that byte through the getters and setters. A bred child's colour comes from
 * running both parents' colours as dye stacks through the crafting registry, with a random parent
 * colour as fallback. The eat-grass goal's timer is mirrored into eatTimer, which drives the
 * head-lowering animation values.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Random;

public class Sheep extends BreedableAnimal {

    /** RGB components of each fleece color. */
    private static final Map<DyeColor, float[]> dyeColors = Maps.<DyeColor, float[]>newEnumMap(DyeColor.class);

    static {
        // An EnumMap returns null for a missing key, so a color left out here makes getDyeRgb
        // return null.
        dyeColors.put(DyeColor.WHITE, new float[] {1.0F, 1.0F, 1.0F});
        dyeColors.put(DyeColor.ORANGE, new float[] {0.85F, 0.5F, 0.2F});
        dyeColors.put(DyeColor.MAGENTA, new float[] {0.7F, 0.3F, 0.85F});
        dyeColors.put(DyeColor.LIGHT_BLUE, new float[] {0.4F, 0.6F, 0.85F});
        dyeColors.put(DyeColor.YELLOW, new float[] {0.9F, 0.9F, 0.2F});
        dyeColors.put(DyeColor.LIME, new float[] {0.5F, 0.8F, 0.1F});
        dyeColors.put(DyeColor.PINK, new float[] {0.95F, 0.5F, 0.65F});
        dyeColors.put(DyeColor.GRAY, new float[] {0.3F, 0.3F, 0.3F});
        dyeColors.put(DyeColor.SILVER, new float[] {0.6F, 0.6F, 0.6F});
        dyeColors.put(DyeColor.CYAN, new float[] {0.3F, 0.5F, 0.6F});
        dyeColors.put(DyeColor.PURPLE, new float[] {0.5F, 0.25F, 0.7F});
        dyeColors.put(DyeColor.BLUE, new float[] {0.2F, 0.3F, 0.7F});
        dyeColors.put(DyeColor.BROWN, new float[] {0.4F, 0.3F, 0.2F});
        dyeColors.put(DyeColor.GREEN, new float[] {0.4F, 0.5F, 0.2F});
        dyeColors.put(DyeColor.RED, new float[] {0.6F, 0.2F, 0.2F});
        dyeColors.put(DyeColor.BLACK, new float[] {0.1F, 0.1F, 0.1F});
    }

    private final EatGrassGoal eatGrassGoal;
    /**
     * A 2x1 crafting grid whose container refuses all players; it only holds the two dye stacks
     * that chooseChildColor feeds to the recipe registry.
     */
    private final GridInventory dyeInventory = new GridInventory(new DyeSlotInventory(this), 2, 1);
    /**
     * Eating animation countdown from 40 to 0; the server copies it from the goal, and the client
     * sets it through status 10 and counts it down itself.
     */
    private int eatTimer;

    public Sheep(World worldIn) {
        super(worldIn);
        this.eatGrassGoal = new EatGrassGoal(this);
        this.setSize(0.9F, 1.3F);
        ((GroundNavigator)this.getPathNavigator()).setCanEnterDoors(true);
        this.goalSelector.addGoal(0, new IdleSoundTask(this));
        this.goalSelector.addGoal(1, new RandomStrollTask(this, 1.25D));
        this.goalSelector.addGoal(2, new AttackNearestTargetAI(this, 1.0D));
        this.goalSelector.addGoal(3, new TargetChaseTask(this, 1.1D, Items.WHEAT, false));
        this.goalSelector.addGoal(4, new FollowSameTypeGoal(this, 1.1D));
        this.goalSelector.addGoal(5, this.eatGrassGoal);
        this.goalSelector.addGoal(6, new WanderGoal(this, 1.0D));
        this.goalSelector.addGoal(7, new SeekEntityGoal(this, PlayerEntity.class, 6.0F));
        this.goalSelector.addGoal(8, new RandomLookGoal2(this));
        // Both slots start as dye stacks; chooseChildColor overwrites their damage with the
        // parents' colours before each lookup.
        this.dyeInventory.setStack(0, new ItemStack(Items.DYE, 1, 0));
        this.dyeInventory.setStack(1, new ItemStack(Items.DYE, 1, 0));
    }

    @Override
    protected void initAttributes() {
        super.initAttributes();
        this.getEntityAttribute(AttributeSerializer.MAX_HEALTH).setBaseValue(8.0D);
        this.getEntityAttribute(AttributeSerializer.MOVEMENT_SPEED).setBaseValue(0.23000000417232513D);
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        // Starting at 0 means unsheared with colour metadata 0.
        this.dataWatcher.addObject(16, Byte.valueOf((byte)0));
    }

    @Override
    protected Item getDropItem() {
        return Item.getByKey(Registry.blockDoubleSlab);
    }

    @Override
    protected void dropFewItems(boolean wasRecentlyHit, int lootingModifier) {
        // An unsheared sheep also drops one fleece item carrying its colour metadata.
        if (!this.getSheared()) {
            this.entityDropItem(new ItemStack(Item.getByKey(Registry.blockDoubleSlab), 1, this.getFleeceColor().getMetadata()), 0.0F);
        }

        // The count runs from 1 to 2+looting, e.g. looting 2 gives 1-2 plus 0-2, so 1 to 4; a
        // burning sheep drops cooked meat instead.
        int count = this.rand.nextInt(2) + 1 + this.rand.nextInt(1 + lootingModifier);

        for (int i = 0; i < count; ++i) {
            if (this.isBurning()) {
                this.dropItem(Items.COOKED_MEAT, 1);
            } else {
                this.dropItem(Items.RAW_MEAT, 1);
            }
        }
    }

    public void resetOnSpawn() {
        this.setSheared(false);
        // The fleece is always restored; only a child also gets addGrowth(60).
        if (isChild()) {
            this.addGrowth(60);
        }
    }

    /**
     * returns true if a sheeps wool has been sheared
     */
    public boolean getSheared() {
        return (this.dataWatcher.getByte(16) & 16) != 0;
    }

    /**
     * make a sheep sheared if set to true
     */
    public void setSheared(boolean sheared) {
        byte flags = this.dataWatcher.getByte(16);

        if (sheared) {
            this.dataWatcher.updateObject(16, Byte.valueOf((byte)(flags | 16)));
        } else {
            // -17 clears only the sheared bit and keeps the colour, e.g. 0x1E becomes 0x0E.
            this.dataWatcher.updateObject(16, Byte.valueOf((byte)(flags & -17)));
        }
    }

    /**
     * returns the fleece color for this sheep
     */
    public DyeColor getFleeceColor() {
        return DyeColor.fromMetadata(this.dataWatcher.getByte(16) & 15);
    }

    /**
     * sets this sheep's fleece color
     */
    public void setFleeceColor(DyeColor color) {
        byte flags = this.dataWatcher.getByte(16);
        // The high nibble, including the sheared flag, is kept and the low four bits are replaced,
        // e.g. flags 0x13 with colour 14 become 0x1E.
        this.dataWatcher.updateObject(16, Byte.valueOf((byte)(flags & 240 | color.getMetadata() & 15)));
    }

    public static DyeColor getRandomFleeceColor(Random random) {
        int roll = random.nextInt(100);
        // Rolls 0-4 give black, 5-9 gray, 10-14 silver and 15-17 brown; the other 82 rolls give
        // pink once in 500, otherwise white, so pink comes out about 0.16% of the time.
        return roll < 5 ? DyeColor.BLACK : (roll < 10 ? DyeColor.GRAY : (roll < 15 ? DyeColor.SILVER : (roll < 18 ? DyeColor.BROWN : (random.nextInt(500) == 0 ? DyeColor.PINK : DyeColor.WHITE))));
    }

    public static float[] getDyeRgb(DyeColor color) {
        // Returns the stored array itself, which all callers share, so callers must not write into
        // it.
        return dyeColors.get(color);
    }

    @Override
    public Sheep createProjectile(Creature mate) {
        // The mate must be a Sheep, or the cast throws ClassCastException.
        Sheep other = (Sheep)mate;
        Sheep child = new Sheep(this.world);
        child.setFleeceColor(this.chooseChildColor(this, other));
        return child;
    }

    @Override
    protected void updateAITasks() {
        // On the server, eatTimer mirrors the goal's timer, read before the inherited AI update
        // runs.
        this.eatTimer = this.eatGrassGoal.getEatTimer();
        super.updateAITasks();
    }

    @Override
    public void onLivingUpdate() {
        if (this.world.isRemote) {
            // The client has no goal to read, so it counts down on its own, never below 0, after
            // status 10 sets the timer to 40.
            this.eatTimer = Math.max(0, this.eatTimer - 1);
        }

        super.onLivingUpdate();
    }

    @Override
    public void handleStatusUpdate(byte id) {
        if (id == 10) {
            this.eatTimer = 40;
        } else {
            super.handleStatusUpdate(id);
        }
    }

    public float getHeadRotationPointY(float partialTicks) {
        // With partialTicks 0: timer 38 gives (40-38)/4 = 0.5 as the head lowers, 4 to 36 gives 1,
        // timer 2 with partialTicks 0.5 gives 0.375, and 0 gives 0.
        return this.eatTimer <= 0 ? 0.0F : (this.eatTimer >= 4 && this.eatTimer <= 36 ? 1.0F : (this.eatTimer < 4 ? ((float)this.eatTimer - partialTicks) / 4.0F : -((float)(this.eatTimer - 40) - partialTicks) / 4.0F));
    }

    public float getHeadRotationAngle(float partialTicks) {
        if (this.eatTimer > 4 && this.eatTimer <= 36) {
            // progress falls from 1 to 0 as the timer goes from 36 to 4, and the angle wobbles
            // about pi/5 by up to 0.22; outside that window the angle is pi/5 while eating,
            // otherwise the pitch converted from degrees to radians.
            float progress = ((float)(this.eatTimer - 4) - partialTicks) / 32.0F;
            return ((float)Math.PI / 5F) + 0.21991149F * MathHelper.sin(progress * 28.7F);
        } else {
            return this.eatTimer > 0 ? ((float)Math.PI / 5F) : this.rotationPitch / (180F / (float)Math.PI);
        }
    }

    @Override
    protected String getLivingSound() {
        return StringTable4.strings[0x227f & 0x57fb];
    }

    @Override
    protected String getHurtSound() {
        return StringTable4.strings[0x27b & 0xe7b];
    }

    @Override
    protected String getDeathSound() {
        return StringTable4.strings[~0x6d00 & 0x2e7b];
    }

    @Override
    protected void playStepSound(PackedVec3 pos, Block blockIn) {
        playSound(StringTable4.strings[0xa7c & 0x567e], 0.15F, 1.0F);
    }

    private DyeColor chooseChildColor(BreedableAnimal father, BreedableAnimal mother) {
        // Each parent's colour becomes the damage of one grid dye; if the recipe yields a dye, its
        // damage is the child's colour index, otherwise one parent's colour is picked at random.
        int fatherColor = ((Sheep)father).getFleeceColor().getMetadataValue();
        int motherColor = ((Sheep)mother).getFleeceColor().getMetadataValue();
        this.dyeInventory.getStack(0).setItemDamage(fatherColor);
        this.dyeInventory.getStack(1).setItemDamage(motherColor);
        ItemStack result = RecipeRegistry.getInstance().getCraftingResult(this.dyeInventory, father.world);
        int colorIndex;

        if (result != null && result.getItem() == Items.DYE) {
            colorIndex = result.getItemDamage();
        } else {
            colorIndex = this.world.random.nextBoolean() ? fatherColor : motherColor;
        }

        return DyeColor.fromIndex(colorIndex);
    }

    /**
     * Gets the eye height of the sheep.
     */
    @Override
    public float getEyeHeight() {
        return 0.95F * this.height;
    }

    @Override
    public boolean canInteract(PlayerEntity player) {
        ItemStack heldItem = player.inventory.getCurrentItem();

        // Shearing needs held shears, an unsheared fleece and an adult sheep; the server sets the
        // flag and drops 1-3 fleece items, each tossed up by 0-0.05 and sideways by up to ±0.1.
        if (heldItem != null && heldItem.getItem() == Items.SHEARS && !getSheared() && !isChild()) {
            if (!world.isRemote) {
                setSheared(true);
                int dropCount = 1 + this.rand.nextInt(3);

                for (int i = 0; i < dropCount; ++i) {
                    DroppedItemEntity droppedItem = this.entityDropItem(new ItemStack(Item.getByKey(Registry.blockDoubleSlab), 1, this.getFleeceColor().getMetadata()), 1.0F);
                    droppedItem.motionY += (double)(this.rand.nextFloat() * 0.05F);
                    droppedItem.motionX += (double)((this.rand.nextFloat() - this.rand.nextFloat()) * 0.1F);
                    droppedItem.motionZ += (double)((this.rand.nextFloat() - this.rand.nextFloat()) * 0.1F);
                }
            }
            // Shear damage and the sound happen on both sides, and super.canInteract is reached in
            // every case.
            heldItem.damageItem(1, player);
            this.playSound(ShaderStrings.strings[~0x74b9 & 0x3342], 1.0F, 1.0F);
        }

        return super.canInteract(player);
    }

    @Override
    public void writeEntityToNBT(CompoundTag tagCompound) {
        super.writeEntityToNBT(tagCompound);
        // The sheared flag and the colour metadata byte are saved here, and reading restores them
        // through the same setters.
        tagCompound.putBoolean(StringTable4.strings[~0x7505 & 0x527b], this.getSheared());
        tagCompound.putByte(DialogMessages.strings[0x269e & 0x28e], (byte)this.getFleeceColor().getMetadata());
    }

    @Override
    public void readEntityFromNBT(CompoundTag tagCompund) {
        super.readEntityFromNBT(tagCompund);
        this.setSheared(tagCompund.getBoolean(StringTable4.strings[0xa7a & 0x367e]));
        this.setFleeceColor(DyeColor.fromMetadata(tagCompund.getByte(DialogMessages.strings[0x22df & 0x438e])));
    }

    @Override
    public IEntityLivingData onInitialSpawn(MoonPhaseFactor difficulty, IEntityLivingData livingData) {
        IEntityLivingData data = super.onInitialSpawn(difficulty, livingData);
        // A spawn roll sets the color here. Bred children get theirs from createProjectile instead.
        this.setFleeceColor(getRandomFleeceColor(this.world.random));
        return data;
    }
}
