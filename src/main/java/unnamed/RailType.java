package unnamed;

/**
 * The kinds of the red sandstone block (VariantBlock2), by metadata: plain, chiseled and smooth.
 */
public enum RailType implements Nameable {
   DEFAULT(0, SoundInfoStrings.strings[0x330]),
   CHISELED(1, StringTableQ.strings[0x331]),
   SMOOTH(2, StringTableQ.strings[0x332]);

   private final int meta;
   private final String name;

   private RailType(int meta, String name) {
      this.meta = meta;
      this.name = name;
   }

   public int getMeta() {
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
    * Out of range metadata gives DEFAULT.
    */
   public static RailType fromMeta(int meta) {
      RailType[] values = values();
      return meta >= 0 && meta < values.length ? values[meta] : DEFAULT;
   }
}
