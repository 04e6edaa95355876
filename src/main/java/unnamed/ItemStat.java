/*
 * Ties a stat to an item under id statIdIn plus suffix, and also maps statIdIn plus the item's
 * numeric id to its view when that id is nonzero.
 */
package unnamed;

public class ItemStat extends Stat {

   private final Item item;

   public ItemStat(String statIdIn, String statSuffixIn, TextComponent statNameIn, Item itemIn) {
      super(statIdIn + statSuffixIn, statNameIn);
      this.item = itemIn;
      int i = Item.getIdFromItem(itemIn);
      if(i != 0) {
         ObjectiveCriteria.CRITERIA.put(statIdIn + i, this.getStatView());
      }

   }

   public Item getItem() {
      return this.item;
   }
}
