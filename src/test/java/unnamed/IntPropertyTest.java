/*
 * Checks IntProperty. create(name, min, max) yields the integers min to max as Integer values, and
 * it rejects a negative minimum or a minimum equal to the maximum. SpecParser.findValue returns
 * null for text that is not a number. A parsed target listing ages 0 to 15 still matches.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

class IntPropertyTest {
   @Test
   void rangeIsTypedAsIntegers() {
      PropertyKey<Integer> age = IntProperty.create("age", 0, 3);
      assertEquals(new HashSet<>(Arrays.asList(0, 1, 2, 3)), new HashSet<>(age.getValues()));
      int highest = 0;
      for (Integer value : age.getValues()) {
         // The enhanced for loop casts each element to Integer, so it throws ClassCastException if
         // getValues holds anything else.
         highest = Math.max(highest, value.intValue());
      }
      assertEquals(3, highest);
      assertEquals("2", age.formatValue(2));
   }

   @Test
   void rejectsNegativeMinimumAndEmptyRange() {
      assertThrows(IllegalArgumentException.class, () -> IntProperty.create("age", -1, 3));
      assertThrows(IllegalArgumentException.class, () -> IntProperty.create("age", 2, 2));
   }

   @Test
   void stateFilterWithNonNumberIsRejectedNotThrown() {
      PropertyKey<Integer> age = IntProperty.create("age", 0, 3);
      assertEquals(2, SpecParser.findValue(age, "2"));
      // A non-number comes back as null instead of the parser's exception escaping.
      assertNull(SpecParser.findValue(age, "two"));
   }

   @Test
   void stateFilterListingEveryAgeKeepsTheSpec() {
      Bootstrap2.init();
      ArrayMatcher[] cactus = new SpecParser("test").parseTargets("cactus:age=0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15");
      assertTrue(cactus[0].matches(81, 15));
   }
}
