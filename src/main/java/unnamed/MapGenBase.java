/*
 * Calls the carve hook for each chunk within radius of the target chunk: 289 chunks for the
 * default radius of 8. Before each call, random is reseeded from the world seed and that chunk's
 * coordinates, not from x and z.
 */
package unnamed;

import java.util.Random;

public class MapGenBase {
	protected int radius = 8;
	protected Random random = new Random();
	protected World world;

	/**
	 * Empty here, so this class alone writes nothing.
	 */
	protected void carve(World world, int x, int z, int chunkX, int chunkZ, ChunkPrimer chunkPrimerIn) {
	}

	public void generate(ChunkGenerator chunkProviderIn, World worldIn, int x, int z, ChunkPrimer chunkPrimerIn) {
		int i = radius;
		world = worldIn;
		random.setSeed(worldIn.getSeed());
		long j = random.nextLong();
		long k = random.nextLong();

		for (int l = x - i; l <= x + i; ++l) {
			for (int i1 = z - i; i1 <= z + i; ++i1) {
				// seed each surrounding chunk from its coordinates and the world seed
				long j1 = l * j;
				long k1 = i1 * k;
				random.setSeed(j1 ^ k1 ^ worldIn.getSeed());
				carve(worldIn, l, i1, x, z, chunkPrimerIn);
			}
		}
	}
}
