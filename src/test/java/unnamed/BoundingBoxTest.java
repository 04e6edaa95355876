/*
 * Checks where BoundingBox.forOrientation places a piece for two directions, and that contains,
 * intersects and move treat both corners as inside the box.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BoundingBoxTest {
   @Test
   void aPieceRunsAwayFromItsEntranceInTheGivenDirection() {
      // Entrance at (10, 64, 20), size 5x4x9, facing north: x spans 10..14, z runs back from 20 to
      // 12, and y tops out at 64 + 4 - 1 = 67.
      BoundingBox north = BoundingBox.forOrientation(10, 64, 20, 0, 0, 0, 5, 4, 9, Direction.NORTH);
      assertEquals(10, north.minX);
      assertEquals(14, north.maxX);
      assertEquals(12, north.minZ);
      assertEquals(20, north.maxZ);
      assertEquals(67, north.maxY);

      // Facing east, the 9-block depth lies along x instead (10..18) and the 5-block width along z
      // (20..24).
      BoundingBox east = BoundingBox.forOrientation(10, 64, 20, 0, 0, 0, 5, 4, 9, Direction.EAST);
      assertEquals(10, east.minX);
      assertEquals(18, east.maxX);
      assertEquals(20, east.minZ);
      assertEquals(24, east.maxZ);
   }

   @Test
   void bothCornersAreInsideAndMovingShiftsTheWholeBox() {
      BoundingBox box = new BoundingBox(0, 0, 0, 3, 3, 3);
      assertTrue(box.contains(new BlockPos(3, 3, 3)));
      assertFalse(box.contains(new BlockPos(4, 0, 0)));
      assertTrue(box.intersects(new BoundingBox(3, 3, 3, 6, 6, 6)));
      assertFalse(box.intersects(new BoundingBox(4, 0, 0, 6, 3, 3)));

      // After moving 4 in x the box spans 4..7, and toPacked gives its min corner (4, 0, 0).
      box.move(4, 0, 0);
      assertTrue(box.contains(new BlockPos(4, 0, 0)));
      assertEquals(new BlockPos(4, 0, 0), box.toPacked());
   }
}
