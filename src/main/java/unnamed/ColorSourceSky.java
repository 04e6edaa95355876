/*
 * Uses the cloud map's color when that map is set, otherwise ColorLookup.getGrassColor();
 * isFixedColor is true exactly when that fallback applies.
 */
package unnamed;

final class ColorSourceSky implements ColorSource2
{
  @Override
  public int getColor(WorldView paramWorldView, PackedVec3 paramMcVec3d) {
    if (BiomeColorMaps.cloudMap != null) {
      return BiomeColorMaps.cloudMap.getColor(paramWorldView, paramMcVec3d);
    }
    return ColorLookup.getGrassColor();
  }
  
  @Override
  public boolean isFixedColor() {
    return BiomeColorMaps.cloudMap == null;
  }
}
