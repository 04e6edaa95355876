/*
 * Each ItemIcons constant must be found again from the name it reports, and an unknown name gives
 * null.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class ItemIconsTest {
    @Test
    void everyCategoryIsFoundByItsSavedName() {
        for (ItemIcons category : ItemIcons.values()) {
            assertSame(category, ItemIcons.fromName(category.getName()));
        }
        assertNull(ItemIcons.fromName("no such category"));
    }
}
