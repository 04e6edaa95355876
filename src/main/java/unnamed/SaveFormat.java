package unnamed;

import java.io.File;

/**
 * The stored files of one world: its level data, its chunks per dimension and its players.
 */
public interface SaveFormat {
   /**
    * Reads the level data, or null when there is none.
    */
   SaveState loadState();

   /**
    * Throws if another game has taken the world over since it was opened here.
    */
   void checkVersion();

   ChunkTaskQueue createChunkLoader(WorldProvider provider);

   /**
    * Writes the level data, with the given tag holding the host player.
    */
   void writeState(SaveState state, CompoundTag compound);

   void save(SaveState state);

   SaveStorage getStorage();

   void flush();

   File getRootDir();

   /**
    * The file a named piece of world data is kept in.
    */
   File getTempFile(String name);

   String getName();

   default SaveState getWorldInfo() {
      return this.loadState();
   }

   default SaveState getSaveState() {
      return this.loadState();
   }

   default SaveState loadSaveState() {
      return this.loadState();
   }

   default SaveState getWorldSettings() {
      return this.loadState();
   }

   default void saveWorldInfo(SaveState state) {
      this.save(state);
   }

   default File getWorldDirectory() {
      return this.getRootDir();
   }

   default void checkSessionLock() {
      this.checkVersion();
   }

   default void close() {
      this.flush();
   }
}
