/*
 * Layered-terrain biome whose replaceBlocks rebuilds each column from top to bottom. It puts
 * topBlock near sea level and, higher up, either a fixed block or entries from a 64-entry band
 * table. The band table and the pillar noises are built from the world seed and rebuilt whenever
 * the seed differs from the cached one. When hasPillars is set, columns are first raised with
 * chest blocks up to a noise-derived height; generatesTops adds a cap above a height threshold and
 * more trees. createMutated gives pillars only to mutations of MESA.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public class MesaBiome extends Biome {
    /**
     * Holds 64 entries indexed by height modulo 64; built in generateBands and read in
     * pickBandBlock.
     */
    private BlockState2[] bands;
    private OctaveNoise bandNoise;
    /**
     * The world seed that the cached bands and noises were built for; it is compared on each
     * replaceBlocks call.
     */
    private long seed;
    private final boolean generatesTops;
    private final boolean hasPillars;
    private OctaveNoise heightNoise;
    private OctaveNoise thicknessNoise;

    private BlockState2 pickBandBlock(int x, int y, int z) {
        // Shift the band index by noise sampled along x.
        int posY = (int) Math.round(bandNoise.sample(x * 1.0 / 512.0, x * 1.0 / 512.0) * 2.0);
        // Adding 64 keeps the index non-negative for small negative offsets; y = 70 with an offset
        // of -1 gives 133 % 64 = 5.
        return bands[(y + posY + 64) % 64];
    }

    @Override
    public void replaceBlocks(World world, Random random, ChunkPrimer blocks, int x, int z, double noiseVal) {
        // Generate the bands on seed update, or first time.
        if (bands == null || seed != world.getSeed()) {
            generateBands(world.getSeed());
        }

        // Recreate the pillar noise when the seed of the world changes.
        if (heightNoise == null || thicknessNoise == null || seed != world.getSeed()) {
            // Both noises draw from one Random seeded by the world seed, so a given seed always
            // yields the same pair, and their construction order decides which draws each one
            // gets.
            Random random1 = new Random(world.getSeed());
            heightNoise = new OctaveNoise(random1, 4);
            thicknessNoise = new OctaveNoise(random1, 1);
        }
        // The seed is updated only after both checks, so both rebuilds still see the old seed when
        // it changes.
        seed = world.getSeed();

        double height = 0.0;

        if (hasPillars) {
            // i and j each combine the chunk-aligned part of one coordinate with the in-chunk part
            // of the other.
            int i = (x & -16) + (z & 15);
            int j = (z & -16) + (x & 15);
            // Pillar strength is the smaller of |noiseVal| and the height noise, so both must be
            // positive for a pillar to form.
            double d0 = Math.min(Math.abs(noiseVal), heightNoise.sample(i * 0.25, j * 0.25));
            if (d0 > 0.0) {
                double scale = 0.0019531250;
                double d2 = Math.abs(thicknessNoise.sample(i * scale, j * scale));
                // The height above 64 grows with the square of d0 and is capped at ceil(50 *
                // thickness) + 14; d0 = 2 gives 10, and a thickness of 0.1 caps it at 19, so
                // height = 74.
                double d3 = d0 * d0 * 2.5;
                double d4 = Math.ceil(d2 * 50.0) + 14.0;
                if (d3 > d4) {
                    d3 = d4;
                }
                height = 64.0 + d3;
            }
        }

        int blockX = x & 15;
        int blockZ = z & 15;
        int seaLevel = world.getSeaLevel();
        BlockState2 air = Registry.blockBed.getDefaultState();
        BlockState2 bg = fillerBlock;
        // Surface depth: noiseVal 1.5 with a draw of 0.1 gives (int) 3.525 = 3, while noiseVal -9
        // gives 0.
        int l = (int) (noiseVal / 3.0 + 3.0 + random.nextDouble() * 0.25);
        // Chooses between the fixed block and the bands: it is true for noiseVal 0 (cos 0 = 1) and
        // false for noiseVal 3 (cos π = -1).
        boolean flag = Math.cos(noiseVal / 3.0 * Math.PI) > 0.0;
        // Counts the layers still to recolor under the current surface; -1 means no surface has
        // been met since the last air block.
        int dsl = -1;
        // Set when the surface got topBlock, so the layers under it get the base-layer variant
        // instead of bands.
        boolean flag1 = false;

        for (int y = 255; y >= 0; y--) {
            BlockState2 state = blocks.getStateAt(blockZ, y, blockX);

            // Create pillars for the parts above the ground.
            if (state.getBlock().getMaterial() == Material.AIR && y < (int) height) {
                blocks.setStateAt(blockZ, y, blockX, Registry.blockChest.getDefaultState());
            }

            // The lowest layers (randomly up to 5) get the base block.
            if (y <= random.nextInt(5)) {
                // A new draw is made for each y, so y = 0 always gets this block and y = 1 to 4
                // only sometimes; because the draw happens on every layer, random advances once
                // per y.
                blocks.setStateAt(blockZ, y, blockX, Registry.blockBedrock.getDefaultState());
                continue;
            }

            // The state is read again because the pillar step may have just replaced air.
            state = blocks.getStateAt(blockZ, y, blockX);

            if (state.getBlock().getMaterial() == Material.AIR) {
                dsl = -1;
                continue;
            }

            // Only chest blocks are recolored; anything else is kept and leaves dsl unchanged.
            if (state.getBlock() != Registry.blockChest) {
                continue;
            }

            if (dsl == -1) {
                flag1 = false;

                // With no surface depth, the filler becomes chest.
                if (l <= 0) {
                    air = null;
                    bg = Registry.blockChest.getDefaultState();

                } else if (y >= seaLevel - 4 && y <= seaLevel + 1) {
                    air = Registry.blockBed.getDefaultState();
                    bg = fillerBlock;
                }

                if (y < seaLevel && (air == null || air.getBlock().getMaterial() == Material.AIR)) {
                    air = Registry.blockNetherBrick.getDefaultState();
                }

                // With l = 3 at y = 80 and sea level 63, this gives 3 + 17 = 20 layers below to
                // recolor.
                dsl = l + Math.max(0, y - seaLevel);

                // Below sea level minus one the surface gets bg, and a bed filler is swapped for
                // its BASE_LAYER variant.
                if (y < seaLevel - 1) {
                    blocks.setStateAt(blockZ, y, blockX, bg);
                    if (bg.getBlock() == Registry.blockBed) {
                        blocks.setStateAt(blockZ, y, blockX, bg.getBlock().getDefaultState().withProperty(VariantBlock.variant, DyeColor.BASE_LAYER));
                    }
                } else if (generatesTops && y > 86 + l * 2) {
                    // The cap starts above 86 + 2l, for example above 92 when l = 3, and flag
                    // picks which cap block is used.
                    if (flag) {
                        blocks.setStateAt(blockZ, y, blockX, Registry.blockPoweredRail.getDefaultState().withProperty(SlabBlock.type, DirtVariant.COARSE_DIRT));
                    } else {
                        blocks.setStateAt(blockZ, y, blockX, Registry.blockCarrot.getDefaultState());
                    }

                } else if (y <= seaLevel + 3 + l) {
                    // Close to sea level the surface gets the top block.
                    blocks.setStateAt(blockZ, y, blockX, topBlock);
                    flag1 = true;

                } else {
                    BlockState2 BlockState2new;

                    // Only heights 64 to 127 can use the bands or the fixed block; outside that
                    // range the base layer is used.
                    if (y >= 64 && y <= 127) {
                        if (flag) {
                            BlockState2new = Registry.blockBlastFurnace.getDefaultState();

                        } else {
                            BlockState2new = pickBandBlock(x, y, z);
                        }

                    } else {
                        BlockState2new = Registry.blockBed.getDefaultState().withProperty(VariantBlock.variant, DyeColor.BASE_LAYER);
                    }

                    blocks.setStateAt(blockZ, y, blockX, BlockState2new);
                }

            } else if (dsl > 0) {
                // Counts down so that only dsl layers under each surface are recolored; later
                // chest blocks stay as they are until air resets dsl.
                --dsl;
                if (flag1) {
                    blocks.setStateAt(blockZ, y, blockX, Registry.blockBed.getDefaultState().withProperty(VariantBlock.variant, DyeColor.BASE_LAYER));
                } else {
                    blocks.setStateAt(blockZ, y, blockX, pickBandBlock(x, y, z));
                }
            }
        }
    }

    @Override
    public int getWaterColor(BlockPos heightMap) {
        // The water and foliage colors are fixed and do not depend on position.
        return 0x9e814d;
    }

    public MesaBiome(int id, boolean hasPillars, boolean generatesTops)
    {
        super(id);
        this.hasPillars = hasPillars;
        this.generatesTops = generatesTops;
        resetDefaults();
        setHeight(2.0F, 0.0F);
        spawnableCreatureList.clear();
        topBlock = Registry.blockCoalBlock.getDefaultState().withProperty(CoalBlock.VARIANT, CoalBlockType.tM);
        fillerBlock = Registry.blockBed.getDefaultState();
        decorator.treesPerChunk = -999;
        decorator.grassPerChunk = 20;
        decorator.flowersPerChunk = 3;
        decorator.deadBushPerChunk = 5;
        decorator.mushroomsPerChunk = 0;
        spawnableCreatureList.clear();

        if (generatesTops)
        {
            // generatesTops overrides the tree count set above.
            decorator.treesPerChunk = 5;
        }
    }

    @Override
    protected Biome createMutated(int id) {
        // Only a mutation of MESA itself gets pillars; mutations of other mesas pass false.
        boolean flag = this.id == MESA.id;
        MesaBiome MesaBiome = new MesaBiome(id, flag, this.generatesTops);

        if (!flag)
        {
            // The color blend is copied only for non-MESA parents; both branches append a
            // string-table suffix to the name.
            MesaBiome.setColorBlend(this.colorBlend);
            MesaBiome.setName(this.name + StringTableQ.strings[0x50fa & 0x172]);
        }
        else
        {
            MesaBiome.setName(this.name + StringTableQ.strings[0x427f & 0x1375]);
        }

        MesaBiome.setColor(this.color, true);
        return MesaBiome;
    }

    private void generateBands(long seed)
    {
        bands = new BlockState2[64];
        // Entries that the passes below do not overwrite keep this default, and later passes
        // overwrite earlier ones, so the pass order decides which layer wins.
        Arrays.fill(bands, Registry.blockBlastFurnace.getDefaultState());
        Random random = new Random(seed);
        bandNoise = new OctaveNoise(random, 1);

        for (int i = 0; i < 64; ++i) {
            // The step is added on top of the loop's ++i, so marked entries are 2 to 6 apart;
            // starting at 0, a draw of 2 marks index 3 and the next step starts from 4.
            i += random.nextInt(5) + 1;

            if (i < 64) {
                bands[i] = Registry.blockBed.getDefaultState().withProperty(VariantBlock.variant, DyeColor.BASE_LAYER);
            }
        }

        // Places two to five runs of one to three entries each, cut off at index 63.
        int i1 = random.nextInt(4) + 2;

        for (int j = 0; j < i1; ++j) {
            int k = random.nextInt(3) + 1;
            int l = random.nextInt(64);

            for (int j1 = 0; l + j1 < 64 && j1 < k; ++j1) {
                bands[l + j1] = Registry.blockBed.getDefaultState().withProperty(VariantBlock.variant, DyeColor.BAND_LAYER);
            }
        }

        int l2 = random.nextInt(4) + 2;

        for (int l4 = 0; l4 < l2; ++l4) {
            // Wide runs are two to four entries long.
            int k5 = random.nextInt(3) + 2;
            int i6 = random.nextInt(64);

            for (int k6 = 0; i6 + k6 < 64 && k6 < k5; ++k6) {
                bands[i6 + k6] = Registry.blockBed.getDefaultState().withProperty(VariantBlock.variant, DyeColor.WIDE_BAND_LAYER);
            }
        }

        int i3 = random.nextInt(4) + 2;

        for (int l5 = 0; l5 < i3; ++l5) {
            int j6 = random.nextInt(3) + 1;
            int l6 = random.nextInt(64);

            for (int j7 = 0; l6 + j7 < 64 && j7 < j6; ++j7) {
                bands[l6 + j7] = Registry.blockBed.getDefaultState().withProperty(VariantBlock.variant, DyeColor.ACCENT_LAYER);
            }
        }

        int j3 = random.nextInt(3) + 3;
        int i4 = 0;

        for (int j5 = 0; j5 < j3; ++j5) {
            int k4 = 1;
            // Stripe positions advance by 4 to 19 each time, so with three to five stripes the
            // later ones may run past 63 and be skipped.
            i4 += random.nextInt(16) + 4;

            for (int k5 = 0; i4 + k5 < 64 && k5 < k4; ++k5) {
                bands[i4 + k5] = Registry.blockBed.getDefaultState().withProperty(VariantBlock.variant, DyeColor.STRIPE_LAYER);

                // Each stripe cell gets an edge layer on either side with an even chance, and the
                // bounds checks keep those neighbors inside the table.
                if (i4 + k5 > 1 && random.nextBoolean()) {
                    bands[i4 + k5 - 1] = Registry.blockBed.getDefaultState().withProperty(VariantBlock.variant, DyeColor.STRIPE_EDGE_LAYER);
                }

                if (i4 + k5 < 63 && random.nextBoolean()) {
                    bands[i4 + k5 + 1] = Registry.blockBed.getDefaultState().withProperty(VariantBlock.variant, DyeColor.STRIPE_EDGE_LAYER);
                }
            }
        }
    }

    @Override
    public ComplexFeature getTreeGenerator(Random rand)
    {
        return defaultTreeFeature;
    }

    @Override
    public void decorate(World worldIn, Random rand, BlockPos pos)
    {
        super.decorate(worldIn, rand, pos);
    }

    @Override
    public int getFoliageColor(BlockPos pos)
    {
        return 0x90814d;
    }
}
