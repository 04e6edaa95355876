package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * What a chat text shows when the mouse rests on it, and the name it is written under in a
 * component's JSON.
 */
public enum HoverAction {
   SHOW_TEXT(LabelStrings.strings[0x170]),
   SHOW_ITEM(LabelStrings.strings[0x171]),
   SHOW_ENTITY(LabelStrings.strings[0x172]);

   private static final Map<String, HoverAction> BY_NAME = new HashMap<String, HoverAction>();
   private final String name;

   HoverAction(String name) {
      this.name = name;
   }

   public String getName() {
      return this.name;
   }

   /**
    * Every hover action may come from a chat message sent by a player or the server.
    */
   public boolean isAllowed() {
      return true;
   }

   /**
    * The action written under name, or null for an unknown name.
    */
   public static HoverAction byName(String name) {
      return BY_NAME.get(name);
   }

   static {
      for (HoverAction action : values()) {
         BY_NAME.put(action.name, action);
      }
   }
}
