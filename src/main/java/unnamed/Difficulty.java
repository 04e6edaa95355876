package unnamed;

/**
 * The four difficulties, with the ids 0 to 3 that options, saves and packets carry.
 */
public enum Difficulty {
   PEACEFUL(0, StringTable4.strings[0x209]),
   EASY(1, StringTable4.strings[0x20b]),
   NORMAL(2, StringTable4.strings[0x20c]),
   HARD(3, StringTable4.strings[0x20e]);

   private final int id;
   private final String displayName;

   private Difficulty(int id, String displayName) {
      this.id = id;
      this.displayName = displayName;
   }

   public int getId() {
      return this.id;
   }

   public int getDifficultyId() {
      return this.id;
   }

   /**
    * How much this difficulty scales the local difficulty by: its id, 0 when peaceful.
    */
   public float getMultiplier() {
      return (float)this.id;
   }

   /**
    * The translation key of the difficulty's name.
    */
   public String getDisplayName() {
      return this.displayName;
   }

   public String getNameKey() {
      return this.displayName;
   }

   /**
    * Any id is taken modulo 4.
    */
   public static Difficulty fromId(int id) {
      Difficulty[] values = values();
      return values[Math.abs(id % values.length)];
   }
}
