/*
 * Supplies the biome's foliage color at a position for BiomeColorBlender's foliage average.
 */
package unnamed;

final class FoliageColorSource implements ColorSource
{
    FoliageColorSource()
    {
    }

    @Override
    public int getColor(Biome biome, PackedVec3 pos)
    {
        return biome.getFoliageColor(pos);
    }
}
