/*
 * Installs a LanguageStorage holding one entry through I18n2.setStorage and checks that I18n sees
 * it. The update stamp changes, translate returns the stored pattern unformatted, format fills in
 * its argument, and an unknown key comes back unchanged.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class I18nTest {
   @Test
   void namesAreTranslatedRawAndFormattedOnRequest() throws InterruptedException {
      long before = I18n.getLastUpdate();
      Thread.sleep(2);
      LanguageStorage storage = new LanguageStorage();
      storage.translations.put("death.attack.fall", "%s hit the ground too hard");
      I18n2.setStorage(storage);
      assertNotEquals(before, I18n.getLastUpdate());

      // chat components parse the format codes themselves, so translate leaves them in place
      assertEquals("%s hit the ground too hard", I18n.translate("death.attack.fall"));
      // format substitutes the arguments into the stored pattern, so the %s becomes "Steve".
      assertEquals("Steve hit the ground too hard", I18n.format("death.attack.fall", "Steve"));
      assertTrue(I18n.hasKey("death.attack.fall"));
      // an unknown key stands for itself
      assertFalse(I18n.hasKey("tile.unknown.name"));
      assertEquals("tile.unknown.name", I18n.translate("tile.unknown.name"));
      assertEquals("tile.unknown.name", I18n.getDefault("tile.unknown.name"));
   }
}
