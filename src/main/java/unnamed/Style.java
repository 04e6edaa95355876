/*
 * Holds text formatting where each attribute may be null, meaning inherit. Each getter returns its
 * own value when set and otherwise asks the parent, ending at the shared EmptyStyle, whose values
 * are false or null. Setters store the value and return this for chaining. equals and hashCode
 * compare effective, inherited values, while isEmpty and shallowCopy look only at own fields.
 * deepCopy flattens the inherited values into a style with no parent.
 */
package unnamed;

import java.util.Objects;

public class Style {
   Boolean italic;
   private Style parent;
   Boolean obfuscated;
   NamedKey clickEvent;
   Boolean strikethrough;
   Boolean bold;
   Boolean underlined;
   /**
    * Terminal parent shared by every style without one; its setters throw.
    */
   private static final Style EMPTY = new EmptyStyle();
   Pair2 hoverEvent;
   ChatColor color;
   String insertion;

   @Override
   public String toString() {
      // Prints only whether a parent exists, plus own colour and flags, but the inherited click,
      // hover and insertion values.
      return StringTable2.strings[0x709 & 0xb81]
         + (this.parent != null)
         + StringTable2.strings[0x303 & 0x4352]
         + this.color
         + StringTable2.strings[0x6f27 & 0x1303]
         + this.obfuscated
         + StringTable2.strings[0x378c & ~0x7cda]
         + this.bold
         + StringTable2.strings[~0x3cf2 & 0x2745]
         + this.strikethrough
         + StringTable2.strings[0x37e & 0x1706]
         + this.underlined
         + StringTable2.strings[0x307 & 0x378f]
         + this.getClickEvent()
         + StringTable2.strings[0x2309 & 0x13c8]
         + this.getHoverEvent()
         + StringTable2.strings[0x3d9 & ~0x20d2]
         + this.getInsertion()
         + '}';
   }

   public Style setUnderlined(Boolean underlined) {
      this.underlined = underlined;
      return this;
   }

   public boolean isItalic() {
      // A null field defers up the parent chain; with three chained styles where only the root
      // sets italic to true, all three read true.
      return this.italic == null ? this.resolveParent().isItalic() : this.italic.booleanValue();
   }

   public Style setClickEvent(NamedKey clickEvent) {
      this.clickEvent = clickEvent;
      return this;
   }

   public Style setStrikethrough(Boolean strikethrough) {
      this.strikethrough = strikethrough;
      return this;
   }

   @Override
   public boolean equals(Object other) {
      // Because effective values are compared, a style with italic unset under an italic parent
      // equals a style with italic true and no parent.
      if (this == other) {
         return true;
      } else if (!(other instanceof Style)) {
         return false;
      } else {
         Style that = (Style)other;
         return this.isObfuscated() != that.isObfuscated()
            ? false
            : (
               this.getColor() != that.getColor()
                  ? false
                  : (
                     this.isBold() != that.isBold()
                        ? false
                        : (
                           this.isUnderlined() != that.isUnderlined()
                              ? false
                              : (
                                 this.isItalic() != that.isItalic()
                                    ? false
                                    : (
                                       this.isStrikethrough() != that.isStrikethrough()
                                          ? false
                                          : (
                                             this.getClickEvent() != null
                                                ? this.getClickEvent().equals(that.getClickEvent())
                                                : that.getClickEvent() == null
                                          ) && (
                                             this.getHoverEvent() != null ? this.getHoverEvent().equals(that.getHoverEvent()) : that.getHoverEvent() == null
                                          ) && (
                                             this.getInsertion() != null
                                                ? this.getInsertion().equals(that.getInsertion())
                                                : that.getInsertion() == null
                                          )
                                    )
                              )
                        )
                  )
            );
      }
   }

   public String getInsertion() {
      return this.insertion == null ? this.resolveParent().getInsertion() : this.insertion;
   }

   public Style setItalic(Boolean italic) {
      this.italic = italic;
      return this;
   }

   public boolean isUnderlined() {
      return this.underlined == null ? this.resolveParent().isUnderlined() : this.underlined.booleanValue();
   }

   public boolean isStrikethrough() {
      return this.strikethrough == null ? this.resolveParent().isStrikethrough() : this.strikethrough.booleanValue();
   }

   public boolean isBold() {
      return this.bold == null ? this.resolveParent().isBold() : this.bold.booleanValue();
   }

   /**
    * Callers must not form a cycle, since every getter recurses through parents.
    */
   public Style setParent(Style parent) {
      this.parent = parent;
      return this;
   }

