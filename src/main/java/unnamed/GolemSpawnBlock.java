/*
 * A head-like block backed by a SkullBlockEntity. VARIANT holds its facing, and ENABLED suppresses
 * the pumpkin drop when the block is removed. trySpawnGolem matches a lazily built body pattern at
 * pos. On a match it flags three cells ENABLED, turns every pattern cell into air, spawns a
 * WitherBoss at the pattern and then notifies neighbours. canSpawnGolem applies the same world
 * checks using a separate head pattern and an item damage in place of a tile entity. Metadata
 * packs the facing index into bits 0-2 and ENABLED into bit 3.
 */
package unnamed;

import com.google.common.base.Predicate;

import java.util.Random;

public class GolemSpawnBlock extends SupportedBlock
{
    /**
     * Shared by every instance; it fills the '^' cells of the body pattern.
     */
    private static final Predicate<BlockInfo> golemPredicate;
    public static final DirectionProperty VARIANT;
    /**
     * Built on the first getBodyPattern call and reused after that.
     */
    private BlockPattern bodyPattern;
    public static final BooleanProperty ENABLED;
    /**
     * Built on the first getHeadPattern call and reused after that.
     */
    private BlockPattern headPattern;

    @Override
    public TileEntity createTileEntity(final World world, final int meta)
    { return new SkullBlockEntity(); }

    @Override
    public Item getPickItem(final World world, final BlockPos pos)
    { return Items.PUMPKIN; }

    @Override
    public boolean isVisible()
    { return false; }

    @Override
    public void onBlockRemoved(final World world, final BlockPos pos, final BlockState2 state) {
        if (!world.isRemote) {
            // On the server, a block removed with ENABLED false drops a pumpkin item. Its damage is
            // the skull type read from the tile entity.
            if (!state.getValue(GolemSpawnBlock.ENABLED)) {
                TileEntity tile = world.getBlockEntityAt(pos);
                if (tile instanceof SkullBlockEntity) {
                    tile = (SkullBlockEntity)tile;
                    // getLightOpacity returns the skull type when a skull tile exists, so that
                    // type becomes the item damage.
                    ItemStack stack = new ItemStack(Items.PUMPKIN, 1, this.getLightOpacity(world, pos));
                    // Only skull type 3 with a non-null profile gets a tag holding the written
                    // profile, stored under a fixed key.
                    if (((SkullBlockEntity)tile).getSkullType() == 3 && ((SkullBlockEntity)tile).getPlayerProfile() != null) {
                        stack.setTagCompound(new CompoundTag());
                        final CompoundTag tag = new CompoundTag();
                        NbtComparator.writeGameProfile(tag, ((SkullBlockEntity)tile).getPlayerProfile());
                        stack.getTagCompound().put(StringTable3.strings[~0x7409 & 0x23f6], tag);
                    }
                    spawnAsEntity(world, pos, stack);
                }
            }
            // super runs for every server-side removal, whether or not an item was dropped.
            super.onBlockRemoved(world, pos, state);
        }
    }

    @Override
    public boolean isSolid()
    { return false; }

    @Override
    protected StateDefinition createBlockState()
    { return new StateDefinition(this, GolemSpawnBlock.VARIANT, GolemSpawnBlock.ENABLED); }

    @Override
    public void setBlockBoundsBasedOnState(final WorldView world, final BlockPos pos) {
        final BlockState2 state = world.getBlockStateAt(pos);
        // Each horizontal facing gets a half-depth box against its wall. UP, DOWN and anything
        // else use the floor box from the constructor.
        switch (state.getValue(GolemSpawnBlock.VARIANT)) {
            case SOUTH: {
                this.setBlockBounds(0.25f, 0.25f, 0.0f, 0.75f, 0.75f, 0.5f);
                break;
            }
            case WEST: {
                this.setBlockBounds(0.5f, 0.25f, 0.25f, 1.0f, 0.75f, 0.75f);
                break;
            }
            case EAST: {
                this.setBlockBounds(0.0f, 0.25f, 0.25f, 0.5f, 0.75f, 0.75f);
                break;
            }
            case NORTH: {
                this.setBlockBounds(0.25f, 0.25f, 0.5f, 0.75f, 0.75f, 1.0f);
                break;
            }
            default: {
                this.setBlockBounds(0.25f, 0.0f, 0.25f, 0.75f, 0.5f, 0.75f);
                break;
            }
        }
    }

