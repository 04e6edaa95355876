/*
 * Villager trade that takes a rolled count of one item plus one emerald and gives a rolled count
 * of another item. Each addOffers call rolls both counts and appends one TradeOffer.
 */
package unnamed;

import java.util.Random;

/**
 * The villager takes a number of one item plus an emerald and gives a number of another item.
 */
public class TwoItemTrade implements VillagerTrade {
   public final ItemStack buyingItem;
   public final PriceRange buyingCount;
   public final ItemStack sellingItem;
   public final PriceRange sellingCount;

   public TwoItemTrade(Item buyingItem, PriceRange buyingCount, Item sellingItem, PriceRange sellingCount) {
      this.buyingItem = new ItemStack(buyingItem);
      this.buyingCount = buyingCount;
      this.sellingItem = new ItemStack(sellingItem);
      this.sellingCount = sellingCount;
   }

   @Override
   public void addOffers(DoorList offers, Random random) {
      // A null range fixes the count at 1. The buying count is rolled before the selling count,
      // from the same random.
      int buyAmount = this.buyingCount == null ? 1 : this.buyingCount.getPrice(random);
      int sellAmount = this.sellingCount == null ? 1 : this.sellingCount.getPrice(random);
      offers.add(new TradeOffer(new ItemStack(this.buyingItem.getItem(), buyAmount, this.buyingItem.getMetadata()),
            new ItemStack(Items.EMERALD), new ItemStack(this.sellingItem.getItem(), sellAmount, this.sellingItem.getMetadata())));
   }
}
