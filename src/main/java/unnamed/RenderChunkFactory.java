package unnamed;

/**
 * Interface for a render chunk factory.
 */
public interface RenderChunkFactory {
    /**
     * defaultIndex is passed through to the RenderChunk constructor.
     */
    RenderChunk create(World world, World2 worldRenderer, BlockPos pos, int defaultIndex);
}
