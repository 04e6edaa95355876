/*
 * Fence block whose four side flags and bounds are worked out from the neighbours instead of being
 * stored. getActualState, setBlockBoundsBasedOnState and addCollisionBoxes each ask canConnect
 * about the four horizontal neighbours. The outline reaches the block edge on each connected side,
 * while collision adds up to two 1.5-high bars, one per axis. On the server, right-clicking is
 * handed to LeadItem.attachToFence.
 */
package unnamed;

import java.util.List;

public class FenceBlock
extends Block {
    /**
     * No side flag is written to metadata; getActualState fills all four in from canConnect.
     */
    public static final BooleanProperty north = BooleanProperty.create(StringTableQ.strings[~0x2a0c & 0x29f7]);
    public static final BooleanProperty east = BooleanProperty.create(StringTableQ.strings[0x13f4 & 0x1f4]);
    public static final BooleanProperty south = BooleanProperty.create(StringTableQ.strings[~0x7e0a & 0x61f5]);
    public static final BooleanProperty west = BooleanProperty.create(StringTableQ.strings[~0x7809 & 0x29ff]);

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public int getMetaFromState(BlockState2 blockState) {
        // Nothing is stored, so getActualState must rebuild the side flags from the world.
        return 0;
    }

    public FenceBlock(Material material, MapColor color) {
        super(material, color);
        this.setDefaultState(stateDefinition.getDefaultState().withProperty(north, false).withProperty(east, false).withProperty(south, false).withProperty(west, false));
        this.setCreativeTab(Category.SECOND);
    }

    @Override
    public BlockState2 getActualState(BlockState2 blockState, WorldView blockAccess, BlockPos pos) {
        return blockState.withProperty(north, this.canConnect(blockAccess, pos.north())).withProperty(east, this.canConnect(blockAccess, pos.east())).withProperty(south, this.canConnect(blockAccess, pos.south())).withProperty(west, this.canConnect(blockAccess, pos.west()));
    }

    @Override
    public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction facing, float hitX, float hitY, float hitZ) {
        // On the client this returns true without calling attachToFence; on the server the result
        // is whatever attachToFence reports.
        return world.isRemote || LeadItem.attachToFence(player, world, pos);
    }

    /**
     * Because this returns false, canConnect's solid-block test never matches a fence, so fences
     * join each other only through the same-material check.
     */
    @Override
    public boolean isSolid() {
        return false;
    }

    @Override
    public boolean isSideSolid(WorldView blockAccess, BlockPos pos, Direction side) {
        return true;
    }

    @Override
    public void setBlockBoundsBasedOnState(WorldView blockAccess, BlockPos pos) {
        // Starts from the centre post, 0.375 to 0.625 on X (f, f1) and Z (f2, f3), and moves each
        // connected side's edge out to 0 or 1. Example: north and east connected gives X 0.375..1
        // and Z 0..0.625.
        float f = 0.375f;
        float f1 = 0.625f;
        float f2 = 0.375f;
        float f3 = 0.625f;
        boolean cnorth = this.canConnect(blockAccess, pos.north());
        boolean csouth = this.canConnect(blockAccess, pos.south());
        boolean cwest = this.canConnect(blockAccess, pos.west());
        boolean ceast = this.canConnect(blockAccess, pos.east());
        if (cnorth) {
            f2 = 0.0f;
        }
        if (csouth) {
            f3 = 1.0f;
        }
        if (cwest) {
            f = 0.0f;
        }
        if (ceast) {
            f1 = 1.0f;
        }
        this.setBlockBounds(f, 0.0f, f2, f1, 1.0f, f3);
    }

    public FenceBlock(Material material) {
        this(material, material.getColor());
    }

    @Override
    public boolean isPassable(WorldView blockAccess, BlockPos pos) {
        return false;
    }

    @Override
    public void addCollisionBoxes(World world, BlockPos pos, BlockState2 state, AxisBox mask, List<AxisBox> list, Entity entity) {
        boolean cnorth = this.canConnect(world, pos.north());
        boolean csouth = this.canConnect(world, pos.south());
        boolean cwest = this.canConnect(world, pos.west());
        boolean ceast = this.canConnect(world, pos.east());
        float f = 0.375f;
        float f1 = 0.625f;
        float f2 = 0.375f;
        float f3 = 0.625f;
        if (cnorth) {
            f2 = 0.0f;
        }
        if (csouth) {
            f3 = 1.0f;
        }
        // The north-south bar, 1.5 high, is added only when north or south connects.
        if (cnorth || csouth) {
            this.setBlockBounds(f, 0.0f, f2, f1, 1.5f, f3);
            super.addCollisionBoxes(world, pos, state, mask, list, entity);
        }
        float f4 = 0.375f;
        float f5 = 0.625f;
        if (cwest) {
            f = 0.0f;
        }
        if (ceast) {
            f1 = 1.0f;
        }
        // The east-west bar keeps Z at 0.375..0.625 and is added when west or east connects, or
        // when neither north nor south does, so a lone fence still gets the bare post. A fence
        // joined only to the north gets just the first bar.
        if (cwest || ceast || !cnorth && !csouth) {
            this.setBlockBounds(f, 0.0f, f4, f1, 1.5f, f5);
            super.addCollisionBoxes(world, pos, state, mask, list, entity);
        }
        if (cnorth) {
            f4 = 0.0f;
        }
        if (csouth) {
            f5 = 1.0f;
        }
        // setBlockBounds changes this block object's bounds, so the passes above leave them
        // altered; this call puts back the 1.0-high outline that setBlockBoundsBasedOnState would
        // compute.
        this.setBlockBounds(f, 0.0f, f4, f1, 1.0f, f5);
    }

    @Override
    protected StateDefinition createBlockState() {
        return new StateDefinition(this, north, east, west, south);
    }

    /**
     * blockBarrier is rejected before anything else. After that the fence connects to fences of
     * the same material, to any fence gate, or to a solid, motion-blocking block whose material is
     * not PLANT_PUSH.
     */
    public boolean canConnect(WorldView blockAccess, BlockPos pos) {
        // Only the neighbour's block is looked at; its state, such as a gate's facing or open
        // flag, plays no part.
        Block block = blockAccess.getBlockStateAt(pos).getBlock();
        return block == Registry.blockBarrier ? false : block instanceof FenceBlock && block.material == this.material || block instanceof FenceGateBlock || block.material.blocksMotion() && block.isSolid() && block.material != Material.PLANT_PUSH;
    }
}
