package unnamed;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The four horizontal sides, north, east, south and west in that order. Serves both as a list to
 * walk and as a filter for direction properties.
 */
public enum HorizontalDirections implements Predicate<Direction>, Iterable<Direction> {
   HORIZONTAL;

   public static final HorizontalDirections HORIZONTALS = HORIZONTAL;
   public static final HorizontalDirections DIRECTIONS = HORIZONTAL;
   public static final HorizontalDirections VALUES = HORIZONTAL;
   public static final HorizontalDirections ALL = HORIZONTAL;

   public Direction[] facings() {
      return new Direction[]{Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};
   }

   public Direction randomElement(Random random) {
      Direction[] facings = this.facings();
      return facings[random.nextInt(facings.length)];
   }

   /**
    * The four sides shuffled anew on each call.
    */
   public List<Direction> randomOrder() {
      List<Direction> facings = Lists.newArrayList(this.facings());
      Collections.shuffle(facings);
      return facings;
   }

   @Override
   public boolean apply(Direction facing) {
      return facing != null && facing.getAxis().isHorizontal();
   }

   @Override
   public Iterator<Direction> iterator() {
      return Iterators.forArray(this.facings());
   }
}
