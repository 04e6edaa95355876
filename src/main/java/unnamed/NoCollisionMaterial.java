/*
 * Material that reports itself non-solid, so its inherited blocksMotion always returns false.
 */
package unnamed;

final class NoCollisionMaterial extends Material {
   NoCollisionMaterial(MapColor mapColor) {
      super(mapColor);
   }

   @Override
   public boolean isSolid() {
      return false;
   }
}
