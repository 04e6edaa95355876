/*
 * Names the key by the formatted facing value plus a fixed suffix, and picks one of two variant
 * strings by the active flag read through AbstractFacingBlock.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

class ToggledVariantDescriptor extends AbstractStateMapper {
   final BlockModelRegistry parent;

   @Override
   protected ItemKey buildResult(BlockState2 state) {
      // The facing entry is taken out of a copy of the property map to read its value, leaving the
      // state itself untouched.
      Map properties = Maps.newLinkedHashMap(state.getValues());
      String name = AbstractFacingBlock.facing.formatValue((StoneSlabType)properties.remove(AbstractFacingBlock.facing));
      properties.remove(AbstractAxisBlock.active);
      String variant = state.getValue(AbstractFacingBlock.active).booleanValue()?ExtraStringTable.strings[0x167 & 0x49e7]:StringTableQ.strings[0x42f9 & 0xefd];
      return new ItemKey(name + ExtraStringTable.strings[0xb97 & ~0x4818], variant);
   }

   ToggledVariantDescriptor(BlockModelRegistry parent) {
      this.parent = parent;
   }
}
