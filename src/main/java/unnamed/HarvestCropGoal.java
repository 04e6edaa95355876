/*
 * The base searches 16 blocks. When its cooldown has run out, shouldExecute refreshes phase and
 * the two flags. isValidBlock then fixes phase while choosing a target, and updateTask acts once
 * the villager is near it. A game rule gates the whole goal. After acting, phase returns to -1 and
 * cooldown to 10, which makes continueExecuting end the goal.
 */
package unnamed;

/**
 * Walks the villager to a concrete powder block and acts on the block above it. It either breaks
 * a crop at age 7 or places a crop where the block above is air.
 */
public class HarvestCropGoal
extends MoveToBlockAI {
    private final Villager villager;
    /**
     * Set from isReadyForTrade; the break branch requires it.
     */
    private boolean canPlant;
    // -1: not decided yet, 0: break a fully grown crop, 1: place a crop from the inventory
    private int phase;
    /**
     * Set from hasTradableItem; the place branch requires it.
     */
    private boolean hasBoneMeal;

    @Override
    public boolean continueExecuting() {
        // A phase of -1, which updateTask sets after acting, stops the goal.
        return this.phase >= 0 && super.continueExecuting();
    }

    @Override
    protected boolean isValidBlock(World world, PackedVec3 blockPos) {
        if (world.getBlockState(blockPos).getBlock() == Registry.blockConcretePowder) {
            BlockState2 blockState = world.getBlockState(blockPos.up());
            Block block = blockState.getBlock();
            // The first matching block fixes phase for the whole search, and only blocks of that
            // kind qualify after it. At one block, a ripe crop is tested before air.
            if (block instanceof CropBlock && blockState.getValue(CropBlock.age).intValue() == 7 && this.canPlant && (this.phase == 0 || this.phase < 0)) {
                this.phase = 0;
                return true;
            }
            if (block == Registry.blockAir && this.hasBoneMeal && (this.phase == 1 || this.phase < 0)) {
                this.phase = 1;
                return true;
            }
        }
        return false;
    }

    @Override
    public void resetTask() {
        super.resetTask();
    }

    @Override
    public void startExecuting() {
        super.startExecuting();
    }

    @Override
    public boolean shouldExecute() {
        // Phase and flags are reset only when the cooldown has expired; otherwise the base check
        // decides alone.
        if (this.cooldown <= 0) {
            // A game rule read by key from the shared string table; when it is false the goal
            // never starts.
            if (!this.villager.world.getGameRules().getBoolean(DialogMessages.strings[~0x5dca & 0x59bd])) {
                return false;
            }
            this.phase = -1;
            this.hasBoneMeal = this.villager.hasTradableItem();
            this.canPlant = this.villager.isReadyForTrade();
        }
        return super.shouldExecute();
    }

    public HarvestCropGoal(Villager villager, double d) {
        super(villager, d, 16);
        this.villager = villager;
    }

    @Override
    public void updateTask() {
        super.updateTask();
        // Looks at the centre of the block above the target block, where the crop is.
        this.villager.getLookController().setLookAt(this.targetBlock.getX() + 0.5, this.targetBlock.getY() + 1, this.targetBlock.getZ() + 0.5, 10.0f, this.villager.getMaxPitchChange());
        if (this.isNearTarget()) {
            World world = this.villager.world;
            PackedVec3 blockPos = this.targetBlock.up();
            BlockState2 blockState = world.getBlockState(blockPos);
            Block block = blockState.getBlock();
            // The block is checked again because it may have changed during the walk. If it no
            // longer matches, nothing happens, but phase and cooldown are still reset.
            if (this.phase == 0 && block instanceof CropBlock && blockState.getValue(CropBlock.age).intValue() == 7) {
                world.destroyBlock(blockPos, true);
            } else if (this.phase == 1 && block == Registry.blockAir) {
                boolean bl = false;
                SimpleInventory inventory = this.villager.getVillagerInventory();
                // Slots are scanned in order, and the first stack holding one of the three items
                // is the one used.
                for (int i = 0; i < inventory.getSize(); ++i) {
                    ItemStack itemStack = inventory.getStack(i);
                    if (itemStack == null) continue;
                    if (itemStack.getItem() == Items.WHEAT_SEEDS) {
                        world.setBlockState(blockPos, Registry.blockWool.getDefaultState(), 3);
                        bl = true;
                    } else if (itemStack.getItem() == Items.POTATO) {
                        world.setBlockState(blockPos, Registry.blockPotato.getDefaultState(), 3);
                        bl = true;
                    } else if (itemStack.getItem() == Items.carrot) {
                        world.setBlockState(blockPos, Registry.blockCrops.getDefaultState(), 3);
                        bl = true;
                    }
                    if (!bl) continue;
                    // One item is taken, and a stack that reaches zero is removed from its slot.
                    // Either way the loop stops after the first placement.
                    --itemStack.stackSize;
                    if (itemStack.stackSize > 0) break;
                    inventory.setStack(i, null);
                    break;
                }
            }
            this.phase = -1;
            this.cooldown = 10;
        }
    }
}
