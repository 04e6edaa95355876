package unnamed;

public class Biome {
   public Biome(int id) {
   }
}
