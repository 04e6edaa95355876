/*
 * Read-only view of a model: its general and per-face quads, texture, display transforms and
 * rendering flags.
 */
package unnamed;

import java.util.List;

public interface ModelSource {
   ModelReference getTexture();

   DisplayTransforms getTransform();

   boolean isAmbientOcclusion();

   List<BakedQuad> getGeneralQuads();

   List<BakedQuad> getFaceQuads(Direction direction);

   boolean isBuiltin();

   boolean isGui3d();
}
