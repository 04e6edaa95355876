/*
 * Biome wrapper whose generate call passes the world, random source and chunk position unchanged
 * to the inherited delegate.
 */
package unnamed;

import java.util.Random;

class BiomeGeneratorDelegating extends DelegatingBiome {
   final BiomeVariant owner;

   @Override
   public void generate(World world, Random random, PackedVec3 pos) {
      this.delegate.generate(world, random, pos);
   }

   BiomeGeneratorDelegating(BiomeVariant owner, int id, Biome inner) {
      super(id, inner);
      this.owner = owner;
   }
}
