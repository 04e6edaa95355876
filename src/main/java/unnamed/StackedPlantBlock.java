/*
 * Manages a plant made of a lower half that holds the variant and an upper half that borrows it.
 * onBlockPlacedBy and setStagePair create the upper half at up(). canSurviveAt and
 * breakIfUnsupported remove both halves when either loses its partner or support, and
 * onBlockHarvested removes the partner when a player breaks one half. getStageAt and isReplaceable
 * read the variant through getActualState, so they work from either half. FERN and GRASS are
 * treated apart: they are replaceable, tinted by biome, never grow, and give a separate item when
 * cut with shears.
 */
package unnamed;

import java.util.List;
import java.util.Random;

/**
 * A two-block plant. The LOWER half at a position holds the variant in stage, and the UPPER half
 * sits at up() of it.
 */
public class StackedPlantBlock extends WeakSupportBlock implements CropGrowable {

    public static final EnumProperty<Direction> facing;

    public static final EnumProperty<PlantVariant> stage;

    public static final EnumProperty<PlantHalf> partType;

    @Override
    public int getMetaFromState(final BlockState2 blockState) {
        // Upper meta is 8 plus the facing's horizontal index, e.g. index 2 gives 10. Lower meta is
        // the variant's meta, read back with mask 0x7 in getStateFromMeta.
        return (blockState.getValue(StackedPlantBlock.partType) == PlantHalf.UPPER) ? (0x8 | blockState.getValue(StackedPlantBlock.facing).getHorizontalIndex()) : blockState.getValue(StackedPlantBlock.stage).getMeta();
    }

    @Override
    public void onBlockHarvested(final World world, final BlockPos blockPos, final BlockState2 blockState, final PlayerEntity entityPlayer) {
        // Breaking the upper half also removes the lower one at down(). Outside creative, FERN and
        // GRASS drop normally unless shears are held. With shears, tryFillPart spawns tall grass
        // and the lower half is cleared without its own drop.
        if (blockState.getValue(StackedPlantBlock.partType) == PlantHalf.UPPER) {
            // Only a lower half of this block is handled; a lone upper half goes straight to
            // super.
            if (world.getBlockStateAt(blockPos.down()).getBlock() == this) {
                if (!entityPlayer.abilities.isCreativeMode) {
                    final BlockState2 blockState2 = world.getBlockStateAt(blockPos.down());
                    final PlantVariant variant = blockState2.getValue(StackedPlantBlock.stage);
                    if (variant == PlantVariant.FERN || variant == PlantVariant.GRASS) {
                        if (!world.isRemote) {
                            if (entityPlayer.getHeldItem() == null || entityPlayer.getHeldItem().getItem() != Items.SHEARS) {
                                world.destroyBlock(blockPos.down(), true);
                            }
                            else {
                                this.tryFillPart(world, blockPos, blockState2, entityPlayer);
                                world.setBlockToAir(blockPos.down());
                            }
                        }
                        else {
                            world.setBlockToAir(blockPos.down());
                        }
                    }
                    else {
                        world.destroyBlock(blockPos.down(), true);
                    }
                }
                else {
                    // In creative the lower half is cleared without drops.
                    world.setBlockToAir(blockPos.down());
                }
            }
        }
        else if (entityPlayer.abilities.isCreativeMode && world.getBlockStateAt(blockPos.up()).getBlock() == this) {
            // Breaking a lower half in creative clears the upper half with flag 2.
            world.setBlockState(blockPos.up(), Registry.blockAir.getDefaultState(), 2);
        }
        // super runs for every half and mode, after the partner has been dealt with.
        super.onBlockHarvested(world, blockPos, blockState, entityPlayer);
    }

    private boolean tryFillPart(final World world, final BlockPos blockPos, final BlockState2 blockState, final PlayerEntity entityPlayer) {
        // Only FERN and GRASS give the separate item; other variants return false, so callers fall
        // back to normal harvesting.
        final PlantVariant variant = blockState.getValue(StackedPlantBlock.stage);
        if (variant != PlantVariant.FERN && variant != PlantVariant.GRASS) {
            return false;
        }
        // The stat is indexed by this block's numeric id.
        entityPlayer.addStat(MappingRegistry.blockStats[Block.getIdFromBlock(this)]);
        // Two items of Registry.blockJackOLantern, with meta from ActionQueue.GRASS or FERN to
        // match the variant.
        this.spawnAsEntity(world, blockPos, new ItemStack(Registry.blockJackOLantern, 2, ((variant == PlantVariant.GRASS) ? ActionQueue.GRASS : ActionQueue.FERN).getMeta()));
        return true;
    }

    @Override
    public int getLightOpacity(final World world, final BlockPos blockPos) {
        // The picked item's meta is the variant's meta, read through the lower half. A position without
        // this block reads as FERN.
        return getStageAt((WorldView)world, blockPos).getMeta();
    }

