package unnamed;

/**
 * The kinds of two-block-tall plant. The metadata (the order below) is kept in the lower half;
 * grass and fern are the tall forms of the short ones and can be replaced like them.
 */
public enum PlantVariant implements Nameable {
   SUNFLOWER(StringTableQ.strings[0x3ad]),
   LILAC(LabelStrings.strings[0x271]),
   GRASS(StringTableQ.strings[0x334]),
   FERN(LabelStrings.strings[0x272]),
   ROSE(LabelStrings.strings[0x273]),
   PEONY(LabelStrings.strings[0x274]);

   // The same six under the short names some tables use, in the order above.
   public static final PlantVariant nL = SUNFLOWER;
   public static final PlantVariant nM = LILAC;
   public static final PlantVariant nN = GRASS;
   public static final PlantVariant nO = FERN;
   public static final PlantVariant nP = ROSE;
   public static final PlantVariant nQ = PEONY;
   /** What grows tall on open grassland: grass. */
   public static final PlantVariant FOREST = GRASS;
   /** The flower of the grassland with extra flowers. */
   public static final PlantVariant FOREST_EXTRA = SUNFLOWER;
   /** What grows tall under the spruces: ferns. */
   public static final PlantVariant SAVANNA = FERN;
   /** The plant the creative tab of decorations shows. */
   public static final PlantVariant CONFIG_TAB_ICON = PEONY;

   private final String name;

   private PlantVariant(String name) {
      this.name = name;
   }

   public int getMeta() {
      return this.ordinal();
   }

   @Override
   public String getName() {
      return this.name;
   }

   /**
    * The part of a translation key that names this plant.
    */
   public String getTranslationKey() {
      return this.name;
   }

   @Override
   public String toString() {
      return this.name;
   }

   /**
    * Out of range metadata gives SUNFLOWER.
    */
   public static PlantVariant byMetadata(int meta) {
      PlantVariant[] values = values();
      return meta >= 0 && meta < values.length ? values[meta] : SUNFLOWER;
   }

   public static PlantVariant getById(int id) {
      return byMetadata(id);
   }
}
