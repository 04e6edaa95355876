/*
 * Stands for several weighted alternatives. Every ModelSource getter answers from the first model
 * in the list, while getVariant picks one alternative from a seed. The list must be non-empty, and
 * its total weight must be nonzero for getVariant's modulo.
 */
package unnamed;

import java.util.List;

public class WeightedModelSource implements ModelSource {
   private final ModelSource first;
   private final List<WeightedModel> models;
   private final int totalWeight;

   @Override
   public boolean isGui3d() {
      return this.first.isGui3d();
   }

   @Override
   public boolean isBuiltin() {
      return this.first.isBuiltin();
   }

   public ModelSource getVariant(long seed) {
      // The seed is cut to int, shifted right 16 bits and made non-negative, then reduced modulo
      // the total weight. The shift keeps the value within 16 bits, so Math.abs cannot overflow.
      // For example, seed 0x30000 gives 3, and with total weight 2 the value 1 goes to
      // pickByWeight.
      return WeightedRandom.pickByWeight(this.models, Math.abs((int)seed >> 16) % this.totalWeight).model;
   }

   @Override
   public DisplayTransforms getTransform() {
      return this.first.getTransform();
   }

   @Override
   public List<BakedQuad> getGeneralQuads() {
      return this.first.getGeneralQuads();
   }

   @Override
   public ModelReference getTexture() {
      return this.first.getTexture();
   }

   @Override
   public List<BakedQuad> getFaceQuads(Direction direction) {
      return this.first.getFaceQuads(direction);
   }

   @Override
   public boolean isAmbientOcclusion() {
      return this.first.isAmbientOcclusion();
   }

   public WeightedModelSource(List<WeightedModel> models) {
      this.models = models;
      this.totalWeight = WeightedRandom.getTotalWeight(models);
      this.first = models.get(0).model;
   }
}
