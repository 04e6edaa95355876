/*
 * Represents one 16-block cube of the world as a render unit, holding its position, bounding box,
 * per-layer vertex buffers, current CompiledChunk and current CompileTask. beginFullRebuild and
 * beginOptionalTask create tasks under compileLock and replace any unfinished task. Worker threads
 * then call compileChunk or buildTranslucent to fill the task's buffers and a CompiledChunk, and
 * CompileCallback installs the result through setCompiledChunk. compileLock guards currentTask and
 * lastTileEntities, while setLock guards the write of compiledChunk from callback threads.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.nio.FloatBuffer;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Render chunk
 */
public class RenderChunk {
    private World world;
    private final World2 worldRenderer;
    /**
     * True only after setNeedsUpdate(true) ran while the world was a ready ClientWorld; reported
     * by isPlayerUpdate.
     */
    private boolean renderVisible;
    private BlockPos position;
    private final ReentrantLock setLock;
    public CompiledChunk compiledChunk;
    public AxisBox boundingBox;
    /**
     * The newest task handed out for this chunk; read and replaced only under compileLock.
     */
    private CompileTask currentTask;
    /**
     * Globally rendered tile entities from the previous compile, kept so that the next compile can
     * report only what changed.
     */
    private final Set lastTileEntities;
    /**
     * Lazily filled neighbour origins indexed by Direction.getIndex(); cleared whenever the
     * position changes.
     */
    private final BlockPos[] sideCache;
    /**
     * A one-slot scratch array, refilled for each block in compileChunk.
     */
    private final BlockRenderType[] layers;
    private final VertexBuffer[] layerBuffers;
    private final FloatBuffer matrixBuffer;
    private boolean enabled;
    private final boolean fancy;
    private final ReentrantLock compileLock;
    /**
     * Starts at -1, so the first setFrameIndex call with any other frame number returns true.
     */
    private int lastFrame;
    private static final BlockRenderType[] LAYERS = BlockRenderType.values();


    public RenderChunk(World par1World, World2 par2RenderGlobal,
					   BlockPos position, int par4) {
        // Until a compile result is installed, the chunk reports the empty placeholder.
        this.compiledChunk = CompiledChunk.EMPTY;
        this.setLock = new ReentrantLock();
        this.compileLock = new ReentrantLock();
        this.currentTask = null;
        this.lastTileEntities = Sets.newHashSet();
        this.matrixBuffer = BufferUtil.allocateFloatBuffer(16);
        this.layerBuffers = new VertexBuffer[BlockRenderType.values().length];
        this.lastFrame = -1;
        this.enabled = true;
        this.sideCache = new BlockPos[Direction.DIRECTIONS.length];
        this.layers = new BlockRenderType[1];
        // Read once here, so this chunk's layer choices do not follow a later change to the
        // setting.
        this.fancy = DisplayHelper.isTreesFancy();
        this.renderVisible = false;
        this.world = par1World;
        this.worldRenderer = par2RenderGlobal;

        // getPosition() is still null here, so for any non-null position equals fails and
        // setPosition runs. That is why the locks and sideCache are assigned above: setPosition
        // uses them.
        if (!position.equals(this.getPosition())) {
            this.setPosition(position);
        }

        // Without VBO support the layer buffers stay null, and getLayerBuffer returns null.
        if (GlCompat.shouldUseVbo()) {
            for (int i = 0; i < BlockRenderType.values().length; ++i) {
                this.layerBuffers[i] = new VertexBuffer(VertexFormats.blockFormat);
            }
        }
    }

    public boolean isNeedsUpdate() {
        return this.enabled;
    }

    /**
     * Resets the update state for this chunk
     */
    public void reset() {
        // Clearing world makes any later compileChunk on this chunk return before building
        // anything.
        this.clearState();
        this.world = null;

        for (int i = 0; i < BlockRenderType.values().length; ++i) {
            if (this.layerBuffers[i] != null) {
                this.layerBuffers[i].delete();
            }
        }
    }

    private boolean isWorldReady() {
        // instanceof is false for a null world, so a reset chunk never counts as ready.
        return this.world instanceof ClientWorld && ((ClientWorld) this.world).isReady();
    }

    public void setPosition(BlockPos position) {
        this.clearState();
        this.position = position;
        // The box runs from the origin to 16 past it on each axis; for example, (32, 0, -16) gives
        // a box up to (48, 16, 0).
        this.boundingBox = new AxisBox(position, position.offset(16, 16, 16));
        this.setupMatrix();

        for (int i = 0; i < this.sideCache.length; ++i) {
            this.sideCache[i] = null;
        }

        if (OptionsScreen.instance.chatToggle.getBoolean()) {
            this.worldRenderer.gameClient.serviceContainer.configHolder.updateFade(this, new PackedVec3(position));
        }
    }

