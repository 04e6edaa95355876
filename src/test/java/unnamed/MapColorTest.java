/*
 * Checks MapColor.shade on GRASS and that the BY_ID table holds each colour at its own index.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class MapColorTest {
    @Test
    void shadeDarkensEachChannelAndForcesOpaqueAlpha() {
        // GRASS is (127, 178, 56); side 0 scales by 180/255.
        assertEquals(0xFF000000 | 89 << 16 | 125 << 8 | 39, MapColor.GRASS.shade(0));
        // Side 2 leaves the channels untouched; only the alpha byte is set to 0xFF.
        assertEquals(0xFF000000 | MapColor.GRASS.rgb, MapColor.GRASS.shade(2));
    }

    @Test
    void eachColourIsRegisteredAtItsIndex() {
        assertSame(MapColor.STONE, MapColor.BY_ID[MapColor.STONE.index]);
        assertSame(MapColor.NETHER, MapColor.BY_ID[35]);
    }
}
