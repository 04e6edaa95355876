package unnamed;

/**
 * The kinds of result a command reports to its sender; each has a slot index in HotbarStore and a
 * name used in commands and as the prefix of the keys it is saved under.
 */
public enum CommandResult {
   SUCCESS_COUNT(0, StringTable4.strings[0x135]),
   AFFECTED_BLOCKS(1, StringTable4.strings[0x1ec]),
   AFFECTED_ENTITIES(2, StringTable4.strings[0x1ee]),
   AFFECTED_ITEMS(3, StringTable4.strings[0x1f0]),
   QUERY_RESULT(4, StringTable4.strings[0x1f2]);

   private final int index;
   private final String typeName;

   CommandResult(int index, String typeName) {
      this.index = index;
      this.typeName = typeName;
   }

   public int getIndex() {
      return this.index;
   }

   public String getTypeName() {
      return this.typeName;
   }

   public static String[] getNames() {
      String[] names = new String[values().length];

      for (CommandResult result : values()) {
         names[result.getIndex()] = result.getTypeName();
      }

      return names;
   }

   /**
    * Null when no result has that name.
    */
   public static CommandResult getByName(String name) {
      for (CommandResult result : values()) {
         if (result.getTypeName().equals(name)) {
            return result;
         }
      }

      return null;
   }
}
