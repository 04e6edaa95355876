/*
 * Samples the first layer that BiomeLayers.createLayers returns and checks that it depends only on
 * the seed and on the cell, not on the size or position of the window being sampled.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BiomeLayersTest {
    @BeforeAll
    static void registerBlocks() {
        // The biomes are built from the registered blocks, as at the program's start.
        Bootstrap2.init();
    }

    private static int[] sample(long seed, int x, int z, int width, int height) {
        // The array is cloned before LayerCache.reset, so the returned copy keeps the sampled
        // values whatever the reset does.
        int[] ids = BiomeLayers.createLayers(seed, BlockMaterial.NONE, "")[0].sample(x, z, width, height).clone();
        LayerCache.reset();
        return ids;
    }

    @Test
    void theSameSeedGivesTheSameBiomes() {
        assertArrayEquals(sample(777L, -500, -500, 64, 64), sample(777L, -500, -500, 64, 64));
    }

    @Test
    void aSmallAreaMatchesTheSameCellsOfALargerOne() {
        int[] large = sample(42L, -100, -100, 60, 60);
        int[] small = sample(42L, -90, -85, 7, 9);
        for (int j = 0; j < 9; ++j) {
            for (int i = 0; i < 7; ++i) {
                // The small window starts 10 columns and 15 rows inside the large one, and the
                // large rows are 60 wide; small cell (0,0) therefore matches large index 10 + 15 *
                // 60 = 910.
                assertEquals(large[(i + 10) + (j + 15) * 60], small[i + j * 7]);
            }
        }
    }
}
