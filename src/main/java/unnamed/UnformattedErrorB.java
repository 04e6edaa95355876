/*
 * A CommandException that passes its format and arguments through; the no-argument form uses a
 * fixed StringTable3 message.
 */
package unnamed;

public class UnformattedErrorB extends CommandException {
   public UnformattedErrorB(String messageFormat, Object... args) {
      super(messageFormat, args);
   }

   public UnformattedErrorB() {
      this(StringTable3.strings[25212 & 1452]);
   }
}
