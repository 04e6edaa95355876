package unnamed;

import org.apache.commons.lang3.StringUtils;

/**
 * A resource location plus a lowercased variant, printed as "location#variant". equals and
 * hashCode both include the variant.
 */
public class ItemKey extends ResourceLocation {
   private final String variant;

   @Override
   public String toString() {
      return super.toString() + '#' + this.variant;
   }

   public ItemKey(ResourceLocation location, String variant) {
      this(location.toString(), variant);
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other instanceof ItemKey && super.equals(other)) {
         ItemKey key = (ItemKey)other;
         return this.variant.equals(key.variant);
      } else {
         return false;
      }
   }

   protected ItemKey(int ignored, String... parts) {
      super(0, parts[0], parts[1]);
      // An empty or missing variant is replaced by a fixed default string, and any other variant
      // is lowercased.
      this.variant = StringUtils.isEmpty(parts[2])?StringTableQ.strings[0x2af9 & ~0x2904]:parts[2].toLowerCase();
   }

   public ItemKey(String path, String variant) {
      // A null variant is replaced by a fixed string before being joined with '#'.
      this(0, parseKey(path + '#' + (variant == null?StringTableQ.strings[0x23fb & 0x4afd]:variant)));
   }

   @Override
   public int hashCode() {
      return 31 * super.hashCode() + this.variant.hashCode();
   }

   public ItemKey(String key) {
      this(0, parseKey(key));
   }

   public String getVariant() {
      return this.variant;
   }

   protected static String[] parseKey(String key) {
      String[] parts = new String[]{null, key, null};
      // 35 is the '#' character, and everything after it becomes the variant.
      int hashIndex = key.indexOf(35);
      String path = key;
      if(hashIndex >= 0) {
         parts[2] = key.substring(hashIndex + 1, key.length());
         if(hashIndex > 1) {
            path = key.substring(0, hashIndex);
         }
      }

      // split fills slots 0 and 1. Slot 2 keeps the variant, or null when there is no '#'.
      System.arraycopy(ResourceLocation.split(path), 0, parts, 0, 2);
      return parts;
   }
}
