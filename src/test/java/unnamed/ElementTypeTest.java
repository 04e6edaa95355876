/*
 * Checks that ElementType.fromName matches the type strings "file" and "event" rather than
 * constant names. It returns null for any other string tried, including "sound" and the upper-case
 * "COLOR".
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class ElementTypeTest {
   @Test
   void soundEntryTypesAreFoundByTheirTypeValueOnly() {
      assertSame(ElementType.TEXTURE, ElementType.fromName("file"));
      assertSame(ElementType.REFERENCE, ElementType.fromName("event"));
      assertNull(ElementType.fromName("sound"));
      assertNull(ElementType.fromName("COLOR"));
   }
}
