/*
 * Checks OctaveNoise determinism by seed, the layout of its 3D sample array, the rough range of
 * one layer of plane noise and that a reused output array is reset before filling.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

class OctaveNoiseTest {
    @Test
    void theSameSeedGivesTheSameTerrainNoise() {
        double[] a = new OctaveNoise(new Random(42L), 8).sample3d(null, 3, 0, -2, 5, 4, 5, 0.7, 0.3, 0.7);
        double[] b = new OctaveNoise(new Random(42L), 8).sample3d(null, 3, 0, -2, 5, 4, 5, 0.7, 0.3, 0.7);
        double[] c = new OctaveNoise(new Random(43L), 8).sample3d(null, 3, 0, -2, 5, 4, 5, 0.7, 0.3, 0.7);
        // A grid of 5 by 4 by 5 samples gives 100 values.
        assertEquals(100, a.length);
        assertArrayEquals(a, b);
        // Seed 43 must change at least the sampled cell 37, proving the seed reaches the output.
        assertNotEquals(a[37], c[37]);
    }

    @Test
    void gridCellsAreStoredXThenZThenY() {
        OctaveNoise noise = new OctaveNoise(new Random(7L), 4);
        double[] grid = noise.sample3d(null, 0, 0, 0, 2, 3, 2, 0.5, 0.5, 0.5);
        double[] cell = noise.sample3d(null, 1, 2, 0, 1, 1, 1, 0.5, 0.5, 0.5);
        // For sizes x = 2, y = 3, z = 2 the cell at x = 1, y = 2, z = 0 sits at (x*zSize +
        // z)*ySize + y = (1*2 + 0)*3 + 2 = 8.
        assertEquals(cell[0], grid[(1 * 2 + 0) * 3 + 2], 1e-12);
    }

    @Test
    void oneLayerOfPlaneNoiseStaysNearMinusOneToOne() {
        OctaveNoise noise = new OctaveNoise(new Random(2345L), 1);
        for (int i = 0; i < 200; ++i) {
            double value = noise.sample(i * 0.37, i * -0.61);
            // A single octave is expected to stay within -1.5 and 1.5 over 200 scattered points.
            assertTrue(value > -1.5 && value < 1.5);
        }
    }

    @Test
    void aReusedArrayIsClearedBeforeItIsFilled() {
        OctaveNoise noise = new OctaveNoise(new Random(9L), 3);
        double[] first = noise.sample2d(null, 4, 4, 3, 3, 1.121, 1.121, 0.5);
        // A copy of an already filled result passed back in must produce the same values, so
        // nothing is added on top of old contents.
        double[] again = noise.sample2d(first.clone(), 4, 4, 3, 3, 1.121, 1.121, 0.5);
        assertArrayEquals(first, again, 1e-12);
    }
}
