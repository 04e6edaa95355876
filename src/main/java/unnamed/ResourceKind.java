package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The action of a NamedKey on a piece of chat text, written in JSON by its name. Only allowed
 * kinds are taken from JSON; a name that no kind has gives null.
 */
public enum ResourceKind {
   /** runs the value as a command (a sign's text does this when used) and closes the screen */
   CLOSE_SCREEN(LabelStrings.strings[0x298], true),
   /** puts the value into the chat input */
   SUGGEST_COMMAND(LabelStrings.strings[0x299], true),
   /** turns a book to the page number given as the value */
   PAGE_INDEX(LabelStrings.strings[0x29a], true),
   /** names an entity described by the value; not a click action, so JSON cannot ask for it */
   ENTITY(LabelStrings.strings[0x172], false);

   private static final Map<String, ResourceKind> BY_NAME = new HashMap<String, ResourceKind>();
   private final String name;
   private final boolean allowed;

   ResourceKind(String name, boolean allowed) {
      this.name = name;
      this.allowed = allowed;
   }

   public boolean isAllowed() {
      return this.allowed;
   }

   public String getName() {
      return this.name;
   }

   public static ResourceKind byName(String name) {
      return BY_NAME.get(name);
   }

   static {
      for (ResourceKind kind : values()) {
         BY_NAME.put(kind.getName(), kind);
      }
   }
}
