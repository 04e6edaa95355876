/*
 * Checks that byHash finds every pattern by its own hash name and gives null for a name that no
 * pattern has.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class BannerPatternTest {
    @Test
    void everyPatternIsFoundByTheHashItIsStoredUnder() {
        for (BannerPattern pattern : BannerPattern.values()) {
            // If two patterns shared a hash name, byHash would return the same pattern for both,
            // and one of them would fail here.
            assertEquals(pattern, BannerPattern.byHash(pattern.getHashname()));
        }
    }

    @Test
    void anUnknownHashFindsNoPattern() {
        assertNull(BannerPattern.byHash("zz"));
    }
}
