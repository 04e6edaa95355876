/*
 * Reports a FormatComponent parse failure. The three constructors format a string-table message
 * with the component and, in turn, a cause, a bad argument index or a detail.
 */
package unnamed;

public class FormatException extends IllegalArgumentException {
   public FormatException(FormatComponent component, Throwable cause) {
      super(String.format(StringTable4.strings[0x41ea & ~0x4897], component), cause);
   }

   public FormatException(FormatComponent component, int index) {
      super(String.format(StringTable4.strings[0x167 & 0x6def], index, component));
   }

   public FormatException(FormatComponent component, String detail) {
      super(String.format(StringTable4.strings[0x25e7 & ~0x6e99], component, detail));
   }
}
