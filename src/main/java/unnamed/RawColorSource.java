/*
 * Supplies the biome's rawColor field and ignores the position.
 */
package unnamed;

final class RawColorSource implements ColorSource
{
    RawColorSource()
    {
    }

    @Override
    public int getColor(Biome biome, PackedVec3 pos)
    {
        return biome.rawColor;
    }
}
