/*
 * Stair block wrapping another block state: explosions, clicks, ticks, entity contact, activation,
 * placement checks and map colour are forwarded to the wrapped block, while the shape comes from
 * neighbouring stairs. FACING and HALF are kept in metadata; SHAPE is not stored but derived in
 * getActualState, which picks getStairShape or getStairShapeMirrored from the result of
 * setBaseBounds. The block bounds act as shared mutable state: setHalfBounds, setBaseBounds and
 * setOuterCornerBounds each overwrite them, and addCollisionBoxes collects a box after each call.
 * rayTrace drives renderingBoxes and boxIndex so that setBlockBoundsBasedOnState yields one octant
 * per trace.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class StairBlock extends Block
{
    /**
     * FACING only accepts the horizontal directions, so the four-way branches below cover every
     * value it can hold.
     */
    public static final DirectionProperty FACING = DirectionProperty.create(StringTableQ.strings[0x11ef & ~0x3b24], HorizontalDirections.HORIZONTAL);
    public static final EnumProperty<StairHalf> HALF = EnumProperty.create(StringTable.strings[0x181 & 0xca1], StairHalf.class);
    public static final EnumProperty<StairShape> SHAPE = EnumProperty.create(StringTable3.strings[0x13f6 & ~0x7851], StairShape.class);
    /**
     * The wrapped block; most overrides below simply forward to it.
     */
    private final Block delegate;
    /**
     * Passed instead of the stair's own state by getMapColor, onBlockAdded, onBlockRemoved and
     * onBlockActivated; updateTick, onBlockDestroyed and isSolidSide pass the stair's state
     * instead.
     */
    private final BlockState2 baseState;
    /**
     * Instance fields shared by every position that uses this block object; rayTrace writes them
     * and setBlockBoundsBasedOnState reads them.
     */
    private boolean renderingBoxes;
    private int boxIndex;

    protected StairBlock(BlockState2 baseState)
    {
        // The material is taken from the wrapped block, and the default is a bottom-half straight
        // stair facing north.
        super(baseState.getBlock().material);
        this.setDefaultState(stateDefinition.getDefaultState().withProperty(FACING, Direction.NORTH).withProperty(HALF, StairHalf.BOTTOM).withProperty(SHAPE, StairShape.STRAIGHT));
        this.delegate = baseState.getBlock();
        this.baseState = baseState;
        this.setHardness(this.delegate.hardness);
        // A third of the wrapped block's resistance is passed to setResistance, e.g. 30 becomes
        // 10.
        this.setResistance(this.delegate.resistance / 3.0F);
        this.setSoundType(this.delegate.soundType);
        // getOpacity below forwards to the wrapped block, so that override does not return the 255
        // set here.
        this.setLightOpacity(255);
        this.setCreativeTab(Category.FIRST);
    }

    /**
     * Outer-corner test used by getActualState: 0 means straight, 1 maps to OUTER_LEFT and 2 to
     * OUTER_RIGHT. It checks the cell one step in the FACING direction, which must be a stair with
     * the same HALF facing across; the cell opposite that neighbour's facing must not be an
     * identical stair. Top stairs swap 1 and 2. Example: bottom EAST stair, bottom stair to the
     * east facing NORTH, south cell not a matching stair, gives 2.
     */
    public int getStairShape(WorldView world, BlockPos pos) {
        BlockState2 block = world.getBlockStateAt(pos);
        Direction orientation = block.getValue(FACING);
        StairHalf half = block.getValue(HALF);
        boolean isUpsideDown = half == StairHalf.TOP;
        if(orientation == Direction.EAST){
            BlockState2 blockUnder = world.getBlockStateAt(pos.east());
            // Only a stair of the same HALF counts, so a top stair never turns a bottom one into a
            // corner.
            if(isStairBlock(blockUnder.getBlock()) && half == blockUnder.getValue(HALF)) {
                Direction orientationUnder = blockUnder.getValue(FACING);
                if(orientationUnder == Direction.NORTH && !isSameStair(world, pos.south(), block)) {
                    return isUpsideDown ? 1 : 2;
                }
                else if(orientationUnder == Direction.SOUTH && !isSameStair(world, pos.north(), block)) {
                    return isUpsideDown ? 2 : 1;
                }
            }
        }
        else if(orientation == Direction.WEST){
            BlockState2 blockOver = world.getBlockStateAt(pos.west());
            if(isStairBlock(blockOver.getBlock()) && half == blockOver.getValue(HALF)) {
                Direction orientationOver = blockOver.getValue(FACING);
                if(orientationOver == Direction.NORTH && !isSameStair(world, pos.south(), block)) {
                    return isUpsideDown ? 2 : 1;
                }
                else if(orientationOver == Direction.SOUTH && !isSameStair(world, pos.north(), block)) {
                    return isUpsideDown ? 1 : 2;
                }
            }

        }
        else if(orientation == Direction.SOUTH){
            BlockState2 blockToSide = world.getBlockStateAt(pos.south());
            if(isStairBlock(blockToSide.getBlock()) && half == blockToSide.getValue(HALF)) {
                Direction orientationToSide = blockToSide.getValue(FACING);
                if(orientationToSide == Direction.WEST && !isSameStair(world, pos.east(), block)) {
                    return isUpsideDown ? 2 : 1;
                }
                else if(orientationToSide == Direction.EAST && !isSameStair(world, pos.west(), block)) {
                    return isUpsideDown ? 1 : 2;
                }
            }

        }
        else if(orientation == Direction.NORTH){
            BlockState2 blockToSide = world.getBlockStateAt(pos.north());
            if(isStairBlock(blockToSide.getBlock()) && half == blockToSide.getValue(HALF)) {
                Direction orientationToSide = blockToSide.getValue(FACING);
                if(orientationToSide == Direction.WEST && !isSameStair(world, pos.east(), block)) {
                    return isUpsideDown ? 1 : 2;
                }
                else if(orientationToSide == Direction.EAST && !isSameStair(world, pos.west(), block)) {
                    return isUpsideDown ? 2 : 1;
                }
            }

        }

        return 0;
    }

    @Override
    public void onBlockExploded(World world, BlockPos pos, Explosion explosion)
    {
        this.delegate.onBlockExploded(world, pos, explosion);
    }

    @Override
    public float getExplosionResistance(Entity entity)
    {
        return this.delegate.getExplosionResistance(entity);
    }

    @Override
    public int getOpacity(WorldView world, BlockPos pos)
    {
        return this.delegate.getOpacity(world, pos);
    }

    @Override
    public MapColor getMapColor(BlockState2 state)
    {
        return this.delegate.getMapColor(this.baseState);
    }

    @Override
    public void onBlockClicked(World world, BlockPos pos, PlayerEntity player)
    {
        this.delegate.onBlockClicked(world, pos, player);
    }

    @Override
    public BlockState2 getActualState(BlockState2 state, WorldView world, BlockPos position) {
        // setBaseBounds also overwrites the block bounds as a side effect. True means the step was
        // not trimmed, so only an inner corner is possible; false means it was trimmed to an
        // eighth, which matches the outer-corner test below. Return values outside 0 to 2 would
        // leave SHAPE unchanged, since neither switch has a default.
        if (this.setBaseBounds(world, position)) {
            switch (this.getStairShapeMirrored(world, position)) {
                case 0:
                    state = state.withProperty(SHAPE, StairShape.STRAIGHT);
                    break;
                case 1:
                    state = state.withProperty(SHAPE, StairShape.INNER_LEFT);
                    break;
                case 2:
                    state = state.withProperty(SHAPE, StairShape.INNER_RIGHT);
            }
        } else {
            switch (this.getStairShape(world, position)) {
                case 0:
                    state = state.withProperty(SHAPE, StairShape.STRAIGHT);
                    break;
                case 1:
                    state = state.withProperty(SHAPE, StairShape.OUTER_LEFT);
                    break;
                case 2:
                    state = state.withProperty(SHAPE, StairShape.OUTER_RIGHT);
            }
        }

        return state;
    }


    @Override
    public void onEntityCollided(World world, BlockPos pos, Entity entity)
    {this.delegate.onEntityCollided(world, pos, entity);
    }

    @Override
    public boolean isPushable()
    {return this.delegate.isPushable();
    }

    @Override
    public BlockRenderType getRenderType()
    {return this.delegate.getRenderType();
    }

    @Override
    protected StateDefinition createBlockState()
    {
        return new StateDefinition(this, FACING, HALF, SHAPE);
    }

    @Override
    public BlockState2 getStateForPlacement(World world, BlockPos pos, Direction direction, float hitX, float hitY, float hitZ, int metadata, LivingEntity placer)
    {
        // Placement takes FACING from the placer's horizontal facing, so placer must not be null;
        // SHAPE starts STRAIGHT and is resolved later by getActualState.
        BlockState2 blockstate = super.getStateForPlacement(world, pos, direction, hitX, hitY, hitZ, metadata, placer);
        blockstate = blockstate.withProperty(FACING, placer.getHorizontalFacing()).withProperty(SHAPE, StairShape.STRAIGHT);

        // Hitting a bottom face gives TOP, hitting a top face gives BOTTOM, and a side face goes
        // by hitY, e.g. 0.7 gives TOP and 0.3 gives BOTTOM.
        return (direction == Direction.DOWN || direction != Direction.UP && hitY > 0.5D) ? blockstate.withProperty(HALF, StairHalf.TOP) : blockstate.withProperty(HALF, StairHalf.BOTTOM);
    }

    public static boolean isStairBlock(Block blockToCheck)
    {
        return blockToCheck instanceof StairBlock;
    }

    @Override
    public AxisBox getSelectedBoundingBox(World world, BlockPos pos)
    {return this.delegate.getSelectedBoundingBox(world, pos);
    }

    @Override
    public void onBlockDestroyed(World world, BlockPos pos, BlockState2 state)
    {this.delegate.onBlockDestroyed(world, pos, state);
    }

    @Override
    public int tickRate(World world)
    {return this.delegate.tickRate(world);
    }

    @Override
    public void onBlockAdded(World world, BlockPos pos, BlockState2 state)
    {
        // Runs this block's neighbour-change handling with baseState and air as the neighbour,
        // then the wrapped block's onBlockAdded, also with baseState.
        this.neighborChanged(world, pos, this.baseState, Registry.blockAir);
        this.delegate.onBlockAdded(world, pos, this.baseState);
    }

    @Override
    public void onBlockRemoved(World world, BlockPos pos, BlockState2 state)
    {this.delegate.onBlockRemoved(world, pos, this.baseState);
    }

    @Override
    public void addCollisionBoxes(World world, BlockPos pos, BlockState2 state, AxisBox mask, List<AxisBox> list, Entity collidingEntity)
    {
        // Collision is built in up to three passes on the shared bounds: the slab half, then the
        // step quarter or eighth, then an extra eighth for an inner corner. The last pass only
        // runs when setBaseBounds returned true, because of the short-circuit &&.
        this.setHalfBounds(world, pos);
        super.addCollisionBoxes(world, pos, state, mask, list, collidingEntity);
        boolean baseBound = this.setBaseBounds(world, pos);
        super.addCollisionBoxes(world, pos, state, mask, list, collidingEntity);
        if (baseBound && this.setOuterCornerBounds(world, pos)) {
            super.addCollisionBoxes(world, pos, state, mask, list, collidingEntity);
        }

        // Resetting to the full cube means later reads of the bounds do not see the last partial
        // box.
        this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
    }

    @Override
    public BlockState2 getStateFromMeta(int meta)
    {
        // Bit 4 selects the top half and bits 0–1 the facing; bit 8 is ignored and SHAPE is not
        // stored. Example: meta 6 gives TOP and fromIndex(5 - 2), which is
        // fromIndex(3).
        return this.getDefaultState().withProperty(HALF, (meta & 4) > 0 ? StairHalf.TOP : StairHalf.BOTTOM).withProperty(FACING, Direction.fromIndex(5 - (meta & 3)));
    }

    @Override
    public void setBlockBoundsBasedOnState(WorldView world, BlockPos pos) {
        // boxIndex bit 0 chooses the x half, bit 1 the z half and bit 2 the y half; e.g. 5 gives x
        // 0.5–1, y 0.5–1, z 0–0.5.
        if (this.renderingBoxes) {
            // while ray tracing, restrict the bounds to the octant selected by boxIndex
            this.setBlockBounds(0.5F * (float)(this.boxIndex % 2), 0.5F * (float)(this.boxIndex / 4 % 2), 0.5F * (float)(this.boxIndex / 2 % 2), 0.5F + 0.5F * (float)(this.boxIndex % 2), 0.5F + 0.5F * (float)(this.boxIndex / 4 % 2), 0.5F + 0.5F * (float)(this.boxIndex / 2 % 2));
        } else {
            this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    // octants left out of the ray trace, indexed by horizontal facing plus 4 for the top half
    private static final int[][] adjacentSides = new int[][]{{4, 5}, {5, 7}, {6, 7}, {4, 6}, {0,1},{1,3},{2,3},{0,2}};

    @Override
    public boolean isSolid()
    {
        return false;
    }

    @Override
    public void updateTick(World world, BlockPos pos, BlockState2 state, Random rand)
    {
        this.delegate.updateTick(world, pos, state, rand);
    }

    @Override
    public Vec3 modifyAcceleration(World world, BlockPos pos, Entity entity, Vec3 motion)
    {
        return this.delegate.modifyAcceleration(world, pos, entity, motion);
    }

    @Override
    public void randomDisplayTick(World world, BlockPos pos, BlockState2 state, Random rand)
    {
        this.delegate.randomDisplayTick(world, pos, state, rand);
    }

    @Override
    public boolean canPlaceBlockAt(World world, BlockPos pos)
    {
        return this.delegate.canPlaceBlockAt(world, pos);
    }

    @Override
    public boolean isVisible()
    {
        return false;
    }

    /**
     * The corner checks in this class require this to be false for the side cell, so a stair there
     * with the same HALF and FACING cancels the corner.
     */
    public static boolean isSameStair(WorldView world, PackedVec3 pos, BlockState2 state) {
        BlockState2 blockState2 = world.getBlockStateAt(pos);
        return isStairBlock(blockState2.getBlock()) && blockState2.getValue(HALF) == state.getValue(HALF) && blockState2.getValue(FACING) == state.getValue(FACING);
    }

    @Override
    public boolean isSolidSide(BlockState2 state, boolean neighborOpaque) {
        return this.delegate.isSolidSide(state, neighborOpaque);
    }

    @Override
    public int getMetaFromState(BlockState2 state)
    {
        int i = 0;

        if (state.getValue(HALF) == StairHalf.TOP)
        {
            i |= 4;
        }

        // For the facing indices getStateFromMeta can produce (2 to 5), the value fits in bits
        // 0–1. Example: index 3 with TOP gives 4 | 2 = 6, and getStateFromMeta(6) reads back
        // fromIndex(3).
        i |= 5 - state.getValue(FACING).getIndex();
        return i;
    }

    /**
     * Inner-corner counterpart of getStairShape, used when setBaseBounds returns true. It checks
     * the cell one step opposite FACING and then the side cell in the same direction as that
     * neighbour's facing; 1 maps to INNER_LEFT and 2 to INNER_RIGHT, swapped for top stairs.
     * Example: bottom EAST stair, bottom stair to the west facing NORTH, north cell not a matching
     * stair, gives 2.
     */
    public int getStairShapeMirrored(WorldView world, BlockPos pos) {
        BlockState2 block = world.getBlockStateAt(pos);
        Direction orientation = block.getValue(FACING);
        StairHalf half = block.getValue(HALF);
        boolean isUpsideDown = half == StairHalf.TOP;
        if(orientation == Direction.EAST){
            BlockState2 blockOver = world.getBlockStateAt(pos.west());
            if(isStairBlock(blockOver.getBlock()) && half == blockOver.getValue(HALF)) {
                Direction orientationOver = blockOver.getValue(FACING);
                if (orientationOver == Direction.NORTH && !isSameStair(world, pos.north(), block)) {
                    return isUpsideDown ? 1 : 2;
                } else if (orientationOver == Direction.SOUTH && !isSameStair(world, pos.south(), block)) {
                    return isUpsideDown ? 2 : 1;
                }
            }
        }
        else if(orientation == Direction.WEST){
            BlockState2 blockUnder = world.getBlockStateAt(pos.east());
            if(isStairBlock(blockUnder.getBlock()) && half == blockUnder.getValue(HALF)) {
                Direction orientationUnder = blockUnder.getValue(FACING);
                if(orientationUnder == Direction.NORTH && !isSameStair(world, pos.north(), block)) {
                    return isUpsideDown ? 2 : 1;
                }
                else if(orientationUnder == Direction.SOUTH && !isSameStair(world, pos.south(), block)) {
                    return isUpsideDown ? 1 : 2;
                }
            }

        }
        else if(orientation == Direction.SOUTH){
            BlockState2 blockToSide = world.getBlockStateAt(pos.north());
            if(isStairBlock(blockToSide.getBlock()) && half == blockToSide.getValue(HALF)) {
                Direction orientationToSide = blockToSide.getValue(FACING);
                if(orientationToSide == Direction.WEST && !isSameStair(world, pos.west(), block)) {
                    return isUpsideDown ? 2 : 1;
                }
                else if(orientationToSide == Direction.EAST && !isSameStair(world, pos.east(), block)) {
                    return isUpsideDown ? 1 : 2;
                }
            }

        }
        else if(orientation == Direction.NORTH){
            BlockState2 blockToSide = world.getBlockStateAt(pos.south());
            if(isStairBlock(blockToSide.getBlock()) && half == blockToSide.getValue(HALF)) {
                Direction orientationToSide = blockToSide.getValue(FACING);
                if(orientationToSide == Direction.WEST && !isSameStair(world, pos.west(), block)) {
                    return isUpsideDown ? 1 : 2;
                }
                else if(orientationToSide == Direction.EAST && !isSameStair(world, pos.east(), block)) {
                    return isUpsideDown ? 2 : 1;
                }
            }

        }
        return 0;
    }

    @Override
    public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction facing, float padX, float padY, float padZ)
    {
        // The wrapped block receives baseState, Direction.DOWN and zero hit offsets, not the face
        // and hit point the player used.
        return this.delegate.onBlockActivated(world, pos, this.baseState, player, Direction.DOWN, 0.0F, 0.0F, 0.0F);
    }

    public void setHalfBounds(WorldView world, BlockPos worldPos) {
        // Reads HALF from the world, not from a passed state: TOP gets the slab y 0.5–1 and BOTTOM
        // y 0–0.5, and setBaseBounds fills the other vertical half.
        if(world.getBlockStateAt(worldPos).getValue(HALF) == StairHalf.TOP) {
            this.setBlockBounds(0.0F, 0.5F, 0.0F, 1.0F, 1.0F, 1.0F);
        }
        else {
            this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.5F, 1.0F);
        }
    }

    /**
     * Sets the bounds to the step quarter (the upper half for a bottom stair, the lower half for a
     * top stair). Returns false when an outer corner trimmed that quarter to one eighth. NORTH
     * keeps the default z range 0 to 0.5. Example: a bottom EAST stair with a same-half stair
     * east of it facing NORTH gives x 0.5–1, y 0.5–1, z 0–0.5 and returns false.
     */
    public boolean setBaseBounds(WorldView world, BlockPos worldPos) {
        BlockState2 block = world.getBlockStateAt(worldPos);
        Direction orientation = block.getValue(FACING);
        StairHalf half = block.getValue(HALF);
        boolean isUpsideDown = half == StairHalf.TOP;

        float minY = 0.5F;
        float maxY = 1.0F;
        if(isUpsideDown) {
            minY = 0.0F;
            maxY = 0.5F;
        }

        float minX = 0.0F;
        float maxX = 1.0F;
        float minZ = 0.0F;
        float maxZ = 0.5F;
        boolean flag = true;
        // EAST and WEST change x and SOUTH changes z; NORTH keeps the defaults, and only a corner
        // trims the other axis to a half.
        if(orientation == Direction.EAST){
            minX = 0.5F;
            maxZ = 1.0F;
            BlockState2 blockUnder = world.getBlockStateAt(worldPos.east());
            if(isStairBlock(blockUnder.getBlock()) && half == blockUnder.getValue(HALF)) {
                Direction orientationUnder = blockUnder.getValue(FACING);
                if(orientationUnder == Direction.NORTH && !isSameStair(world, worldPos.south(), block)) {
                    maxZ = 0.5F;
                    flag = false;
                }
                else if(orientationUnder == Direction.SOUTH && !isSameStair(world, worldPos.north(), block)) {
                    minZ = 0.5F;
                    flag = false;
                }
            }
        }
        else if(orientation == Direction.WEST){
            maxX = 0.5F;
            maxZ = 1.0F;
            BlockState2 blockOver = world.getBlockStateAt(worldPos.west());
            if(isStairBlock(blockOver.getBlock()) && half == blockOver.getValue(HALF)) {
                Direction orientationOver = blockOver.getValue(FACING);
                if(orientationOver == Direction.NORTH && !isSameStair(world, worldPos.south(), block)) {
                    maxZ = 0.5F;
                    flag = false;
                }
                else if(orientationOver == Direction.SOUTH && !isSameStair(world, worldPos.north(), block)) {
                    minZ = 0.5F;
                    flag = false;
                }
            }

        }
        else if(orientation == Direction.SOUTH){
            minZ = 0.5F;
            maxZ = 1.0F;
            BlockState2 blockToSide = world.getBlockStateAt(worldPos.south());
            if(isStairBlock(blockToSide.getBlock()) && half == blockToSide.getValue(HALF)) {
                Direction orientationToSide = blockToSide.getValue(FACING);
                if(orientationToSide == Direction.WEST && !isSameStair(world, worldPos.east(), block)) {
                    maxX = 0.5F;
                    flag = false;
                }
                else if(orientationToSide == Direction.EAST && !isSameStair(world, worldPos.west(), block)) {
                    minX = 0.5F;
                    flag = false;
                }
            }

        }
        else if(orientation == Direction.NORTH){
            BlockState2 blockToSide = world.getBlockStateAt(worldPos.north());
            if(isStairBlock(blockToSide.getBlock()) && half == blockToSide.getValue(HALF)) {
                Direction orientationToSide = blockToSide.getValue(FACING);
                if(orientationToSide == Direction.WEST && !isSameStair(world, worldPos.east(), block)) {
                    maxX = 0.5F;
                    flag = false;
                }
                else if(orientationToSide == Direction.EAST && !isSameStair(world, worldPos.west(), block)) {
                    minX = 0.5F;
                    flag = false;
                }
            }

        }
        // The bounds are applied whatever the flag, so the step box is always collected by
        // addCollisionBoxes.
        this.setBlockBounds(minX, minY, minZ, maxX, maxY, maxZ);

        return flag;
    }

    /**
     * Adds the inner-corner eighth on the step's vertical half when a same-half stair stands one
     * step opposite FACING, facing across, and the side cell in that stair's facing direction is
     * not an identical stair. Example: bottom EAST stair, bottom stair west of it facing NORTH,
     * north cell not matching, gives x 0–0.5, y 0.5–1, z 0–0.5 and returns true.
     */
    public boolean setOuterCornerBounds(WorldView world, BlockPos worldPos) {
        BlockState2 block = world.getBlockStateAt(worldPos);
        Direction orientation = block.getValue(FACING);
        StairHalf half = block.getValue(HALF);
        boolean isUpsideDown = half == StairHalf.TOP;

        float minY = 0.5F;
        float maxY = 1.0F;
        if(isUpsideDown) {
            minY = 0.0F;
            maxY = 0.5F;
        }

        float minX = 0.0F;
        float maxX = 0.5F;
        float minZ = 0.5F;
        float maxZ = 1.0F;
        boolean flag = false;
        if(orientation == Direction.EAST){
            BlockState2 blockOver = world.getBlockStateAt(worldPos.west());
            if(isStairBlock(blockOver.getBlock()) && half == blockOver.getValue(HALF)) {
                Direction orientationOver = blockOver.getValue(FACING);
                if(orientationOver == Direction.NORTH && !isSameStair(world, worldPos.north(), block)) {
                    minZ = 0.0F;
                    maxZ = 0.5F;
                    flag = true;
                }
                else if(orientationOver == Direction.SOUTH && !isSameStair(world, worldPos.south(), block)) {
                    minZ = 0.5F;
                    maxZ = 1.0F;
                    flag = true;
                }
            }
        }
        else if(orientation == Direction.WEST){
            BlockState2 blockUnder = world.getBlockStateAt(worldPos.east());
            if(isStairBlock(blockUnder.getBlock()) && half == blockUnder.getValue(HALF)) {
                // WEST and SOUTH set one axis as soon as a same-half stair is found, but these
                // values only take effect if a facing branch below sets the flag.
                minX = 0.5F;
                maxX = 1.0F;
                Direction orientationUnder = blockUnder.getValue(FACING);
                if(orientationUnder == Direction.NORTH && !isSameStair(world, worldPos.north(), block)) {
                    minZ = 0.0F;
                    maxZ = 0.5F;
                    flag = true;
                }
                else if(orientationUnder == Direction.SOUTH && !isSameStair(world, worldPos.south(), block)) {
                    minZ = 0.5F;
                    maxZ = 1.0F;
                    flag = true;
                }
            }

        }
        else if(orientation == Direction.SOUTH){
            BlockState2 blockToSide = world.getBlockStateAt(worldPos.north());
            if(isStairBlock(blockToSide.getBlock()) && half == blockToSide.getValue(HALF)) {
                minZ = 0.0F;
                maxZ = 0.5F;
                Direction orientationToSide = blockToSide.getValue(FACING);
                if(orientationToSide == Direction.WEST && !isSameStair(world, worldPos.west(), block)) {
                    flag = true;
                }
                else if(orientationToSide == Direction.EAST && !isSameStair(world, worldPos.east(), block)) {
                    minX = 0.5F;
                    maxX = 1.0F;
                    flag = true;
                }
            }

        }
        else if(orientation == Direction.NORTH){
            BlockState2 blockToSide = world.getBlockStateAt(worldPos.south());
            if(isStairBlock(blockToSide.getBlock()) && half == blockToSide.getValue(HALF)) {
                Direction orientationToSide = blockToSide.getValue(FACING);
                if(orientationToSide == Direction.WEST && !isSameStair(world, worldPos.west(), block)) {
                    flag = true;
                }
                else if(orientationToSide == Direction.EAST && !isSameStair(world, worldPos.east(), block)) {
                    minX = 0.5F;
                    maxX = 1.0F;
                    flag = true;
                }
            }

        }
        // When there is no corner, the bounds are left as setBaseBounds set them;
        // addCollisionBoxes then skips the third box.
        if(flag) {
            this.setBlockBounds(minX, minY, minZ, maxX, maxY, maxZ);
        }

        return flag;
    }

    @Override
    public Projectile rayTrace(World world, BlockPos worldPos, Vec3 pos, Vec3 rot)
    {
        Projectile[] movingObjectPositions = new Projectile[8];
        BlockState2 block = world.getBlockStateAt(worldPos);
        // The row index is the horizontal index plus 4 for top stairs, e.g. a bottom stair with
        // horizontal index 0 skips octants 4 and 5, the upper back quarter in boxIndex terms.
        int orientation = block.getValue(FACING).getHorizontalIndex();
        boolean isUpsideDown = block.getValue(HALF) == StairHalf.TOP;
        int[] adjacentSides = StairBlock.adjacentSides[orientation + (isUpsideDown ? 4 : 0)];
       this.renderingBoxes = true;
       // trace each of the eight octants separately, skipping the empty ones
       for (int i = 0; i < 8; ++i) {
           this.boxIndex = i;
           // Arrays.binarySearch needs each adjacentSides row sorted ascending, as every row is
           // now; an unsorted row could fail to skip an empty octant.
           if (Arrays.binarySearch(adjacentSides, i) >= 0) continue;
           movingObjectPositions[i] = super.rayTrace(world, worldPos, pos, rot);

       }

       for (int ints : adjacentSides) {
           movingObjectPositions[ints] = null;
       }

       Projectile movingObjectPosition = null;
       double d0 = 0.0;

       for (Projectile movingObjectPosition1 : movingObjectPositions) {
           if (movingObjectPosition1 == null) continue;
           // Each hit is compared by its squared distance to rot, the second vector argument.
           double d1 = movingObjectPosition1.position.squareDistanceTo(rot);

           // Keeps the hit with the largest distance to rot; since d0 starts at 0, a hit exactly
           // at rot is never chosen. If no octant is hit, null is returned.
           if (!(d1 > d0)) continue;
           movingObjectPosition = movingObjectPosition1;
           d0 = d1;

       }

       return movingObjectPosition;
    }

}
