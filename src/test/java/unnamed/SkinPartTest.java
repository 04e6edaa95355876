/*
 * Checks that each skin part's flag bit is its own and that all parts together fill the low seven
 * bits, 127.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SkinPartTest {
    @Test
    void everyPartOwnsItsOwnBitOfTheSentFlags() {
        int flags = 0;
        for (SkinPart part : SkinPart.values()) {
            // A bit already set here would mean two parts share it.
            assertEquals(0, flags & part.getFlagBit());
            flags |= part.getFlagBit();
        }
        assertEquals(127, flags);
        assertEquals(1, SkinPart.CAPE.getFlagBit());
        assertEquals(64, SkinPart.HAT.getFlagBit());
    }
}
