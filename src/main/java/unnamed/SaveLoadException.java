package unnamed;

/**
 * Thrown when the list of saved worlds cannot be read, such as when the saves folder is missing.
 */
public class SaveLoadException extends Exception {
   public SaveLoadException(String message) {
      super(message);
   }
}
