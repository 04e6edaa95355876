/*
 * A CommandException that passes its format and arguments through; the no-argument form uses a
 * fixed ShaderStrings message.
 */
package unnamed;

public class UnformattedErrorA extends CommandException {
   public UnformattedErrorA(String messageFormat, Object... args) {
      super(messageFormat, args);
   }

   public UnformattedErrorA() {
      this(ShaderStrings.strings[15291 & 447]);
   }
}
