/*
 * Checks that a price range draws whole prices from min to max inclusive and falls back to the
 * minimum when the range is empty or a single value.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

class PriceRangeTest {
    @Test
    void pricesStayInsideTheRangeAndReachBothEnds() {
        PriceRange range = new PriceRange(18, 22);
        // A fixed seed makes the 500 draws the same on every run, so reaching both ends is not
        // left to chance.
        Random random = new Random(1L);
        boolean sawMin = false;
        boolean sawMax = false;
        for (int i = 0; i < 500; ++i) {
            int price = range.getPrice(random);
            assertTrue(price >= 18 && price <= 22);
            sawMin |= price == 18;
            sawMax |= price == 22;
        }
        assertTrue(sawMin && sawMax);
    }

    @Test
    void aRangeWhoseMaxIsNotAboveItsMinAlwaysGivesTheMin() {
        // With max -7 below min -5 the range holds nothing above the minimum, so -5 is returned.
        assertEquals(-5, new PriceRange(-5, -7).getPrice(new Random(2L)));
        assertEquals(1, new PriceRange(1, 1).getPrice(new Random(3L)));
    }
}
