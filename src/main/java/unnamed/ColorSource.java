/*
 * Strategy for reading one color from a biome at a position, used by BiomeColorBlender's
 * averaging.
 */
package unnamed;

interface ColorSource
{
    int getColor(Biome x, PackedVec3 y);
}