   /**
    * Writes each effective value as an explicit field and leaves parent null, so the copy no
    * longer follows later parent changes. Flags become explicit false rather than null, so isEmpty
    * is false for the copy.
    */
   public Style deepCopy() {
      Style copy = new Style();
      copy.setObfuscated(this.isObfuscated());
      copy.setBold(this.isBold());
      copy.setItalic(this.isItalic());
      copy.setStrikethrough(this.isStrikethrough());
      copy.setUnderlined(this.isUnderlined());
      copy.setColor(this.getColor());
      copy.setClickEvent(this.getClickEvent());
      copy.setHoverEvent(this.getHoverEvent());
      copy.setInsertion(this.getInsertion());
      return copy;
   }

   public Style setColor(ChatColor color) {
      this.color = color;
      return this;
   }

   public Style setHoverEvent(Pair2 hoverEvent) {
      this.hoverEvent = hoverEvent;
      return this;
   }

   /**
    * Substitutes EMPTY for a missing parent, so getters never recurse on null.
    */
   private Style resolveParent() {
      return this.parent == null ? EMPTY : this.parent;
   }

   public String toFormatCodes() {
      if (this.isEmpty()) {
         return this.parent != null ? this.parent.toFormatCodes() : StringTableQ.strings[0x134 & 0x26d9];
      } else {
         StringBuilder builder = new StringBuilder();
         if (this.getColor() != null) {
            builder.append(this.getColor());
         }

         if (this.isObfuscated()) {
            builder.append(ChatColor.OBFUSCATED);
         }

         if (this.isBold()) {
            builder.append(ChatColor.BOLD);
         }

         if (this.isStrikethrough()) {
            builder.append(ChatColor.STRIKETHROUGH);
         }

         if (this.isUnderlined()) {
            builder.append(ChatColor.UNDERLINE);
         }

         if (this.isItalic()) {
            builder.append(ChatColor.ITALIC);
         }

         return builder.toString();
      }
   }

   public Style setBold(Boolean bold) {
      this.bold = bold;
      return this;
   }

   public Pair2 getHoverEvent() {
      return this.hoverEvent == null ? this.resolveParent().getHoverEvent() : this.hoverEvent;
   }

   @Override
   public int hashCode() {
      // Hashes the effective values after inheritance, as equals compares them.
      int hash = 31 * Objects.hashCode(this.getColor()) + Objects.hashCode(this.isObfuscated());
      hash = 31 * hash + Objects.hashCode(this.isBold());
      hash = 31 * hash + Objects.hashCode(this.isStrikethrough());
      hash = 31 * hash + Objects.hashCode(this.isItalic());
      hash = 31 * hash + Objects.hashCode(this.isUnderlined());
      hash = 31 * hash + Objects.hashCode(this.getClickEvent());
      hash = 31 * hash + Objects.hashCode(this.getHoverEvent());
      return 31 * hash + Objects.hashCode(this.getInsertion());
   }

   public boolean isObfuscated() {
      return this.obfuscated == null ? this.resolveParent().isObfuscated() : this.obfuscated.booleanValue();
   }

   /**
    * Checks own fields only and ignores insertion and parent, so a style that sets only an
    * insertion counts as empty.
    */
   public boolean isEmpty() {
      return this.obfuscated == null
         && this.bold == null
         && this.italic == null
         && this.strikethrough == null
         && this.underlined == null
         && this.color == null
         && this.clickEvent == null
         && this.hoverEvent == null;
   }

   /**
    * Copies own fields and the parent reference, so the copy keeps inheriting from the same
    * parent.
    */
   public Style shallowCopy() {
      Style copy = new Style();
      copy.obfuscated = this.obfuscated;
      copy.bold = this.bold;
      copy.italic = this.italic;
      copy.strikethrough = this.strikethrough;
      copy.underlined = this.underlined;
      copy.color = this.color;
      copy.clickEvent = this.clickEvent;
      copy.hoverEvent = this.hoverEvent;
      copy.parent = this.parent;
      copy.insertion = this.insertion;
      return copy;
   }

   public ChatColor getColor() {
      return this.color == null ? this.resolveParent().getColor() : this.color;
   }

   public Style setInsertion(String insertion) {
      this.insertion = insertion;
      return this;
   }

   public NamedKey getClickEvent() {
      return this.clickEvent == null ? this.resolveParent().getClickEvent() : this.clickEvent;
   }

   public Style setObfuscated(Boolean obfuscated) {
      this.obfuscated = obfuscated;
      return this;
   }
}
