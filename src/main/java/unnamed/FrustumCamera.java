package unnamed;

/**
 * Culls against a frustum captured earlier instead of the current view, placed at the camera
 * position it was captured from, so chunks can be inspected from outside a frozen view.
 */
public class FrustumCamera implements Culler {
   private final Frustum frustum;
   private double x;
   private double y;
   private double z;

   public FrustumCamera(Frustum frustum) {
      this.frustum = frustum;
   }

   @Override
   public void setPosition(double x, double y, double z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   @Override
   public boolean isVisible(AxisBox box) {
      return this.frustum.isBoxInFrustum(box.minX - this.x, box.minY - this.y, box.minZ - this.z, box.maxX - this.x, box.maxY - this.y, box.maxZ - this.z);
   }
}
