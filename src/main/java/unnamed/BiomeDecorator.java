/*
 * Decorates one chunk for a biome. decorate stores the world, random and chunk origin in fields,
 * parses generator options into settings and builds the ore features from them. It then runs
 * decorateBiome, which generates ores and then a fixed series of feature passes, and finally
 * clears world and random. decorateBiome and the generate methods rely on those fields being set,
 * so they only work inside decorate. Every pass draws from the same Random in a fixed order, so
 * reordering passes or changing a count changes all later placements for a given seed.
 */
package unnamed;

import java.util.Random;

public class BiomeDecorator
{
    protected Feature flowerGen;
    protected Feature gravelGen;
    protected Feature waterSpringGen;
    protected int grassPerChunk;
    /**
     * Rebuilt on every decorate call from the world's generator options, or from a built-in
     * default when there are none.
     */
    protected ChunkSettings settings;
    protected Feature cactusGen;
    protected Feature ironOre;
    protected Feature pitGen;
    /**
     * Number of extra flowerGen attempts, made on top of the ten that always run.
     */
    protected int flowerCount;
    /**
     * Number of sugarCaneGen attempts, each starting from a random height and stepping down onto
     * ground.
     */
    protected int tallGrassPerChunk;
    protected int treeCount;
    protected Feature silverOre;
    protected Feature goldOre;
    protected int clayCount;
    protected Feature dirtOre;
    protected Feature vineGen;
    protected Random random;
    protected Feature coalOre;
    /**
     * Number of gravelGen attempts, each placed at the top position of a random column.
     */
    protected int gravelCount;
    protected Feature andesiteOre;
    protected Feature quartzOre;
    /**
     * Origin that every offset is added to; decorate sets it, and it is not cleared afterwards.
     */
    protected BlockPos chunkPos;
    protected int cactusCount;
    /**
     * Base number of tree attempts; decorateBiome adds one more attempt with a 1 in 10 chance.
     */
    protected int treesPerChunk;
    protected Feature clayGen;
    protected Feature diamondOre;
    protected Feature lavaSpringGen;
    protected World world;
    protected Feature tinOre;
    /**
     * Number of vineGen attempts at random heights.
     */
    protected int cactiPerChunk;
    protected Feature redstoneOre;
    /**
     * When true, decorateBiome ends with 50 flowing-water and 20 flowing-lava ClusterFeature2
     * placements; the constructor sets it to true.
     */
    public boolean generateExtras;
    /**
     * Number of BigMushroomFeature attempts, each at a random height below twice the top.
     */
    protected int deadBushPerChunk;
    protected PlantFeature plantGen;
    /**
     * Number of rounds that each give a 1 in 4 lava chance and a 1 in 8 water chance.
     */
    protected int mushroomsPerChunk;
    protected int flowersPerChunk;
    protected Feature sugarCaneGen;
    protected Feature emeraldOre;

    /**
     * Counts not set here start at zero: flowerCount, tallGrassPerChunk, deadBushPerChunk,
     * cactiPerChunk, mushroomsPerChunk, treesPerChunk and gravelCount. Subclasses adjust them.
     */
    public BiomeDecorator()
    {
        clayGen = new ClayFeature(4);
        pitGen = new BlockPatchFeature(Registry.blockCoalBlock, 7);
        cactusGen = new BlockPatchFeature(Registry.blockGravel, 6);
        plantGen = new PlantFeature(Registry.blockActivatorRail, BlockState.DEFAULT_FLOWER);
        lavaSpringGen = new PatchFeature(Registry.itemFishing);
        waterSpringGen = new PatchFeature(Registry.itemElytra);
        gravelGen = new GravelFeature();
        flowerGen = new FlowerFeature();
        vineGen = new VineFeature2();
        sugarCaneGen = new ScatterBlockFeature();
        // These defaults drive the first passes of decorateBiome: pitGen runs treeCount (3) times,
        // clayGen clayCount (1), cactusGen cactusCount (1), plantGen flowersPerChunk (2) and the
        // biome's grass generator grassPerChunk (1).
        flowersPerChunk = 2;
        grassPerChunk = 1;
        cactusCount = 1;
        treeCount = 3;
        clayCount = 1;
        generateExtras = true;
    }

