package unnamed;

import com.google.common.base.Predicate;

/**
 * Only EntityPlayerMP instances can match, compared by the id of the player's MaterialType.
 */
final class BlockTypeFilter implements Predicate {
   final int blockTypeId;

   BlockTypeFilter(int blockTypeId) {
      this.blockTypeId = blockTypeId;
   }

   public boolean apply(Object object) {
      return this.hasBlockType((Entity)object);
   }

   public boolean hasBlockType(Entity entity) {
      if (!(entity instanceof EntityPlayerMP)) {
         return false;
      } else {
         EntityPlayerMP player = (EntityPlayerMP)entity;
         return player.gameModeManager.getGameMode().getId() == this.blockTypeId;
      }
   }
}
