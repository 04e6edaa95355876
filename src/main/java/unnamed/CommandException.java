/*
 * Checked command failure carrying a message plus format arguments that getArgs hands back as
 * given.
 */
package unnamed;

public class CommandException extends Exception {
   private final Object[] args;

   public CommandException(String message, Object... args) {
      super(message);
      this.args = args;
   }

   public Object[] getArgs() {
      return this.args;
   }
}
