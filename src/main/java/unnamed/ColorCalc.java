/*
 * Turns a packed integer of flag bits into a list of effect instances and then into one blended
 * display color. Two maps hold a rule string per effect id. The primary rule, evaluated against
 * the flags by evaluateSpec, gives a level, and the secondary rule gives an amplifier.
 * buildEntries turns these into EffectInstance objects with derived durations, and averageColor
 * blends the colors of the visible entries, weighting each by its amplifier. getColorForLevel
 * caches that color per flags value until clearCache; applySpec is a separate rule language that
 * rewrites a flags value bit by bit.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ColorCalc {
   /**
    * Rule strings written in the same term syntax that evaluateSpec reads.
    */
   public static final String specFirst = "+0+1-2+3&4-4+13";
   public static final String specSecond = "+14&13-13";
   public static final String specThird = "+0-1+2-3&4-4+13";
   public static final String specFourth = "-0+1-2-3&4-4+13";
   public static final String specFifth = "-0+1+2-3+13&4-4";
   public static final String specSixth = "+0-1-2+3&4-4+13";
   public static final String specSeventh = "+0-1+2+3+13&4-4";
   public static final String specEighth = "-5+6-7";
   public static final String specNinth = "-0+3-4+13";
   public static final String specTenth = "+0+1-2-3&4-4+13";
   public static final String specEleventh = "+0-1-2-3&4-4+13";
   public static final String specTwelfth = "-0-1+2-3&4-4+13";
   public static final String specThirteenth = "+5-6-7";
   
   /**
    * Effect id to rule string; when the rule evaluates above 0 for a flags value, buildEntries
    * emits that effect with the result as its level.
    */
   private static final Map primarySpecs = Maps.newHashMap();
   /**
    * Effect id to amplifier rule; negative results are clamped to 0, and effects with no entry
    * here get amplifier 0.
    */
   private static final Map secondarySpecs = Maps.newHashMap();
   /**
    * Flags value to blended color, filled only by the non-flagged path of getColorForLevel and
    * emptied by clearCache.
    */
   private static final Map colorCache = Maps.newHashMap();
   
   /**
    * Holds exactly 32 names, so any index from packFiveFlags (0 to 31) is in range.
    */
   private static final String[] cachedNames;
   
   static {
      cachedNames = new String[] {
         AbilityKeys.strings[0x237b & 0x136b], 
         AbilityKeys.strings[0x13ee & 0x2b6c], 
         AbilityKeys.strings[0x636d & 0xf6d], 
         AbilityKeys.strings[0x236e & ~0x7011], 
         AbilityKeys.strings[0x23ef & 0x76f], 
         AbilityKeys.strings[0x4370 & ~0x780f], 
         AbilityKeys.strings[0x23f5 & ~0x648e], 
         AbilityKeys.strings[~0x3c8d & 0x372], 
         AbilityKeys.strings[0x43f3 & ~0x4c84], 
         AbilityKeys.strings[0x774 & ~0x7402], 
         AbilityKeys.strings[0x1b75 & 0x2375], 
         AbilityKeys.strings[0x376 & ~0x7888], 
         AbilityKeys.strings[~0xc88 & 0xb77], 
         AbilityKeys.strings[0x3f8 & ~0x5c83], 
         AbilityKeys.strings[0x1ffb & 0x4379], 
         AbilityKeys.strings[~0x3881 & 0xb7a], 
         AbilityKeys.strings[0x1b7b & 0x77f], 
         AbilityKeys.strings[0xbfc & 0x77e], 
         AbilityKeys.strings[0x437d & 0x377d], 
         AbilityKeys.strings[0xb7e & ~0x7c81], 
         AbilityKeys.strings[0x477f & 0x23ff], 
         AbilityKeys.strings[0x3bc8 & 0x786], 
         AbilityKeys.strings[0x4b91 & 0x1781], 
         AbilityKeys.strings[0x2382 & 0x1f8e], 
         AbilityKeys.strings[0x387 & ~0x743c], 
         AbilityKeys.strings[0x3c4 & 0x23ac], 
         AbilityKeys.strings[~0x7c7a & 0x4fc5], 
         AbilityKeys.strings[0x13ef & 0x2b96], 
         AbilityKeys.strings[0x3bc7 & 0x387], 
         AbilityKeys.strings[0x1f88 & 0x4398], 
         AbilityKeys.strings[0x47cd & 0x13ab], 
         AbilityKeys.strings[~0x5435 & 0x47aa]
      };
      
      // Only effects registered here can ever appear in a buildEntries result.
      primarySpecs.put(Effect.REGENERATION.getId(), AbilityKeys.strings[0x538b & ~0x7434]);
      primarySpecs.put(Effect.SPEED.getId(), AbilityKeys.strings[0x138d & ~0x7c21]);
      primarySpecs.put(Effect.FIRE_RESISTANCE.getId(), AbilityKeys.strings[0xbdd & 0x38d]);
      primarySpecs.put(Effect.INSTANT_HEALTH.getId(), AbilityKeys.strings[0x3ef & 0x38e]);
      primarySpecs.put(Effect.POISON.getId(), AbilityKeys.strings[0x3bbf & 0x478f]);
      primarySpecs.put(Effect.WEAKNESS.getId(), AbilityKeys.strings[~0x3c6a & 0x1f90]);
      primarySpecs.put(Effect.INSTANT_DAMAGE.getId(), AbilityKeys.strings[0x1f95 & ~0x7c2e]);
      primarySpecs.put(Effect.SLOWNESS.getId(), AbilityKeys.strings[0x3d2 & 0x6392]);
      primarySpecs.put(Effect.STRENGTH.getId(), AbilityKeys.strings[~0x7c6c & 0x63d7]);
      primarySpecs.put(Effect.NIGHT_VISION.getId(), AbilityKeys.strings[~0x6c63 & 0x4fb6]);
      primarySpecs.put(Effect.INVISIBILITY.getId(), AbilityKeys.strings[0x797 & 0x2b95]);
      primarySpecs.put(Effect.WATER_BREATHING.getId(), AbilityKeys.strings[0x39e & 0xbd6]);
      primarySpecs.put(Effect.JUMP_BOOST.getId(), AbilityKeys.strings[~0x7828 & 0x2397]);
      
      secondarySpecs.put(Effect.SPEED.getId(), AbilityKeys.strings[0x3d8 & ~0x7c61]);
      secondarySpecs.put(Effect.HASTE.getId(), AbilityKeys.strings[~0x1c65 & 0xb98]);
      secondarySpecs.put(Effect.STRENGTH.getId(), AbilityKeys.strings[0x2b9a & 0x1798]);
      secondarySpecs.put(Effect.REGENERATION.getId(), AbilityKeys.strings[0x3d8 & ~0x3c67]);
      secondarySpecs.put(Effect.INSTANT_DAMAGE.getId(), AbilityKeys.strings[0xbfd & ~0x7867]);
      secondarySpecs.put(Effect.INSTANT_HEALTH.getId(), AbilityKeys.strings[0x6798 & 0xbb8]);
      secondarySpecs.put(Effect.RESISTANCE.getId(), AbilityKeys.strings[~0x1867 & 0x3d8]);
      secondarySpecs.put(Effect.POISON.getId(), AbilityKeys.strings[0x47f8 & ~0x7462]);
      secondarySpecs.put(Effect.JUMP_BOOST.getId(), AbilityKeys.strings[~0x827 & 0x39e]);
   }
   
   /**
    * Java masks the shift distance to its low 5 bits, so bit 32 tests the same bit as bit 0.
    */
   public static boolean isBitSet(int flags, int bit) {
      return (flags & 1 << bit) != 0;
   }
   
   /**
    * When paused is false, flagged effects are left out and the color is memoised per flags value.
    * When it is true, flagged effects are included and the result is computed fresh each time,
    * because the cache key holds only the flags.
    */
   public static int getColorForLevel(int flags, boolean paused) {
      Integer value = IntegerCache.valueOf(flags);
      if (!paused) {
         if (colorCache.containsKey(value)) {
            return (Integer)colorCache.get(value);
         } else {
            // buildEntries returns null when no effect qualifies; averageColor maps that to the
            // default color, and the default is cached like any other result.
            int color = averageColor(buildEntries(value, false));
            colorCache.put(value, color);
            return color;
         }
      } else {
         return averageColor(buildEntries(value, true));
      }
   }
   
   /**
    * Returns null rather than an empty list when no effect qualifies; the list is created only on
    * the first hit.
    */
   public static List buildEntries(int flags, boolean includeFlagged) {
      List entries = null;
      Effect[] effects = Effect.BY_ID;
      int effectCount = effects.length;
      
      for(int index = 0; index < effectCount; ++index) {
         Effect effect = effects[index];
         // BY_ID can have null slots, and flagged effects count only when includeFlagged is set.
         if (effect != null && (!effect.isFlagged() || includeFlagged)) {
            String primarySpec = (String)primarySpecs.get(effect.getId());
            int duration;
            if (primarySpec != null) {
               int level = evaluateSpec(primarySpec, 0, primarySpec.length(), flags);
               if (level > 0) {
                  int amplifier = 0;
                  String secondarySpec = (String)secondarySpecs.get(effect.getId());
                  if (secondarySpec != null) {
                     amplifier = evaluateSpec(secondarySpec, 0, secondarySpec.length(), flags);
                     if (amplifier < 0) {
                        amplifier = 0;
                     }
                  }
                  if (effect.isInstant()) {
                     duration = 1;
                  } else {
                     // The shift binds after the multiplication. Level 1 with amplifier 0 gives
                     // 3*1200 = 3600 before the attribute scale; level 2 with amplifier 1 gives
                     // (6+2)*1200 = 9600, shifted right once to 4800.
                     duration = (int)Math.round((double)((3 * level + 2 * (level - 1)) * 1200 >> amplifier) * effect.getAttributeScale());
                     // Bit 14 shortens the duration: 3600 becomes round(2700.5) = 2701.
                     if ((flags & 16384) != 0) {
                        duration = (int)Math.round(duration * 0.75D + 0.5D);
                     }
                  }
                  if (entries == null) {
                     entries = Lists.newArrayList();
                  }
                  
                  EffectInstance entry = new EffectInstance(effect.getId(), duration, amplifier);
                  // The same bit 14 also marks the entry as ambient.
                  if ((flags & 16384) != 0) {
                     entry.setAmbient(true);
                  }
                  
                  entries.add(entry);
               }
            }
         }
      }
      
      return entries;
   }
   
   // '|' takes the first positive side, '&' needs both sides positive and takes the larger
   private static int evaluateSpec(String spec, int start, int end, int flags) {
      if (start < spec.length() && end >= 0 && start < end) {
         // '|' is searched for before '&', so a span is split at '|' first and '&' binds tighter;
         // a separator at or past end is ignored.
         int separator = spec.indexOf(124, start);
         int left;
         int right;
         if (separator >= 0 && separator < end) {
            left = evaluateSpec(spec, start, separator - 1, flags);
            if (left > 0) {
               return left;
            } else {
               right = evaluateSpec(spec, separator + 1, end, flags);
               return right > 0 ? right : 0;
            }
         } else {
            separator = spec.indexOf(38, start);
            if (separator >= 0 && separator < end) {
               left = evaluateSpec(spec, start, separator - 1, flags);
               if (left <= 0) {
                  return 0;
               } else {
                  right = evaluateSpec(spec, separator + 1, end, flags);
                  return right <= 0 ? 0 : (left > right ? left : right);
               }
            } else {
               // A term is an optional '-', '!' or comparison prefix, a decimal bit number, and an
               // optional '*' multiplier; each finished term's value is added to total.
               int starSeen = 0;
               boolean hasMultiplier = false;
               boolean hasDigit = false;
               boolean invert = false;
               boolean negate = false;
               int comparison = -1;
               int bit = 0;
               int multiplier = 0;
               int total = 0;
               
               // Example: "+0-1" with flags 1 gives +1 for bit 0 and 0 for the clear bit 1, so the
               // total is 1; with flags 3 it is 1 - 1 = 0.
               for(int i = start; i < end; ++i) {
                  char c = spec.charAt(i);
                  if (c >= 48 && c <= 57) {
                     if (starSeen != 0) {
                        // Only one digit is kept after '*'; a later digit replaces it rather than
                        // extending it.
                        multiplier = c - 48;
                        hasMultiplier = true;
                     } else {
                        bit = bit * 10 + (c - 48);
                        hasDigit = true;
                     }
                  } else if (c == 42) {
                     starSeen = 1;
                  } else if (c == 33) {
                     if (hasDigit) {
                        total += bitDelta(invert, hasMultiplier, negate, comparison, bit, multiplier, flags);
                        negate = false;
                        starSeen = 0;
                        hasMultiplier = false;
                        hasDigit = false;
                        multiplier = 0;
                        bit = 0;
                        comparison = -1;
                     }
                     
                     invert = true;
                  } else if (c == 45) {
                     if (hasDigit) {
                        total += bitDelta(invert, hasMultiplier, negate, comparison, bit, multiplier, flags);
                        invert = false;
                        starSeen = 0;
                        hasMultiplier = false;
                        hasDigit = false;
                        multiplier = 0;
                        bit = 0;
                        comparison = -1;
                     }
                     
                     negate = true;
                  } else if (c != 61 && c != 60 && c != 62) {
                     if (c == 43 && hasDigit) {
                        total += bitDelta(invert, hasMultiplier, negate, comparison, bit, multiplier, flags);
                        invert = false;
                        negate = false;
                        starSeen = 0;
                        hasMultiplier = false;
                        hasDigit = false;
                        multiplier = 0;
                        bit = 0;
                        comparison = -1;
                     }
                  } else {
                     // A comparison sign closes the pending term, and the next number is then
                     // compared against the count of set bits in flags instead of naming a bit.
                     if (hasDigit) {
                        total += bitDelta(invert, hasMultiplier, negate, comparison, bit, multiplier, flags);
                        invert = false;
                        negate = false;
                        starSeen = 0;
                        hasMultiplier = false;
                        hasDigit = false;
                        multiplier = 0;
                        bit = 0;
                        comparison = -1;
                     }
                     
                     // '=' maps to 0, '>' to 1 and '<' to 2, matching the checks in bitDelta.
                     if (c == 61) {
                        comparison = 0;
                     } else if (c == 60) {
                        comparison = 2;
                     } else if (c == 62) {
                        comparison = 1;
                     }
                  }
               }
               
               // The last term has no operator after it, so it is flushed here.
               if (hasDigit) {
                  total += bitDelta(invert, hasMultiplier, negate, comparison, bit, multiplier, flags);
               }
               
               return total;
            }
         }
      } else {
         return 0;
      }
   }
   
   private static int bitValue(int flags, int bit) {
      return isBitSet(flags, bit) ? 1 : 0;
   }
   
   private static int inverseBitValue(int flags, int bit) {
      return isBitSet(flags, bit) ? 0 : 1;
   }
   
   /**
    * Example: flags 34 (bits 5 and 1 set) packs to 16 | 1 = 17.
    */
   public static int packFiveFlags(int flags) {
      return packBits(flags, 5, 4, 3, 2, 1);
   }
   
   /**
    * Returns true when every effect shows particles, including for an empty collection, and false
    * at the first one that does not.
    */
   public static boolean allMaximized(Collection effects) {
      Iterator iterator = effects.iterator();
      
      EffectInstance effect;
      do {
         if (!iterator.hasNext()) {
            return true;
         }
         
         effect = (EffectInstance)iterator.next();
      } while(effect.isShowParticles());
      
      return false;
   }
   
   /**
    * Each decimal number names a bit. With no prefix the bit is set; '-' clears it, '!' flips it,
    * and '&' zeroes the whole profile unless the bit is already set. Example: profile 0 with
    * "+3-1" sets bit 3 and then clears bit 1, giving 8; "&4+2" on profile 0 gives 0.
    */
   public static int applySpec(int profile, String spec) {
      byte currentStartIndex = 0;
      int length = spec.length();
      boolean hasDigit = false;
      boolean toggle = false;
      boolean clear = false;
      boolean require = false;
      int newProfile = 0;
      
      for(int i = currentStartIndex; i < length; ++i) {
         char c = spec.charAt(i);
         if (c >= 48 && c <= 57) {
            // Despite the name, this accumulates the decimal bit number of the current term.
            newProfile = newProfile * 10 + (c - 48);
            hasDigit = true;
         } else if (c == 33) {
            if (hasDigit) {
               profile = applyBit(profile, newProfile, clear, toggle, require);
               require = false;
               clear = false;
               hasDigit = false;
               newProfile = 0;
            }
            
            toggle = true;
         } else if (c == 45) {
            if (hasDigit) {
               profile = applyBit(profile, newProfile, clear, toggle, require);
               require = false;
               toggle = false;
               hasDigit = false;
               newProfile = 0;
            }
            
            clear = true;
         } else if (c == 43) {
            if (hasDigit) {
               profile = applyBit(profile, newProfile, clear, toggle, require);
               require = false;
               toggle = false;
               clear = false;
               hasDigit = false;
               newProfile = 0;
            }
         } else if (c == 38) {
            if (hasDigit) {
               profile = applyBit(profile, newProfile, clear, toggle, require);
               toggle = false;
               clear = false;
               hasDigit = false;
               newProfile = 0;
            }
            
            require = true;
         }
      }
      
      if (hasDigit) {
         profile = applyBit(profile, newProfile, clear, toggle, require);
      }
      
      // Only the low 15 bits survive, so any bit from 15 up is dropped from the result.
      return profile & 32767;
   }
   
   /**
    * require takes precedence over clear, clear over toggle, and toggle over a plain set, so at
    * most one action runs per bit.
    */
   private static int applyBit(int profile, int bit, boolean clear, boolean toggle, boolean require) {
      if (require) {
         if (!isBitSet(profile, bit)) {
            profile = 0;
         }
      } else if (clear) {
         profile &= ~(1 << bit);
      } else if (toggle) {
         if ((profile & 1 << bit) == 0) {
            profile |= 1 << bit;
         } else {
            profile &= ~(1 << bit);
         }
      } else {
         profile |= 1 << bit;
      }
      
      return profile;
   }
   
   /**
    * The test of bit16 lands in value 16, bit8 in 8, and so on down to 1, so the result is always
    * 0 to 31.
    */
   public static int packBits(int flags, int bit16, int bit8, int bit4, int bit2, int bit1) {
      return (isBitSet(flags, bit16) ? 16 : 0) | (isBitSet(flags, bit8) ? 8 : 0) | (isBitSet(flags, bit4) ? 4 : 0) | (isBitSet(flags, bit2) ? 2 : 0) | (isBitSet(flags, bit1) ? 1 : 0);
   }
   
   /**
    * The index always falls within the 32 entries of cachedNames.
    */
   public static String getCachedName(int flags) {
      int index = packFiveFlags(flags);
      return cachedNames[index];
   }
   
   /**
    * Example: a red 0xFF0000 entry with amplifier 1 adds red twice, and a blue 0x0000FF entry with
    * amplifier 0 adds blue once. With count 3, red is 2/3*255 = 170 and blue 85, giving 0xAA0055.
    */
   public static int averageColor(Collection collection) {
      if (collection != null && !collection.isEmpty()) {
         float red = 0.0F;
         float green = 0.0F;
         float blue = 0.0F;
         float count = 0.0F;
         Iterator iterator = collection.iterator();
         
         while(true) {
            EffectInstance entry;
            do {
               if (!iterator.hasNext()) {
                  // Returns 0 when every entry was hidden, because nothing was added to count.
                  return count == 0.0F ? 0 : ((int)(red / count * 255.0F) << 16) | ((int)(green / count * 255.0F) << 8) | (int)(blue / count * 255.0F);
               }
               
               entry = (EffectInstance)iterator.next();
            } while(!entry.isShowParticles());
            
            // The color comes from the effect's BY_ID slot and may be remapped by BiomeColorMaps
            // when custom colors are on.
            int color = Effect.BY_ID[entry.getEffectId()].getColor();
            if (DisplayHelper.isCustomColorsEnabled()) {
               color = BiomeColorMaps.applyLightLevel(entry.getEffectId(), color);
            }
            
            int level = 0;
            
            // Each entry is added amplifier+1 times, so stronger effects pull the blend toward
            // their color.
            while(level <= entry.getAmplifier()) {
               float r = (color >> 16 & 255) / 255.0F;
               float g = (color >> 8 & 255) / 255.0F;
               float b = (color >> 0 & 255) / 255.0F;
               red += r;
               green += g;
               blue += b;
               ++count;
               ++level;
            }
         }
      } else {
         // Fixed color used for a null or empty collection, remapped under the effect id 0 when
         // custom colors are on.
         int defaultColor = 3694022;
         if (DisplayHelper.isCustomColorsEnabled()) {
            defaultColor = BiomeColorMaps.applyLightLevel(0, defaultColor);
         }
         
         return defaultColor;
      }
   }
   
   /**
    * Empties the memoised colors so that later getColorForLevel calls recompute them.
    */
   public static void clearCache() {
      colorCache.clear();
   }
   
   /**
    * An inverted term ignores any comparison and counts 1 for a clear bit; otherwise a comparison
    * tests the set-bit count, and a plain term counts 1 for a set bit. The multiplier is applied
    * before negation.
    */
   private static int bitDelta(boolean invert, boolean multiply, boolean negate, int comparison, int bit, int multiplier, int flags) {
      int delta = 0;
      if (invert) {
         delta = inverseBitValue(flags, bit);
      } else if (comparison != -1) {
         if (comparison == 0 && bitCount(flags) == bit) {
            delta = 1;
         } else if (comparison == 1 && bitCount(flags) > bit) {
            delta = 1;
         } else if (comparison == 2 && bitCount(flags) < bit) {
            delta = 1;
         }
      } else {
         delta = bitValue(flags, bit);
      }
      
      if (multiply) {
         delta *= multiplier;
      }
      
      if (negate) {
         delta *= -1;
      }
      
      return delta;
   }
   
   /**
    * Each step clears the lowest set bit: 12 (1100) becomes 8 and then 0, giving 2. The loop runs
    * only while value is positive, so a negative input returns 0.
    */
   private static int bitCount(int value) {
      int count = 0;
      
      while(value > 0) {
         value &= value - 1;
         ++count;
      }
      
      return count;
   }
   
}
