/*
 * Groups channels that each drive one bone field: apply passes the same bone and tick to every
 * channel in list order, and getDuration finds the latest final keyframe time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Animation
{
   public String name;
   public List<AnimationChannel> channels = new ArrayList<>();

   public Animation(String name)
   {
      this.name = name;
   }

   public void apply(Bone bone, float currentTick)
   {
      Iterator<AnimationChannel> iterator = this.channels.iterator();

      while(iterator.hasNext()) {
         AnimationChannel channel = iterator.next();
         channel.apply(bone, currentTick);
      }

   }

   public int getDuration()
   {
      int duration = 0;
      Iterator<AnimationChannel> iterator = this.channels.iterator();

      while(iterator.hasNext()) {
         AnimationChannel channel = iterator.next();
         int len = channel.keyframes.size();
         if (len > 0)
         {
            // Takes each channel's last keyframe as its end, so keyframe lists must be
            // time-sorted; final times 12.5 and 8 yield 12 after the int cast.
            duration = (int)Math.max(duration, channel.keyframes.get(len - 1).time);
         }
      }

      return duration;
   }

}
