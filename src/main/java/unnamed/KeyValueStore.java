/*
 * Keyed store whose iteration yields values, not keys.
 */
package unnamed;

public interface KeyValueStore<K, V> extends Iterable<V>{
	V get(K key);
	void put(K key, V val);
}
