package unnamed;

import java.util.Random;

/**
 * A villager offer that buys the given item for one emerald. The price drawn from the range is
 * how many of the item the villager asks for that emerald.
 */
public class BuyForEmeraldTrade implements VillagerTrade {
   public final Item item;
   public final PriceRange price;

   public BuyForEmeraldTrade(Item item, PriceRange price) {
      this.item = item;
      this.price = price;
   }

   @Override
   public void addOffers(DoorList offers, Random random) {
      int amount = this.price.getPrice(random);
      offers.add(new TradeOffer(new ItemStack(this.item, amount, 0), Items.EMERALD));
   }
}
