/*
 * Maps a state to a model key whose name is the formatted axis value plus a fixed suffix and whose
 * variant is one of two strings chosen by the active flag.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

class BooleanVariantDescriptor extends AbstractStateMapper {
   final BlockModelRegistry parent;

   BooleanVariantDescriptor(BlockModelRegistry parent) {
      this.parent = parent;
   }

   @Override
   protected ItemKey buildResult(BlockState2 state) {
      // Works on a copy, so the removals leave the state's own value map unchanged.
      Map properties = Maps.newLinkedHashMap(state.getValues());
      String name = AbstractAxisBlock.axis.formatValue((WoodType)properties.remove(AbstractAxisBlock.axis));
      properties.remove(AbstractAxisBlock.active);
      String variant = state.getValue(AbstractAxisBlock.active).booleanValue()?StringTable.strings[~0x7e08 & 0x567]:StringTableQ.strings[0x1afd & 0x2fb];
      return new ItemKey(name + ShaderStrings.strings[~0x5468 & 0x387], variant);
   }
}
