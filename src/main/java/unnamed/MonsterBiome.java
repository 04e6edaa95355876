/*
 * Biome whose constructor empties the four spawn lists set up by Biome and leaves only three
 * monster entries: ArcherMob, AngerableMob and Slime.
 */
package unnamed;

public class MonsterBiome extends Biome {
   public MonsterBiome(int id) {
      super(id);
      this.monsterSpawns.clear();
      this.creatureSpawns.clear();
      this.waterSpawns.clear();
      this.ambientSpawns.clear();
      this.monsterSpawns.add(new SpawnEntry(ArcherMob.class, 50, 4, 4));
      this.monsterSpawns.add(new SpawnEntry(AngerableMob.class, 100, 4, 4));
      this.monsterSpawns.add(new SpawnEntry(Slime.class, 1, 4, 4));
   }
}
