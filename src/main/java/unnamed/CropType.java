package unnamed;

/**
 * The two flower blocks a flower kind can belong to. DEFAULT is the yellow flower, SPECIAL the
 * red one; each flower kind names one of them, and each flower block shows only its own kinds.
 */
public enum CropType {
   DEFAULT,
   SPECIAL;

   /**
    * The flower block that holds the kinds of this type.
    */
   public AbstractCropBlock getCropBlock() {
      return this == DEFAULT ? Registry.blockActivatorRail : Registry.blockRose;
   }
}
