/*
 * Creates ExtendedRenderChunk instances, so each chunk gets its own block of per-layer display
 * lists.
 */
package unnamed;

public class ExtendedRenderChunkFactory implements RenderChunkFactory {
    @Override
    public RenderChunk create(World world, World2 worldRenderer, BlockPos pos,
							  int defaultIndex) {
        return new ExtendedRenderChunk(world, worldRenderer, pos, defaultIndex);
    }
}
