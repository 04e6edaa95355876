/*
 * Uses the storm map's color when that map exists, otherwise ColorLookup.getWaterColor();
 * isFixedColor is true exactly in that fallback case.
 */
package unnamed;

final class ColorSourceCustom implements ColorSource2
{
  @Override
  public int getColor(WorldView paramWorldView, PackedVec3 paramMcVec3d) {
    if (BiomeColorMaps.stormMap != null) {
      return BiomeColorMaps.stormMap.getColor(paramWorldView, paramMcVec3d);
    }
    return ColorLookup.getWaterColor();
  }
  
  @Override
  public boolean isFixedColor() {
    return BiomeColorMaps.stormMap == null;
  }
}