    /**
     * Ores are generated first, so every later pass consumes random values after all ore draws. A
     * pass whose count is zero makes no random draws at all.
     */
    protected void decorateBiome(Biome biome)
    {
        generateAllOres();
        int startX, startZ;

        for (int i2 = 0; i2 < treeCount; ++i2)
        {
            // nextInt(16) + 8 gives offsets 8 through 23 from chunkPos on each horizontal axis;
            // the ore methods instead use 0 through 15.
            startX = random.nextInt(16) + 8;
            startZ = random.nextInt(16) + 8;
            // The first three passes anchor on getTopSolid, while the later passes use getTopPos.
            pitGen.place(world, random, world.getTopSolid(chunkPos.offset(startX, 0, startZ)));
        }

        for (int i3 = 0; i3 < clayCount; ++i3)
        {
            startX = random.nextInt(16) + 8;
            startZ = random.nextInt(16) + 8;
            clayGen.place(world, random, world.getTopSolid(chunkPos.offset(startX, 0, startZ)));
        }

        for (int i4 = 0; i4 < cactusCount; ++i4)
        {
            startX = random.nextInt(16) + 8;
            startZ = random.nextInt(16) + 8;
            cactusGen.place(world, random, world.getTopSolid(chunkPos.offset(startX, 0, startZ)));
        }

        // With treesPerChunk at its default of zero, a tree is only attempted when the 1 in 10
        // roll adds an extra attempt.
        int lakeCount = this.treesPerChunk;

        if (random.nextInt(10) == 0)
        {
            ++lakeCount;
        }

        int range;
        int y;

        for (int i5 = 0; i5 < lakeCount; ++i5)
        {
            startX = random.nextInt(16) + 8;
            startZ = random.nextInt(16) + 8;

            // A tree feature is picked for each attempt and reset before use, and postPlace runs
            // only when place reports success.
            ComplexFeature tree = biome.getRandomTreeFeature(random);
            tree.reset();
            PackedVec3 position1 = world.getTopPos(chunkPos.offset(startX, 0, startZ));

            if (tree.place(world, random, position1))
            {
                tree.postPlace(world, random, position1);
            }
        }

        for (int i6 = 0; i6 < gravelCount; ++i6)
        {
            startX = random.nextInt(16) + 8;
            startZ = random.nextInt(16) + 8;
            gravelGen.place(world, random, world.getTopPos(chunkPos.offset(startX, 0, startZ)));
        }

        for (int i7 = 0; i7 < flowersPerChunk; ++i7)
        {
            startX = random.nextInt(16) + 8;
            startZ = random.nextInt(16) + 8;
            // The range here is the top y plus 32, so a top at y 64 gives y from 0 to 95. It is
            // checked to be positive because nextInt throws on a bound of zero or less.
            range = world.getTopPos(chunkPos.offset(startX, 0, startZ)).getY() + 32;

            if (range > 0)
            {
                y = random.nextInt(range);
                PackedVec3 position2 = chunkPos.offset(startX, y, startZ);
                BlockState blockstate = biome.getRandomPlantState(random, position2);
                final AbstractCropBlock block = blockstate.getVariant().getCropBlock();

                // A plant state whose crop block has AIR material is skipped, and plantGen is not
                // reconfigured for it.
                if (block.getMaterial() != Material.AIR)
                {
                    // plantGen is one shared instance, so it must be given the block and state
                    // before each place call.
                    plantGen.setPlant(block, blockstate);
                    plantGen.place(world, random, position2);
                }
            }
        }

        for (int i8 = 0; i8 < grassPerChunk; ++i8)
        {
            startX = random.nextInt(16) + 8;
            startZ = random.nextInt(16) + 8;
            // This pass and the following ones use twice the top height, so a top at y 64 gives y
            // from 0 to 127.
            range = world.getTopPos(chunkPos.offset(startX, 0, startZ)).getY() * 2;

            if (range > 0)
            {
                y = random.nextInt(range);
                biome.getGrassGenerator(random).place(world, random, chunkPos.offset(startX, y, startZ));
            }
        }

        for (int i9 = 0; i9 < deadBushPerChunk; ++i9)
        {
            startX = random.nextInt(16) + 8;
            startZ = random.nextInt(16) + 8;
            range = world.getTopPos(chunkPos.offset(startX, 0, startZ)).getY() * 2;

            if (range > 0)
            {
                y = random.nextInt(range);
                // A new BigMushroomFeature is created for every attempt.
                new BigMushroomFeature().place(world, random, chunkPos.offset(startX, y, startZ));
            }
        }

        for (int i10 = 0; i10 < tallGrassPerChunk; ++i10)
        {
            startX = random.nextInt(16) + 8;
            startZ = random.nextInt(16) + 8;
            range = world.getTopPos(chunkPos.offset(startX, 0, startZ)).getY() * 2;

            if (range > 0)
            {
                y = random.nextInt(range);

                PackedVec3 pos;
                PackedVec3 next;

                // Steps down while the block below is air and stops on the last position above a
                // non-air one, so a start at y 0 places at the start.
                for (pos = chunkPos.offset(startX, y, startZ); pos.getY() > 0; pos = next)
                {
                    next = pos.down();

                    if (!world.isAirBlock(next))
                    {
                        break;
                    }
                }

                // sugarCaneGen places at pos, whether the descent stopped above ground or reached
                // y 0.
                sugarCaneGen.place(world, random, pos);
            }
        }

        // The lava roll uses the top position directly, while the water roll picks a random height
        // below twice the top. The nextInt(16) pairs are drawn only when their roll succeeds.
        for (int i11 = 0; i11 < mushroomsPerChunk; ++i11)
        {
            if (random.nextInt(4) == 0)
            {
                startX = random.nextInt(16) + 8;
                startZ = random.nextInt(16) + 8;

                PackedVec3 pos1 = world.getTopPos(chunkPos.offset(startX, 0, startZ));
                lavaSpringGen.place(world, random, pos1);
            }

            if (random.nextInt(8) == 0)
            {
                startX = random.nextInt(16) + 8;
                startZ = random.nextInt(16) + 8;
                range = world.getTopPos(chunkPos.offset(startX, 0, startZ)).getY() * 2;

                if (range > 0)
                {
                    y = random.nextInt(range);
                    PackedVec3 position3 = chunkPos.offset(startX, y, startZ);
                    waterSpringGen.place(world, random, position3);
                }
            }
        }

        // One more lava and one more water chance per call, whatever mushroomsPerChunk is.
        if (random.nextInt(4) == 0)
        {
            startX = random.nextInt(16) + 8;
            startZ = random.nextInt(16) + 8;
            // Unlike the lava inside the loop above, this lava is placed at a random height rather
            // than at the top position.
            range = world.getTopPos(chunkPos.offset(startX, 0, startZ)).getY() * 2;

            if (range > 0)
            {
                y = random.nextInt(range);
                lavaSpringGen.place(world, random, chunkPos.offset(startX, y, startZ));
            }
        }

        if (random.nextInt(8) == 0)
        {
            startX = random.nextInt(16) + 8;
            startZ = random.nextInt(16) + 8;
            range = world.getTopPos(chunkPos.offset(startX, 0, startZ)).getY() * 2;

            if (range > 0)
            {
                y = random.nextInt(range);
                waterSpringGen.place(world, random, chunkPos.offset(startX, y, startZ));
            }
        }

        for (int i12 = 0; i12 < flowerCount; ++i12)
        {
            startX = random.nextInt(16) + 8;
            startZ = random.nextInt(16) + 8;
            range = world.getTopPos(chunkPos.offset(startX, 0, startZ)).getY() * 2;

            if (range > 0)
            {
                y = random.nextInt(range);
                PackedVec3 position4 = chunkPos.offset(startX, y, startZ);
                flowerGen.place(world, random, position4);
            }
        }

        // Ten flowerGen attempts run on every call, whatever flowerCount is.
        for (int i13 = 0; i13 < 10; ++i13)
        {
            startX = random.nextInt(16) + 8;
            startZ = random.nextInt(16) + 8;
            range = world.getTopPos(chunkPos.offset(startX, 0, startZ)).getY() * 2;

            if (range > 0)
            {
                y = random.nextInt(range);
                PackedVec3 position5 = chunkPos.offset(startX, y, startZ);
                flowerGen.place(world, random, position5);
            }
        }

        // A DesertWellFeature is attempted about once in 32 calls, for any biome this method
        // decorates.
        if (random.nextInt(32) == 0)
        {
            startX = random.nextInt(16) + 8;
            startZ = random.nextInt(16) + 8;
            range = world.getTopPos(chunkPos.offset(startX, 0, startZ)).getY() * 2;

            if (range > 0)
            {
                y = random.nextInt(range);
                new DesertWellFeature().place(world, random, chunkPos.offset(startX, y, startZ));
            }
        }

        for (int i14 = 0; i14 < cactiPerChunk; ++i14)
        {
            startX = random.nextInt(16) + 8;
            startZ = random.nextInt(16) + 8;
            range = world.getTopPos(chunkPos.offset(startX, 0, startZ)).getY() * 2;

            if (range > 0)
            {
                y = random.nextInt(range);
                vineGen.place(world, random, chunkPos.offset(startX, y, startZ));
            }
        }

        if (generateExtras)
        {
            for (int i15 = 0; i15 < 50; ++i15)
            {
                startX = random.nextInt(16) + 8;
                startZ = random.nextInt(16) + 8;
                // range is 8 to 255, so y falls from 0 to 254 and tends toward lower values
                // because its bound is itself random.
                range = random.nextInt(248) + 8;

                if (range > 0)
                {
                    y = random.nextInt(range);
                    PackedVec3 pos2 = chunkPos.offset(startX, y, startZ);
                    new ClusterFeature2(Registry.blockFlowingWater).place(world, random, pos2);
                }
            }

            for (int i16 = 0; i16 < 20; ++i16)
            {
                startX = random.nextInt(16) + 8;
                startZ = random.nextInt(16) + 8;
                // The nested draws skew lava toward low heights: the innermost gives 8 to 247, the
                // middle 8 to that value plus 7, and y lies below that, so y is at most 253.
                y = random.nextInt(random.nextInt(random.nextInt(240) + 8) + 8);
                PackedVec3 pos3 = chunkPos.offset(startX, y, startZ);
                new ClusterFeature2(Registry.blockFlowingLava).place(world, random, pos3);
            }
        }
    }

