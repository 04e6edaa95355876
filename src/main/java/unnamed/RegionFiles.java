/*
 * Keeps a static cache of open RegionFile objects keyed by file path and hands out per-chunk data
 * streams from them. Each region file holds a 32 x 32 block of chunks, selected by the chunk
 * coordinate shifted right by 5.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;

public class RegionFiles {
   private static final Map<File, RegionFile> regionFiles = Maps.newHashMap();

   public static DataInputStream getChunkInputStream(File worldDirectory, int chunkX, int chunkZ) {
      RegionFile regionFile;
      regionFile = getRegionFile(worldDirectory, chunkX, chunkZ);
      // The low 5 bits give the chunk's slot inside its region, 0 to 31 even for negatives: chunk
      // -1 is slot 31 of region -1, and chunk 40 is slot 8 of region 1.
      return regionFile.getChunkDataInputStream(chunkX & 31, chunkZ & 31);
   }

   public static DataOutputStream getChunkOutputStream(File worldDirectory, int chunkX, int chunkZ) {
      RegionFile regionFile;
      regionFile = getRegionFile(worldDirectory, chunkX, chunkZ);
      return regionFile.getChunkDataOutputStream(chunkX & 31, chunkZ & 31);
   }

   public static synchronized void closeAll() {
      for(RegionFile regionFile : regionFiles.values()) {
         try {
            if(regionFile != null) {
               regionFile.close();
            }
         } catch (IOException ioexception) {
            ioexception.printStackTrace();
         }
      }

      regionFiles.clear();
   }

   public static synchronized RegionFile getRegionFile(File worldDirectory, int chunkX, int chunkZ) {
      File regionFolder = new File(worldDirectory, StringTable.strings[~0x4d80 & 0x37f]);
      File regionFile = new File(regionFolder, StringTableQ.strings[0x507e & 0x227e] + (chunkX >> 5) + StringTableQ.strings[~0xb7d & 0x2c2] + (chunkZ >> 5) + StringTable.strings[~0x5972 & 0x43e4]);
      RegionFile existingRegion = regionFiles.get(regionFile);
      if(existingRegion != null) {
         return existingRegion;
      } else {
         if(!regionFolder.exists()) {
            regionFolder.mkdirs();
         }

         // Once 256 regions are cached, all of them are closed and dropped before the new one is
         // added. RegionFile objects returned earlier are closed at that point.
         if(regionFiles.size() >= 256) {
            closeAll();
         }

         RegionFile newRegion = new RegionFile(regionFile);
         regionFiles.put(regionFile, newRegion);
         return newRegion;
      }
   }
}
