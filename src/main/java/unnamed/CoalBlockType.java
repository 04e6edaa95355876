package unnamed;

/**
 * The two kinds of sand, by metadata: plain sand (tN) and red sand (tM).
 */
public enum CoalBlockType implements Nameable {
   tN(0, SoundInfoStrings.strings[0x321], MessageKeys.strings[0x90], MapColor.SAND),
   tM(1, StringTableQ.strings[0x322], StringTable.strings[0x243], MapColor.ORANGE_TERRACOTTA);

   private final int metadata;
   private final String name;
   private final String descriptionId;
   private final MapColor mapColor;

   CoalBlockType(int metadata, String name, String descriptionId, MapColor mapColor) {
      this.metadata = metadata;
      this.name = name;
      this.descriptionId = descriptionId;
      this.mapColor = mapColor;
   }

   public int getMetadata() {
      return this.metadata;
   }

   /**
    * The last part of the item's description key.
    */
   public String getDescriptionId() {
      return this.descriptionId;
   }

   public MapColor getMapColor() {
      return this.mapColor;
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
    * Out of range metadata gives plain sand.
    */
   public static CoalBlockType byMetadata(int meta) {
      return meta == 1 ? tM : tN;
   }
}
