/*
 * Checks IntHashMap with int keys. Entries survive the table's growth, and putting an existing key
 * replaces its value. remove returns the old value and then null. A key stored with a null value
 * can be told from an absent key only through containsKey.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class IntHashMapTest {
   @Test
   void entitiesByIdSurviveGrowthAndRemoval() {
      IntHashMap<String> byId = new IntHashMap<>();
      // more than the 12 entries of the first threshold, with keys that share low bits
      for (int id = -20; id < 200; id += 16) {
         byId.put(id, "entity" + id);
      }
      assertEquals("entity-20", byId.get(-20));
      assertEquals("entity188", byId.get(188));
      byId.put(12, "replaced");
      assertEquals("replaced", byId.get(12));
      // Removing 28 must leave 44, which shares its low bits, still reachable.
      assertEquals("entity28", byId.remove(28));
      assertFalse(byId.containsKey(28));
      assertNull(byId.remove(28));
      assertEquals("entity44", byId.get(44));
   }

   @Test
   void nullValuesAreToldApartFromMissingKeysOnlyByContainsKey() {
      IntHashMap<String> map = new IntHashMap<>();
      map.put(7, null);
      assertNull(map.get(7));
      assertTrue(map.containsKey(7));
      assertFalse(map.containsKey(8));
      map.clear();
      assertFalse(map.containsKey(7));
   }
}
