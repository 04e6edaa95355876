package unnamed;

/**
 * Where a world keeps its players' data, one entry per player.
 */
public interface SaveStorage {
   /**
    * Writes the player's current data.
    */
   void saveChunk(PlayerEntity player);

   /**
    * Reads the player's stored data into the player and returns it, or null when there is none.
    */
   CompoundTag loadChunk(PlayerEntity player);

   /**
    * The names of every stored player.
    */
   String[] listKeys();
}
