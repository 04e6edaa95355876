/*
 * A two-stage sapling whose TYPE picks the wood variant and whose STAGE (0 or 1) records growth.
 * Random server ticks and the CropGrowable callbacks all lead into grow. On a stage-0 sapling grow
 * only advances STAGE to 1; on a later call it hands off to placeBigTree. placeBigTree picks a
 * tree feature from the wood type, searching for a 2x2 square of matching saplings for jungle,
 * dark oak and spruce. It clears the sapling cells to air and puts them back if the feature fails
 * to place. Metadata packs TYPE into bits 0-2 and STAGE into bit 3.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class BigSaplingBlock extends WeakSupportBlock implements CropGrowable
{
    /**
     * Wood variant, stored in the low three metadata bits, so only variants whose meta fits in
     * 0..7 survive a metadata round trip.
     */
    public static final EnumProperty<WoodType> TYPE;
    /**
     * Growth stage, limited to 0..1 and stored in metadata bit 3.
     */
    public static final IntProperty STAGE;

    @Override
    public String getDisplayName()
    { return I18n.translate(this.getDescriptionId() + StringTableQ.strings[0x21e3 & ~0x3775] + WoodType.OAK.getDescriptionId() + StringTableQ.strings[0x20f6 & ~0x6d2c]); }

    protected BigSaplingBlock()
    {
        // A freshly created sapling is OAK at stage 0.
        this.setDefaultState(stateDefinition.getDefaultState().withProperty(BigSaplingBlock.TYPE, WoodType.OAK).withProperty(BigSaplingBlock.STAGE, 0));
        float size = 0.4f;
        // With size 0.4 the box spans 0.1 to 0.9 on x and z and 0 to 0.8 in height.
        this.setBlockBounds(0.5f - size, 0.0f, 0.5f - size, 0.5f + size, size * 2.0f, 0.5f + size);
        this.setCreativeTab(Category.FIRST);
    }

    public void grow(final World worldIn, final BlockPos pos, final BlockState2 state, final Random rand) {
        // The first successful grow call only marks the sapling; the tree is attempted on the next
        // call, once STAGE is already 1.
        if (state.getValue(BigSaplingBlock.STAGE) == 0) {
            worldIn.setBlockState(pos, state.cycle(BigSaplingBlock.STAGE), 4);
        }
        else {
            this.placeBigTree(worldIn, pos, state, rand);
        }
    }

    @Override
    public int getDamageValue(final BlockState2 state)
    { return state.getValue(BigSaplingBlock.TYPE).getMeta(); }

    public void placeBigTree(World world, final BlockPos pos, final BlockState2 state, final Random rand) {
        // Fallback for any type the switch doesn't replace, such as OAK: a 1-in-10 roll gives
        // SmallTreeFeature, otherwise BigTreeFeature2. The roll is made for every type, so it
        // always uses up one random value, even when the switch overwrites the feature.
        Feature feature = rand.nextInt(10) == 0 ? new SmallTreeFeature(true) : new BigTreeFeature2(true);
        // offX and offZ end up as the lowest-x, lowest-z corner of a matched 2x2 square, relative
        // to pos. They stay 0 when no square matches, so placement then happens at pos itself.
        int offX = 0;
        int offZ = 0;
        boolean hasMatchingPattern = false;
        switch (state.getValue(BigSaplingBlock.TYPE)) {
            case BIRCH: {
                feature = new BigTreeFeature(true, false);
                break;
            }
            case JUNGLE: {
                final BlockState2 log = Registry.blockRedstoneOre.getDefaultState().withProperty(BlockWoodLog.VARIANT, WoodType.JUNGLE);
                final BlockState2 leaves = Registry.blockFrostedIce.getDefaultState().withProperty(BlockLeaves.VARIANT, WoodType.JUNGLE).withProperty(DecayingBlock.CHECK_DECAY, false);
                outer: {
                    offX = 0;
                    // Tries offsets 0 and -1 on each axis, which gives the four 2x2 squares that
                    // contain pos, in the order (0,0), (0,-1), (-1,0), (-1,-1). The first square
                    // that matches wins.
                    while (offX >= -1) {
                        offZ = 0;
                        while (offZ >= -1) {
                            if (this.hasFourMatchingSaplings(world, pos, offX, offZ, WoodType.JUNGLE)) {
                                hasMatchingPattern = true;
                                feature = new DenseFlowerFeature(true, 10, 20, log, leaves);
                                break outer;
                            }
                            --offZ;
                        }
                        --offX;
                    }
                }
                if (!hasMatchingPattern) {
                    offZ = 0;
                    offX = 0;
                    // A lone jungle sapling uses a second constructor argument of 4 + nextInt(7),
                    // which is 4 to 10.
                    feature = new BigTreeFeature2(true, 4 + rand.nextInt(7), log, leaves, false);
                    break;
                }
                break;
            }
            case DARK_OAK: {
                outer2: {
                    offX = 0;
                    while (offX >= -1) {
                        offZ = 0;
                        while (offZ >= -1) {
                            if (this.hasFourMatchingSaplings(world, pos, offX, offZ, WoodType.DARK_OAK)) {
                                hasMatchingPattern = true;
                                feature = new SurfaceBuilder2(true);
                                break outer2;
                            }
                            --offZ;
                        }
                        --offX;
                    }
                }
                // this type only grows from a full 2x2 square
                if (!hasMatchingPattern) {
                    // Returning here changes no blocks, so the sapling keeps its stage and every
                    // later grow call repeats the search.
                    return;
                }
                break;
            }
            case ACACIA: {
                feature = new FlowerGenerator(true);
                break;
            }
            case SPRUCE: {
                outer3: {
                    offX = 0;
                    while (offX >= -1) {
                        offZ = 0;
                        while (offZ >= -1) {
                            if (this.hasFourMatchingSaplings(world, pos, offX, offZ, WoodType.SPRUCE)) {
                                // A spruce 2x2 picks a TreeGenerator whose second argument comes
                                // from a coin flip.
                                feature = new TreeGenerator(false, rand.nextBoolean());
                                hasMatchingPattern = true;
                                break outer3;
                            }
                            --offZ;
                        }
                        --offX;
                    }
                }
                if (!hasMatchingPattern) {
                    offZ = 0;
                    offX = 0;
                    // A lone spruce sapling resets the offsets and uses SpruceTree at pos.
                    feature = new SpruceTree(true);
                    break;
                }
                break;
            }
        }
        final BlockState2 air = Registry.blockAir.getDefaultState();
        // The same cells cleared here are the ones refilled below if place returns false. All
        // writes in this method use flag 4.
        if (hasMatchingPattern) {
            world.setBlockState(pos.offset(offX, 0, offZ), air, 4);
            world.setBlockState(pos.offset(offX + 1, 0, offZ), air, 4);
            world.setBlockState(pos.offset(offX, 0, offZ + 1), air, 4);
            world.setBlockState(pos.offset(offX + 1, 0, offZ + 1), air, 4);
        }
        else {
            world.setBlockState(pos, air, 4);
        }
        // put the saplings back when the tree could not be placed
        if (!feature.place(world, rand, pos.offset(offX, 0, offZ))) {
            if (hasMatchingPattern) {
                // All four cells get the state of the sapling being grown, so the other three also
                // take its STAGE value.
                world.setBlockState(pos.offset(offX, 0, offZ), state, 4);
                world.setBlockState(pos.offset(offX + 1, 0, offZ), state, 4);
                world.setBlockState(pos.offset(offX, 0, offZ + 1), state, 4);
                world.setBlockState(pos.offset(offX + 1, 0, offZ + 1), state, 4);
            }
            else {
                world.setBlockState(pos, state, 4);
            }
        }
    }

    @Override
    public BlockState2 getStateFromMeta(int meta)
    {
        // Example: meta 11 gives type meta 11 & 7 = 3 and stage (11 & 8) >> 3 = 1.
        final WoodType logType = WoodType.fromMeta(meta & 7);
        final int stage = (meta & 8) >> 3;
        return this.getDefaultState().withProperty(BigSaplingBlock.TYPE, logType).withProperty(BigSaplingBlock.STAGE, stage);
    }

    @Override
    public void getSubBlocks(final Item itemIn, final Category tab, final List<ItemStack> subItems) {
        // Adds one stack per WoodType, with the variant's meta as the damage value.
        for (final WoodType logType : WoodType.values()) {
            subItems.add(new ItemStack(itemIn, 1, logType.getMeta()));
        }
    }

    @Override
    public void grow(final World world, final Random rand, final PackedVec3 pos, final BlockState2 state)
    { this.grow(world, pos, state, rand); }

    @Override
    protected StateDefinition createBlockState()
    { return new StateDefinition(this, TYPE, STAGE); }

    @Override
    public boolean canGrowAt(final World world, final PackedVec3 pos, final BlockState2 state, final boolean isClient)
    { return true; }

    public boolean isMatchingSapling(final World world, final BlockPos pos, final WoodType logType) {
        final BlockState2 state = world.getBlockStateAt(pos);
        // STAGE is ignored, so stage-0 and stage-1 saplings of the same type both count toward a
        // 2x2 square.
        return state.getBlock() == this && state.getValue(BigSaplingBlock.TYPE) == logType;
    }

    @Override
    public int getMetaFromState(final BlockState2 state) {
        // Inverse of getStateFromMeta. Example: type meta 5 at stage 1 gives 5 | (1 << 3) = 13.
        int meta = 0;
        meta |= state.getValue(BigSaplingBlock.TYPE).getMeta();
        meta |= state.getValue(BigSaplingBlock.STAGE) << 3;
        return meta;
    }

    // true when the 2x2 square starting at the given offset holds saplings of this type
    private boolean hasFourMatchingSaplings(final World world, final BlockPos pos, final int offX, final int offZ, final WoodType logType) {
        // Checks the cells (offX,offZ), (offX+1,offZ), (offX,offZ+1) and (offX+1,offZ+1), and
        // stops at the first one that doesn't match.
        return this.isMatchingSapling(world, pos.offset(offX, 0, offZ), logType) && this.isMatchingSapling(world, pos.offset(offX + 1, 0, offZ), logType) && this.isMatchingSapling(world, pos.offset(offX, 0, offZ + 1), logType) && this.isMatchingSapling(world, pos.offset(offX + 1, 0, offZ + 1), logType);
    }

    @Override
    public boolean tryGrow(final World world, final Random rand, final PackedVec3 pos, final BlockState2 state)
    { return world.random.nextFloat() < 0.45; }

    @Override
    public void updateTick(final World world, final BlockPos pos, final BlockState2 state, final Random rand) {
        // Clients never advance growth; only the server runs the parent tick and the growth roll.
        if (!world.isRemote) {
            super.updateTick(world, pos, state, rand);
            // Light is read at the block above, not at pos. Growth needs level 9 or more plus a
            // 1-in-7 roll.
            if (world.getLightLevel(pos.up()) >= 9 && rand.nextInt(7) == 0) {
                this.grow(world, pos, state, rand);
            }
        }
    }

    static {
        // Both properties are created once when the class loads, before any instance builds its
        // state definition through createBlockState.
        TYPE = EnumProperty.create(unnamed.DialogMessages.strings[~0x7c41 & 0x8be], WoodType.class);
        STAGE = IntProperty.create(StringTable4.strings[0x538b & 0x2b2], 0, 1);
    }
}
