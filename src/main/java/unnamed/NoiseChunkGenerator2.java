/*
 * Generates a 128-block-high chunk from noise and then decorates it. getChunk reseeds the shared
 * Random from the chunk coordinates. It fills a ChunkPrimer by interpolating a coarse 3D density
 * grid from buildDensity (buildTerrain), replaces the top layers of each column and caps both ends
 * with bedrock (buildSurface), and then runs the cave and structure generators. linkChunk later
 * scatters features across the chunk and its +x/+z neighbours while FallingBlock.dropsSuppressed
 * is set. The noise generators and their scratch arrays belong to one instance, and calls reuse
 * them.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class NoiseChunkGenerator2 implements ChunkGenerator {

    double[] depthNoise;
    private final CapFeature gravelPatchGen;
    double[] mainNoise;
    private double[] sandNoise;
    private double[] gravelNoise;
    private final OctaveNoiseGenerator surfaceDepthNoiseGen;
    private final OreFeature dirtPatchGen;
    private final CapFeature ironOreGen;
    private final PatchFeature coalOreGen;
    private final PatchFeature redstoneOreGen;
    private final ClusterFeatureAlt lapisOreGen;
    private final FlowerFeature flowerGen;
    private final ClusterFeature mushroomGen;
    private final boolean generateStructures;
    private final MapGenBase caveGen;
    private final StructureGenerator structureGen;
    private final OctaveNoiseGenerator minLimitNoiseGen;
    private final OctaveNoiseGenerator maxLimitNoiseGen;
    private final OctaveNoiseGenerator mainNoiseGen;
    public final OctaveNoiseGenerator surfaceNoiseGen;
    public final OctaveNoiseGenerator depthNoiseGen;
    private final OctaveNoiseGenerator sandGravelNoiseGen;
    double[] minLimitNoise;
    double[] maxLimitNoise;
    double[] surfaceNoise;
    private final World world;
    private double[] surfaceDepthNoise;
    private final Random random;
    private double[] heightNoise;

    /**
     * The three surface arrays hold one value per column of a 16 by 16 chunk, 256 in all. The
     * seven noise generators all draw from the same seeded Random in a fixed order, so reordering
     * them changes the terrain produced for a seed.
     */
    public NoiseChunkGenerator2(final World world, final boolean generateStructures, final long seed) {
        this.sandNoise = new double[256];
        this.gravelNoise = new double[256];
        this.surfaceDepthNoise = new double[256];
        this.flowerGen = new FlowerFeature();
        this.mushroomGen = new ClusterFeature();
        this.lapisOreGen = new ClusterFeatureAlt();
        this.dirtPatchGen = new OreFeature(Registry.blockStoneBrickStairs.getDefaultState(), 14, BlockPredicateBuilder.forBlock(Registry.blockBrownMushroom));
        this.gravelPatchGen = new CapFeature(Registry.blockFlowingLava, true);
        this.ironOreGen = new CapFeature(Registry.blockFlowingLava, false);
        this.coalOreGen = new PatchFeature(Registry.itemFishing);
        this.redstoneOreGen = new PatchFeature(Registry.itemElytra);
        this.structureGen = new StructureGenerator();
        this.caveGen = new CaveGenerator();
        this.world = world;
        this.generateStructures = generateStructures;
        // This Random is shared by construction, buildSurface and linkChunk. getChunk reseeds it
        // for each chunk.
        this.random = new Random(seed);
        this.minLimitNoiseGen = new OctaveNoiseGenerator(this.random, 16);
        this.maxLimitNoiseGen = new OctaveNoiseGenerator(this.random, 16);
        this.mainNoiseGen = new OctaveNoiseGenerator(this.random, 8);
        this.sandGravelNoiseGen = new OctaveNoiseGenerator(this.random, 4);
        this.surfaceDepthNoiseGen = new OctaveNoiseGenerator(this.random, 4);
        this.surfaceNoiseGen = new OctaveNoiseGenerator(this.random, 10);
        this.depthNoiseGen = new OctaveNoiseGenerator(this.random, 16);
        // Sets the world's sea level to 63 as a side effect of construction. buildSurface and
        // buildTerrain both derive their levels from it.
        world.setSeaLevel(63);
    }

    public void buildSurface(final int x, final int z, final ChunkPrimer primer) {
        final double noiseScale = 0.03125;
        // Sand noise is sampled on a 16 by 16 plane in x and z. Gravel noise is sampled on a 16 by
        // 1 by 16 slab at fixed height 109. Both are indexed as x2 + z2 * 16.
        this.sandNoise = this.sandGravelNoiseGen.getNoise(this.sandNoise, x * 16, z * 16, 0, 16, 16, 1, noiseScale, noiseScale, 1.0);
        this.gravelNoise = this.sandGravelNoiseGen.getNoise(this.gravelNoise, x * 16, 109, z * 16, 16, 1, 16, noiseScale, 1.0, noiseScale);
        this.surfaceDepthNoise = this.surfaceDepthNoiseGen.getNoise(this.surfaceDepthNoise, x * 16, z * 16, 0, 16, 16, 1, noiseScale * 2.0, noiseScale * 2.0, noiseScale * 2.0);
        // With sea level 63 this is 64, so the sand and gravel band below runs from y 60 to 65.
        final int seaLevel = this.world.getSeaLevel() + 1;
        for (int x2 = 0; x2 < 16; ++x2) {
            for (int z2 = 0; z2 < 16; ++z2) {
                // A column counts as sand or gravel when its noise plus a jitter in [0, 0.2) is
                // above zero.
                final int sand = (this.sandNoise[x2 + z2 * 16] + this.random.nextDouble() * 0.2 > 0.0) ? 1 : 0;
                final int gravel = (this.gravelNoise[x2 + z2 * 16] + this.random.nextDouble() * 0.2 > 0.0) ? 1 : 0;
                // For example, noise 0 with a jitter of 0.1 gives (int) 3.1 = 3 filler blocks
                // under the top block. Noise -12 gives -4 + 3 = -1, and a depth of zero or less
                // leaves the top block empty.
                final int depth = (int) (this.surfaceDepthNoise[x2 + z2 * 16] / 3.0 + 3.0 + this.random.nextDouble() * 0.25);
                // -1 means no brownMushroom block has been met since the last air. The first one
                // met after air becomes the top block of that layer.
                int remaining = -1;
                BlockState2 state = Registry.blockBrownMushroom.getDefaultState();
                BlockState2 state2 = Registry.blockBrownMushroom.getDefaultState();
                // Scans each column from the top down, so every solid run is capped from above.
                for (int y = 127; y >= 0; --y) {
                    // the top and bottom few layers are randomly turned into the floor/ceiling block
                    if (y < 127 - this.random.nextInt(5) && y > this.random.nextInt(5)) {
                        final BlockState2 state3 = primer.getStateAt(z2, y, x2);
                        if (state3.getBlock() == null || state3.getBlock().getMaterial() == Material.AIR) {
                            remaining = -1;
                        } else if (state3.getBlock() == Registry.blockBrownMushroom) {
                            if (remaining == -1) {
                                if (depth <= 0) {
                                    state = null;
                                    state2 = Registry.blockBrownMushroom.getDefaultState();
                                } else if (y >= seaLevel - 4 && y <= seaLevel + 1) {
                                    state2 = (state = Registry.blockBrownMushroom.getDefaultState());
                                    if (gravel != 0) {
                                        state = Registry.blockGravel.getDefaultState();
                                        state2 = Registry.blockBrownMushroom.getDefaultState();
                                    }
                                    // Sand is checked after gravel, so it wins when both apply.
                                    if (sand != 0) {
                                        state = Registry.blockPortal.getDefaultState();
                                        state2 = Registry.blockPortal.getDefaultState();
                                    }
                                }
                                // An empty top below seaLevel becomes blockLava, the block
                                // buildTerrain uses below lavaLevel.
                                if (y < seaLevel && (state == null || state.getBlock().getMaterial() == Material.AIR)) {
                                    state = Registry.blockLava.getDefaultState();
                                }
                                remaining = depth;
                                // A top at y 63 or above gets state, and one lower down gets
                                // state2.
                                if (y >= seaLevel - 1) {
                                    primer.setStateAt(z2, y, x2, state);
                                } else {
                                    primer.setStateAt(z2, y, x2, state2);
                                }
                            } else if (remaining > 0) {
                                --remaining;
                                primer.setStateAt(z2, y, x2, state2);
                            }
                        }
                    } else {
                        primer.setStateAt(z2, y, x2, Registry.blockBedrock.getDefaultState());
                    }
                }
            }
        }
    }

    /**
     * Samples density on a 5 by 17 by 5 grid and fills each cell of 4 by 8 by 4 blocks by
     * interpolation, covering 16 by 128 by 16 blocks. Samples are indexed as (px * sizeZ + pz) *
     * sizeY + py, which matches the order buildDensity writes in.
     */
    public void buildTerrain(final int x, final int z, final ChunkPrimer primer) {
        final int cells = 4;
        // With sea level 63 this is 63 / 2 + 1 = 32, so y 0 to 31 become blockLava wherever
        // density is not positive.
        final int lavaLevel = this.world.getSeaLevel() / 2 + 1;
        final int sizeX = cells + 1;
        final int sizeY = 17;
        final int sizeZ = cells + 1;
        this.heightNoise = this.buildDensity(this.heightNoise, x * cells, 0, z * cells, sizeX, sizeY, sizeZ);
        // trilinear interpolation of the coarse density grid into single blocks
        for (int i = 0; i < cells; ++i) {
            for (int j = 0; j < cells; ++j) {
                for (int k = 0; k < 16; ++k) {
                    // One eighth of the gap between vertical samples per block, across the 8
                    // blocks of a cell.
                    final double yStep = 0.125;
                    double density00 = this.heightNoise[((i + 0) * sizeZ + j + 0) * sizeY + k + 0];
                    double density01 = this.heightNoise[((i + 0) * sizeZ + j + 1) * sizeY + k + 0];
                    double density10 = this.heightNoise[((i + 1) * sizeZ + j + 0) * sizeY + k + 0];
                    double density11 = this.heightNoise[((i + 1) * sizeZ + j + 1) * sizeY + k + 0];
                    final double step00 = (this.heightNoise[((i + 0) * sizeZ + j + 0) * sizeY + k + 1] - density00) * yStep;
                    final double step01 = (this.heightNoise[((i + 0) * sizeZ + j + 1) * sizeY + k + 1] - density01) * yStep;
                    final double step10 = (this.heightNoise[((i + 1) * sizeZ + j + 0) * sizeY + k + 1] - density10) * yStep;
                    final double step11 = (this.heightNoise[((i + 1) * sizeZ + j + 1) * sizeY + k + 1] - density11) * yStep;
                    for (int yOffset = 0; yOffset < 8; ++yOffset) {
                        final double xStep = 0.25;
                        double densityZ0 = density00;
                        double densityZ1 = density01;
                        final double xStepZ0 = (density10 - density00) * xStep;
                        final double xStepZ1 = (density11 - density01) * xStep;
                        for (int xOffset = 0; xOffset < 4; ++xOffset) {
                            final double zStep = 0.25;
                            double density = densityZ0;
                            final double densityStep = (densityZ1 - densityZ0) * zStep;
                            for (int zOffset = 0; zOffset < 4; ++zOffset) {
                                BlockState2 state = null;
                                // A block stays null unless it is below lavaLevel, where it gets
                                // blockLava. Positive density overrides that with
                                // blockBrownMushroom, so solid terrain replaces lava.
                                if (k * 8 + yOffset < lavaLevel) {
                                    state = Registry.blockLava.getDefaultState();
                                }
                                if (density > 0.0) {
                                    state = Registry.blockBrownMushroom.getDefaultState();
                                }
                                // Block y is k * 8 + yOffset, which reaches 15 * 8 + 7 = 127 at
                                // most.
                                primer.setStateAt(xOffset + i * 4, yOffset + k * 8, zOffset + j * 4, state);
                                density += densityStep;
                            }
                            densityZ0 += xStepZ0;
                            densityZ1 += xStepZ1;
                        }
                        density00 += step00;
                        density01 += step01;
                        density10 += step10;
                        density11 += step11;
                    }
                }
            }
        }
    }

    /**
     * Reuses the caller's array and allocates only when given null, for example 5 * 17 * 5 = 425
     * values for buildTerrain. The values are written x-major, then z, then y.
     */
    private double[] buildDensity(double[] density, final int x, final int y, final int z, final int sizeX, final int sizeY, final int sizeZ) {
        if (density == null) {
            density = new double[sizeX * sizeY * sizeZ];
        }
        final double horizontalScale = 684.412;
        final double verticalScale = 2053.236;
        this.surfaceNoise = this.surfaceNoiseGen.getNoise(this.surfaceNoise, x, y, z, sizeX, 1, sizeZ, 1.0, 0.0, 1.0);
        this.depthNoise = this.depthNoiseGen.getNoise(this.depthNoise, x, y, z, sizeX, 1, sizeZ, 100.0, 0.0, 100.0);
        // The horizontal main scale is 684.412 / 80, about 8.56, and the vertical one is 2053.236
        // / 60, about 34.2.
        this.mainNoise = this.mainNoiseGen.getNoise(this.mainNoise, x, y, z, sizeX, sizeY, sizeZ, horizontalScale / 80.0, verticalScale / 60.0, horizontalScale / 80.0);
        this.minLimitNoise = this.minLimitNoiseGen.getNoise(this.minLimitNoise, x, y, z, sizeX, sizeY, sizeZ, horizontalScale, verticalScale, horizontalScale);
        this.maxLimitNoise = this.maxLimitNoiseGen.getNoise(this.maxLimitNoise, x, y, z, sizeX, sizeY, sizeZ, horizontalScale, verticalScale, horizontalScale);
        int i = 0;
        final double[] yOffsets = new double[sizeY];
        for (int k = 0; k < sizeY; ++k) {
            // The cosine term has a period of one third of the column. For sizeY 17, row 0 has
            // distance 0, so 4 cubed times 10 = 640 is taken off 2, which gives -638. Row 16
            // mirrors row 0, and row 8 keeps only the cosine.
            yOffsets[k] = Math.cos(k * Math.PI * 6.0 / sizeY) * 2.0;
            double distance = k;
            if (k > sizeY / 2) {
                distance = sizeY - 1 - k;
            }
            // push density down sharply near the top and bottom of the column
            if (distance < 4.0) {
                distance = 4.0 - distance;
                yOffsets[k] -= distance * distance * distance * 10.0;
            }
        }
        for (int px = 0; px < sizeX; ++px) {
            for (int pz = 0; pz < sizeZ; ++pz) {
                double lowerBound = 0.0;
                for (int py = 0; py < sizeY; ++py) {
                    double offset = yOffsets[py];
                    double minDensity = this.minLimitNoise[i] / 512.0;
                    final double maxDensity = this.maxLimitNoise[i] / 512.0;
                    // mainNoise 0 gives blend 0.5, halfway between the two limits. Above 10 only
                    // maxDensity is used, and below -10 only minDensity.
                    final double blend = (this.mainNoise[i] / 10.0 + 1.0) / 2.0;
                    double value;
                    if (blend < 0.0) {
                        value = minDensity;
                    } else if (blend > 1.0) {
                        value = maxDensity;
                    } else {
                        value = minDensity + (maxDensity - minDensity) * blend;
                    }
                    // The offset is subtracted, so row 0's -638 raises density by 638 and makes
                    // the bottom samples strongly solid.
                    value -= offset;
                    if (py > sizeY - 4) {
                        // With sizeY 17, rows 14, 15 and 16 fade toward -10 by 1/3, 2/3 and all,
                        // so the top sample is always exactly -10.
                        final double fade = (py - (sizeY - 4)) / 3.0f;
                        value = value * (1.0 - fade) + -10.0 * fade;
                    }
                    if (py < lowerBound) {
                        final double fade = MathHelper.clamp((lowerBound - py) / 4.0, 0.0, 1.0);
                        value = value * (1.0 - fade) + -10.0 * fade;
                    }
                    density[i] = value;
                    ++i;
                }
            }
        }
        return density;
    }

    @Override
    public Chunk getChunk(final int x, final int z) {
        // After reseeding, buildSurface's random draws depend only on the chunk coordinates, so
        // the same chunk gets the same surface whatever order chunks are made in.
        this.random.setSeed(x * 341873128712L + z * 132897987541L);
        final ChunkPrimer primer = new ChunkPrimer();
        // Terrain must come first, because buildSurface only rewrites blocks that buildTerrain
        // made solid.
        this.buildTerrain(x, z, primer);
        this.buildSurface(x, z, primer);
        this.caveGen.generate(this, this.world, x, z, primer);
        if (this.generateStructures) {
            this.structureGen.generate(this, this.world, x, z, primer);
        }
        final Chunk chunk = new Chunk(this.world, primer, x, z);
        // Biomes are fetched for the chunk's 16 by 16 block area and written into the chunk's
        // biome byte array by index, one id per entry.
        final Biome[] biome = this.world.getBiomeSource().getBiomes(null, x * 16, z * 16, 16, 16);
        final byte[] array = chunk.getBiomeArray();
        for (int k = 0; k < array.length; ++k) {
            array[k] = (byte) biome[k].biomeId;
        }
        // The skylight map is rebuilt after every block is in place, so it reflects the final
        // columns.
        chunk.rebuildSkylightMap();
        return chunk;
    }

    @Override
    public void linkChunk(final ChunkGenerator provider, final int x, final int z) {
        // The flag is held for the whole decoration pass and cleared at the end.
        FallingBlock.dropsSuppressed = true;
        final BlockPos pos = new BlockPos(x * 16, 0, z * 16);
        final ChunkPos pos2 = new ChunkPos(x, z);
        this.structureGen.generateStructure(this.world, this.random, pos2);
        for (int i = 0; i < 8; ++i) {
            // The offsets run from 8 to 23, so features land in the quarter-chunk that overlaps
            // the +x and +z neighbours. For chunk (2, 3), x runs from 40 to 55 and z from 56 to
            // 71.
            this.ironOreGen.place(this.world, this.random, pos.offset(this.random.nextInt(16) + 8, this.random.nextInt(120) + 4, this.random.nextInt(16) + 8));
        }
        // The bound is drawn again on every test of the loop condition. Each test uses two draws,
        // so the count is not fixed up front, and this loop runs at least once.
        for (int j = 0; j < this.random.nextInt(this.random.nextInt(10) + 1) + 1; ++j) {
            this.flowerGen.place(this.world, this.random, pos.offset(this.random.nextInt(16) + 8, this.random.nextInt(120) + 4, this.random.nextInt(16) + 8));
        }
        // Same shape as the flower loop but without the +1, so this loop may place nothing.
        for (int j = 0; j < this.random.nextInt(this.random.nextInt(10) + 1); ++j) {
            this.mushroomGen.place(this.world, this.random, pos.offset(this.random.nextInt(16) + 8, this.random.nextInt(120) + 4, this.random.nextInt(16) + 8));
        }
        for (int i = 0; i < 10; ++i) {
            this.lapisOreGen.place(this.world, this.random, pos.offset(this.random.nextInt(16) + 8, this.random.nextInt(128), this.random.nextInt(16) + 8));
        }
        if (this.random.nextBoolean()) {
            this.coalOreGen.place(this.world, this.random, pos.offset(this.random.nextInt(16) + 8, this.random.nextInt(128), this.random.nextInt(16) + 8));
        }
        if (this.random.nextBoolean()) {
            this.redstoneOreGen.place(this.world, this.random, pos.offset(this.random.nextInt(16) + 8, this.random.nextInt(128), this.random.nextInt(16) + 8));
        }
        for (int i = 0; i < 16; ++i) {
            // Unlike the earlier features, these use offsets from 0 to 15 and heights from 10 to
            // 117, so they stay inside this chunk.
            this.dirtPatchGen.place(this.world, this.random, pos.offset(this.random.nextInt(16), this.random.nextInt(108) + 10, this.random.nextInt(16)));
        }
        for (int i = 0; i < 16; ++i) {
            this.gravelPatchGen.place(this.world, this.random, pos.offset(this.random.nextInt(16), this.random.nextInt(108) + 10, this.random.nextInt(16)));
        }
        FallingBlock.dropsSuppressed = false;
    }

    @Override
    public boolean tryMove(final ChunkGenerator provider, final Chunk chunk, final int x, final int z) {
        return false;
    }

    @Override
    public void setChunk(final Chunk chunk, final int x, final int z) {
        // Passes a null primer, so the structure generator only records structure data and places
        // no blocks. CachingChunkProvider.readChunk calls this for each chunk it reads when this
        // generator is its delegate.
        this.structureGen.generate(this, this.world, x, z, null);
    }

    @Override
    public boolean canGenerate(final boolean flag, final DownloadListener position) {
        return true;
    }

    @Override
    public void saveAll() {
    }

    @Override
    public boolean canUnload() {
        return true;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean hasChunk(final int x, final int z) {
        // Always true and getLoadedCount is 0, because this generator keeps no chunks. Caching is
        // left to a wrapper such as CachingChunkProvider.
        return true;
    }

    @Override
    public int getLoadedCount() {
        return 0;
    }

    @Override
    public List<SpawnEntry> findSpawns(final EnumCreatureType creatureType, final BlockPos pos) {
        // Only monsters get the structure's spawn list: either inside the structure, or at a
        // position in it that stands on blockStone. Every other case falls back to the biome's
        // list.
        if (creatureType == EnumCreatureType.MONSTER) {
            if (this.structureGen.isInsideStructure(pos)) {
                return this.structureGen.getSpawnList();
            }
            if (this.structureGen.isPositionInStructure(this.world, pos) && this.world.getBlockState(pos.down()).getBlock() == Registry.blockStone) {
                return this.structureGen.getSpawnList();
            }
        }
        return this.world.getBiome(pos).getSpawnableList(creatureType);
    }

    @Override
    public String getName() {
        return DialogMessages.strings[0x2bb1 & ~0x7d4c];
    }

    @Override
    public BlockPos findStructure(final World world, final String name, final BlockPos pos) {
        return null;
    }

    @Override
    public Chunk getChunkAt(final BlockPos pos) {
        // Uses the same arithmetic-shift conversion as CachingChunkProvider, so each call
        // generates a fresh chunk and caches nothing.
        return this.getChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }
}
