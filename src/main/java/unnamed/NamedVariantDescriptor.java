/*
 * Names the key by the slab type value and uses the remaining properties as the variant. connected
 * is kept only for PODZOL, so for other types states differing only in connected share a model.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

class NamedVariantDescriptor extends AbstractStateMapper {
   final BlockModelRegistry parent;

   NamedVariantDescriptor(BlockModelRegistry parent) {
      this.parent = parent;
   }

   @Override
   protected ItemKey buildResult(BlockState2 state) {
      Map properties = Maps.newLinkedHashMap(state.getValues());
      // remove both yields the type for the name and keeps it out of the variant string.
      String name = SlabBlock.type.formatValue((DirtVariant)properties.remove(SlabBlock.type));
      if(DirtVariant.PODZOL != state.getValue(SlabBlock.type)) {
         properties.remove(SlabBlock.connected);
      }

      return new ItemKey(name, this.formatProperties(properties));
   }
}
