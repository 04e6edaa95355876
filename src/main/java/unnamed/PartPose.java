/*
 * Offset, scale and rotation for one named part; scales start at 1 and offsets and rotations at 0.
 * copy builds a new PartPose with the same name and all nine values, and clone returns that same
 * copy.
 */
package unnamed;

public class PartPose {
   public float offsetX;
   public float offsetY;
   public float offsetZ;
   public float scaleX;
   public float scaleY;
   public float scaleZ;
   public float rotationX;
   public float rotationY;
   public float rotationZ;
   public String name;

   @Override
   public Object clone() {
      // Delegates to copy rather than Object.clone, so no Cloneable check is made.
      return this.copy();
   }

   public PartPose(String name) {
      this.scaleX = 1.0F;
      this.scaleY = 1.0F;
      this.scaleZ = 1.0F;
      this.name = name;
   }

   public PartPose copy() {
      PartPose partPose = new PartPose(this.name);
      partPose.offsetX = this.offsetX;
      partPose.offsetY = this.offsetY;
      partPose.offsetZ = this.offsetZ;
      partPose.scaleX = this.scaleX;
      partPose.scaleY = this.scaleY;
      partPose.scaleZ = this.scaleZ;
      partPose.rotationX = this.rotationX;
      partPose.rotationY = this.rotationY;
      partPose.rotationZ = this.rotationZ;
      return partPose;
   }
}
