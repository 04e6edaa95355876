package unnamed;

/**
 * How an objective's scores are drawn in the player list: as a number or as hearts. The name is
 * what the scoreboard file stores.
 */
public enum RenderType {
   DEFAULT(ShaderStrings.strings[0x24d]),
   HEARTS(ShaderStrings.strings[0x24f]);

   private final String name;

   RenderType(String name) {
      this.name = name;
   }

   public String getName() {
      return this.name;
   }

   /**
    * An unknown name gives DEFAULT.
    */
   public static RenderType getByName(String name) {
      for (RenderType type : values()) {
         if (type.name.equals(name)) {
            return type;
         }
      }

      return DEFAULT;
   }
}
