package unnamed;

import java.util.Random;

/**
 * One kind of villager offer; addOffers adds the offer it makes, with amounts drawn from random.
 */
public interface VillagerTrade {
   void addOffers(DoorList offers, Random random);
}
