package unnamed;

/**
 * What clicking a piece of chat text does: an action and its argument (a command, a link, a page
 * number). Keys with the same action and argument are equal.
 */
public class NamedKey {
   private final ResourceKind type;
   private final String name;

   public NamedKey(ResourceKind type, String name) {
      this.type = type;
      this.name = name;
   }

   public ResourceKind getType() {
      return this.type;
   }

   public String getName() {
      return this.name;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      if (!(other instanceof NamedKey)) {
         return false;
      }

      NamedKey key = (NamedKey) other;
      return this.type == key.type && (this.name == null ? key.name == null : this.name.equals(key.name));
   }

   @Override
   public int hashCode() {
      return 31 * (this.type == null ? 0 : this.type.hashCode()) + (this.name == null ? 0 : this.name.hashCode());
   }

   @Override
   public String toString() {
      return LabelStrings.strings[0x1cb] + this.type + LabelStrings.strings[0x1cc] + this.name + LabelStrings.strings[0x1cd];
   }
}