    @Override
    public int getLightOpacity(final World world, final BlockPos pos) {
        final TileEntity tile = world.getBlockEntityAt(pos);
        // Returns the tile's skull type, or the parent's value when there is no skull tile.
        // onBlockRemoved relies on this for the drop damage.
        return (tile instanceof SkullBlockEntity) ? ((SkullBlockEntity)tile).getSkullType() : super.getLightOpacity(world, pos);
    }

    @Override
    public void dropBlockAsItemWithChance(final World worldIn, final BlockPos pos, final BlockState2 state, final float fallDistance, final int duration) {
    }

    @Override
    public BlockState2 getStateForPlacement(final World world, final BlockPos pos, final Direction facing, final float hitX, final float hitY, final float hitZ, final int meta, final LivingEntity placer)
    { return this.getDefaultState().withProperty(GolemSpawnBlock.VARIANT, placer.getHorizontalFacing()).withProperty(GolemSpawnBlock.ENABLED, false); }

    public void trySpawnGolem(final World world, final BlockPos pos, final SkullBlockEntity nb) {
        // Needs all four: skull type 1, y of at least 2, a difficulty other than peaceful, and a
        // server world.
        if (nb.getSkullType() == 1 && pos.getY() >= 2 && world.getDifficulty() != Difficulty.PEACEFUL && !world.isRemote) {
            final BlockPattern pattern = this.getBodyPattern();
            // A null result means the pattern was not found at pos, and nothing changes.
            final PatternMatch result = pattern.find(world, pos);
            if (result != null) {
                for (int i = 0; i < 3; ++i) {
                    final BlockInfo block = result.getBlockInfo(i, 0, 0);
                    // Sets ENABLED on the first three cells of row 0 before they become air. When
                    // onBlockRemoved runs for them, they drop no pumpkin.
                    world.setBlockState(block.getPos(), block.getBlockState().withProperty(GolemSpawnBlock.ENABLED, true), 2);
                }
                // Every cell of the body pattern is replaced with the blockAir default
                // state.
                for (int i = 0; i < pattern.getWidth(); ++i) {
                    for (int j = 0; j < pattern.getHeight(); ++j) {
                        world.setBlockState(result.getBlockInfo(i, j, 0).getPos(), Registry.blockAir.getDefaultState(), 2);
                    }
                }
                // The cell at column 1, row 0 centres the particles, which spread from 2 below it
                // to 1.9 above that.
                final BlockPos blockpos = result.getBlockInfo(1, 0, 0).getPos();
                final WitherBoss boss = new WitherBoss(world);
                final BlockPos firing = result.getBlockInfo(1, 2, 0).getPos();
                // The boss stands 0.55 above the centre of the cell at column 1, row 2. Yaw and
                // render yaw are 90 unless the pattern's forward axis is X, in which case they are
                // 0.
                boss.setPositionAndRotation(firing.getX() + 0.5, firing.getY() + 0.55, firing.getZ() + 0.5, (result.getForwards().getAxis() != Axis.X) ? 90.0f : 0.0f, 0.0f);
                boss.renderYawOffset = ((result.getForwards().getAxis() == Axis.X) ? 0.0f : 90.0f);
                boss.beginInvulnerable();
                // Players inside the boss box grown by 50 in every direction get the achievement.
                // This runs before the boss is added to the world.
                for (final PlayerEntity player : world.getEntitiesWithinAABB(PlayerEntity.class, boss.getBoundingBox().inflate(50.0, 50.0, 50.0))) {
                    player.addStat(Achievements.achievementAtX7Y12);
                }
                world.spawnEntity(boss);
                for (int j = 0; j < 120; ++j) {
                    world.spawnParticle(ParticleType.SPAWN_PARTICLE, blockpos.getX() + world.random.nextDouble(), blockpos.getY() - 2 + world.random.nextDouble() * 3.9, blockpos.getZ() + world.random.nextDouble(), 0.0, 0.0, 0.0, new int[0]);
                }
                // Neighbour notifications run only after every pattern cell is already air.
                for (int j = 0; j < pattern.getWidth(); ++j) {
                    for (int k = 0; k < pattern.getHeight(); ++k) {
                        final BlockInfo air = result.getBlockInfo(j, k, 0);
                        world.notifyNeighborsOfChange(air.getPos(), Registry.blockAir);
                    }
                }
            }
        }
    }

