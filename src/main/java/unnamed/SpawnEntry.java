package unnamed;

/**
 * A kind of mob a biome spawns: its class, its weight among the biome's others, and how many come
 * in one group.
 */
public class SpawnEntry extends WeightedItem {
   public Class<? extends Entity> entityClass;
   public int minGroupCount;
   public int maxGroupCount;

   public SpawnEntry(Class<? extends Entity> entityClass, int weight, int minGroupCount, int maxGroupCount) {
      super(weight);
      this.entityClass = entityClass;
      this.minGroupCount = minGroupCount;
      this.maxGroupCount = maxGroupCount;
   }
}
