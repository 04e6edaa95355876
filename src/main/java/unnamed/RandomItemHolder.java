/*
 * Spawn data that carries an effect id for PredatorAnimal, filled from a random roll.
 */
package unnamed;

import java.util.Random;

public class RandomItemHolder implements IEntityLivingData {

   public int itemId;

   public void randomizeItem(Random random) {
      // Rolls 0 to 4: 0 or 1 gives speed (2 in 5), 2 gives strength, 3 regeneration, and 4
      // invisibility.
      int i = random.nextInt(5);
      if(i <= 1) {
         this.itemId = Effect.SPEED.id;
      } else if(i <= 2) {
         this.itemId = Effect.STRENGTH.id;
      } else if(i <= 3) {
         this.itemId = Effect.REGENERATION.id;
      } else if(i <= 4) {
         this.itemId = Effect.INVISIBILITY.id;
      }

   }
}
