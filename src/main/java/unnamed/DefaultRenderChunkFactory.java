/*
 * Creates plain RenderChunk instances, passing every argument through unchanged.
 */
package unnamed;

public class DefaultRenderChunkFactory implements RenderChunkFactory {
    @Override
    public RenderChunk create(World par1World, World2 par2RenderGlobal,
							  BlockPos par3BlockPos, int par4) {
        return new RenderChunk(par1World, par2RenderGlobal, par3BlockPos, par4);
    }
}
