/*
 * Biome wrapper that replaces tree selection with a coin flip between BiomeVariant.surfaceDesert
 * and BiomeVariant.surfaceDefault, each picked with one-in-two odds per call.
 */
package unnamed;

import java.util.Random;

class BiomeGeneratorMixedTrees extends DelegatingBiome {
   final BiomeVariant owner;

   BiomeGeneratorMixedTrees(BiomeVariant owner, int id, Biome inner) {
      super(id, inner);
      this.owner = owner;
   }

   @Override
   public ComplexFeature getTreeGenerator(Random random) {
      return random.nextBoolean() ? BiomeVariant.surfaceDesert : BiomeVariant.surfaceDefault;
   }
}
