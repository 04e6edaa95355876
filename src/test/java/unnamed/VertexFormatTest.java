/*
 * Checks how VertexFormat lays out elements: offsets add up in the order given, a second position
 * is dropped, and a nonzero index turns an element into UV.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class VertexFormatTest {
    @Test
    void elementsFollowEachOtherInTheStride() {
        VertexFormat format = new VertexFormat()
                .addElement(new VertexElement(0, VertexElementUsage.FLOAT, VertexElementType.POSITION, 3))
                .addElement(new VertexElement(0, VertexElementUsage.UBYTE, VertexElementType.COLOR, 4))
                .addElement(new VertexElement(0, VertexElementUsage.FLOAT, VertexElementType.UV, 2));
        // 3 floats take 12 bytes and 4 unsigned bytes take 4, so color sits at 12 and UV at 16,
        // and 2 more floats make a stride of 24.
        assertEquals(24, format.getStride());
        assertEquals(12, format.getColorOffset());
        assertEquals(16, format.getElementOffset(2));
        assertFalse(format.hasNormalOffset());
    }

    @Test
    void aSecondPositionIsIgnored() {
        VertexElement position = new VertexElement(0, VertexElementUsage.FLOAT, VertexElementType.POSITION, 3);
        VertexFormat format = new VertexFormat().addElement(position).addElement(position);
        assertEquals(1, format.getElementCount());
        // The repeated position is neither counted nor added to the stride, which stays 12.
        assertEquals(12, format.getStride());
    }

    @Test
    void anIndexOnANonUvElementMakesItUv() {
        VertexElement element = new VertexElement(1, VertexElementUsage.BYTE, VertexElementType.NORMAL, 3);
        // Index 1 turns a NORMAL element into UV while its size of 3 is kept.
        assertEquals(VertexElementType.UV, element.getType());
        assertEquals(3, element.getSize());
    }
}
