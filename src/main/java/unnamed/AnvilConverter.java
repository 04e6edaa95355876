/*
 * Converts worlds whose save version is 19132 into version 19133 by rewriting every chunk of each
 * region file into a new region file, and lists and opens saves of these versions.
 * requiresConversion gathers region files from the world folder and two optional subfolders, picks
 * a biome source for each group, and hands each group to convertRegions, which calls convertRegion
 * once per file and reports percentage progress to a DownloadListener. convertRegion reads each
 * chunk with ChunkIo.readChunk and rewrites it with ChunkIo.writeChunk. Afterwards the version is
 * raised, finishConversion renames a subfolder, and the world info is saved through an
 * AnvilSaveHandler.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AnvilConverter extends SaveHandler {
   private static final Logger LOGGER3 = LogManager.getLogger();

   /**
    * Here totalChunks is the count of region files already converted and fileCount the total count
    * of files; they only feed the progress percentage. Failures surface as RuntimeException, and
    * both region files are closed on every path.
    */
   private void convertRegion(File outputFolder, File regionFolderFile, BiomeSource biomeSource, int totalChunks, int fileCount, DownloadListener chunkLoadOverlay) {
      RegionFile newRegionFolderFile = null;
      RegionFile convertedRegionFile = null;
      try {
         String regionFileName = regionFolderFile.getName();
         newRegionFolderFile = new RegionFile(regionFolderFile);
         // The output name is the input name with the length of one fixed suffix cut off and
         // another suffix appended, placed in outputFolder.
         convertedRegionFile = new RegionFile(
            new File(
               outputFolder, regionFileName.substring(0, regionFileName.length() - StringTable.strings[0xfbf&0x3283].length()) + StringTable.strings[0x52e6&0xb84]
            )
         );

         // A region file holds 32 by 32 chunks; progress is reported after each column of 32
         // chunks.
         for (int chunkX = 0; chunkX < 32; chunkX++) {
            for (int chunkZ = 0; chunkZ < 32; chunkZ++) {
               // Chunks already present in the output are skipped, so a rerun after an interrupted
               // conversion does not rewrite them.
               if (newRegionFolderFile.hasChunk(chunkX, chunkZ) && !convertedRegionFile.hasChunk(chunkX, chunkZ)) {
                  DataInputStream dataInputStream = newRegionFolderFile.getChunkDataInputStream(chunkX, chunkZ);
                  // A null stream means the chunk header or data could not be read; the chunk is
                  // logged and left out of the output.
                  if (dataInputStream == null) {
                     LOGGER3.warn(StringTable.strings[0x23e5&~0x3d78]);
                  } else {
                     CompoundTag chunkIoCompoundTag1;
                     try {
                        chunkIoCompoundTag1 = TagIo.read(dataInputStream);
                     } finally {
                        dataInputStream.close();
                     }
                     // The chunk data sits under one key of the root tag, and lines below rebuild
                     // the same nesting around the rewritten data.
                     ChunkData chunkData = ChunkIo.readChunk(chunkIoCompoundTag1.getCompound(DialogMessages.strings[0x2be&0x3b3d]));
                     CompoundTag chunkIoCompoundTag2 = new CompoundTag();
                     CompoundTag chunkIoCompoundTag3 = new CompoundTag();
                     chunkIoCompoundTag2.put(DialogMessages.strings[0x27c&0x23d], chunkIoCompoundTag3);
                     ChunkIo.writeChunk(chunkData, chunkIoCompoundTag3, biomeSource);
                     DataOutputStream dataOutputStream = convertedRegionFile.getChunkDataOutputStream(chunkX, chunkZ);
                     TagIo.write(chunkIoCompoundTag2, (DataOutput) dataOutputStream);
                     // Closing the stream is what writes the compressed bytes into the output
                     // region file.
                     dataOutputStream.close();
                  }
               }
            }

            // With 2 of 4 files done and chunkX 15: loadOverlay is round(100*2048/4096) = 50 and
            // newProgress is round(100*(16*32+2048)/4096) = round(62.5) = 63, so 63 is reported.
            int loadOverlay = (int)Math.round(100.0 * (double)(totalChunks * 1024) / (double)(fileCount * 1024));
            int newProgress = (int)Math.round(100.0 * (double)((chunkX + 1) * 32 + totalChunks * 1024) / (double)(fileCount * 1024));
            if (newProgress > loadOverlay) {
               chunkLoadOverlay.setProgress(newProgress);
            }
         }

         // Both files are closed and nulled on success so closeRegion in the finally block skips
         // them; on an exception the finally block closes whatever is still open.
         newRegionFolderFile.close();
         newRegionFolderFile = null;
         convertedRegionFile.close();
         convertedRegionFile = null;
      } catch (IOException e) {
         e.printStackTrace();
         throw new RuntimeException(e);
      } finally {
         closeRegion(newRegionFolderFile);
         closeRegion(convertedRegionFile);
      }
   }

   /**
    * Accepts null and only prints close failures, so it never replaces an exception already
    * leaving convertRegion.
    */
   private static void closeRegion(RegionFile regionFile) {
      if (regionFile != null) {
         try {
            regionFile.close();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * The version that conversion writes and that getSaveList and isOldMapFormat compare against.
    */
   protected int getTargetVersion() {
      return 19133;
   }

   /**
    * A missing world folder or subfolder and a failed rename are only logged; the conversion is
    * not rolled back.
    */
   private void finishConversion(String regionFolderName) {
      File regionFolderFile = new File(savesDirectory, regionFolderName);
      if (!regionFolderFile.exists()) {
         LOGGER3.warn(StringTable.strings[0x52c0&0x288]);
      } else {
         File regionFolder = new File(regionFolderFile, StringTable.strings[0x4a85&0x178b]);
         if (!regionFolder.exists()) {
            LOGGER3.warn(StringTable.strings[0x298&~0x1d7e]);
         } else {
            File renamedFolder = new File(regionFolderFile, StringTable.strings[0x4292&~0x7931]);

            if (!regionFolder.renameTo(renamedFolder)) {
               LOGGER3.warn(StringTable.strings[0x12a0&0x46c5]);
            }
         }
      }
   }

   @Override
   public boolean isConvertible(String saveName) {
      SaveState worldSettings = this.getWorldInfo(saveName);
      // Only version 19132 can be converted; a save without world info gives false.
      return worldSettings != null && worldSettings.getSaveVersion() == 19132;
   }

   private void collectRegionFiles(File regionFolderFile, Collection<File> fileCollection) {
      // When the subfolder does not exist listFiles returns null and nothing is added.
      File[] files = new File(regionFolderFile, StringTable.strings[0xa7f&0x437f]).listFiles(new RegionFileFilter(this));
      if (files != null) {
         Collections.addAll(fileCollection, files);
      }
   }

   @Override
   public boolean requiresConversion(String regionFolderName, DownloadListener chunkPosition) {
      chunkPosition.setProgress(0);
      List regionFile = Lists.newArrayList();
      List regionFile2 = Lists.newArrayList();
      List regionFile3 = Lists.newArrayList();
      File regionFolderFile = new File(this.savesDirectory, regionFolderName);
      File regionFolderFile2 = new File(regionFolderFile, StringTable.strings[0x467b&~0x4d04]);
      File sectionRegionsFile = new File(regionFolderFile, StringTable.strings[0xafc&0x137f]);
      LOGGER3.info(StringTable.strings[0x6a7d&~0x6902]);
      this.collectRegionFiles(regionFolderFile, regionFile);
      if (regionFolderFile2.exists()) {
         this.collectRegionFiles(regionFolderFile2, regionFile2);
      }

      if (sectionRegionsFile.exists()) {
         this.collectRegionFiles(sectionRegionsFile, regionFile3);
      }

      // This total counts region files, not chunks; it is the denominator for all progress values.
      int totalChunks = regionFile.size() + regionFile2.size() + regionFile3.size();
      LOGGER3.info(StringTable.strings[0x227e&~0x7501] + totalChunks);
      SaveState worldSettings = this.getWorldInfo(regionFolderName);
      BiomeSource sourceBiomeSource;
      // Terrain type STONE gets a single fixed biome; any other type gets a BiomeSource built from
      // the world settings.
      if (worldSettings.getTerrainType() == BlockMaterial.STONE) {
         sourceBiomeSource = new FixedBiomeSource(Biome.SINGLE_BIOME, 0.5F);
      } else {
         sourceBiomeSource = new BiomeSource(worldSettings.getLastPlayed(), worldSettings.getTerrainType(), worldSettings.getGeneratorOptions());
      }

      // The start offsets 0, the first group's size and the sum of the first two sizes keep the
      // progress running continuously over all three groups.
      this.convertRegions(new File(regionFolderFile, StringTable.strings[0x27f&0xe7f]), regionFile, sourceBiomeSource, 0, totalChunks, chunkPosition);
      this.convertRegions(new File(regionFolderFile2, StringTable.strings[0x137f&0x27f]), regionFile2, new FixedBiomeSource(Biome.NETHER, 0.0F), regionFile.size(), totalChunks, chunkPosition);
      this.convertRegions(new File(sectionRegionsFile, StringTable.strings[0x537f&0x22ff]), regionFile3, new FixedBiomeSource(Biome.END, 0.0F), regionFile.size() + regionFile2.size(), totalChunks, chunkPosition);
      // The version is changed in memory here and written only by saveWorldInfo below, after the
      // folder rename.
      worldSettings.setSaveVersion(19133);
      if (worldSettings.getTerrainType() == BlockMaterial.VOID) {
         worldSettings.setWorldType(BlockMaterial.NONE);
      }

      this.finishConversion(regionFolderName);
      SaveFormat worldSave = this.getMapStorage(regionFolderName, false);
      worldSave.saveWorldInfo(worldSettings);
      return true;
   }

   @Override
   public SaveFormat getMapStorage(String regionFolderName, boolean var2) {
      return new AnvilSaveHandler(this.savesDirectory, regionFolderName, var2);
   }

   @Override
   public List<WorldSummary> getSaveList() {
      try {
         if (this.savesDirectory != null && this.savesDirectory.exists() && this.savesDirectory.isDirectory()) {
            List worldSummaryList = Lists.newArrayList();
            File[] worldFolders = this.savesDirectory.listFiles();
            int folderCount = worldFolders.length;

            for (int index = 0; index < folderCount; index++) {
               File file = worldFolders[index];
               if (file.isDirectory()) {
                  String folderName = file.getName();
                  SaveState worldSettings = this.getWorldInfo(folderName);
                  // Only saves of version 19132 or 19133 are listed; others, and folders without
                  // world info, are left out.
                  if (worldSettings != null && (worldSettings.getSaveVersion() == 19132 || worldSettings.getSaveVersion() == 19133)) {
                     boolean needsConversion = worldSettings.getSaveVersion() != this.getTargetVersion();
                     String displayName = worldSettings.getWorldName();
                     if (StringUtils.isEmpty(displayName)) {
                        // An empty or null world name falls back to the folder name.
                        displayName = folderName;
                     }

                     worldSummaryList.add(new WorldSummary(folderName, displayName, worldSettings.getLastTimePlayed(), 0L, worldSettings.getGameType(), needsConversion, worldSettings.isHardcore(), worldSettings.areCommandsAllowed()));
                  }
               }
            }

            return worldSummaryList;
         } else {
            // A missing or non-directory saves folder throws here, and the catch below rethrows it
            // without wrapping.
            throw new SaveLoadException(StringTable.strings[0x6a7a&~0x7d81]);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public AnvilConverter(File var1) {
      super(var1);
   }

   @Override
   public String getFormatName() {
      return DialogMessages.strings[0x3a69&0x277];
   }

   @Override
   public void flushCache() {
      RegionFiles.closeAll();
   }

   /**
    * Here totalChunks is the starting count of converted files and chunkSize the total file count.
    * With 3 of 8 files done the progress becomes round(37.5) = 38; an empty group reports nothing.
    */
   private void convertRegions(File regionFolder, Iterable<File> iterable, BiomeSource biomeSource, int totalChunks, int chunkSize, DownloadListener chunkPosition) {
      for(File regionFile : iterable) {
         convertRegion(regionFolder, regionFile, biomeSource, totalChunks, chunkSize, chunkPosition);
         ++totalChunks;
         int i = (int)Math.round(100.0D * totalChunks / chunkSize);
         chunkPosition.setProgress(i);
      }

   }

   @Override
   public boolean isOldMapFormat(String saveName) {
      SaveState worldSettings = this.getWorldInfo(saveName);
      // Any version other than the target counts as old, including versions isConvertible rejects.
      return worldSettings != null && worldSettings.getSaveVersion() != this.getTargetVersion();
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site, so no throws clause is needed; the
      // cast is unchecked, so the original throwable propagates unchanged.
      throw (T) thrown;
   }
}
