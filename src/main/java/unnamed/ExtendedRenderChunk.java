/*
 * A RenderChunk that reserves a contiguous block of display lists, one per layer, at construction,
 * and deletes the block again on reset.
 */
package unnamed;

public class ExtendedRenderChunk extends RenderChunk {
    private final int bufferOffset = BufferUtil.genDisplayLists(BlockRenderType.values().length);

    public ExtendedRenderChunk(World world, World2 worldRenderer, BlockPos pos,
							   int defaultIndex) {
        super(world, worldRenderer, pos, defaultIndex);
    }

    @Override
    public void reset() {
        super.reset();
        BufferUtil.deleteDisplayLists(this.bufferOffset, BlockRenderType.values().length);
    }

    public int getBufferIndex(BlockRenderType pass, CompiledChunk chunk) {
        // A non-empty layer maps to offset plus ordinal (offset 100, ordinal 2 gives 102); an
        // empty layer gives -1.
        return !chunk.isLayerEmpty(pass) ? this.bufferOffset + pass.ordinal() : -1;
    }
}
