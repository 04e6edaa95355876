package unnamed;

import com.google.common.base.Predicate;

/**
 * Entities that are not EntityPlayerMP never match. A bound of -1 or below is open. Both
 * bounds apply inclusively to experienceLevel.
 */
final class LevelRangeFilter implements Predicate {
   final int minLevel;
   final int maxLevel;

   LevelRangeFilter(int minLevel, int maxLevel) {
      this.minLevel = minLevel;
      this.maxLevel = maxLevel;
   }

   public boolean apply(Object object) {
      return this.inLevelRange((Entity)object);
   }

   public boolean inLevelRange(Entity entity) {
      if (!(entity instanceof EntityPlayerMP)) {
         return false;
      } else {
         EntityPlayerMP player = (EntityPlayerMP)entity;
         return (this.minLevel <= -1 || player.experienceLevel >= this.minLevel) && (this.maxLevel <= -1 || player.experienceLevel <= this.maxLevel);
      }
   }
}
