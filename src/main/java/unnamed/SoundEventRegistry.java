/*
 * Registry of WeightedList2 entries keyed by their own location. It keeps a reference to the map
 * returned by createMap so clearRegistry can empty that map.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

public class SoundEventRegistry extends Registry2<ResourceLocation, WeightedList2> {
   private Map<ResourceLocation, WeightedList2> entries;

   public void register(WeightedList2 entry) {
      this.put(entry.getLocation(), entry);
   }

   public void clearRegistry() {
      this.entries.clear();
   }

   @Override
   protected Map<ResourceLocation, WeightedList2> createMap() {
      this.entries = Maps.newHashMap();
      return this.entries;
   }
}