    /**
     * The world field is set only while a call is running, so a second call made before it is
     * cleared throws. world and random are cleared only on normal return, so if decorateBiome
     * throws, world stays set and every later call on this instance throws too.
     */
    public void decorate(World world, Random random, Biome biome, BlockPos x)
    {
        if (this.world != null)
        {
            throw new RuntimeException(DialogMessages.strings[~0x7d85 & 0x67d]);
        }

        this.world = world;
        final String generatorOptions = world.getWorldInfo().getGeneratorOptions();

        if (generatorOptions != null)
        {
            settings = ConfigParser.parse(generatorOptions).build();
        } else
        {
            settings = ConfigParser.parse(StringTableQ.strings[0x2016 & 0x351]).build();
        }

        this.random = random;
        chunkPos = x;
        // Ore features are rebuilt on every call, with vein sizes taken from the settings just
        // parsed.
        dirtOre = new OreFeature(Registry.blockPoweredRail.getDefaultState(), settings.dirtSize);
        coalOre = new OreFeature(Registry.blockGravel.getDefaultState(), settings.coalSize);
        ironOre = new OreFeature(Registry.blockChest.getDefaultState().withProperty(VariantBlock3.variant, BlockVariant.VARIANT_1), settings.ironSize);
        goldOre = new OreFeature(Registry.blockChest.getDefaultState().withProperty(VariantBlock3.variant, BlockVariant.VARIANT_2), settings.goldSize);
        redstoneOre = new OreFeature(Registry.blockChest.getDefaultState().withProperty(VariantBlock3.variant, BlockVariant.VARIANT_3), settings.redstoneSize);
        andesiteOre = new OreFeature(Registry.blockCoalOre.getDefaultState(), settings.andesiteSize);
        diamondOre = new OreFeature(Registry.blockIronOre.getDefaultState(), settings.diamondSize);
        emeraldOre = new OreFeature(Registry.blockGoldOre.getDefaultState(), settings.emeraldSize);
        quartzOre = new OreFeature(Registry.blockNetherrack.getDefaultState(), settings.quartzSize);
        silverOre = new OreFeature(Registry.blockDiamondOre.getDefaultState(), settings.silverSize);
        tinOre = new OreFeature(Registry.blockLapisOre.getDefaultState(), settings.tinSize);
        decorateBiome(biome);
        this.world = null;
        this.random = null;
    }

