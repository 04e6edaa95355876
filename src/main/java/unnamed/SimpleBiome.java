/*
 * Biome that only clears the inherited creature spawn list.
 */
package unnamed;

public class SimpleBiome extends Biome {
    public SimpleBiome(int id) {
        super(id);
        spawnableCreatureList.clear();
    }
}
