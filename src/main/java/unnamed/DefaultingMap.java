package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * A map that gives its default value for any key without an entry, null included.
 */
public class DefaultingMap<K, V> {
    private final Map<K, V> entries = Maps.newHashMap();
    private final V defaultValue;

    public DefaultingMap(V defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * A later entry for the same key replaces the earlier one.
     */
    public void register(K key, V value) {
        this.entries.put(key, value);
    }

    public V get(K key) {
        V value = this.entries.get(key);
        return value == null ? this.defaultValue : value;
    }
}
