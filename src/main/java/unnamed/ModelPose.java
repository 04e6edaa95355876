/*
 * Holds one pose: name, tag, scales, visibility, texture and three maps of part poses and render
 * states keyed by name. The constructor sets every scale to 1 and visible to true. copyFrom makes
 * this pose match another, putting a copy() of each map value rather than the source's own
 * objects.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ModelPose {
   public String name = MessageKeys.strings[16];
   public float scale;
   public float scaleX;
   public float scaleY;
   public String tag = MessageKeys.strings[16];
   public boolean visible;
   public Map<String, PartPose> parts;
   public Map<String, PartPose> extraParts;
   public String texture;
   public Map<String, RenderState> effects;

   public ModelPose() {
      this.visible = true;
      this.parts = new HashMap<>();
      this.extraParts = new HashMap<>();
      this.effects = new HashMap<>();
      this.scaleY = 1.0F;
      this.scaleX = 1.0F;
      this.scale = 1.0F;
      this.texture = MessageKeys.strings[243];
   }

   public void copyFrom(ModelPose modelPose) {
      this.name = modelPose.name;
      this.tag = modelPose.tag;
      this.scale = modelPose.scale;
      this.scaleY = modelPose.scaleY;
      this.scaleX = modelPose.scaleX;
      this.visible = modelPose.visible;
      this.texture = modelPose.texture;
      // Clearing first drops keys missing from the source; passing this same pose empties its
      // maps, since they are cleared before being read.
      this.parts.clear();
      this.extraParts.clear();
      this.effects.clear();
      for (Map.Entry<String, PartPose> entry : modelPose.parts.entrySet()) {
         this.parts.put(entry.getKey(), entry.getValue().copy());
      }
      for (Map.Entry<String, PartPose> entry : modelPose.extraParts.entrySet()) {
         this.extraParts.put(entry.getKey(), entry.getValue().copy());
      }
      for (Map.Entry<String, RenderState> entry : modelPose.effects.entrySet()) {
         this.effects.put(entry.getKey(), entry.getValue().copy());
      }
   }
}
