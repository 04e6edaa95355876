/*
 * Checks Direction's fixed relations: each side pairs with an opposite, quarter turns about the
 * vertical axis, lookups by index, yaw, vector, axis and name, and a DirectionProperty limited to
 * the four horizontal sides. Every result is compared with assertSame, so each lookup must hand
 * back the enum constant itself.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DirectionTest {
   @Test
   void oppositesPairUpAndCancelOffsets() {
      for (Direction direction : Direction.values()) {
         Direction opposite = direction.getOpposite();
         assertSame(direction, opposite.getOpposite());
         assertSame(direction.getAxis(), opposite.getAxis());
         // Opposites cancel on every coordinate, e.g. +1 and -1 on their own axis and 0 and 0 on
         // the other two.
         assertEquals(0, direction.getOffsetX() + opposite.getOffsetX());
         assertEquals(0, direction.getOffsetY() + opposite.getOffsetY());
         assertEquals(0, direction.getOffsetZ() + opposite.getOffsetZ());
      }
   }

   @Test
   void rotatingFourTimesComesBackAndCounterRotationUndoesIt() {
      Direction start = Direction.NORTH;
      assertSame(Direction.EAST, start.rotateY());
      // rotateY is a quarter turn: one turn from NORTH gives EAST, and four turns bring it back to
      // NORTH.
      assertSame(start, start.rotateY().rotateY().rotateY().rotateY());
      for (Direction direction : HorizontalDirections.HORIZONTAL) {
         assertSame(direction, direction.rotateY().rotateYCCW());
      }
      // A vertical side has no turn about Y, so rotateY on UP throws IllegalStateException instead
      // of returning a side.
      assertThrows(IllegalStateException.class, Direction.UP::rotateY);
   }

   @Test
   void indexesWrapAndYawPicksTheSideLookedTo() {
      // Both index lookups wrap past their end: 6 gives DOWN, and horizontal index 4 gives the
      // same SOUTH as 0.
      assertSame(Direction.DOWN, Direction.byIndex(6));
      assertSame(Direction.SOUTH, Direction.byHorizontalIndex(0));
      assertSame(Direction.SOUTH, Direction.byHorizontalIndex(4));
      // A yaw of 90 picks WEST, and -40 still picks SOUTH, the side nearest that angle.
      assertSame(Direction.WEST, Direction.fromRotation(90.0D));
      assertSame(Direction.SOUTH, Direction.fromRotation(-40.0D));
      // The largest component, +2.0 on y, decides the side, so this vector gives UP.
      assertSame(Direction.UP, Direction.getFacingFromVector(0.1D, 2.0D, -0.5D));
      assertSame(Direction.EAST, Direction.fromFacingAxis(FacingAxis.POSITIVE, Axis.X));
      // byName accepts the mixed-case "North".
      assertSame(Direction.NORTH, Direction.byName("North"));
   }

   @Test
   void horizontalPropertyHoldsOnlyTheFourSides() {
      DirectionProperty facing = DirectionProperty.create("facing", HorizontalDirections.HORIZONTAL);
      assertEquals(4, facing.getValues().size());
      assertTrue(facing.getValues().contains(Direction.WEST));
      assertFalse(facing.getValues().contains(Direction.DOWN));
      assertEquals("west", facing.formatValue(Direction.WEST));
   }
}
