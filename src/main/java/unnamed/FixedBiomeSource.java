/*
 * A BiomeSource that answers every query with one biome and one noise value given at construction,
 * ignoring coordinates. The area methods fill the first width*height slots of the caller's array,
 * or of a new one when that array is null or too short. The overrides never reach the inherited
 * layer fields.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class FixedBiomeSource extends BiomeSource
{
	private final float fillNoise;
	private final Biome fixedBiome;

	@Override
	public Biome[] sampleBiomes(Biome[] output, int x, int z, int width, int height)
	{
		if (output == null || output.length < width * height)
		{
			output = new Biome[width * height];
		}

		Arrays.fill(output, 0, width * height, this.fixedBiome);
		return output;
	}

	@Override
	public PackedVec3 findBiomePosition(int x, int z, int range, List<Biome> biomes, Random random)
	{
		// Picks a random point in the square around x and z; x 100 with range 8 uses nextInt(17)
		// and gives 92 to 108. Range 0 returns x and z exactly, and a negative range makes nextInt
		// throw IllegalArgumentException.
		return biomes.contains(this.fixedBiome) ? new PackedVec3(x - range + random.nextInt(range * 2 + 1), 0, z - range + random.nextInt(range * 2 + 1)) : null;
	}

	@Override
	public float[] sampleNoise(float[] noise, int x, int z, int width, int height)
	{
		if (noise == null || noise.length < width * height)
		{
			noise = new float[width * height];
		}

		Arrays.fill(noise, 0, width * height, this.fillNoise);
		return noise;
	}

	@Override
	public boolean containsOnlyBiomes(int x, int z, int radius, List<Biome> allowed)
	{
		// The radius is ignored; the answer depends only on whether allowed holds the fixed biome.
		return allowed.contains(this.fixedBiome);
	}

	@Override
	public Biome getBiome(PackedVec3 pos)
	{
		return this.fixedBiome;
	}

	@Override
	public Biome[] sampleBiomesCached(Biome[] output, int x, int z, int width, int height, boolean cache)
	{
		// The cache flag is ignored because every area holds the same biome.
		return this.getBiomes(output, x, z, width, height);
	}

	@Override
	public Biome[] getBiomes(Biome[] output, int x, int z, int width, int height)
	{
		if (output == null || output.length < width * height)
		{
			output = new Biome[width * height];
		}

		Arrays.fill(output, 0, width * height, this.fixedBiome);
		return output;
	}

	public FixedBiomeSource(Biome biome, float noise)
	{
		this.fixedBiome = biome;
		this.fillNoise = noise;
	}
}
