/*
 * Gives an RGB color for a world position and reports whether that color is fixed.
 */
package unnamed;

public abstract interface ColorSource2
{
  public abstract boolean isFixedColor();
  
  public abstract int getColor(WorldView paramWorldView, PackedVec3 paramMcVec3d);
}