    /**
     * Set up transforms
     */
    private void setupMatrix() {
        // The matrix is built on the GL stack, read back into matrixBuffer, and popped, so the
        // current GL matrix is left as it was.
        GlStateManager.pushMatrix();
        GlStateManager.loadIdentity();
        // This scale sits between translations by -8 and +8; the resulting near-identity matrix is
        // what bindMatrixBuffer applies.
        float offset = 1.000001F;
        GlStateManager.translate(-8.0F, -8.0F, -8.0F);
        GlStateManager.scale(offset, offset, offset);
        GlStateManager.translate(8.0F, 8.0F, 8.0F);
        GlStateManager.getFloat(2982, this.matrixBuffer); //GL_MODELVIEW_MATRIX == 2982
        GlStateManager.popMatrix();
    }

    /**
     * Reapply transformations to the current matrix
     */
    public void bindMatrixBuffer() {
        // Multiplies the current GL matrix by the one captured in setupMatrix.
        GlStateManager.multMatrix(this.matrixBuffer);
    }

    public VertexBuffer getLayerBuffer(int pass) {
        return this.layerBuffers[pass];
    }

    public void setCompiledChunk(CompiledChunk par1CompiledChunk) {
        this.setLock.lock();

        try {
            this.compiledChunk = par1CompiledChunk;
        } finally {
            this.setLock.unlock();
        }
    }

    /**
     * Kills previous task
     */
    protected void releaseCurrentTask() {
        this.compileLock.lock();

        try {
            // Only an unfinished task is completed and dropped; a COMPLETED task stays referenced
            // as currentTask.
            if (this.currentTask != null && this.currentTask.getState() != TaskState.COMPLETED) {
                this.currentTask.complete();
                this.currentTask = null;
            }
        } finally {
            this.compileLock.unlock();
        }
    }

    public ReentrantLock getCompileLock() {
        return this.compileLock;
    }

    /**
     * Makes chunk enabled or disabled
     */
    public void setNeedsUpdate(boolean par1) {
        // Disabling always clears renderVisible, but enabling sets it only when the world is ready
        // and otherwise leaves it unchanged.
        this.enabled = par1;

        if (this.enabled) {
            if (this.isWorldReady()) {
                this.renderVisible = true;
            }
        } else {
            this.renderVisible = false;
        }
    }

    /**
     * Starts a full chunk rebuild task and sets it as current
     */
    public CompileTask beginFullRebuild() {
        // compileLock is reentrant, so releaseCurrentTask can take it again while it is held here.
        this.compileLock.lock();


        CompileTask task;

        try {
            this.releaseCurrentTask();
            this.currentTask = new CompileTask(this, TaskType.FULL_REBUILD);
            task = this.currentTask;
        } finally {
            this.compileLock.unlock();
        }

        return task;
    }

    /**
     * Starts a translucent buffer update task and sets it as current
     */
    public CompileTask beginOptionalTask() {
        this.compileLock.lock();
        CompileTask task;

        try {
            // If a task is still PENDING, it is kept and null is returned, so callers must handle
            // a null task.
            if (this.currentTask != null && this.currentTask.getState() == TaskState.PENDING) {
                task = null;
                return task;
            } else {
                if (this.currentTask != null && this.currentTask.getState() != TaskState.COMPLETED) {
                    this.currentTask.complete();
                    this.currentTask = null;
                }

                this.currentTask = new CompileTask(this, TaskType.TRANSLUCENT_UPDATE);
                // The translucent task works on the installed CompiledChunk: buildTranslucent
                // reads its saved transparency state, and the callback installs the same object
                // again.
                this.currentTask.setListener(this.compiledChunk);
                task = this.currentTask;
            }
        } finally {
            this.compileLock.unlock();
        }

        return task;
    }

    public boolean setFrameIndex(int frame) {
        // For example, when lastFrame is 5, a call with 5 returns false, and a call with 6 stores
        // 6 and returns true.
        if (this.lastFrame == frame) {
            return false;
        } else {
            this.lastFrame = frame;
            return true;
        }
    }

    private void translateToPosition(VertexBuilder par1WorldRenderer, BlockPos position) {
        // The offset is the negated chunk origin, so vertices are stored relative to the chunk;
        // for example, (32, 64, -16) gives the offset (-32, -64, 16).
        par1WorldRenderer.begin(7, VertexFormats.blockFormat);
        par1WorldRenderer.setOffset((double) -position.getX(), (double) -position.getY(), (double) -position.getZ());
    }