    @Override
    public BlockState2 getStateFromMeta(final int n) {
        // Upper halves keep stage and facing at their defaults here, and getActualState fills in
        // stage from below. Lower halves take stage from mask 0x7.
        return ((n & 0x8) > 0) ? this.getDefaultState().withProperty(StackedPlantBlock.partType, PlantHalf.UPPER) : this.getDefaultState().withProperty(StackedPlantBlock.partType, PlantHalf.LOWER).withProperty(StackedPlantBlock.stage, PlantVariant.byMetadata(n & 0x7));
    }

    @Override
    public boolean canSurviveAt(final World world, final BlockPos blockPos, final BlockState2 blockState) {
        if (blockState.getValue(StackedPlantBlock.partType) == PlantHalf.UPPER) {
            // An upper half survives only above a lower half.
            return world.getBlockStateAt(blockPos.down()).getBlock() == this;
        }
        final BlockState2 blockStateAt = world.getBlockStateAt(blockPos.up());
        // A lower half needs an upper partner and passes the upper's state to the inherited check.
        return blockStateAt.getBlock() == this && super.canSurviveAt(world, blockPos, blockStateAt);
    }

    @Override
    public Item getItemDropped(final BlockState2 blockState, final Random random, final int n) {
        if (blockState.getValue(StackedPlantBlock.partType) == PlantHalf.UPPER) {
            return null;
        }
        final PlantVariant variant = blockState.getValue(StackedPlantBlock.stage);
        // Upper halves and FERN drop nothing; GRASS drops seeds with a 1 in 8 chance; any other
        // variant drops its own block item.
        return (variant == PlantVariant.FERN) ? null : ((variant == PlantVariant.GRASS) ? ((random.nextInt(8) == 0) ? Items.WHEAT_SEEDS : null) : Item.getByKey(this));
    }

    @Override
    public void grow(final World world, final Random random, final PackedVec3 blockPos, final BlockState2 blockState) {
        // Growth spawns one more item of the same variant rather than changing the blocks.
        this.spawnAsEntity(world, blockPos, new ItemStack(this, 1, getStageAt((WorldView)world, blockPos).getMeta()));
    }

    @Override
    public PushReaction getPushReaction() {
        return PushReaction.DESTROY;
    }

    @Override
    public boolean canPlaceBlockAt(final World world, final BlockPos blockPos) {
        // Air at up() is required for the upper half that onBlockPlacedBy adds.
        return super.canPlaceBlockAt(world, blockPos) && world.isAirBlock(blockPos.up());
    }

