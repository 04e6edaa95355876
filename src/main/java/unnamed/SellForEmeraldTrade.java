package unnamed;

import java.util.Random;

/**
 * A villager offer that sells the given item for emeralds. The price drawn from the range is the
 * number of emeralds for one item; a negative price instead gives that many items for one
 * emerald.
 */
public class SellForEmeraldTrade implements VillagerTrade {
   public final ItemStack stack;
   public final PriceRange price;

   public SellForEmeraldTrade(Item item, PriceRange price) {
      this.stack = new ItemStack(item);
      this.price = price;
   }

   public SellForEmeraldTrade(ItemStack stack, PriceRange price) {
      this.stack = stack;
      this.price = price;
   }

   @Override
   public void addOffers(DoorList offers, Random random) {
      int amount = this.price.getPrice(random);
      ItemStack emeralds;
      ItemStack sold;
      if (amount < 0) {
         emeralds = new ItemStack(Items.EMERALD, 1, 0);
         sold = new ItemStack(this.stack.getItem(), -amount, this.stack.getMetadata());
      } else {
         emeralds = new ItemStack(Items.EMERALD, amount, 0);
         sold = new ItemStack(this.stack.getItem(), 1, this.stack.getMetadata());
      }

      offers.add(new TradeOffer(emeralds, sold));
   }
}
