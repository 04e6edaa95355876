package unnamed;

import org.apache.commons.lang3.mutable.MutableFloat;

/**
 * Pitch and yaw are held in MutableFloat boxes and change through the setters; the owner is fixed
 * when the state is built.
 */
public class LookState {
   private final MutableFloat pitch;
   private final Anchor owner;
   private final MutableFloat yaw;

   public void setPitch(float pitch) {
      this.pitch.setValue(pitch);
   }

   public float getPitch() {
      return this.pitch.getValue();
   }

   public LookState(Anchor owner, float pitch, float yaw) {
      this.owner = owner;
      this.pitch = new MutableFloat(pitch);
      this.yaw = new MutableFloat(yaw);
   }

   public Anchor getOwner() {
      return this.owner;
   }

   public float getYaw() {
      return this.yaw.getValue();
   }

   public void setYaw(float yaw) {
      this.yaw.setValue(yaw);
   }
}
