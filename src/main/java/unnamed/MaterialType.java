package unnamed;

/**
 * What a material carrier block passes itself off as: a chest, an anvil, or one of the four
 * diamond block looks. The metadata is the order below.
 */
public enum MaterialType implements Nameable {
   CHEST("chest"),
   ANVIL("anvil"),
   DIAMOND_BLOCK("diamond_block"),
   DIAMOND_B("diamond_b"),
   DIAMOND_C("diamond_c"),
   DIAMOND_D("diamond_d");

   private final String name;

   private MaterialType(String name) {
      this.name = name;
   }

   public int getMeta() {
      return this.ordinal();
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
    * Out of range metadata gives CHEST.
    */
   public static MaterialType fromMeta(int meta) {
      MaterialType[] types = values();
      return meta >= 0 && meta < types.length ? types[meta] : CHEST;
   }
}
