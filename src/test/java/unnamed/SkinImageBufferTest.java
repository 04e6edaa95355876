/*
 * Checks that converting skins to the 64 by 64 layout copies a mirrored leg into the lower half of
 * an old 64 by 32 skin, makes the base layer opaque, and clears a hat layer only when it is opaque
 * everywhere.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class SkinImageBufferTest {
    @Test
    void oldSkinGetsMirroredLeftLegAndOpaqueBase() {
        BufferedImage old = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
        // A red mark at the first pixel of the old leg area, which starts at (0,16).
        old.setRGB(0, 16, 0xFFFF0000);
        // A see-through pixel on the head and a hat layer that is opaque all over.
        old.setRGB(8, 8, 0x00123456);
        // Covers the whole hat area, x 32 to 63 and y 0 to 15, with opaque black.
        for (int x = 32; x < 64; ++x) {
            for (int y = 0; y < 16; ++y) {
                old.setRGB(x, y, 0xFF000000);
            }
        }

        // The 64 by 32 input comes back 64 pixels tall.
        BufferedImage skin = new SkinImageBuffer().apply(old);

        assertEquals(64, skin.getHeight());
        // Mirrored, column 0 of the 16-wide leg ends on the new leg's last column, x 31, and y 16
        // moves down by 32 to 48.
        assertEquals(0xFFFF0000, skin.getRGB(31, 48));
        // The see-through base pixel at (8,8) comes back with alpha 0xFF.
        assertEquals(0xFF, skin.getRGB(8, 8) >>> 24);
        // The hat area was opaque all over, so it is cleared to alpha 0.
        assertEquals(0, skin.getRGB(40, 8) >>> 24);
    }

    @Test
    void hatLayerWithTransparencyIsKept() {
        BufferedImage modern = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        // One opaque green pixel in the hat area while the rest stays see-through.
        modern.setRGB(40, 8, 0xFF00FF00);

        BufferedImage skin = new SkinImageBuffer().apply(modern);

        // The hat layer holds transparency, so the pixel is kept as it was.
        assertEquals(0xFF00FF00, skin.getRGB(40, 8));
    }
}
