/*
 * Marks the lowest four layers of a 16-wide section as opaque and checks which faces can still see
 * each other.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class VisibilityGraphBuilderTest {
    @Test
    void aFlatFloorLeavesTheSidesAboveItConnectedAndShutsTheBottomOff() {
        VisibilityGraphBuilder builder = new VisibilityGraphBuilder();
        BlockPos.boxIterable(new BlockPos(0, 0, 0), new BlockPos(15, 3, 15)).forEach(builder::markOpaque);
        FaceConnectivity visibility = builder.computeVisibility();
        // West, east and up all touch the open space above y 3, while down is cut off by the solid
        // floor.
        assertTrue(visibility.isConnected(Direction.WEST, Direction.UP) && visibility.isConnected(Direction.WEST, Direction.EAST), visibility.toString());
        assertFalse(visibility.isConnected(Direction.DOWN, Direction.UP), visibility.toString());
    }
}
