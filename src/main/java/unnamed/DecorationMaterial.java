/*
 * Material that is replaceable, pushable (push reaction 1), non-solid and does not block light,
 * and that fluids may replace; because it is non-solid, it never blocks motion.
 */
package unnamed;

public class DecorationMaterial extends Material {
   public boolean isSolid() {
      return false;
   }

   public DecorationMaterial(MapColor color) {
      super(color);
      this.setReplaceable();
      this.setPushReactionPush();
   }

   public boolean isReplaceableByFluid() {
      return true;
   }

   public boolean blocksLight() {
      return false;
   }
}
