/*
 * Generates a floating-island terrain of end stone from layered noise, then decorates each chunk
 * with its biome. getChunk reseeds the Random for the chunk, fetches biomes, and fills a primer
 * through generateTerrain and then buildSurface. generateTerrain asks sampleNoise for a coarse
 * 3x33x3 density grid and interpolates it to blocks. sampleNoise fills several noise arrays kept
 * in fields and reused between calls, and it lowers density with distance from the sample origin
 * and toward the top and bottom. The noise generators all come from one seeded Random.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class NoiseChunkGenerator implements ChunkGenerator {
    private final Random random;
    private final OctaveNoise minLimitPerlin;
    private final OctaveNoise maxLimitPerlin;
    private final OctaveNoise mainPerlin;
    public OctaveNoise surfaceNoise;
    public OctaveNoise depthNoise;
    /**
     * Scratch arrays for sampleNoise: each call hands the previous array back to its sampler and
     * stores what the sampler returns.
     */
    double[] minLimitRegion;
    double[] maxLimitRegion;
    double[] mainNoiseRegion;
    double[] depthRegion;
    double[] scaleRegion;
    private double[] heightBuffer;
    private Biome[] biomes;
    private final World world;

    public List<SpawnEntry> findSpawns(EnumCreatureType creatureType, BlockPos pos) {
        return this.world.getBiome(pos).getSpawns(creatureType);
    }

    public int getLoadedCount() {
        return 0;
    }

    /**
     * Scans each column from y 127 downward. Air resets j to -1. The first chest block met with j
     * at -1 is replaced by top, which is end stone because i stays 1, and j becomes 1. The next
     * chest block below is replaced by filler and brings j to 0. Deeper chest blocks stay until
     * air resets j.
     */
    public void buildSurface(ChunkPrimer primer) {
        for(int x = 0; x < 16; ++x) {
            for(int z = 0; z < 16; ++z) {
                int i = 1;
                int j = -1;
                BlockState2 top = Registry.blockEndStone.getDefaultState();
                BlockState2 filler = Registry.blockEndStone.getDefaultState();
                for(int y = 127; y >= 0; --y) {
                    BlockState2 block = primer.getStateAt(x, y, z);
                    if (block.getBlock().getMaterial() == Material.AIR) {
                        j = -1;
                    } else if (block.getBlock() == Registry.blockChest) {
                        if (j == -1) {
                            if (i <= 0) {
                                top = Registry.blockAir.getDefaultState();
                                filler = Registry.blockEndStone.getDefaultState();
                            }
                            j = i;
                            if (y >= 0) {
                                primer.setStateAt(x, y, z, top);
                            } else {
                                primer.setStateAt(x, y, z, filler);
                            }
                        } else if (j > 0) {
                            --j;
                            primer.setStateAt(x, y, z, filler);
                        }
                    }
                }
            }
        }
    }

    public void setChunk(Chunk chunk, int chunkX, int chunkZ) {
    }

    /**
     * Each chunk is 2 x 2 horizontal cells of 8 blocks and 32 vertical cells of 4 blocks, so it
     * covers 16 x 16 x 128 blocks. The noise is sampled at chunk coordinate times 2, with 3 x 33 x
     * 3 corner points.
     */
    public void generateTerrain(int chunkX, int chunkZ, ChunkPrimer primer) {
        int i = 2;
        int j = i + 1;
        int k = 33;
        int l = i + 1;
        this.heightBuffer = this.sampleNoise(this.heightBuffer, chunkX * i, 0, chunkZ * i, j, k, l);
        for(int i1 = 0; i1 < i; ++i1) {
            for(int j1 = 0; j1 < i; ++j1) {
                for(int k1 = 0; k1 < 32; ++k1) {
                    double d0 = 0.25D;
                    // The buffer is laid out as ((x * 3 + z) * 33 + y). For cell x 1, z 1, y 0,
                    // the far corner is ((2 * 3 + 2) * 33 + 0) = 264, inside the 297 entries.
                    double d1 = this.heightBuffer[((i1 + 0) * l + j1 + 0) * k + k1 + 0];
                    double d2 = this.heightBuffer[((i1 + 0) * l + j1 + 1) * k + k1 + 0];
                    double d3 = this.heightBuffer[((i1 + 1) * l + j1 + 0) * k + k1 + 0];
                    double d4 = this.heightBuffer[((i1 + 1) * l + j1 + 1) * k + k1 + 0];
                    double d5 = (this.heightBuffer[((i1 + 0) * l + j1 + 0) * k + k1 + 1] - d1) * d0;
                    double d6 = (this.heightBuffer[((i1 + 0) * l + j1 + 1) * k + k1 + 1] - d2) * d0;
                    double d7 = (this.heightBuffer[((i1 + 1) * l + j1 + 0) * k + k1 + 1] - d3) * d0;
                    double d8 = (this.heightBuffer[((i1 + 1) * l + j1 + 1) * k + k1 + 1] - d4) * d0;
                    for(int l1 = 0; l1 < 4; ++l1) {
                        double d9 = 0.125D;
                        double d10 = d1;
                        double d11 = d2;
                        // Trilinear interpolation. The vertical corner steps are a quarter of each
                        // corner difference, and the x and z steps are an eighth, so each block
                        // gets the blended density.
                        double d12 = (d3 - d1) * d9;
                        double d13 = (d4 - d2) * d9;
                        for(int i2 = 0; i2 < 8; ++i2) {
                            double d14 = 0.125D;
                            double d15 = d10;
                            double d16 = (d11 - d10) * d14;
                            for(int j2 = 0; j2 < 8; ++j2) {
                                BlockState2 block = null;
                                if (d15 > 0.0D) {
                                    block = Registry.blockEndStone.getDefaultState();
                                }
                                // Positive density becomes end stone, and anything else writes
                                // null. Every block in the 128-high range is therefore set on each
                                // call.
                                primer.setStateAt(i2 + i1 * 8, l1 + k1 * 4, j2 + j1 * 8, block);
                                d15 += d16;
                            }
                            d10 += d12;
                            d11 += d13;
                        }
                        d1 += d5;
                        d2 += d6;
                        d3 += d7;
                        d4 += d8;
                    }
                }
            }
        }
    }

    public BlockPos findStructure(World world, String name, BlockPos pos) {
        return null;
    }

    public boolean canUnload() {
        return true;
    }

    public Chunk getChunk(int chunkX, int chunkZ) {
        // Terrain must be built before buildSurface, because buildSurface reads back what
        // generateTerrain wrote to the primer.
        this.random.setSeed(chunkX * 341873128712L + chunkZ * 132897987541L);
        ChunkPrimer primer = new ChunkPrimer();
        this.biomes = this.world.getBiomeSource().getBiomes(this.biomes, chunkX * 16, chunkZ * 16, 16, 16);
        this.generateTerrain(chunkX, chunkZ, primer);
        this.buildSurface(primer);
        Chunk chunk = new Chunk(this.world, primer, chunkX, chunkZ);
        byte[] biomeArray = chunk.getBiomeArray();
        for(int i = 0; i < biomeArray.length; ++i) {
            biomeArray[i] = (byte)this.biomes[i].id;
        }
        chunk.rebuildSkylightMap();
        return chunk;
    }

    public Chunk getChunkAt(BlockPos pos) {
        return this.getChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public boolean isLoading() {
        return false;
    }

    public void linkChunk(ChunkGenerator provider, int chunkX, int chunkZ) {
        FallingBlock.dropsSuppressed = true;
        int k = chunkX * 16;
        int l = chunkZ * 16;
        final BlockPos pos = new BlockPos(k, 0, l);
        final Biome biome = this.world.getBiome(pos.offset(16, 0, 16));
        // Decoration draws from the world's Random, not this generator's.
        // FallingBlock.dropsSuppressed is set only for the length of this call.
        biome.decorate(this.world, this.world.random, pos);
        FallingBlock.dropsSuppressed = false;
    }

    public boolean canGenerate(boolean flag, DownloadListener chunkPosition) {
        return true;
    }

    public String getName() {
        return StringTableQ.strings[0x37e & 0xafe];
    }

    @Override
    public void saveAll() {}

    public boolean tryMove(ChunkGenerator provider, Chunk chunk, int chunkX, int chunkZ) {
        return false;
    }

    public boolean hasChunk(int chunkX, int chunkZ) {
        return true;
    }

    public NoiseChunkGenerator(World world, long seed) {
        this.world = world;
        this.random = new Random(seed);
        // All five noise generators draw in turn from one Random. Changing their order or count
        // changes the terrain produced for a given seed.
        this.minLimitPerlin = new OctaveNoise(this.random, 16);
        this.maxLimitPerlin = new OctaveNoise(this.random, 16);
        this.mainPerlin = new OctaveNoise(this.random, 8);
        this.surfaceNoise = new OctaveNoise(this.random, 10);
        this.depthNoise = new OctaveNoise(this.random, 16);
    }

    private double[] sampleNoise(double[] buffer, int x, int y, int z, int sizeX, int sizeY, int sizeZ) {
        if (buffer == null) {
            buffer = new double[sizeX * sizeY * sizeZ];
        }
        double d0 = 684.412D;
        double d1 = 684.412D;
        this.scaleRegion = this.surfaceNoise.sample2d(this.scaleRegion, x, z, sizeX, sizeZ, 1.121D, 1.121D, 0.5D);
        this.depthRegion = this.depthNoise.sample2d(this.depthRegion, x, z, sizeX, sizeZ, 200.0D, 200.0D, 0.5D);
        d0 = d0 * 2.0D;
        // Scales after doubling d0: the main noise uses 1368.824 / 80 = 17.1103 horizontally and
        // 684.412 / 160 = 4.277575 vertically. The two limit noises use the raw values.
        this.mainNoiseRegion = this.mainPerlin.sample3d(this.mainNoiseRegion, x, y, z, sizeX, sizeY, sizeZ, d0 / 80.0D, d1 / 160.0D, d0 / 80.0D);
        this.minLimitRegion = this.minLimitPerlin.sample3d(this.minLimitRegion, x, y, z, sizeX, sizeY, sizeZ, d0, d1, d0);
        this.maxLimitRegion = this.maxLimitPerlin.sample3d(this.maxLimitRegion, x, y, z, sizeX, sizeY, sizeZ, d0, d1, d0);
        int i = 0;
        for(int j = 0; j < sizeX; ++j) {
            for (int k = 0; k < sizeZ; ++k) {
                float f = (float) (j + x) / 1;
                float f1 = (float) (k + z) / 1;
                // Island falloff measured from sample origin 0,0. Sample (3,4) is 5 away, giving
                // 100 - 40 = 60, while (0,0) gives 100, clamped to 80. Sample (30,40) gives -300,
                // clamped to -100.
                float f2 = 100.0F - MathHelper.sqrt(f * f + f1 * f1) * 8.0F;
                if (f2 > 80.0F) {
                    f2 = 80.0F;
                }
                if (f2 < -100.0F) {
                    f2 = -100.0F;
                }

                for(int l = 0; l < sizeY; ++l) {
                    double d3 = this.minLimitRegion[i] / 512.0D;
                    double d4 = this.maxLimitRegion[i] / 512.0D;
                    double d5 = (this.mainNoiseRegion[i] / 10.0D + 1.0D) / 2.0D;
                    double d6;
                    if (d5 < 0.0D) {
                        d6 = d3;
                    } else if (d5 > 1.0D) {
                        d6 = d4;
                    } else {
                        d6 = d3 + (d4 - d3) * d5;
                    }
                    d6 = d6 - 8.0D;
                    d6 = d6 + f2;
                    int i1 = 2;

                    // With 33 samples the top taper starts above sample 14. At sample 32 the
                    // weight is 18 / 64 = 0.28125, pulling density toward -3000.
                    if (l > sizeY / 2 - i1) {
                        double d7 = (l - (sizeY / 2 - i1)) / 64.0F;
                        d7 = MathHelper.clamp(d7, 0.0D, 1.0D);
                        d6 = d6 * (1.0D - d7) + -3000.0D * d7;
                    }

                    i1 = 8;
                    if (l < i1) {
                        // Bottom taper over samples 0 to 7. Sample 1 gives weight 1 and exactly
                        // -30. Sample 0 gives 8 / 7, past 1, so density becomes -0.143 times its
                        // value minus about 34.3.
                        double d9 = (i1 - l) / (i1 - 1.0F);
                        d6 = d6 * (1.0D - d9) + -30.0D * d9;
                    }

                    buffer[i] = d6;
                    ++i;
                }
            }
        }
        return buffer;
    }
}
