package unnamed;

/**
 * Variants of the stone block, kept as the metadata of its item.
 */
public enum StoneType {
   STONE(0);

   private final int metadata;

   StoneType(int metadata) {
      this.metadata = metadata;
   }

   public int getMetadata() {
      return this.metadata;
   }
}
