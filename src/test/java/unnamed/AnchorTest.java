/*
 * Checks where anchors sit for a given screen size: the left or top edge gives 0, the middle gives
 * half (854 gives 427), and the right or bottom edge gives the full size.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AnchorTest {
    @Test
    void anchorsSitAtEdgesAndMiddles() {
        assertEquals(0.0F, Anchor.TOP_LEFT.getX(854));
        assertEquals(427.0F, Anchor.BOTTOM_CENTER.getX(854));
        assertEquals(854.0F, Anchor.MIDDLE_RIGHT.getX(854));
        assertEquals(240.0F, Anchor.CENTER.getY(480));
        assertEquals(480.0F, Anchor.BOTTOM_LEFT.getY(480));
    }
}
