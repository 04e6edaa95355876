/*
 * Checks how a polyline of interleaved x,y floats keeps its bounds and base position in step with
 * its points when it is built, appended to, resampled or moved. Each test builds a fresh Polyline
 * and reads its public fields straight after the call under test, so a stale bound shows up as a
 * failed assertion.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PolylineTest {
    @Test
    void pointsGiveBoundsAndPosition() {
        // The three points are (2,5), (8,1) and (4,9), so x spans 2 to 8 and y spans 1 to 9, and
        // the base is the smallest x and the smallest y.
        Polyline line = new Polyline(new float[] {2, 5, 8, 1, 4, 9});
        assertEquals(2.0F, line.minX);
        assertEquals(8.0F, line.maxX);
        assertEquals(1.0F, line.minY);
        assertEquals(9.0F, line.maxY);
        assertEquals(2.0F, line.baseX);
        assertEquals(1.0F, line.baseY);
        assertTrue(line.contains(8, 1));
        // (8,2) lies inside the bounds but is not a stored point, so contains is more than a
        // bounds check.
        assertFalse(line.contains(8, 2));
    }

    @Test
    void appendSkipsARepeatedPointUnlessDuplicatesAreAllowed() {
        Polyline line = new Polyline();
        line.append(1, 1);
        line.append(3, 0);
        // This (1,1) repeats a point that is not the last one, and it is still skipped, leaving
        // two points.
        line.append(1, 1);
        assertEquals(4, line.coords.length);
        line.setAllowDuplicates(true);
        line.append(1, 1);
        assertEquals(6, line.coords.length);
        assertEquals(3.0F, line.maxX);
        assertEquals(0.0F, line.minY);
    }

    @Test
    void resampleMapsEveryPointAndKeepsTheClosedFlag() {
        Polyline line = new Polyline(new float[] {0, 0, 2, 1});
        line.setClosed(false);
        // The resampler gets count points, so it walks count * 2 floats and adds 10 to each x and
        // y.
        Resampler shift = (source, sourceOffset, target, targetOffset, count) -> {
            for (int i = 0; i < count * 2; ++i) {
                target[targetOffset + i] = source[sourceOffset + i] + 10;
            }
        };
        Polyline moved = (Polyline) line.resample(shift);
        assertArrayEquals(new float[] {10, 10, 12, 11}, moved.coords);
        assertEquals(10.0F, moved.minX);
        assertEquals(11.0F, moved.maxY);
        assertFalse(moved.isClosed());
    }

    @Test
    void settingThePositionMovesEveryPoint() {
        Polyline line = new Polyline(new float[] {2, 5, 8, 1});
        // setScale(0) moves the smallest x from 2 to 0 (each x shifts by -2) and setOffset(3)
        // moves the smallest y from 1 to 3 (each y shifts by +2), so (8,1) becomes (6,3).
        line.setScale(0);
        line.setOffset(3);
        assertArrayEquals(new float[] {0, 7, 6, 3}, line.coords);
        assertEquals(6.0F, line.maxX);
        assertTrue(line.contains(6, 3));
    }
}
