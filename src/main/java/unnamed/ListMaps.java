package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds maps from parallel lists.
 */
public class ListMaps {
    /**
     * Pairs the n-th key with the n-th value, keeping the keys' order. Both must have the same
     * number of elements; a later duplicate key replaces the earlier pair's value.
     */
    public static <K, V> Map<K, V> zip(Iterable<K> keys, Iterable<V> values) {
        Map<K, V> map = new LinkedHashMap<K, V>();
        Iterator<V> valueIterator = values.iterator();

        for (K key : keys) {
            if (!valueIterator.hasNext()) {
                throw new IllegalArgumentException(LabelStrings.strings[0x18f]);
            }
            map.put(key, valueIterator.next());
        }

        if (valueIterator.hasNext()) {
            throw new IllegalArgumentException(LabelStrings.strings[0x190]);
        }

        return map;
    }
}
