/*
 * Checks how LeafDistance.fromIndex maps a clicked face index to a constant, and the name NONE
 * reports.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LeafDistanceTest {
    @Test
    void clickedFaceGivesTheLogAxis() {
        // Indices 0 and 1 both land on NONE, 2 on FAR and 5 on NEAR.
        assertEquals(LeafDistance.NONE, LeafDistance.fromIndex(0));
        assertEquals(LeafDistance.NONE, LeafDistance.fromIndex(1));
        assertEquals(LeafDistance.FAR, LeafDistance.fromIndex(2));
        assertEquals(LeafDistance.NEAR, LeafDistance.fromIndex(5));
        assertEquals("y", LeafDistance.NONE.getName());
    }
}
