package unnamed;

import com.google.common.base.Predicate;

/**
 * Lets through the flower kinds that belong to the given flower block.
 */
class PlantVariantFilter implements Predicate<BlockState> {
   final AbstractCropBlock block;

   PlantVariantFilter(AbstractCropBlock block) {
      this.block = block;
   }

   @Override
   public boolean apply(BlockState kind) {
      return kind.getVariant() == this.block.getType();
   }
}
