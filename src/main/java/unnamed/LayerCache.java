package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

/**
 * Scratch int arrays for the biome layers. Arrays handed out stay in use until reset, which the
 * biome source calls before each sampling; after it they are handed out again, so a caller must
 * not keep an array past the next reset.
 */
public class LayerCache {
   private static final Map<Integer, List<int[]>> free = Maps.newHashMap();
   private static final Map<Integer, List<int[]>> inUse = Maps.newHashMap();

   public static synchronized int[] getInts(int size) {
      List<int[]> spare = free.get(size);
      int[] ints = spare != null && !spare.isEmpty() ? spare.remove(spare.size() - 1) : new int[size];
      List<int[]> used = inUse.get(size);
      if (used == null) {
         used = Lists.newArrayList();
         inUse.put(size, used);
      }
      used.add(ints);
      return ints;
   }

   public static synchronized void reset() {
      for (Map.Entry<Integer, List<int[]>> entry : inUse.entrySet()) {
         List<int[]> spare = free.get(entry.getKey());
         if (spare == null) {
            spare = Lists.newArrayList();
            free.put(entry.getKey(), spare);
         }
         spare.addAll(entry.getValue());
         entry.getValue().clear();
      }
   }
}
