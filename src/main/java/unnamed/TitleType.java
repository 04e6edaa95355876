package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What a TitlePacket does: set the title or subtitle text, set the fade and stay times, hide the
 * title, or hide it and restore the default times.
 */
public enum TitleType {
   TITLE,
   SUBTITLE,
   TIMES,
   CLEAR,
   RESET;

   /**
    * The type whose lower-case name is given, case ignored; TITLE for any other name.
    */
   public static TitleType getByName(String name) {
      for (TitleType type : values()) {
         if (type.name().equalsIgnoreCase(name)) {
            return type;
         }
      }

      return TITLE;
   }

   /** The lower-case names, as typed in the title command. */
   public static List<String> getNames() {
      List<String> names = new ArrayList<String>();

      for (TitleType type : values()) {
         names.add(type.name().toLowerCase());
      }

      return names;
   }
}
