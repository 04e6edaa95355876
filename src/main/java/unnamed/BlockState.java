package unnamed;

import com.google.common.collect.Lists;
import java.util.List;

/**
 * The kinds of single flower. Each belongs to one flower block (its CropType) and has a metadata
 * value counted within that block, which is also the item damage. The constant names are the ones
 * the biomes and blocks ask for: the default flower is the dandelion, the default variant the poppy.
 */
public enum BlockState implements Nameable {
   DEFAULT_FLOWER(CropType.DEFAULT, 0, StringTableQ.strings[0x2cb]),
   DEFAULT_VARIANT(CropType.SPECIAL, 0, StringTableQ.strings[0x2cd]),
   DESERT_FLOWER(CropType.SPECIAL, 1, StringTableQ.strings[0x2cf]),
   ALLIUM(CropType.SPECIAL, 2, StringTableQ.strings[0x2d2]),
   MIXED_FLOWER_SECOND(CropType.SPECIAL, 3, StringTableQ.strings[0x2d4]),
   PATCH_FLOWER_FIRST(CropType.SPECIAL, 4, StringTableQ.strings[0x2d6]),
   PATCH_FLOWER_SECOND(CropType.SPECIAL, 5, StringTableQ.strings[0x2d9]),
   PATCH_FLOWER_THIRD(CropType.SPECIAL, 6, StringTableQ.strings[0x2dc]),
   PATCH_FLOWER_LAST(CropType.SPECIAL, 7, StringTableQ.strings[0x2df]),
   MIXED_FLOWER_LAST(CropType.SPECIAL, 8, StringTableQ.strings[0x2e2]);

   private final CropType type;
   private final int meta;
   private final String name;

   private BlockState(CropType type, int meta, String name) {
      this.type = type;
      this.meta = meta;
      this.name = name;
   }

   /**
    * The flower block this kind grows as.
    */
   public CropType getVariant() {
      return this.type;
   }

   public int getMetadata() {
      return this.meta;
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public String toString() {
      return this.name;
   }

   /**
    * The kinds of one flower block, in metadata order.
    */
   public static BlockState[] getVariants(CropType type) {
      List<BlockState> kinds = Lists.newArrayList();
      for (BlockState kind : values()) {
         if (kind.type == type) {
            kinds.add(kind);
         }
      }
      return kinds.toArray(new BlockState[kinds.size()]);
   }

   /**
    * The kind of the given flower block with the given metadata; out of range gives the first.
    */
   public static BlockState getVariant(CropType type, int meta) {
      BlockState[] kinds = getVariants(type);
      return meta >= 0 && meta < kinds.length ? kinds[meta] : kinds[0];
   }
}
