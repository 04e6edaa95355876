package unnamed;

/**
 * The groups mobs spawn in, each with the class its members share and the most of them a world
 * keeps (per 17 x 17 chunks around each player). Peaceful groups are not hostile; animals spawn
 * rarely, mostly with new chunks.
 */
public enum EnumCreatureType {
   MONSTER(IMonster.class, 70, false, false),
   CREATURE(BreedableAnimal.class, 10, true, true),
   AMBIENT(AbstractFlyingMob.class, 15, true, false),
   WATER_CREATURE(WaterMob.class, 5, true, false);

   private final Class<?> creatureClass;
   private final int maxCount;
   private final boolean peacefulCreature;
   private final boolean animal;

   private EnumCreatureType(Class<?> creatureClass, int maxCount, boolean peacefulCreature, boolean animal) {
      this.creatureClass = creatureClass;
      this.maxCount = maxCount;
      this.peacefulCreature = peacefulCreature;
      this.animal = animal;
   }

   public Class<?> getCreatureClass() {
      return this.creatureClass;
   }

   public int getMaxCount() {
      return this.maxCount;
   }

   public boolean isPeacefulCreature() {
      return this.peacefulCreature;
   }

   public boolean isAnimal() {
      return this.animal;
   }
}
