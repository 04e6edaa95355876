/*
 * Keeps per-stat counts and attached data in a concurrent map keyed by Stat, and creates each
 * holder on the first write. Reading an absent stat yields 0 or null. An achievement's increments
 * are gated on its parent having a positive count.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

public class StatTracker {

   protected final Map<Stat, AttachmentHolder> stats = Maps.newConcurrentMap();


   public int getValue(Stat stat) {
      AttachmentHolder scorecardAttachments = this.stats.get(stat);
      return scorecardAttachments == null?0:scorecardAttachments.getCount();
   }

   public void increment(PlayerEntity player, Stat stat, int value) {
      // Non-achievements always add; an achievement is skipped silently until its parent counts.
      if(!stat.isAchievement() || this.prerequisitesMet((Achievement)stat)) {
         this.setValue(player, stat, this.getValue(stat) + value);
      }

   }

   public boolean prerequisitesMet(Achievement achievementIn) {
      return achievementIn.parent == null || this.hasValue(achievementIn.parent);
   }

   public <T extends JsonSerializable> T getData(Stat stat) {
      AttachmentHolder scorecardAttachments = this.stats.get(stat);
      return (T)(scorecardAttachments != null?scorecardAttachments.getAttachment():null);
   }

   public void setValue(PlayerEntity player, Stat stat, int value) {
      AttachmentHolder scorecardAttachments = this.stats.get(stat);
      if(scorecardAttachments == null) {
         scorecardAttachments = new AttachmentHolder();
         this.stats.put(stat, scorecardAttachments);
      }

      scorecardAttachments.setCount(value);
   }

   /**
    * For root→A→B→C with only root counted, depthOf(C) walks B and A, stops at root and returns 2;
    * a counted argument or an uncounted root returns 0.
    */
   public int depthOf(Achievement parent) {
      if(this.hasValue(parent)) {
         return 0;
      } else {
         int i = 0;

         for(Achievement statbase = parent.parent; statbase != null && !this.hasValue(statbase); ++i) {
            statbase = statbase.parent;
         }

         return i;
      }
   }

   public <T extends JsonSerializable> T setData(Stat stat, T data) {
      AttachmentHolder scorecardAttachments = this.stats.get(stat);
      if(scorecardAttachments == null) {
         scorecardAttachments = new AttachmentHolder();
         this.stats.put(stat, scorecardAttachments);
      }

      scorecardAttachments.setAttachment(data);
      return data;
   }

   public boolean hasValue(Achievement stat) {
      return this.getValue(stat) > 0;
   }
}
