/*
 * Collects weighted models and, on build, sorts them into a WeightedModelSource. The heaviest
 * model, with fewer quads breaking ties, ends up first and supplies the result's properties.
 * getFirst reads the list in insertion order until build sorts it.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

public class WeightedModelSourceBuilder {
   private List<WeightedModel> models = Lists.newArrayList();

   public WeightedModelSourceBuilder add(ModelSource model, int weight) {
      this.models.add(new WeightedModel(model, weight));
      return this;
   }

   public WeightedModelSource build() {
      Collections.sort(this.models);
      return new WeightedModelSource(this.models);
   }

   public ModelSource getFirst() {
      return this.models.get(0).model;
   }
}
