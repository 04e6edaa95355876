/*
 * Exercises IndexedBiMap as an id registry. putIndexed stores one value under both a name and a
 * numeric id, and lookups run from name to value, value to name, value to id and id to value. Ids
 * may arrive out of order and leave gaps. A gap, a negative or too large id, or an unknown name
 * gives null, and an unknown value gives -1. Iteration visits the values in ascending id order.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class IndexedBiMapTest {
   @Test
   void itemsAreFoundByNameAndIdBothWays() {
      IndexedBiMap<String, Object> registry = new IndexedBiMap<>();
      Object shovel = new Object();
      Object apple = new Object();
      // Id 260 goes in before 256, which leaves 257 to 259 empty.
      registry.putIndexed(260, "apple", apple);
      registry.putIndexed(256, "iron_shovel", shovel);
      assertSame(apple, registry.get("apple"));
      assertEquals("iron_shovel", registry.getKey(shovel));
      assertEquals(260, registry.indexOf(apple));
      assertSame(shovel, registry.getByIndex(256));
      // gaps, out-of-range ids and unregistered values
      assertNull(registry.getByIndex(257));
      assertNull(registry.getByIndex(-1));
      assertNull(registry.getByIndex(1000));
      assertEquals(-1, registry.indexOf(new Object()));
      assertNull(registry.get("stick"));
   }

   @Test
   void iterationFollowsIdOrderAndSkipsGaps() {
      IndexedBiMap<String, String> registry = new IndexedBiMap<>();
      registry.putIndexed(5, "c", "C");
      registry.putIndexed(1, "a", "A");
      registry.putIndexed(3, "b", "B");
      List<String> seen = new ArrayList<>();
      registry.forEach(seen::add);
      assertEquals(List.of("A", "B", "C"), seen);
      assertEquals(3, registry.getKeys().size());
   }
}
