/*
 * Checked exception carrying a message, optionally with the underlying cause.
 */
package unnamed;

public class DataException extends Exception {
   public DataException(String message, Throwable cause) {
      super(message, cause);
   }

   public DataException(String message) {
      super(message);
   }
}
