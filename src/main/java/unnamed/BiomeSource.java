/*
 * Maps world coordinates to Biome objects through two BiomeLayers built from a seed, generator
 * type and options, plus zoomLayer, which serves single positions and whole chunk-aligned 16x16
 * areas. Each sampling method resets LayerCache first, reuses the caller's array when it is long
 * enough, and turns layer ids into Biome objects. Conversion failures are wrapped in a crash
 * report and rethrown as ErrorWrapperException. The protected constructor only fills biomeList;
 * the layer fields are set solely by the seeded constructor, so subclasses that use the protected
 * one must override every method that reads them.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

public class BiomeSource
{
	/**
	 * Set from the first array entry that BiomeLayers.createLayers returns.
	 */
	private BiomeLayers biomeLayer;
	/**
	 * Built with this source passed in; clearCache drops its contents.
	 */
	private final ChunkCache2 zoomLayer = new ChunkCache2(this);
	/**
	 * Holds the seven initial biomes; getBiomeList returns this list itself, so callers' changes
	 * affect this source.
	 */
	private final List<Biome> biomeList = Lists.<Biome>newArrayList();
	private BiomeLayers noiseLayer;

	/**
	 * Each output value is the biome's raw noise divided by 65536 and capped at 1.0, with no lower
	 * bound; raw 32768 gives 0.5, and raw 98304 gives 1.5, which is capped to 1.0.
	 */
	public float[] sampleNoise(float[] noise, int x, int z, int width, int height)
	{
		LayerCache.reset();

		// Only the first width*height slots are written, so a longer array keeps its old tail
		// values.
		if (noise == null || noise.length < width * height)
		{
			noise = new float[width * height];
		}

		int[] ids = this.noiseLayer.sample(x, z, width, height);

		for (int i = 0; i < width * height; ++i)
		{
			try
			{
				// Unknown ids fall back to Biome.defaultBiome, not an exception.
				float newFloat = Biome.byIdOrDefault(ids[i], Biome.defaultBiome).getRawNoise() / 65536.0F;

				if (newFloat > 1.0F)
				{
					newFloat = 1.0F;
				}

				noise[i] = newFloat;
			}
			catch (Throwable error)
			{
				// The report records the loop index, the array length and all four request
				// arguments before rethrowing.
				CrashReport crashreport = CrashReport.wrap(error, StringTable4.strings[0x4392 & ~0x6406]);
				CrashReportCategory crashreportcategory = crashreport.addCategory(StringTable4.strings[0x3fd & 0x391]);
				crashreportcategory.addEntry(StringTable4.strings[~0x346d & 0x3d6], i);
				crashreportcategory.addEntry(StringTable4.strings[0x7b3 & 0xbd3], noise.length);
				crashreportcategory.addEntry(StringTableQ.strings[0x9c & 0x4bf], x);
				crashreportcategory.addEntry(StringTableQ.strings[0x2a0 & ~0x7f56], z);
				crashreportcategory.addEntry(StringTable4.strings[0x13b6 & 0x4794], width);
				crashreportcategory.addEntry(StringTable.strings[0xf37 & 0x327], height);
				throw new ErrorWrapperException(crashreport);
			}
		}

		return noise;
	}

	public BiomeSource(World worldIn)
	{
		this(worldIn.getSeed(), worldIn.getWorldInfo().getTerrainType(), worldIn.getWorldInfo().getGeneratorOptions());
	}

	protected BiomeSource()
	{
		this.biomeList.add(Biome.initialBiome1);
		this.biomeList.add(Biome.initialBiome2);
		this.biomeList.add(Biome.initialBiome3);
		this.biomeList.add(Biome.initialBiome4);
		this.biomeList.add(Biome.initialBiome5);
		this.biomeList.add(Biome.initialBiome6);
		this.biomeList.add(Biome.initialBiome7);
	}

	public Biome getBiome(PackedVec3 pos)
	{
		return this.getBiome(pos, (Biome)null);
	}

	/**
	 * Reads biomeLayer, whereas sampleBiomesCached reads noiseLayer, so the two can return
	 * different biomes for the same arguments.
	 */
	public Biome[] sampleBiomes(Biome[] output, int x, int z, int width, int height)
	{
		LayerCache.reset();

		if (output == null || output.length < width * height)
		{
			output = new Biome[width * height];
		}

		int[] ids = this.biomeLayer.sample(x, z, width, height);

		try
		{
			for (int i = 0; i < width * height; ++i)
			{
				output[i] = Biome.byIdOrDefault(ids[i], Biome.defaultBiome);
			}

			return output;
		}
		catch (Throwable throwable)
		{
			CrashReport crashreport = CrashReport.wrap(throwable, StringTable4.strings[0x7d8 & 0x7396]);
			CrashReportCategory crashreportcategory = crashreport.addCategory(StringTable4.strings[~0x7c48 & 0x795]);
			crashreportcategory.addEntry(StringTable4.strings[0x479f & ~0x7c29], output.length);
			crashreportcategory.addEntry(StringTableQ.strings[0x9dd & 0x709c], x);
			crashreportcategory.addEntry(StringTableQ.strings[0x22b4 & 0x54ab], z);
			crashreportcategory.addEntry(StringTable4.strings[0x5394 & ~0x7c6b], width);
			crashreportcategory.addEntry(StringTable.strings[0x37f & 0x4b27], height);
			throw new ErrorWrapperException(crashreport);
		}
	}

	public void clearCache()
	{
		this.zoomLayer.cleanup();
	}

	public Biome[] sampleBiomesCached(Biome[] output, int x, int z, int width, int height, boolean cache)
	{
		LayerCache.reset();

		if (output == null || output.length < width * height)
		{
			output = new Biome[width * height];
		}

		// Whole, chunk-aligned 16x16 areas are served from the cache
		if (cache && width == 16 && height == 16 && (x & 15) == 0 && (z & 15) == 0)
		{
			// The cached array is copied, so the caller never holds the cache's own array; with x
			// 32 and z -16 both masks are 0 and the cache is used, while x 8 falls through to
			// sampling.
			Biome[] cached = this.zoomLayer.getBlocks(x, z);
			System.arraycopy(cached, 0, output, 0, width * height);
			return output;
		}
		else
		{
			int[] ids = this.noiseLayer.sample(x, z, width, height);

			for (int i = 0; i < width * height; ++i)
			{
				output[i] = Biome.byIdOrDefault(ids[i], Biome.defaultBiome);
			}

			return output;
		}
	}

	/**
	 * Returns its input unchanged.
	 */
	public float adjustNoise(float rawNoise, int index)
	{
		return rawNoise;
	}

	public List<Biome> getBiomeList()
	{
		return this.biomeList;
	}

	/**
	 * Always asks for the cache, so chunk-aligned 16x16 requests go through zoomLayer.
	 */
	public Biome[] getBiomes(Biome[] output, int x, int z, int width, int height)
	{
		return this.sampleBiomesCached(output, x, z, width, height, true);
	}

	public boolean containsOnlyBiomes(int x, int z, int radius, List<Biome> allowed)
	{
		LayerCache.reset();
		// Subtraction binds before the shift, so bounds are (x - radius) >> 2 and so on, rounding
		// toward negative infinity; x 100, z 0, radius 10 gives columns 22 to 27 and rows -3 to 2,
		// a 6 by 6 sample.
		int i = x - radius >> 2;
		int j = z - radius >> 2;
		int k = x + radius >> 2;
		int l = z + radius >> 2;
		int i1 = k - i + 1;
		int j1 = l - j + 1;
		int[] ids = this.biomeLayer.sample(i, j, i1, j1);

		try
		{
			for (int k1 = 0; k1 < i1 * j1; ++k1)
			{
				// Uses byId with no default, so an id byId cannot map yields whatever it returns
				// and is then tested against allowed.
				Biome biome = Biome.byId(ids[k1]);

				if (!allowed.contains(biome))
				{
					return false;
				}
			}

			return true;
		}
		catch (Throwable throwable)
		{
			CrashReport crashreport = CrashReport.wrap(throwable, StringTable4.strings[0x53b0 & ~0x5469]);
			CrashReportCategory crashreportcategory = crashreport.addCategory(StringTable4.strings[0x13d7 & 0xb97]);
			crashreportcategory.addEntry(StringTable4.strings[0x1397 & 0x2397], this.biomeLayer.toString());
			crashreportcategory.addEntry(StringTableQ.strings[0x19c & 0x8bd], x);
			crashreportcategory.addEntry(StringTableQ.strings[0x2ca5 & 0x1aa], z);
			crashreportcategory.addEntry(StringTable4.strings[0x179a & ~0x7c23], radius);
			crashreportcategory.addEntry(StringTable4.strings[~0x5826 & 0x53b9], allowed);
			throw new ErrorWrapperException(crashreport);
		}
	}

	/**
	 * Samples the same 4-block cells as containsOnlyBiomes and picks one matching cell uniformly:
	 * the first match is always taken, the second replaces it with chance 1/2, the third with 1/3,
	 * and so on. Returns null when no cell matches.
	 */
	public PackedVec3 findBiomePosition(int x, int z, int range, List<Biome> biomes, Random random)
	{
		LayerCache.reset();
		int i = x - range >> 2;
		int j = z - range >> 2;
		int k = x + range >> 2;
		int l = z + range >> 2;
		int i1 = k - i + 1;
		int j1 = l - j + 1;
		int[] ids = this.biomeLayer.sample(i, j, i1, j1);
		PackedVec3 blockpos = null;
		int k1 = 0;

		for (int l1 = 0; l1 < i1 * j1; ++l1)
		{
			// Addition binds before the shift, so the cell index is turned back into block
			// coordinates that are multiples of 4, with y fixed at 0.
			int i2 = i + l1 % i1 << 2;
			int j2 = j + l1 / i1 << 2;
			Biome biome = Biome.byId(ids[l1]);

			if (biomes.contains(biome) && (blockpos == null || random.nextInt(k1 + 1) == 0))
			{
				blockpos = new PackedVec3(i2, 0, j2);
				++k1;
			}
		}

		return blockpos;
	}

	public BiomeSource(long seed, BlockMaterial generatorTypeIn, String generatorOptions)
	{
		this();
		// Entry 0 becomes biomeLayer and entry 1 becomes noiseLayer.
		BiomeLayers[] layers = BiomeLayers.createLayers(seed, generatorTypeIn, generatorOptions);
		this.biomeLayer = layers[0];
		this.noiseLayer = layers[1];
	}

	/**
	 * The one-argument getBiome passes null here as the default.
	 */
	public Biome getBiome(BlockPos pos, Biome defaultBiome)
	{
		return this.zoomLayer.getBlockOrDefault(pos.getX(), pos.getZ(), defaultBiome);
	}
}
