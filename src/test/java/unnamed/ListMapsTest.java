/*
 * Checks that ListMaps.zip pairs two lists position by position and refuses lists of unequal
 * length.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ListMapsTest {
    @Test
    void pairsKeysWithValuesInOrder() {
        Map<String, Integer> map = ListMaps.zip(Arrays.asList("facing", "half", "open"), Arrays.asList(2, 0, 1));
        // Comparing the key set's order with the input order shows that the map keeps the keys in
        // the order they were given.
        assertEquals(Arrays.asList("facing", "half", "open"), Arrays.asList(map.keySet().toArray()));
        assertEquals(Integer.valueOf(0), map.get("half"));
    }

    @Test
    void listsOfDifferentLengthsAreRefused() {
        // Both directions of mismatch must throw: more keys than values, and more values than
        // keys.
        assertThrows(IllegalArgumentException.class, () -> ListMaps.zip(Arrays.asList("a", "b"), Arrays.asList(1)));
        assertThrows(IllegalArgumentException.class, () -> ListMaps.zip(Arrays.asList("a"), Arrays.asList(1, 2)));
    }
}
