package unnamed;

/**
 * The kinds of the red sandstone block (VariantBlock2), by metadata: plain, chiseled and smooth.
 */
public enum RailType implements Nameable {
   DEFAULT(0, "red_sandstone"),
   CHISELED(1, "chiseled_red_sandstone"),
   SMOOTH(2, "smooth_red_sandstone");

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
