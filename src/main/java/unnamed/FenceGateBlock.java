/*
 * Fence gate with a horizontal facing and open, powered and inWall flags. Player clicks and
 * redstone in neighborChanged change open and powered, which are packed into metadata together
 * with facing. inWall is not stored: getActualState sets it when a blockConcrete sits on either
 * side along the facing axis. An open gate has no collision box and reports itself passable. The
 * outline is 1.0 high and the closed collision box 1.5 high.
 */
package unnamed;

public class FenceGateBlock
extends FacingBlock {
    public static final BooleanProperty open = BooleanProperty.create(StringTable.strings[0xa7e & 0x1fe]);
    public static final BooleanProperty powered = BooleanProperty.create(StringTable.strings[0x180 & ~0x356f]);
    public static final BooleanProperty inWall = BooleanProperty.create(StringTable3.strings[0x6fbf & 0x13db]);

    @Override
    public boolean isPassable(WorldView blockAccess, BlockPos pos) {
        return blockAccess.getBlockStateAt(pos).getValue(open);
    }

    @Override
    public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
        // Runs only on the server, and only when the position is powered or the changed neighbour
        // reports isFlammableFluid.
        if (!world.isRemote) {
            boolean flag = world.isBlockPowered(pos);
            if (flag || neighborBlock.isFlammableFluid()) {
                // When power arrives on a closed, unpowered gate, it opens with event 1003. When
                // power is gone from an open, powered gate, it closes with event 1006. In any
                // other case only the powered flag follows the signal, so a gate opened by hand
                // stays open and becomes powered when power arrives.
                if (flag && !state.getValue(open) && !state.getValue(powered)) {
                    world.setBlockState(pos, state.withProperty(open, true).withProperty(powered, true), 2);
                    world.playEvent(null, 1003, pos, 0);
                } else if (!flag && state.getValue(open) && state.getValue(powered)) {
                    world.setBlockState(pos, state.withProperty(open, false).withProperty(powered, false), 2);
                    world.playEvent(null, 1006, pos, 0);
                } else if (flag != state.getValue(powered)) {
                    world.setBlockState(pos, state.withProperty(powered, flag), 2);
                }
            }
        }
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public int getMetaFromState(BlockState2 blockState) {
        // The low bits hold facing's horizontal index, 4 marks open and 8 marks powered; e.g.
        // index 2, open and unpowered gives 2 | 4 = 6. inWall is not encoded.
        int i = 0;
        i |= blockState.getValue(facing).getHorizontalIndex();
        if (blockState.getValue(powered).booleanValue()) {
            i |= 8;
        }
        if (blockState.getValue(open).booleanValue()) {
            i |= 4;
        }
        return i;
    }

    @Override
    public BlockState2 getActualState(BlockState2 blockState, WorldView blockAccess, BlockPos pos) {
        Axis direction = blockState.getValue(facing).getAxis();
        // A gate whose facing lies on X checks west and east, one on Z checks north and south.
        // This code only ever sets the flag to true and never clears it.
        if (direction == Axis.X && (blockAccess.getBlockStateAt(pos.west()).getBlock() == Registry.blockConcrete || blockAccess.getBlockStateAt(pos.east()).getBlock() == Registry.blockConcrete) || direction == Axis.Z && (blockAccess.getBlockStateAt(pos.north()).getBlock() == Registry.blockConcrete || blockAccess.getBlockStateAt(pos.south()).getBlock() == Registry.blockConcrete)) {
            blockState = blockState.withProperty(inWall, true);
        }
        return blockState;
    }

    public FenceGateBlock(WoodType woodType) {
        super(Material.WOOD, woodType.getMapColor());
        this.setDefaultState(stateDefinition.getDefaultState().withProperty(open, false).withProperty(powered, false).withProperty(inWall, false));
        this.setCreativeTab(Category.THIRD);
    }

    @Override
    public boolean isSideSolid(WorldView blockAccess, BlockPos pos, Direction side) {
        return true;
    }

    @Override
    public AxisBox getCollisionBox(World world, BlockPos pos, BlockState2 state) {
        // An open gate has no collision box at all, matching isPassable.
        if (state.getValue(open).booleanValue()) {
            return null;
        }
        Axis direction = state.getValue(facing).getAxis();
        // The closed box is 0.25 thick across the facing axis and 1.5 high: facing on X spans Z
        // 0.375..0.625, facing on Z spans X 0.375..0.625.
        return direction == Axis.X ? new AxisBox(pos.getX(), pos.getY(), pos.getZ() + 0.375f, pos.getX() + 1, pos.getY() + 1.5f, pos.getZ() + 0.625f) : new AxisBox(pos.getX() + 0.375f, pos.getY(), pos.getZ(), pos.getX() + 0.625f, pos.getY() + 1.5f, pos.getZ() + 1);
    }

    @Override
    public BlockState2 getStateForPlacement(World world, BlockPos pos, Direction side, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
        // Facing is taken from the placer's horizontal facing, so the placer must not be null.
        return this.getDefaultState().withProperty(facing, placer.getHorizontalFacing()).withProperty(open, false).withProperty(powered, false).withProperty(inWall, false);
    }

    @Override
    public void setBlockBoundsBasedOnState(WorldView blockAccess, BlockPos pos) {
        // Reads the state from the world at pos. The outline is a 1.0-high slab, 0.25 thick,
        // crossing the facing axis.
        Axis direction = blockAccess.getBlockStateAt(pos).getValue(facing).getAxis();
        if (direction == Axis.X) {
            this.setBlockBounds(0.0f, 0.0f, 0.375f, 1.0f, 1.0f, 0.625f);
        } else {
            this.setBlockBounds(0.375f, 0.0f, 0.0f, 0.625f, 1.0f, 1.0f);
        }
    }

    @Override
    public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction side, float hitX, float hitY, float hitZ) {
        // A click toggles open with no redstone check. On opening, a gate that faces opposite to
        // the player's yaw direction is turned to face that direction, so the opened gate always
        // ends up facing the way the player looks.
        if (state.getValue(open).booleanValue()) {
            state = state.withProperty(open, false);
            world.setBlockState(pos, state, 2);
        } else {
            Direction enumfacing1 = Direction.fromRotation(player.rotationYaw);
            if (state.getValue(facing) == enumfacing1.getOpposite()) {
                state = state.withProperty(facing, enumfacing1);
            }
            state = state.withProperty(open, true);
            world.setBlockState(pos, state, 2);
        }
        // The event follows the state just written: 1003 after opening, 1006 after closing. The
        // method always returns true.
        int n = state.getValue(open) != false ? 1003 : 1006;
        world.playEvent(player, n, pos, 0);
        return true;
    }

    @Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, facing, open, powered, inWall);
    }

    @Override
    public boolean isSolid() {
        // Like FenceBlock, a gate is not solid, so fences reach it only through canConnect's
        // FenceGateBlock check.
        return false;
    }

    @Override
    public BlockState2 getStateFromMeta(int meta) {
        // inWall stays at its default false here; getActualState works it out again.
        return this.getDefaultState().withProperty(facing, Direction.getHorizontal(meta)).withProperty(open, (meta & 4) != 0).withProperty(powered, (meta & 8) != 0);
    }

    @Override
    public boolean canPlaceBlockAt(World world, BlockPos pos) {
        // Besides the base check, the block at pos.down() must have a light-blocking material.
        return world.getBlockStateAt(pos.down()).getBlock().getMaterial().blocksLight() && super.canPlaceBlockAt(world, pos);
    }
}
