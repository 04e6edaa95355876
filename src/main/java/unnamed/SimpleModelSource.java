/*
 * ModelSource for builtin models that carries only display transforms. Its quad lists and texture
 * are null, ambient occlusion is on and gui3d is off. Callers must check isBuiltin before reading
 * quads, since code such as WeightedModel.getQuadCount calls size on these lists.
 */
package unnamed;

import java.util.List;

public class SimpleModelSource implements ModelSource {
   private DisplayTransforms transform;

   @Override
   public List<BakedQuad> getFaceQuads(Direction direction) {
      return null;
   }

   @Override
   public List<BakedQuad> getGeneralQuads() {
      return null;
   }

   @Override
   public ModelReference getTexture() {
      return null;
   }

   @Override
   public boolean isAmbientOcclusion() {
      return true;
   }

   @Override
   public DisplayTransforms getTransform() {
      return this.transform;
   }

   public SimpleModelSource(DisplayTransforms transform) {
      this.transform = transform;
   }

   @Override
   public boolean isBuiltin() {
      return true;
   }

   @Override
   public boolean isGui3d() {
      return false;
   }
}
