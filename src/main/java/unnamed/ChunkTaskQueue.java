/*
 * Declares how a world's chunks are loaded, saved and written, with hooks for flushing and
 * ticking.
 */
package unnamed;

import java.io.IOException;

public interface ChunkTaskQueue {
	void writeChunkData(World world, Chunk chunk) throws IOException, LoadException;

	void saveChunk(World world, Chunk chunk);

	void flushAll();

	Chunk loadChunk(World world, int x, int z) throws IOException;

	void tick();
}
