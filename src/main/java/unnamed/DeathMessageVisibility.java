package unnamed;

/**
 * Who sees a team member's name tag or death message. The internal name is what commands take
 * and what the scoreboard file stores.
 */
public enum DeathMessageVisibility {
   ALWAYS(DialogMessages.strings[0x2ec]),
   NEVER(DialogMessages.strings[0x2ee]),
   /** Seen only by members of the same team. */
   HIDE_FOR_OTHER_TEAMS(DialogMessages.strings[0x2f0]),
   /** Seen only by players outside the team. */
   HIDE_FOR_OWN_TEAM(DialogMessages.strings[0x2f2]);

   public final String internalName;

   DeathMessageVisibility(String internalName) {
      this.internalName = internalName;
   }

   public static String[] getNames() {
      String[] names = new String[values().length];

      for (int i = 0; i < names.length; ++i) {
         names[i] = values()[i].internalName;
      }

      return names;
   }

   /**
    * Null when no visibility has that internal name.
    */
   public static DeathMessageVisibility getByName(String name) {
      for (DeathMessageVisibility visibility : values()) {
         if (visibility.internalName.equals(name)) {
            return visibility;
         }
      }

      return null;
   }
}
