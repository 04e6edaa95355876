package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The folder that holds every saved world, one subfolder each: lists them, reads their level
 * data, opens one for play and deletes one. AnvilConverter supplies the format itself.
 */
public abstract class SaveHandler {
   private static final Logger LOGGER = LogManager.getLogger();
   protected final File savesDirectory;

   public SaveHandler(File savesDirectory) {
      if (!savesDirectory.exists()) {
         savesDirectory.mkdirs();
      }

      this.savesDirectory = savesDirectory;
   }

   public abstract String getFormatName();

   /**
    * Opens one world's files; storePlayerData says whether its players are saved there too.
    */
   public abstract SaveFormat getMapStorage(String saveName, boolean storePlayerData);

   public abstract List<WorldSummary> getSaveList() throws SaveLoadException;

   public abstract void flushCache();

   public abstract boolean isOldMapFormat(String saveName);

   public abstract boolean isConvertible(String saveName);

   public abstract boolean requiresConversion(String saveName, DownloadListener progress);

   /**
    * Reads a world's level data without opening the world: the level file first, then its
    * backup. Null when neither can be read.
    */
   public SaveState getWorldInfo(String saveName) {
      File worldDir = new File(this.savesDirectory, saveName);
      if (!worldDir.exists()) {
         return null;
      }

      File[] files = {new File(worldDir, StringTable.strings[641]), new File(worldDir, AbilityKeys.strings[390])};
      for (File file : files) {
         if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
               CompoundTag compound = TagIo.readCompressed(in);
               return new SaveState(compound.getCompound(DialogMessages.strings[590]));
            } catch (Exception e) {
               LOGGER.error(LabelStrings.strings[0x186] + file, e);
            }
         }
      }

      return null;
   }

   public boolean exists(String saveName) {
      return new File(this.savesDirectory, saveName).isDirectory();
   }

   /**
    * Deletes a world's folder with everything in it. True when the folder is gone afterwards.
    */
   public boolean deleteWorld(String saveName) {
      File worldDir = new File(this.savesDirectory, saveName);
      if (!worldDir.exists()) {
         return true;
      }

      LOGGER.info(LabelStrings.strings[0x29b] + saveName);
      deleteTree(worldDir);
      if (worldDir.exists()) {
         LOGGER.warn(LabelStrings.strings[0x29c] + worldDir);
         return false;
      }

      return true;
   }

   private static void deleteTree(File file) {
      File[] children = file.listFiles();
      if (children != null) {
         for (File child : children) {
            deleteTree(child);
         }
      }

      file.delete();
   }
}
