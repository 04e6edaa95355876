/*
 * Samples one time-sorted keyframe track and writes the result into a single Bone field, chosen by
 * partName (one of three table strings) and component 0 to 2. sample brackets the tick between two
 * keyframes and lets the earlier frame's easing interpolate. apply overwrites the chosen field
 * with that sample, applyBlended mixes the sample with the field's current value, and findKeyframe
 * returns a bracketing frame itself. Unknown part names or components leave the bone untouched.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AnimationChannel
{
   public String partName;
   public int component;
   public List<Keyframe> keyframes = new ArrayList<>();

   public AnimationChannel(String partName, int component)
   {
      this.partName = partName;
      this.component = component;
   }

   /**
    * Returns 0 for an empty track and the sole value for one keyframe. Before the first frame it
    * returns the first value, and past the end it returns the last value.
    */
   public float sample(float currentTick)
   {
      int len = this.keyframes.size();
      if (len <= 0) {return 0;}
      if (len == 1)
      {
         return this.keyframes.get(0).value;
      }

      Keyframe lastFrame = this.keyframes.get(0);
      if (lastFrame.time > currentTick) {return lastFrame.value;}

      // The first frame later than the tick closes the bracket and its predecessor opens it.
      // Because the predecessor's time is at most the tick, the divisor is always positive. Frames
      // at 0 (value 2) and 10 (value 6) sampled at 5 give coefficient 0.5, which goes to frame 0's
      // easing.
      for (int i = 0; i < len; i++)
      {
         lastFrame = this.keyframes.get(i);
         if (lastFrame.time > currentTick && i != 0)
         {
            Keyframe lastFrame2 = this.keyframes.get(i - 1);
            return lastFrame2.interpolate((currentTick - lastFrame2.time) / (lastFrame.time - lastFrame2.time), lastFrame);
         }
      }

      return lastFrame.value;
   }

   /**
    * Weight 0 keeps the pure sample and weight 1 keeps the bone's current value; sample 4, current
    * 10 and weight 0.25 give 4 + 6 * 0.25 = 5.5.
    */
   public void applyBlended(Bone bone, float currentTick, float blendWeight)
   {
      final float currentSample = sample(currentTick);
      if (this.partName.equals(MessageKeys.strings[169]))
      {
         if (this.component == 0)
         {
            bone.translateX = currentSample + (bone.translateX - currentSample) * blendWeight;
         }
         else if (this.component == 1)
         {
            bone.translateY = currentSample + (bone.translateY - currentSample) * blendWeight;
         }
         else if (this.component == 2)
         {
            bone.translateZ = currentSample + (bone.translateZ - currentSample) * blendWeight;
         }
      }
      else if (this.partName.equals(DialogMessages.strings[636]))
      {
         // In this part, component 0 maps to offsetY and 1 to offsetX, unlike the X, Y, Z order of
         // the other two parts.
         if (this.component == 0)
         {
            bone.offsetY = currentSample + (bone.offsetY - currentSample) * blendWeight;
         }
         else if (this.component == 1)
         {
            bone.offsetX = currentSample + (bone.offsetX - currentSample) * blendWeight;
         }
         else if (this.component == 2)
         {
            bone.rotationZ = currentSample + (bone.rotationZ - currentSample) * blendWeight;
         }
      }
      else if (this.partName.equals(StringTableQ.strings[237]))
      {
         if (this.component == 0)
         {
            bone.scaleX = currentSample + (bone.scaleX - currentSample) * blendWeight;
         }
         else if (this.component == 1)
         {
            bone.scaleY = currentSample + (bone.scaleY - currentSample) * blendWeight;
         }
         else if (this.component == 2)
         {
            bone.scaleZ = currentSample + (bone.scaleZ - currentSample) * blendWeight;
         }
      }
   }

   /**
    * Before the first frame, the loop still returns from the pair of frames 0 and 1. Past the end
    * it returns the last frame whatever second is, and it returns null only for an empty track.
    */
   public Keyframe findKeyframe(float currentTick, boolean second)
   {
      int len = this.keyframes.size();
      if (len == 0) {return null;}
      if (len == 1)
      {
         return this.keyframes.get(0);
      }

      Keyframe lastFrame = null;
      for (int i = 0; i < len; i++)
      {
         lastFrame = this.keyframes.get(i);
         if (lastFrame.time > currentTick && i != 0)
         {
            return second ? lastFrame : this.keyframes.get(i - 1);
         }
      }

      return lastFrame;
   }

   public void apply(Bone bone, float currentTick)
   {
      if (this.partName.equals(MessageKeys.strings[169]))
      {
         if (this.component == 0)
         {
            bone.translateX = this.sample(currentTick);
         }
         else if (this.component == 1)
         {
            bone.translateY = this.sample(currentTick);
         }
         else if (this.component == 2)
         {
            bone.translateZ = this.sample(currentTick);
         }
      }
      else if (this.partName.equals(DialogMessages.strings[636]))
      {
         if (this.component == 0)
         {
            bone.offsetY = this.sample(currentTick);
         }
         else if (this.component == 1)
         {
            bone.offsetX = this.sample(currentTick);
         }
         else if (this.component == 2)
         {
            bone.rotationZ = this.sample(currentTick);
         }
      }
      else if (this.partName.equals(StringTableQ.strings[237]))
      {
         if (this.component == 0)
         {
            bone.scaleX = this.sample(currentTick);
         }
         else if (this.component == 1)
         {
            bone.scaleY = this.sample(currentTick);
         }
         else if (this.component == 2)
         {
            bone.scaleZ = this.sample(currentTick);
         }
      }

   }

}
