/*
 * Averages a biome color over a square of positions around a block, at that block's height. Each
 * public method picks one of three stateless ColorSource strategies, all built once in the static
 * block, and passes it to averageColor. averageColor looks up the biome at each position in the
 * box, reads a color from it, and averages red, green and blue separately.
 */
package unnamed;

public class BiomeColorBlender
{
    private static final ColorSource GRASS;
    private static final ColorSource FOLIAGE;
    private static final ColorSource RAW;

    public BiomeColorBlender()
    {
    }

    public static int getRawAverage(WorldView world, PackedVec3 x)
    {
        return averageColor(world, x, RAW);
    }

    public static int getFoliageAverage(WorldView world, PackedVec3 x)
    {
        return averageColor(world, x, FOLIAGE);
    }

    public static int getGrassAverage(WorldView world, BlockPos x)
    {
        return averageColor(world, x, GRASS);
    }

    private static int averageColor(WorldView world, BlockPos x, ColorSource source)
    {
        int red = 0;
        int green = 0;
        int blue = 0;

        for (MutableVec3 location : PackedVec3.mutableBoxIterable(x.offset(-1, 0, -1), x.offset(1, 0, 1)))
        {
            Biome biome = world.getBiomeAt(location);
            int color = source.getColor(biome, location);
            // Channels are summed separately so carries cannot spill from one channel into the
            // next; over nine samples each sum stays at or below 9 * 255 = 2295.
            red += (color & 16711680) >> 16;
            green += (color & '\uff00') >> 8;
            blue += color & 255;
        }

        // Dividing by 9 assumes the box yields nine positions. Integer division truncates, so red
        // values summing to 2290 give 254, and the mask keeps each result in one byte.
        return (red / 9 & 255) << 16 | (green / 9 & 255) << 8 | blue / 9 & 255;
    }

    static
    {
        GRASS = new GrassColorSource();
        FOLIAGE = new FoliageColorSource();
        RAW = new RawColorSource();
    }

}
