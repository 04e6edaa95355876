/*
 * Supplies the biome's grass color at a position for BiomeColorBlender's grass average.
 */
package unnamed;

final class GrassColorSource implements ColorSource
{
    GrassColorSource()
    {
    }

    @Override
    public int getColor(Biome biome, PackedVec3 pos)
    {
        return biome.getGrassColor(pos);
    }
}
