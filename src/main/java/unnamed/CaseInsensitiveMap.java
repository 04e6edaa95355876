/*
 * A map from string keys to values in which insertion, lookup and removal lower-case the key
 * first, so keys that differ only in letter case share one slot. A linked hash map backs it, so
 * iteration follows first insertion and keySet returns the lower-cased forms. The raw Map methods
 * convert or cast their arguments before delegating.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CaseInsensitiveMap<V> implements Map
{
	private final Map<String, V> backing = Maps.newLinkedHashMap();

	@Override
	public int size()
	{
		return backing.size();
	}

	@Override
	public boolean isEmpty()
	{
		return backing.isEmpty();
	}

	@Override
	public boolean containsKey(Object key)
	{
		// The key is turned into text with toString, so a null key throws.
		return backing.containsKey(key.toString().toLowerCase());
	}

	@Override
	public boolean containsValue(Object value)
	{
		return backing.containsValue(value);
	}

	@Override
	public V get(Object key)
	{
		return backing.get(key.toString().toLowerCase());
	}

	public V putValue(String key, V value)
	{
		return backing.put(key.toLowerCase(), value);
	}

	@Override
	public V remove(Object key)
	{
		return backing.remove(key.toString().toLowerCase());
	}

	@Override
	public void putAll(Map map)
	{
		Map.Entry entry;

		// Each entry goes through putValue, so incoming keys are lower-cased, and a non-String key
		// fails the cast.
		for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); putValue((String) entry.getKey(), (V) entry.getValue()))
		{
			entry = (Map.Entry) iterator.next();
		}
	}

	@Override
	public void clear()
	{
		backing.clear();
	}

	@Override
	public Set<String> keySet()
	{
		return backing.keySet();
	}

	@Override
	public Collection<V> values()
	{
		return backing.values();
	}

	@Override
	public Set<Map.Entry<String, V>> entrySet()
	{
		return backing.entrySet();
	}

	@Override
	public Object put(Object key, Object value)
	{
		return putValue((String) key, (V) value);
	}
}