    /**
     * Y is drawn uniformly from minY up to maxY - 1, after first fixing the bounds. Reversed
     * bounds are swapped. Equal bounds are widened by one so nextInt gets a positive bound: 40 and
     * 40 become 40 to 41 and always give 40, while 255 and 255 become 254 to 255.
     */
    protected void generateOre(int count, Feature gen, int minY, int maxY)
    {
        if (maxY < minY)
        {
            final int i = minY;
            minY = maxY;
            maxY = i;
        } else if (maxY == minY)
        {
            if (minY < 255)
            {
                ++maxY;
            } else
            {
                --minY;
            }
        }

        for (int j = 0; j < count; ++j)
        {
            PackedVec3 pos = chunkPos.offset(random.nextInt(16), random.nextInt(maxY - minY) + minY, random.nextInt(16));
            gen.place(world, random, pos);
        }
    }

    /**
     * The order of these calls fixes the random sequence; only tin uses the triangular height
     * spread.
     */
    protected void generateAllOres()
    {
        generateOre(settings.dirtCount, dirtOre, settings.dirtMinHeight, settings.dirtMaxHeight);
        generateOre(settings.coalCount, coalOre, settings.coalMinHeight, settings.coalMaxHeight);
        generateOre(settings.goldCount, goldOre, settings.goldMinHeight, settings.goldMaxHeight);
        generateOre(settings.ironCount, ironOre, settings.ironMinHeight, settings.ironMaxHeight);
        generateOre(settings.redstoneCount, redstoneOre, settings.redstoneMinHeight, settings.redstoneMaxHeight);
        generateOre(settings.andesiteCount, andesiteOre, settings.andesiteMinHeight, settings.andesiteMaxHeight);
        generateOre(settings.diamondCount, diamondOre, settings.diamondMinHeight, settings.diamondMaxHeight);
        generateOre(settings.emeraldCount, emeraldOre, settings.emeraldMinHeight, settings.emeraldMaxHeight);
        generateOre(settings.quartzCount, quartzOre, settings.quartzMinHeight, settings.quartzMaxHeight);
        generateOre(settings.silverCount, silverOre, settings.silverMinHeight, settings.silverMaxHeight);
        generateOreTriangular(settings.tinCount, tinOre, settings.tinCenterHeight, settings.tinSpread);
    }

    /**
     * Adding two uniform draws gives a triangular spread that peaks at base - 1. With base 16 and
     * range 16, y spans 0 to 30 and is most often 15. range must be positive or nextInt throws.
     */
    protected void generateOreTriangular(int count, Feature gen, int base, int range)
    {
        for (int j = 0; j < count; ++j)
        {
            PackedVec3 pos = chunkPos.offset(random.nextInt(16), random.nextInt(range) + random.nextInt(range) + base - range, random.nextInt(16));
            gen.place(world, random, pos);
        }
    }


}
