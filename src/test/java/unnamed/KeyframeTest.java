/*
 * Parses keyframes from string arrays of name, time, value and an optional interpolation word
 * followed by control points. It checks which easing each word selects and what interpolate
 * returns. The last test checks how AnimationPlayer wraps time in a looped animation played
 * backwards.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class KeyframeTest {
   @Test
   void linearKeysMoveInAStraightLine() {
      // With no fourth entry the key is LINEAR, so halfway from 10 to 20 gives 15.
      Keyframe from = Keyframe.parse(new String[] {"k", "0", "10"});
      Keyframe to = Keyframe.parse(new String[] {"k", "1", "20"});
      assertSame(Easing2.LINEAR, from.easing);
      assertEquals(15.0F, from.interpolate(0.5F, to), 1.0E-6F);
   }

   @Test
   void constantKeysHoldTheirValueUntilTheNextKey() {
      // CONSTANT selects Easing2.EASE_IN, and the value stays at 10 even 0.9 of the way to 20.
      Keyframe from = Keyframe.parse(new String[] {"k", "0", "10", "CONSTANT"});
      Keyframe to = new Keyframe(1.0F, 20.0F);
      assertSame(Easing2.EASE_IN, from.easing);
      assertEquals(10.0F, from.interpolate(0.9F, to), 0.0F);
   }

   @Test
   void bezierKeysStartAndEndOnTheKeyValues() {
      // The control points sit on the key values, so the curve starts at 10 and ends at 20.
      Keyframe from = Keyframe.parse(new String[] {"k", "0", "10", "BEZIER", "0", "0", "0.3", "10"});
      Keyframe to = Keyframe.parse(new String[] {"k", "1", "20", "BEZIER", "0.7", "20", "1", "20"});
      assertSame(Easing2.EASE_OUT, from.easing);
      assertEquals(10.0F, from.interpolate(0.0F, to), 0.01F);
      assertEquals(20.0F, from.interpolate(1.0F, to), 0.01F);
   }

   @Test
   void aLoopPlayedBackwardsWrapsRoundToItsEnd() {
      AnimationChannel channel = new AnimationChannel("k", 0);
      channel.keyframes.add(new Keyframe(20.0F, 0.0F));
      Animation animation = new Animation("k");
      animation.channels.add(channel);
      TreeNode node = new TreeNode("k");
      node.children.put("k", animation);
      AnimationPlayer player = new AnimationPlayer(node, true);
      player.speed = -1.0F;
      player.time = 0.5F;
      // At speed -1 the time 0.5 steps back by 0.8 to -0.3. That wraps round the loop, whose
      // length of 20 comes from the only key, to 19.7.
      assertEquals(19.7F, player.computeTime(0.8F), 1.0E-5F);
   }
}
