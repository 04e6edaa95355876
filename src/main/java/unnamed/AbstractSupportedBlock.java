/*
 * Implements a thin, passable block with no collision box that rests on the position below it and
 * carries a power level in its state. Subclasses decide how that level is read from and written
 * into the state, and how the current level is computed from the surroundings. Entity contact and
 * scheduled ticks both lead into updatePower. updatePower writes the new level and notifies
 * neighbours around both the block and its support. It also plays a sound on each on/off change
 * and reschedules itself while the level stays above zero.
 */
package unnamed;

import java.util.Random;

/**
 * A block held up by the position below it. Subclasses define how power is stored and how
 * neighbour power is computed.
 */
public abstract class AbstractSupportedBlock extends Block {
    
    /**
     * Also notifies around the support below, so blocks next to the support see the change.
     */
    protected void notifyNeighbors(World world, BlockPos pos) {
        world.notifyNeighborsOfChange(pos, this);
        world.notifyAllNeighbors(pos.down(), this);
    }
    
    @Override
    public boolean isPassable(WorldView workView, BlockPos pos) {
        return true;
    }
    
    /**
     * Support counts if the world's support check passes at the given position or a FenceBlock
     * stands there; callers pass the position below the block.
     */
    private boolean isSupported(World world, BlockPos pos) {
        return World.canBlockBeSupported(world, pos)
                || world.getBlockState(pos).getBlock() instanceof FenceBlock;
    }
    
    @Override
    public int getWeakPower(WorldView workView, BlockPos pos, BlockState2 state, Direction facing) {
        // Strong power goes only downward. Weak power goes out on every side.
        return getPower(state);
    }
    
    /**
     * Only an unpowered block reacts to contact; once powered, the scheduled tick in updateTick
     * does the rechecking, so further contact does not start another update.
     */
    @Override
    public void onEntityCollided(World world, BlockPos pos, BlockState2 state, Entity entity) {
        if (!world.isRemote) {
            int i = getPower(state);
            if (i == 0) {
                updatePower(world, pos, state, i);
            }
        }
    }
    
    @Override
    public boolean isBurnable() {
        return true;
    }
    
    @Override
    public void setBlockBoundsBasedOnState(WorldView workView, BlockPos pos) {
        updateShape(workView.getBlockStateAt(pos));
    }
    
    protected abstract int getPower(BlockState2 state);
    
    @Override
    public boolean isFlammableFluid() {
        return true;
    }
    
    protected abstract int getNeighborPower(World world, BlockPos pos);
    
    @Override
    public void randomDisplayTick(World world, BlockPos pos, BlockState2 state, Random pRand) {
    }
    
    protected abstract BlockState2 withPower(BlockState2 state, int power);
    
    @Override
    public void setBlockBoundsForItemRender() {
        this.setBlockBounds(0.0F, 0.375F, 0.0F, 1.0F, 0.625F, 1.0F);
    }
    
    /**
     * Neighbours are notified only when the removed block was powered, so anything fed by it sees
     * the level drop; an unpowered removal changes no output.
     */
    @Override
    public void onBlockRemoved(World world, BlockPos pos, BlockState2 state) {
        if (getPower(state) > 0) {
            this.notifyNeighbors(world, pos);
        }
        
        super.onBlockRemoved(world, pos, state);
    }
    
    /**
     * Example: a state with power 15 gives 15 when facing is UP and 0 for every other facing.
     */
    @Override
    public int getStrongPower(WorldView workView, BlockPos pos, BlockState2 state, Direction facing) {
        return facing == Direction.UP ? getPower(state) : 0;
    }
    
