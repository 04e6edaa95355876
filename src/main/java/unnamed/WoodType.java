package unnamed;

/**
 * The six kinds of wood, for planks, slabs, logs, leaves and gates. The metadata is the order
 * below; the last two, acacia and dark oak, are stored as metadata minus 4 in the second log and
 * leaves blocks.
 */
public enum WoodType implements Nameable {
   OAK(StringTable.strings[0x1df], StringTable.strings[0x1df], MapColor.WOOD),
   SPRUCE(StringTable.strings[0x1e1], StringTable.strings[0x1e1], MapColor.PODZOL),
   BIRCH(StringTable.strings[0x1e3], StringTable.strings[0x1e3], MapColor.SAND),
   JUNGLE(StringTable.strings[0x1e5], StringTable.strings[0x1e5], MapColor.DIRT),
   ACACIA(StringTable.strings[0x1e7], StringTable.strings[0x1e7], MapColor.ORANGE_TERRACOTTA),
   DARK_OAK(StringTable.strings[0x1e9], LabelStrings.strings[0x311], MapColor.BROWN);

   /** The wood of the birch trees that BigTreeFeature grows. */
   public static final WoodType PRIMARY = BIRCH;
   public static final WoodType DEFAULT = OAK;
   /** No wood at all; no constant equals it. */
   public static final WoodType NONE = null;

   // The same six under the short names some tables use, in the order above.
   public static final WoodType rp = OAK;
   public static final WoodType rq = SPRUCE;
   public static final WoodType rr = BIRCH;
   public static final WoodType rs = JUNGLE;
   public static final WoodType rt = ACACIA;
   public static final WoodType ru = DARK_OAK;

   private final String name;
   private final String descriptionId;
   private final MapColor mapColor;

   private WoodType(String name, String descriptionId, MapColor mapColor) {
      this.name = name;
      this.descriptionId = descriptionId;
      this.mapColor = mapColor;
   }

   public int getMeta() {
      return this.ordinal();
   }

   public int getMetadata() {
      return this.ordinal();
   }

   /**
    * The part of a translation key that names this wood.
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
    * Out of range metadata gives OAK.
    */
   public static WoodType byMetadata(int meta) {
      WoodType[] types = values();
      return meta >= 0 && meta < types.length ? types[meta] : OAK;
   }

   public static WoodType byMeta(int meta) {
      return byMetadata(meta);
   }

   public static WoodType fromMeta(int meta) {
      return byMetadata(meta);
   }
}