    /**
     * Picks the layer a block is actually rendered in, depending on the fancy setting
     */
    private BlockRenderType getEffectiveLayer(Block par1Block,
											  BlockRenderType par2EnumWorldBlockLayer) {
        // In fancy mode, CUTOUT_MIPPED is kept only for BlockPane and DecayingBlock (leaves), and
        // other blocks fall back to CUTOUT. Otherwise CUTOUT is promoted to CUTOUT_MIPPED.
        if (this.fancy) {
            // For example, in fancy mode a pane keeps CUTOUT_MIPPED while another CUTOUT_MIPPED
            // block drops to CUTOUT; without fancy mode, CUTOUT goes up to CUTOUT_MIPPED.
            if (par2EnumWorldBlockLayer == BlockRenderType.CUTOUT_MIPPED) {
                if (par1Block instanceof BlockPane) {
                    return par2EnumWorldBlockLayer;
                }

                if (par1Block instanceof DecayingBlock) {
                    return par2EnumWorldBlockLayer;
                }

                return BlockRenderType.CUTOUT;
            }
        } else if (par2EnumWorldBlockLayer == BlockRenderType.CUTOUT) {
            return BlockRenderType.CUTOUT_MIPPED;
        }

        return par2EnumWorldBlockLayer;
    }

    /**
     * Generates vertex buffers for this chunk
     */
    public void compileChunk(float x, float y, float z, CompileTask compileTask) {
        // A fresh result is built each time, so the old CompiledChunk stays in use until the
        // callback swaps in this one.
        CompiledChunk compiledChunk = new CompiledChunk();
        BlockPos position = this.position;
        // p2 is the last block inside the 16-block cube, so the loop below covers 4096 positions.
        BlockPos p2 = position.offset(15, 15, 15);
        RegionLightCache chunkCache;
        // Under the task lock, the task must still be RUNNING and the chunk must not be reset;
        // otherwise nothing is built and the listener is left unset.
        compileTask.getLock().lock();

        try {
            if (compileTask.getState() != TaskState.RUNNING) {
                return;
            }

            if (this.world == null) {
                return;
            }

            // The region is one block larger on every side, so blocks at the edge can read their
            // neighbours.
            chunkCache = this.createRegion(this.world, position.offset(-1, -1, -1), p2.offset(1, 1, 1), 1);
            // Setting the listener lets the worker fetch this result through getListener after
            // compiling.
            compileTask.setListener(compiledChunk);
        } finally {
            compileTask.getLock().unlock();
        }

        VisibilityGraphBuilder facingEnumSet = new VisibilityGraphBuilder();
        HashSet set = Sets.newHashSet();

        // Block geometry is built only when the cache reports no sky light. Otherwise no layer is
        // drawn, no block is marked opaque, and the visibility step below connects all faces (4096
        // open blocks, zero opaque).
        if (!chunkCache.hasSkyLight()) {
            boolean[] pass = new boolean[LAYERS.length];
            BlockRenderDispatcher blockRender = GameClient.getInstance().getEffectRenderer();

            for (PositionedBlockPos blockPos : (Iterable<PositionedBlockPos>) PositionedBlockPos.mutableBoxIterable(position, p2)) {
                BlockState2 iblockstate = chunkCache.getBlockStateAt(blockPos);
                Block block = iblockstate.getBlock();

                // Visible blocks count as opaque for the face-to-face visibility flood fill.
                if (block.isVisible()) {
                    facingEnumSet.markOpaque(blockPos);
                }

                if (iblockstate.getBlock().hasTileEntity()) {
                    TileEntity tileEntity = chunkCache.getBlockEntityAt(new BlockPos(blockPos));
                    TileEntityRenderer tileEntityRenderer = RenderManager.instance.getRenderer(tileEntity);

                    // A tile entity is recorded only when it exists and has a renderer; those with
                    // a global renderer also go into the set used for the diff below.
                    if (tileEntity != null && tileEntityRenderer != null) {
                        compiledChunk.addTileEntity(tileEntity);

                        if (tileEntityRenderer.isGlobalRenderer()) {
                            set.add(tileEntity);
                        }
                    }
                }

                BlockRenderType[] layerArray = this.layers;
                // Each block renders into exactly one layer, adjusted by getEffectiveLayer.
                layerArray[0] = block.getRenderType();

                for (int layerIndex = 0; layerIndex < layerArray.length; ++layerIndex) {
                    BlockRenderType layer = getEffectiveLayer(block, layerArray[layerIndex]);
                    int layerNum = layer.ordinal();

                    // A render type id of -1 means the block adds no geometry to any buffer.
                    if (block.getRenderTypeId() != -1) {
                        VertexBuilder bufferBuilder1 = compileTask.getBuffer().getBufferByIndex(layerNum);
                        bufferBuilder1.setRenderMode(layer);

                        // The first block in a layer begins that buffer and sets its offset; later
                        // blocks append to it.
                        if (!compiledChunk.isLayerDrawn(layer)) {
                            compiledChunk.setLayerDrawn(layer);
                            this.translateToPosition(bufferBuilder1, position);
                        }

                        // pass accumulates whether any block in the layer emitted geometry, which
                        // decides setLayerUsed below.
                        pass[layerNum] |= blockRender.renderBlockSafely(
								iblockstate, blockPos, chunkCache, bufferBuilder1);
                    }
                }
            }

            // Every begun layer is ended here through setupTransparencyState, which also sorts and
            // snapshots a non-empty translucent layer.
            for (BlockRenderType pass1 : LAYERS) {
                if (pass[pass1.ordinal()]) {
                    compiledChunk.setLayerUsed(pass1);
                }

                if (compiledChunk.isLayerDrawn(pass1)) {
                    if (DisplayHelper.isShaders()) {
                        VboRenderer.prepare(compileTask.getBuffer().getBuffer(pass1));
                    }

                    this.setupTransparencyState(pass1, x, y, z, compileTask.getBuffer().getBuffer(pass1), compiledChunk);
                }
            }
        }

        // Visibility is computed on both branches, from whatever opaque cells were marked.
        compiledChunk.setVisibility(facingEnumSet.computeVisibility());
        this.compileLock.lock();

        try {
            // added holds the new entries minus the old, and removed holds the old minus the new;
            // for example, old {A, B} and new {B, C} give added {C} and removed {A}.
            HashSet added = Sets.newHashSet(set);
            HashSet removed = Sets.newHashSet(this.lastTileEntities);
            added.removeAll(this.lastTileEntities);
            removed.removeAll(set);
            this.lastTileEntities.clear();
            this.lastTileEntities.addAll(set);
            this.worldRenderer.updateExtraTileEntities(removed, added);
        } finally {
            this.compileLock.unlock();
        }
    }

