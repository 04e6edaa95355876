/*
 * Serves as the shared fallback parent that Style returns when a style has no parent, so every
 * inherited lookup ends here. All flags read false, and colour, insertion and events read null.
 * Every setter throws UnsupportedOperationException, which keeps the shared instance unchanged.
 * Both copy methods return the same instance, since nothing on it can change.
 */
package unnamed;

final class EmptyStyle extends Style {
   @Override
   public Style setObfuscated(Boolean obfuscated) {
      throw new UnsupportedOperationException();
   }

   @Override
   public boolean isUnderlined() {
      return false;
   }

   @Override
   public Pair2 getHoverEvent() {
      return null;
   }

   @Override
   public ChatColor getColor() {
      return null;
   }

   @Override
   public Style deepCopy() {
      return this;
   }

   @Override
   public Style setColor(ChatColor color) {
      throw new UnsupportedOperationException();
   }

   @Override
   public String toFormatCodes() {
      return StringTableQ.strings[0x1330 & ~0x3b6f];
   }

   @Override
   public String getInsertion() {
      return null;
   }

   @Override
   public Style setItalic(Boolean italic) {
      throw new UnsupportedOperationException();
   }

   @Override
   public Style setUnderlined(Boolean underlined) {
      throw new UnsupportedOperationException();
   }

   @Override
   public boolean isBold() {
      return false;
   }

   @Override
   public boolean isObfuscated() {
      return false;
   }

   @Override
   public NamedKey getClickEvent() {
      return null;
   }

   @Override
   public Style setParent(Style parent) {
      throw new UnsupportedOperationException();
   }

   @Override
   public Style setStrikethrough(Boolean strikethrough) {
      throw new UnsupportedOperationException();
   }

   @Override
   public Style setHoverEvent(Pair2 hoverEvent) {
      throw new UnsupportedOperationException();
   }

   @Override
   public boolean isItalic() {
      return false;
   }

   @Override
   public String toString() {
      return MessageKeys.strings[~0x3d03 & 0x33f7];
   }

   @Override
   public Style setClickEvent(NamedKey clickEvent) {
      throw new UnsupportedOperationException();
   }

   @Override
   public Style shallowCopy() {
      return this;
   }

   @Override
   public boolean isStrikethrough() {
      return false;
   }

   @Override
   public Style setBold(Boolean bold) {
      throw new UnsupportedOperationException();
   }
}
