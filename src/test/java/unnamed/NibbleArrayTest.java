/*
 * Checks that NibbleArray packs two 4-bit values per byte, in which nibble each block lands and
 * the order of its index.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class NibbleArrayTest {
    @Test
    void neighbouringBlocksShareAByteWithoutDisturbingEachOther() {
        NibbleArray light = new NibbleArray();
        light.set(0, 0, 0, 15);
        light.set(1, 0, 0, 7);
        assertEquals(15, light.get(0, 0, 0));
        assertEquals(7, light.get(1, 0, 0));
        // x = 0 lands in the low nibble (15 = 0xF) and x = 1 in the high one (7), giving the byte
        // 0x7F.
        assertEquals((byte) 0x7f, light.getData()[0]);
    }

    @Test
    void keepsOnlyTheLowFourBitsAndIndexesYThenZThenX() {
        NibbleArray light = new NibbleArray();
        // 0x1a keeps only its low four bits, 0xa = 10.
        light.set(3, 2, 5, 0x1a);
        assertEquals(10, light.get(3, 2, 5));
        assertEquals(0, light.get(5, 2, 3));
        // Index 2*256 + 5*16 + 3 = 595 is odd, so it is the high nibble of byte 297, which reads
        // 0xa0.
        assertEquals((byte) 0xa0, light.getData()[(2 * 256 + 5 * 16 + 3) / 2]);
    }
}
