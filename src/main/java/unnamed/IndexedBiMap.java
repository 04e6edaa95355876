package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A registry in which every value has both a key and a numeric index: the items by their
 * resource name and their id.
 */
public class IndexedBiMap<K, V> implements Iterable<V> {
	private final Map<K, V> byKey = new HashMap<K, V>();
	private final Map<V, K> keys = new IdentityHashMap<V, K>();
	private final Map<V, Integer> indexes = new IdentityHashMap<V, Integer>();
	/**
	 * Indexed by index; indexes never given hold null.
	 */
	private final List<V> byIndex = new ArrayList<V>();

	/**
	 * Registers value under both key and index. A later value with the same key or index replaces
	 * the earlier one in that lookup.
	 */
	public void putIndexed(int index, K key, V value) {
		this.byKey.put(key, value);
		this.keys.put(value, key);
		this.indexes.put(value, index);
		while (this.byIndex.size() <= index) {
			this.byIndex.add(null);
		}
		this.byIndex.set(index, value);
	}

	public V get(K key) {
		return this.byKey.get(key);
	}

	/**
	 * The key value was registered under, or null for an unregistered value.
	 */
	public K getKey(V value) {
		return this.keys.get(value);
	}

	/**
	 * The index of value, or -1 for an unregistered value.
	 */
	public int indexOf(V value) {
		Integer index = this.indexes.get(value);
		return index == null ? -1 : index;
	}

	/**
	 * The value at index, or null outside the registered range or at a gap.
	 */
	public V getByIndex(int index) {
		return index >= 0 && index < this.byIndex.size() ? this.byIndex.get(index) : null;
	}

	public Set<K> getKeys() {
		return this.byKey.keySet();
	}

	/**
	 * The registered values in index order.
	 */
	@Override
	public Iterator<V> iterator() {
		return this.byIndex.stream().filter(Objects::nonNull).iterator();
	}
}