    @Override
    public Item getItemDropped(final BlockState2 state, final Random rand, final int fortune)
    { return Items.PUMPKIN; }

    protected BlockPattern getHeadPattern() {
        if (this.headPattern == null) {
            // Uses the same '#' and '~' keys as the body pattern but has no '^' key.
            this.headPattern = PatternBuilder.create().aisle(StringTable4.strings[~0x1fb1 & 0x116e], StringTableQ.strings[~0x7e17 & 0x39e8], StringTable.strings[0xdd & 0x30dd]).where('#', BlockInfo.matching(BlockPredicateBuilder.forBlock(Registry.blockPortal))).where('~', BlockInfo.matching(BlockPredicateBuilder.forBlock(Registry.blockAir))).build();
        }
        return this.headPattern;
    }

    public boolean canSpawnGolem(final World world, final BlockPos pos, final ItemStack stack)
    { return stack.getItemDamage() == 1 && pos.getY() >= 2 && world.getDifficulty() != Difficulty.PEACEFUL && !world.isRemote && this.getHeadPattern().find(world, pos) != null; }

    @Override
    public void onBlockHarvested(final World world, final BlockPos pos, BlockState2 state, final PlayerEntity player) {
        // In creative mode ENABLED is set first (flag 4), so a later onBlockRemoved drops no
        // pumpkin.
        if (player.abilities.isCreativeMode) {
            state = state.withProperty(GolemSpawnBlock.ENABLED, true);
            world.setBlockState(pos, state, 4);
        }
        super.onBlockHarvested(world, pos, state, player);
    }

    protected BlockPattern getBodyPattern() {
        if (this.bodyPattern == null) {
            this.bodyPattern = PatternBuilder.create().aisle(StringTable4.strings[0x1e4 & ~0x7253], StringTableQ.strings[0x21ea & ~0x3e13], StringTable.strings[~0x7f20 & 0x68dd]).where('#', BlockInfo.matching(BlockPredicateBuilder.forBlock(Registry.blockPortal))).where('^', GolemSpawnBlock.golemPredicate).where('~', BlockInfo.matching(BlockPredicateBuilder.forBlock(Registry.blockAir))).build();
        }
        return this.bodyPattern;
    }

    @Override
    public int getMetaFromState(final BlockState2 state) {
        int meta = 0;
        // Example: facing index 5 with ENABLED true gives 5 | 8 = 13.
        meta |= state.getValue(GolemSpawnBlock.VARIANT).getIndex();
        if (state.getValue(GolemSpawnBlock.ENABLED)) {
            meta |= 0x8;
        }
        return meta;
    }

    @Override
    public AxisBox getCollisionBox(final World world, final BlockPos pos, final BlockState2 state) {
        // Bounds are stored on the shared block object, so they are reset from the state at pos
        // before each collision query.
        this.setBlockBoundsBasedOnState(world, pos);
        return super.getCollisionBox(world, pos, state);
    }

    @Override
    public BlockState2 getStateFromMeta(final int meta)
    { return this.getDefaultState().withProperty(GolemSpawnBlock.VARIANT, Direction.byIndex(meta & 7)).withProperty(GolemSpawnBlock.ENABLED, (meta & 8) > 0); }

    @Override
    public String getDisplayName()
    { return I18n.translate(StringTable4.strings[0x1ab & 0x29a3]); }

    protected GolemSpawnBlock() {
        super(Material.AIR_PUSH);
        // The default state faces SOUTH and is not enabled.
        this.setDefaultState(stateDefinition.getDefaultState().withProperty(GolemSpawnBlock.VARIANT, Direction.SOUTH).withProperty(GolemSpawnBlock.ENABLED, false));
        // Matches the floor box used for UP and DOWN facings in setBlockBoundsBasedOnState.
        this.setBlockBounds(0.25f, 0.0f, 0.25f, 0.75f, 0.5f, 0.75f);
    }

    static {
        golemPredicate = new GolemPatternPredicate();
        VARIANT = DirectionProperty.createAll(unnamed.StringTableQ.strings[0xecb & 0x20cb]);
        ENABLED = BooleanProperty.create(unnamed.StringTable4.strings[0x15bd & 0x1e5]);
    }
}
