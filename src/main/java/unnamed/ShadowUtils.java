package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Chunk selection for the shadow pass, which draws what the light sees rather than what the
 * camera sees, so it takes no frustum and no visibility flood fill.
 */
public class ShadowUtils {
    /**
     * Every render chunk of the grid within the render distance (in chunks) around the viewer's
     * interpolated position: column by column, and in each column the 16 sections from the bottom
     * up. The grid wraps around the viewer, so each of these positions names a distinct chunk.
     */
    public static Iterator<RenderChunk> makeShadowChunkIterator(World world, double partialTicks, Entity viewEntity, int renderDistance, ChunkGrid grid) {
        double x = viewEntity.lastTickPosX + (viewEntity.posX - viewEntity.lastTickPosX) * partialTicks;
        double z = viewEntity.lastTickPosZ + (viewEntity.posZ - viewEntity.lastTickPosZ) * partialTicks;
        int chunkX = MathHelper.floor(x / 16.0D);
        int chunkZ = MathHelper.floor(z / 16.0D);
        List<RenderChunk> chunks = new ArrayList<RenderChunk>();
        for (int dx = -renderDistance; dx <= renderDistance; ++dx) {
            for (int dz = -renderDistance; dz <= renderDistance; ++dz) {
                for (int section = 0; section < 16; ++section) {
                    RenderChunk chunk = grid.getChunkAt(new PackedVec3((chunkX + dx) * 16, section * 16, (chunkZ + dz) * 16));
                    if (chunk != null) {
                        chunks.add(chunk);
                    }
                }
            }
        }
        return chunks.iterator();
    }
}
