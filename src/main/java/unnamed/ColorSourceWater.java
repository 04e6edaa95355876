/*
 * Resolves the biome at the position and asks the default color map for its color when one is
 * loaded, falling back to the biome's waterColor field; it never reports a fixed color.
 */
package unnamed;

final class ColorSourceWater implements ColorSource2
{
  @Override
  public boolean isFixedColor() {
    return false;
  }
  
  @Override
  public int getColor(WorldView paramWorldView, PackedVec3 paramMcVec3d) {
    Biome localBiomeGenBase = BiomeColorMaps.resolveBiomeTag(paramWorldView, paramMcVec3d);
    if (BiomeColorMaps.defaultColorMap != null) {
      return BiomeColorMaps.defaultColorMap.getColorFor(localBiomeGenBase, paramMcVec3d);
    }
    return localBiomeGenBase.waterColor;
  }
}
