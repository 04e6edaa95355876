package unnamed;

/**
 * Carrots: a crop whose planted item and harvest are both the carrot.
 */
public class BlockCarrot extends CropBlock {
   @Override
   protected Item getSeedItem() {
      return Items.carrot;
   }

   @Override
   protected Item getCropItem() {
      return Items.carrot;
   }
}
