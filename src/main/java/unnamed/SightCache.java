package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Caches line-of-sight results per entity until reset, so the answers are not refreshed in
 * between.
 */
public class SightCache {
   List<Entity> seen;
   List<Entity> unseen;
   TameableEntity entity;

   public void reset() {
      this.seen.clear();
      this.unseen.clear();
   }

   public SightCache(TameableEntity entity) {
      this.seen = Lists.newArrayList();
      this.unseen = Lists.newArrayList();
      this.entity = entity;
   }

   public boolean canSee(Entity entity) {
      // Lookups are linear searches with equals over both lists.
      if (this.seen.contains(entity)) {
         return true;
      } else if (this.unseen.contains(entity)) {
         return false;
      } else {
         this.entity.world.profiler.startSection(MessageKeys.strings[0x4367 & ~0x6851]);
         boolean sees = this.entity.canEntityBeSeen(entity);
         this.entity.world.profiler.endSection();
         if (sees) {
            this.seen.add(entity);
         } else {
            this.unseen.add(entity);
         }

         return sees;
      }
   }
}
