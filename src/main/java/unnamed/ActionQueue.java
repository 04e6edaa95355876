package unnamed;

/**
 * The kinds of short plant of the tall grass block (MushroomBlock2), by metadata: the dead shrub,
 * which never grows, grass and fern.
 */
public enum ActionQueue implements Nameable {
   NONE(0, StringTableQ.strings[0x333]),
   GRASS(1, StringTableQ.strings[0x334]),
   FERN(2, StringTableQ.strings[0x335]);

   private final int meta;
   private final String name;

   private ActionQueue(int meta, String name) {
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
    * Out of range metadata gives NONE.
    */
   public static ActionQueue byMeta(int meta) {
      ActionQueue[] values = values();
      return meta >= 0 && meta < values.length ? values[meta] : NONE;
   }
}
