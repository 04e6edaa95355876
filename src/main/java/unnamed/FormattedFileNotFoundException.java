/*
 * A FileNotFoundException whose message formats a table pattern with the name and file.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;

public class FormattedFileNotFoundException extends FileNotFoundException {
   public FormattedFileNotFoundException(File file, String name) {
      super(String.format(StringTable3.strings[42], name, file));
   }
}
