package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * The three axes a block side lies on. X and Z are horizontal, Y vertical.
 */
public enum Axis implements Nameable {
   X(StringTableQ.strings[0x9c], true),
   Y(StringTableQ.strings[0x9e], false),
   Z(StringTableQ.strings[0xa0], true);

   private static final Map<String, Axis> BY_NAME = Maps.newHashMap();
   private final String name;
   private final boolean horizontal;

   private Axis(String name, boolean horizontal) {
      this.name = name;
      this.horizontal = horizontal;
   }

   /**
    * The axis with the given name, or null.
    */
   public static Axis byName(String name) {
      return name == null ? null : BY_NAME.get(name.toLowerCase());
   }

   public boolean isHorizontal() {
      return this.horizontal;
   }

   public boolean isVertical() {
      return !this.horizontal;
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public String toString() {
      return this.name;
   }

   static {
      for(Axis axis : values()) {
         BY_NAME.put(axis.getName(), axis);
      }
   }
}
