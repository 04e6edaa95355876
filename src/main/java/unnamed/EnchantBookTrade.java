package unnamed;

import java.util.Random;

/**
 * A villager offer that turns a book and some emeralds into a book of one random enchantment at
 * a random level. Higher levels cost more: 2 + 3 * level plus up to 4 + 10 * level more, at most
 * 64 emeralds.
 */
public class EnchantBookTrade implements VillagerTrade {
   @Override
   public void addOffers(DoorList offers, Random random) {
      Enchantment enchantment = Enchantment.ENCHANTMENTS[random.nextInt(Enchantment.ENCHANTMENTS.length)];
      int level = enchantment.getMinLevel() + random.nextInt(enchantment.getMaxLevel() - enchantment.getMinLevel() + 1);
      ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
      Items.ENCHANTED_BOOK.addEnchantment(book, new EnchantmentData(enchantment, level));
      int price = Math.min(2 + random.nextInt(5 + level * 10) + 3 * level, 64);
      offers.add(new TradeOffer(new ItemStack(Items.book), new ItemStack(Items.EMERALD, price, 0), book));
   }
}
