package unnamed;

/**
 * The sixteen dye colours. Metadata (wool, glass, clay, banners) is the order below, white 0 to
 * black 15; a dye item's damage runs the other way, black 0 to white 15.
 */
public enum DyeColor implements Nameable {
   WHITE(StringTable.strings[0x235], StringTable.strings[0x235], MapColor.SNOW),
   ORANGE(StringTable.strings[0x236], StringTable.strings[0x236], MapColor.ORANGE_TERRACOTTA),
   MAGENTA(StringTable.strings[0x237], StringTable.strings[0x237], MapColor.MAGENTA),
   LIGHT_BLUE(StringTable.strings[0x238], StringTable2.strings[0x23e], MapColor.LIGHT_BLUE),
   YELLOW(StringTable.strings[0x239], StringTable.strings[0x239], MapColor.YELLOW),
   LIME(StringTable.strings[0x23a], StringTable.strings[0x23a], MapColor.LIME),
   PINK(StringTable.strings[0x23b], StringTable.strings[0x23b], MapColor.PINK),
   GRAY(StringTable.strings[0x23c], StringTable.strings[0x23c], MapColor.GRAY),
   SILVER(StringTable.strings[0x23d], StringTable.strings[0x23d], MapColor.LIGHT_GRAY),
   CYAN(StringTable.strings[0x23e], StringTable.strings[0x23e], MapColor.CYAN),
   PURPLE(StringTable.strings[0x23f], StringTable.strings[0x23f], MapColor.PURPLE),
   BLUE(StringTable.strings[0x240], StringTable.strings[0x240], MapColor.BLUE),
   BROWN(StringTable.strings[0x241], StringTable.strings[0x241], MapColor.BROWN),
   GREEN(StringTable.strings[0x242], StringTable.strings[0x242], MapColor.GREEN),
   RED(StringTable.strings[0x243], StringTable.strings[0x243], MapColor.RED),
   BLACK(StringTable.strings[0x244], StringTable.strings[0x244], MapColor.BLACK);

   // The same sixteen under the short names some tables use, in the order above.
   public static final DyeColor bmK = WHITE;
   public static final DyeColor bmL = ORANGE;
   public static final DyeColor bmM = MAGENTA;
   public static final DyeColor bmN = LIGHT_BLUE;
   public static final DyeColor bmO = YELLOW;
   public static final DyeColor bmP = LIME;
   public static final DyeColor bmQ = PINK;
   public static final DyeColor bmR = GRAY;
   public static final DyeColor bmS = SILVER;
   public static final DyeColor bmT = CYAN;
   public static final DyeColor bmU = PURPLE;
   public static final DyeColor bmV = BLUE;
   public static final DyeColor bmW = BROWN;
   public static final DyeColor bmX = GREEN;
   public static final DyeColor bmY = RED;
   public static final DyeColor bmZ = BLACK;

   /** A beacon beam's colour before it passes any stained glass. */
   public static final DyeColor DEFAULT_DYE = WHITE;
   /** The dye a fishing rod can pull up: the ink sac, black. */
   public static final DyeColor CATCH_COLOR = BLACK;
   // The colours of the stained clay bands in mesa hills.
   public static final DyeColor BASE_LAYER = ORANGE;
   public static final DyeColor BAND_LAYER = YELLOW;
   public static final DyeColor WIDE_BAND_LAYER = BROWN;
   public static final DyeColor ACCENT_LAYER = RED;
   public static final DyeColor STRIPE_LAYER = WHITE;
   public static final DyeColor STRIPE_EDGE_LAYER = SILVER;

   private final String name;
   private final String unlocalizedName;
   private final MapColor mapColor;

   private DyeColor(String name, String unlocalizedName, MapColor mapColor) {
      this.name = name;
      this.unlocalizedName = unlocalizedName;
      this.mapColor = mapColor;
   }

   public int getMetadata() {
      return this.ordinal();
   }

   public int getMeta() {
      return this.ordinal();
   }

   public int getDyeDamage() {
      return 15 - this.ordinal();
   }

   /**
    * The damage of the dye item of this colour, as getDyeDamage.
    */
   public int getMetadataValue() {
      return this.getDyeDamage();
   }

   /**
    * The part of a translation key that names this colour.
    */
   public String getUnlocalizedName() {
      return this.unlocalizedName;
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
    * The colour of a dye item's damage value (black 0 to white 15); out of range gives black.
    */
   public static DyeColor byDyeDamage(int damage) {
      return damage >= 0 && damage < 16 ? byMetadata(15 - damage) : BLACK;
   }

   /**
    * Out of range metadata gives white.
    */
   public static DyeColor byMetadata(int meta) {
      DyeColor[] colors = values();
      return meta >= 0 && meta < colors.length ? colors[meta] : WHITE;
   }

   public static DyeColor fromMetadata(int meta) {
      return byMetadata(meta);
   }

   public static DyeColor byMeta(int meta) {
      return byMetadata(meta);
   }

   public static DyeColor byIndex(int index) {
      return byMetadata(index);
   }

   public static DyeColor fromIndex(int index) {
      return byMetadata(index);
   }

   /**
    * The colour with the given name, or white.
    */
   public static DyeColor fromName(String name) {
      for(DyeColor color : values()) {
         if(color.name.equalsIgnoreCase(name)) {
            return color;
         }
      }

      return WHITE;
   }
}
