package unnamed;

import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A keyed store over a map that a subclass may supply through createMap. Putting a key again
 * replaces its value; iteration yields the values.
 */
public class Registry2<K, V> implements KeyValueStore<K, V> {
   protected final Map<K, V> registryObjects = this.createMap();

   protected Map<K, V> createMap() {
      return Maps.newHashMap();
   }

   @Override
   public V get(K key) {
      return this.registryObjects.get(key);
   }

   @Override
   public void put(K key, V value) {
      this.registryObjects.put(key, value);
   }

   public Set<K> keySet() {
      return this.registryObjects.keySet();
   }

   public boolean containsKey(K key) {
      return this.registryObjects.containsKey(key);
   }

   @Override
   public Iterator<V> iterator() {
      return this.registryObjects.values().iterator();
   }
}
