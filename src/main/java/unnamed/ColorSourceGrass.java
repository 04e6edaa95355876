/*
 * Resolves the biome at the position and returns its own grass color, delegating to the loaded
 * grass map only under the condition below; it never reports a fixed color.
 */
package unnamed;

final class ColorSourceGrass implements ColorSource2 {
  @Override
  public boolean isFixedColor() {
    return false;
  }
  
  @Override
  public int getColor(WorldView paramWorldView, PackedVec3 paramMcVec3d) {
    Biome localBiomeGenBase = BiomeColorMaps.resolveBiomeTag(paramWorldView, paramMcVec3d);
    // the custom map only replaces the color of this one biome
    if ((BiomeColorMaps.grassColorMap != null) && (localBiomeGenBase == Biome.specialBiome))
    {
      return BiomeColorMaps.grassColorMap.getColorFor(localBiomeGenBase, paramMcVec3d); }
    return localBiomeGenBase.getGrassColor(paramMcVec3d);
  }
}