    @Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, StackedPlantBlock.partType, StackedPlantBlock.stage, StackedPlantBlock.facing);
    }

    public StackedPlantBlock() {
        super(Material.PLANT_REPLACEABLE);
        // The default state is a lower SUNFLOWER half facing NORTH; the description key comes from
        // a string table.
        this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(StackedPlantBlock.stage, PlantVariant.SUNFLOWER).withProperty(StackedPlantBlock.partType, PlantHalf.LOWER).withProperty(StackedPlantBlock.facing, Direction.NORTH));
        this.setHardness(0.0f);
        this.setSoundType(GRASS_SOUND);
        this.setDescriptionKey(StringTable4.strings[0x2f5 & ~0x7d52]);
    }

    @Override
    public BlockState2 getActualState(BlockState2 blockState, final WorldView worldView, final BlockPos blockPos) {
        // Only the upper half needs filling in, because the lower half already stores stage.
        if (blockState.getValue(StackedPlantBlock.partType) == PlantHalf.UPPER) {
            final BlockState2 blockStateAt = worldView.getBlockStateAt(blockPos.down());
            if (blockStateAt.getBlock() == this) {
                blockState = blockState.withProperty(StackedPlantBlock.stage, blockStateAt.getValue(StackedPlantBlock.stage));
            }
        }
        return blockState;
    }

    @Override
    protected void breakIfUnsupported(final World world, final BlockPos blockPos, final BlockState2 blockState) {
        if (!this.canSurviveAt(world, blockPos, blockState)) {
            // b is true when the call is for the upper half; in both cases blockPos2 is the upper
            // position and blockPos3 the lower one.
            final boolean b = blockState.getValue(StackedPlantBlock.partType) == PlantHalf.UPPER;
            final BlockPos blockPos2 = b ? blockPos : blockPos.up();
            final BlockPos blockPos3 = b ? blockPos.down() : blockPos;
            final Block block = b ? this : world.getBlockStateAt(blockPos2).getBlock();
            final Block block2 = b ? world.getBlockStateAt(blockPos3).getBlock() : this;
            if (block == this) {
                // The upper half is cleared with flag 2 and the lower half with flag 3.
                world.setBlockState(blockPos2, Registry.blockAir.getDefaultState(), 2);
            }
            if (block2 == this) {
                world.setBlockState(blockPos3, Registry.blockAir.getDefaultState(), 3);
                // A drop happens only when the call is for the lower half, using its state so the
                // variant is kept. Example: a lower half that loses support clears both halves and
                // drops one item of its variant. An upper half with nothing below clears only
                // itself, with no drop.
                if (!b) {
                    this.dropBlockAsItem(world, blockPos3, blockState, 0);
                }
            }
        }
    }

    @Override
    public boolean isReplaceable(final World world, final BlockPos blockPos) {
        final BlockState2 blockState = world.getBlockStateAt(blockPos);
        if (blockState.getBlock() != this) {
            // Any position that does not hold this block counts as replaceable.
            return true;
        }
        // Read through getActualState, so an upper half answers with the variant below it.
        final PlantVariant variant = this.getActualState(blockState, world, blockPos).getValue(StackedPlantBlock.stage);
        return variant == PlantVariant.FERN || variant == PlantVariant.GRASS;
    }

    @Override
    public void setBlockBoundsBasedOnState(final WorldView worldView, final BlockPos blockPos) {
        // Both halves use a full cube.
        this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
    }

    @Override
    public boolean tryGrow(final World world, final Random random, final PackedVec3 blockPos, final BlockState2 blockState) {
        return true;
    }

    @Override
    public int getDamageValue(final BlockState2 blockState) {
        // The damage value is 0 for upper halves and for GRASS; otherwise it is the variant's
        // meta.
        return (blockState.getValue(StackedPlantBlock.partType) == PlantHalf.UPPER || blockState.getValue(StackedPlantBlock.stage) == PlantVariant.GRASS) ? 0 : blockState.getValue(StackedPlantBlock.stage).getMeta();
    }

    public void setStagePair(final World world, final BlockPos blockPos, final PlantVariant variant, final int n) {
        // Writes the lower half first, then the upper half at up(), both with the caller's
        // flags.
        world.setBlockState(blockPos, this.getDefaultState().withProperty(StackedPlantBlock.partType, PlantHalf.LOWER).withProperty(StackedPlantBlock.stage, variant), n);
        world.setBlockState(blockPos.up(), this.getDefaultState().withProperty(StackedPlantBlock.partType, PlantHalf.UPPER), n);
    }

    @Override
    public void harvestBlock(final World world, final PlayerEntity entityPlayer, final BlockPos blockPos, final BlockState2 blockState, final TileEntity tileEntity) {
        // Shears on a lower half, on the server, take the tryFillPart path instead of normal
        // harvesting. tryFillPart runs only when the earlier tests pass, and a false return, as
        // for variants other than FERN and GRASS, also harvests normally.
        if (world.isRemote || entityPlayer.getHeldItem() == null || entityPlayer.getHeldItem().getItem() != Items.SHEARS || blockState.getValue(StackedPlantBlock.partType) != PlantHalf.LOWER || !this.tryFillPart(world, blockPos, blockState, entityPlayer)) {
            super.harvestBlock(world, entityPlayer, blockPos, blockState, tileEntity);
        }
    }

    @Override
    public void getSubBlocks(final Item item, final Category creativeTabs, final List<ItemStack> list) {
        final PlantVariant[] values;
        // One stack per PlantVariant in enum order, each with the variant's meta.
        for (int length = (values = PlantVariant.values()).length, i = 0; i < length; ++i) {
            list.add(new ItemStack(item, 1, values[i].getMeta()));
        }
    }

    static {
        // facing reuses the property object from FacingBlock; the other two are built here with
        // names from string tables.
        facing = FacingBlock.facing;
        stage = EnumProperty.create(StringTableQ.strings[~0x31e2 & 0x127f], PlantVariant.class);
        partType = EnumProperty.create(StringTable.strings[~0x667e & 0x4a1], PlantHalf.class);
    }

    @Override
    public boolean canGrowAt(final World world, final PackedVec3 blockPos, final BlockState2 blockState, final boolean b) {
        final PlantVariant stageAt = getStageAt((WorldView)world, blockPos);
        // GRASS and FERN never grow; a position without this block reads as FERN and so also
        // reports false.
        return stageAt != PlantVariant.GRASS && stageAt != PlantVariant.FERN;
    }

    @Override
    public void onBlockPlacedBy(final World world, final BlockPos blockPos, final BlockState2 blockState, final LivingEntity livingEntity, final ItemStack itemStack) {
        // The placed position becomes the lower half and the upper half goes to up().
        world.setBlockState(blockPos.up(), this.getDefaultState().withProperty(StackedPlantBlock.partType, PlantHalf.UPPER), 2);
    }

    public PlantVariant getStageAt(final WorldView worldView, final BlockPos blockPos) {
        final BlockState2 blockState = worldView.getBlockStateAt(blockPos);
        if (blockState.getBlock() == this) {
            // Read through getActualState so an upper half also reports the variant stored below.
            return this.getActualState(blockState, worldView, blockPos).getValue(StackedPlantBlock.stage);
        }
        return PlantVariant.FERN;
    }

    @Override
    public int getColorMultiplier(final WorldView worldView, final BlockPos blockPos, final int n) {
        final PlantVariant stageAt = getStageAt(worldView, blockPos);
        // 16777215 is 0xFFFFFF, every channel at full, for variants other than GRASS and FERN;
        // those two take the averaged grass colour at the position.
        return (stageAt != PlantVariant.GRASS && stageAt != PlantVariant.FERN) ? 16777215 : BiomeColorBlender.getGrassAverage(worldView, blockPos);
    }
}
