/*
 * Resolves the biome at the position and returns its own foliage color, delegating to the loaded
 * foliage map only under the condition below; it never reports a fixed color.
 */
package unnamed;

final class ColorSourceFoliage implements ColorSource2 {
  @Override
  public int getColor(WorldView paramWorldView, PackedVec3 paramMcVec3d) { Biome localBiomeGenBase = BiomeColorMaps.resolveBiomeTag(paramWorldView, paramMcVec3d);
    // the custom map only replaces the color of this one biome
    if ((BiomeColorMaps.foliageColorMap != null) && (localBiomeGenBase == Biome.specialBiome))
    {
      return BiomeColorMaps.foliageColorMap.getColorFor(localBiomeGenBase, paramMcVec3d); }
    return localBiomeGenBase.getFoliageColor(paramMcVec3d);
  }
  
  @Override
  public boolean isFixedColor() {
    return false;
  }
}
