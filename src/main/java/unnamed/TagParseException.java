package unnamed;

/**
 * Thrown by TagParser when text is not a well-formed tag; the message says what was wrong and
 * where.
 */
public class TagParseException extends Exception {

   public TagParseException(String message) {
      super(message);
   }
}
