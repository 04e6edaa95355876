package unnamed;

import org.apache.commons.lang3.Validate;

/**
 * A registry with a default entry: the value registered under the default key stands in for any
 * unknown key or index, and the default key for any unregistered value.
 */
public class KeyedDefaultMap<K, V> extends IndexedBiMap<K, V> {
    private final K defaultKey;
    private V defaultValue;

    public KeyedDefaultMap(K defaultKey) {
        this.defaultKey = defaultKey;
    }

    public void register(int id, K key, V value) {
        if (this.defaultKey.equals(key)) {
            this.defaultValue = value;
        }

        this.putIndexed(id, key, value);
    }

    /**
     * Fails when nothing was registered under the default key.
     */
    public void validate() {
        Validate.notNull(this.defaultValue, LabelStrings.strings[0x188] + this.defaultKey);
    }

    @Override
    public V get(K key) {
        V value = super.get(key);
        return value == null ? this.defaultValue : value;
    }

    @Override
    public K getKey(V value) {
        K key = super.getKey(value);
        return key == null ? this.defaultKey : key;
    }

    @Override
    public V getByIndex(int index) {
        V value = super.getByIndex(index);
        return value == null ? this.defaultValue : value;
    }

    public int getId(V value) {
        return this.indexOf(value);
    }

    public boolean containsKey(K key) {
        return this.getKeys().contains(key);
    }
}
