/*
 * Returns exactly the quad lists, texture, transforms and flags given to its constructor;
 * ModelSourceBuilder.build creates it from the builder's own lists. Face quads are a list of lists
 * indexed by Direction ordinal, so the outer list needs one inner list per direction in ordinal
 * order. isBuiltin always answers false.
 */
package unnamed;

import java.util.List;

public class BasicModelSource implements ModelSource {
   protected final List<BakedQuad> generalQuads;
   protected final boolean ambientOcclusion;
   protected final ModelReference texture;
   protected final boolean gui3d;
   protected final List<List<BakedQuad>> faceQuads;
   protected final DisplayTransforms transform;

   @Override
   public ModelReference getTexture() {
      return this.texture;
   }

   public BasicModelSource(List<BakedQuad> generalQuads, List<List<BakedQuad>> faceQuads, boolean gui3d, boolean ambientOcclusion, ModelReference texture, DisplayTransforms transform) {
      this.generalQuads = generalQuads;
      this.faceQuads = faceQuads;
      this.gui3d = gui3d;
      this.ambientOcclusion = ambientOcclusion;
      this.texture = texture;
      this.transform = transform;
   }

   @Override
   public List<BakedQuad> getFaceQuads(Direction direction) {
      // Throws IndexOutOfBoundsException if faceQuads holds fewer lists than this direction's
      // ordinal needs.
      return this.faceQuads.get(direction.ordinal());
   }

   @Override
   public boolean isAmbientOcclusion() {
      return this.ambientOcclusion;
   }

   @Override
   public DisplayTransforms getTransform() {
      return this.transform;
   }

   @Override
   public boolean isGui3d() {
      return this.gui3d;
   }

   @Override
   public List<BakedQuad> getGeneralQuads() {
      return this.generalQuads;
   }

   @Override
   public boolean isBuiltin() {
      return false;
   }
}