    protected RegionLightCache createRegion(World par1World, BlockPos start, BlockPos end, int par3) {
        return new RegionLightCache(par1World, start, end, par3);
    }

    public void buildTranslucent(float x, float y, float z, CompileTask task) {
        CompiledChunk compiledChunk = task.getListener();
        // Re-sorting needs a saved state from an earlier compile and a non-empty translucent
        // layer; otherwise the buffer is left untouched.
        if (compiledChunk.getTransparencyState() != null && !compiledChunk.isLayerEmpty(BlockRenderType.TRANSLUCENT)) {
            VertexBuilder bufferBuilder = task.getBuffer().getBuffer(BlockRenderType.TRANSLUCENT);
            this.translateToPosition(bufferBuilder, this.position);
            // The saved quads are loaded back into the freshly begun buffer, so they can be sorted
            // for the new eye position.
            bufferBuilder.restoreState(compiledChunk.getTransparencyState());
            this.setupTransparencyState(BlockRenderType.TRANSLUCENT, x, y, z, bufferBuilder, compiledChunk);
        }
    }

    private void setupTransparencyState(BlockRenderType layer, float x, float y, float z, VertexBuilder buffer,
										CompiledChunk chunk) {
        // Only a non-empty translucent layer is sorted and snapshotted, but every layer passed in
        // is ended.
        if (layer == BlockRenderType.TRANSLUCENT && !chunk.isLayerEmpty(layer)) {
            buffer.sortQuads(x, y, z);
            chunk.setTransparencyState(buffer.snapshot());
        }

        buffer.end();
    }

    public boolean isPlayerUpdate() {
        return this.renderVisible;
    }

    public BlockPos getPosition() {
        return this.position;
    }

    public CompiledChunk getCompiledChunk() {
        return this.compiledChunk;
    }

    public void clearState() {
        this.releaseCurrentTask();
        // Any unfinished task is completed first, so a result it would still produce cannot be
        // installed.
        this.compiledChunk = CompiledChunk.EMPTY;
    }

    public BlockPos getNeighborPosition(Direction facing) {
        int index = facing.getIndex();
        BlockPos blockPos = this.sideCache[index];

        if (blockPos == null) {
            // The neighbour origin is 16 blocks away in the given direction and stays cached until
            // setPosition clears sideCache.
            blockPos = this.getPosition().scaledOffset(facing, 16);
            this.sideCache[index] = blockPos;
        }

        return blockPos;
    }

    public BlockPos getAdjacentPosition(Direction facing) {
        return this.getNeighborPosition(facing);
    }
}
