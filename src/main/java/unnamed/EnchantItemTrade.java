package unnamed;

import java.util.Random;

/**
 * A villager offer that sells the given item, freshly enchanted, for the number of emeralds drawn
 * from the price range.
 */
public class EnchantItemTrade implements VillagerTrade {
   public final ItemStack stack;
   public final PriceRange price;

   public EnchantItemTrade(Item item, PriceRange price) {
      this.stack = new ItemStack(item);
      this.price = price;
   }

   @Override
   public void addOffers(DoorList offers, Random random) {
      int amount = this.price.getPrice(random);
      ItemStack emeralds = new ItemStack(Items.EMERALD, amount, 0);
      // Enchanted as at an enchanting table with 5 to 19 levels.
      ItemStack sold = EnchantmentHelper.enchantItem(random, new ItemStack(this.stack.getItem(), 1, this.stack.getMetadata()), 5 + random.nextInt(15));
      offers.add(new TradeOffer(emeralds, sold));
   }
}