    @Override
    public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block source) {
        // Losing the support below drops the block and clears it.
        if (!isSupported(world, pos.down())) {
            dropBlockAsItem(world, pos, state, 0);
            world.setBlockToAir(pos);
        }
    }
    
    /**
     * Runs only while powered: each tick recomputes the level and, through updatePower, schedules
     * the next tick until the level reaches zero.
     */
    @Override
    public void updateTick(World world, BlockPos pos, BlockState2 state, Random pRand) {
        if (!world.isRemote) {
            int i = getPower(state);
            if (i > 0) {
                updatePower(world, pos, state, i);
            }
        }
    }
    
    @Override
    public int tickRate(World world) {
        return 20;
    }
    
    /**
     * Both shapes keep a 0.0625 inset on the four sides; powered sits 0.03125 high, unpowered
     * 0.0625 high.
     */
    protected void updateShape(BlockState2 state) {
        if (getPower(state) > 0) {
            setBlockBounds(0.0625F, 0.0F, 0.0625F, 0.9375F, 0.03125F, 0.9375F);
        } else {
            setBlockBounds(0.0625F, 0.0F, 0.0625F, 0.9375F, 0.0625F, 0.9375F);
        }
    }
    
    @Override
    public boolean canPlaceBlockAt(World world, BlockPos pos) {
        return isSupported(world, pos.down());
    }
    
    /**
     * Uses the material's own map color.
     */
    protected AbstractSupportedBlock(Material material) {
        this(material, material.getColor());
    }
    
    /**
     * Box inset 0.125 on each horizontal side and 0.25 tall, in world coordinates; for pos (10,
     * 64, 5) it spans x 10.125 to 10.875, y 64 to 64.25, z 5.125 to 5.875.
     */
    protected AxisBox getSensitiveAABB(BlockPos pPos) {
        return new AxisBox(
                pPos.getX() + 0.125F,
                pPos.getY(),
                pPos.getZ() + 0.125F,
                pPos.getX() + 1 - 0.125F,
                pPos.getY() + 0.25D,
                pPos.getZ() + 1 - 0.125F
        );
    }
    
    @Override
    public AxisBox getCollisionBox(World world, BlockPos pos, BlockState2 state) {
        return null;
    }
    
    /**
     * Example: old power 0 and neighbour power 15 rewrite the state with 15 using flag 2, update
     * neighbours and rendering, play the pitch 0.6 sound and schedule a tick 20 ticks ahead; on
     * that tick, neighbour power 0 rewrites 0, plays the pitch 0.5 sound and schedules nothing.
     */
    protected void updatePower(World pLevel, BlockPos pPos, BlockState2 pState, int pPower) {
        int i = getNeighborPower(pLevel, pPos);
        boolean flag = pPower > 0;
        boolean flag1 = i > 0;
        // Writing only on change avoids redundant state writes and neighbour notifications while
        // the level is steady.
        if (pPower != i) {
            pState = withPower(pState, i);
            pLevel.setBlockState(pPos, pState, 2);
            notifyNeighbors(pLevel, pPos);
            pLevel.markBlockRangeForRenderUpdate(pPos, pPos);
        }
        
        if (!flag1 && flag) {
            pLevel.playSound(pPos.getX() + 0.5D, pPos.getY() + 0.1D, pPos.getZ() + 0.5D, ShaderStrings.strings[~0x6004 & 0x6379], 0.3F, 0.5F);
        } else if (flag1 && !flag) {
            pLevel.playSound(pPos.getX() + 0.5D, pPos.getY() + 0.1D, pPos.getZ() + 0.5D, ShaderStrings.strings[0x77b & ~0x7c06], 0.3F, 0.6F);
        }
        
        // Keeping a tick scheduled while powered is what later lets the block turn itself off once
        // nothing keeps it powered.
        if (flag1) {
            pLevel.scheduleUpdate(pPos, this, this.tickRate(pLevel));
        }
    }
    
    @Override
    public boolean isSolid() {
        return false;
    }
    
    @Override
    public boolean isVisible() {
        return false;
    }
    
    @Override
    public int getMetaCount() {
        return 1;
    }
    
    /**
     * Random ticking is enabled here for every subclass.
     */
    protected AbstractSupportedBlock(Material material, MapColor color) {
        super(material, color);
        setCreativeTab(Category.THIRD);
        setTickRandomly(true);
    }
}
