/*
 * Holds the result of compiling one render chunk: per-layer flags indexed by BlockRenderType
 * ordinal, face-to-face visibility, the saved translucent sort state, and the tile entities found.
 * compileChunk fills a fresh instance. The worker reads isLayerDrawn to pick layers to upload, and
 * buildTranslucent reuses the saved transparency state to re-sort.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Represents the following chunk data:
 * Used and drawn layers
 * Face visibility
 * Translucent buffer state
 * Tile entities
 */
public class CompiledChunk {
    /**
     * A blank implementation that can be used as a placeholder
     */
    public static final CompiledChunk EMPTY = new EmptyCompiledChunk();
    /**
     * Set by setLayerUsed once a block in that layer actually produced geometry.
     */
    private final boolean[] layerNonEmpty = new boolean[BlockRenderType.values().length];
    /**
     * Set when a layer's buffer was begun. A layer can be drawn yet still empty if no block in it
     * emitted anything.
     */
    private final boolean[] layerDrawn = new boolean[BlockRenderType.values().length];
    /**
     * Stays true until the first setLayerUsed call, for any layer.
     */
    private boolean empty = true;
    private FaceConnectivity visibility;
    private PaletteStorage transparencyState;
    private final List<TileEntity> tileEntities = Lists.newArrayList();

    public CompiledChunk() {
        // A new FaceConnectivity has no bits set, so isVisibleBetween returns false for every pair
        // until setVisibility replaces it.
        this.visibility = new FaceConnectivity();
    }

    public boolean isLayerEmpty(BlockRenderType blockRenderType) {
        return !this.layerNonEmpty[blockRenderType.ordinal()];
    }

    protected void setLayerUsed(BlockRenderType blockRenderType) {
        this.empty = false;
        this.layerNonEmpty[blockRenderType.ordinal()] = true;
    }

    public boolean isLayerDrawn(BlockRenderType blockRenderType) {
        return this.layerDrawn[blockRenderType.ordinal()];
    }

    public void setLayerDrawn(BlockRenderType blockRenderType) {
        this.layerDrawn[blockRenderType.ordinal()] = true;
    }

    public boolean isEmpty() {
        return this.empty;
    }

    public boolean isVisibleBetween(Direction direction1, Direction direction2) {
        return this.visibility.isConnected(direction1, direction2);
    }

    /**
     * compileChunk sets this from VisibilityGraphBuilder after all blocks are scanned.
     */
    public void setVisibility(FaceConnectivity faceConnectivity) {
        this.visibility = faceConnectivity;
    }

    public void addTileEntity(TileEntity tileEntity) {
        this.tileEntities.add(tileEntity);
    }

    public List<TileEntity> getTileEntities() {
        return this.tileEntities;
    }

    /**
     * Stores a snapshot taken right after the translucent quads were sorted; it stays null if the
     * translucent layer was empty.
     */
    public void setTransparencyState(PaletteStorage vertexState) {
        this.transparencyState = vertexState;
    }

    public PaletteStorage getTransparencyState() {
        return this.transparencyState;
    }
}
