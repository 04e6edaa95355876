package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Lists resource names from resource packs by prefix and suffix. listResourcesFiltered picks a
 * strategy by pack type: a map-backed pack can only check a given list of names, a file pack is
 * walked as a directory tree or read as a zip, and any other pack yields nothing. listAllResources
 * merges those lists across the active packs. The single-prefix methods wrap their arguments in
 * one-element arrays.
 */
public class ResourceScanner {
   /**
    * Null names give an empty array; otherwise the method keeps, in input order, the names the
    * pack reports it has.
    */
   private static String[] filterNames(ResourcePack pack, String[] names) {
      if (names == null) {
         return new String[0];
      } else {
         List result = new ArrayList();

         for (String name : names) {
            if (pack.hasResource(new ResourceLocation(name))) {
               result.add(name);
            }
         }

         return (String[])result.toArray(new String[0]);
      }
   }

   public static String[] listResources(ResourcePack pack, String[] prefixes, String[] suffixes) {
      return listResourcesFiltered(pack, prefixes, suffixes, (String[])null);
   }

   public static String[] listResourcesFiltered(ResourcePack pack, String[] prefixes, String[] suffixes, String[] names) {
      if (pack instanceof MapResourcePack) {
         // Prefixes and suffixes are not consulted for this pack type; only the explicit names are
         // checked.
         return filterNames(pack, names);
      } else if (!(pack instanceof FileResource)) {
         return new String[0];
      } else {
         File file = ((FileResource)pack).file;
         // A null file, or a path that is neither a directory nor a regular file, yields an empty
         // array.
         return file == null
                 ? new String[0]
                 : (file.isDirectory()
                 ? listDirectory(
                 file, StringTableQ.strings[0x418 & 0x2290], prefixes, suffixes)
                 : (file.isFile()
                 ? listZipEntries(file, prefixes, suffixes)
                 : new String[0]));
      }
   }

   public static String[] listMatching(String prefix, String suffix) {
      return listAllResources(new String[]{prefix}, new String[]{suffix});
   }

   /**
    * Recurses into subdirectories, building the relative path by appending each directory name and
    * a separator from the string table. A file is kept only if that path starts with the root
    * prefix and the rest matches any prefix and any suffix.
    */
   private static String[] listDirectory(File dir, String path, String[] prefixes, String[] suffixes) {
      List result =
              new ArrayList();
      String rootPrefix = StringTableQ.strings[
              ~0x7f28 & 0x12c5];
      File[] files = dir.listFiles();
      // listFiles returns null when the directory cannot be read, which is treated as empty.
      if (files == null) {
         return new String[0];
      }

      for (File child : files) {
         if (child.isFile()) {
            String fullPath = path + child.getName();

            if (fullPath.startsWith(rootPrefix)) {
               String name = fullPath.substring(rootPrefix.length());

               if (StringUtil.startsWithAny(name, prefixes)
                       && StringUtil.endsWithAny(name, suffixes)) {
                  result.add(name);
               }
            }
         } else if (child.isDirectory()) {
            Collections.addAll(
                    result,
                    listDirectory(
                            child,
                            path + child.getName()
                                    + StringTableQ.strings[0xb86 & 0x44f],
                            prefixes,
                            suffixes));
         }
      }

      return (String[])result.toArray(new String[0]);
   }

   public static String[] listResourcesAt(
           ResourcePack pack, String prefix, String suffix, String[] names) {
      return listResourcesFiltered(pack, new String[]{prefix}, new String[]{suffix}, names);
   }

   public static String[] listAllResources(String[] prefixes, String[] suffixes) {
      // Keeps only the first occurrence of a name found in several packs, in pack order.
      Set result = new LinkedHashSet();
      ResourcePack[] packs = DisplayHelper.getActiveResourcePacks();

      for (int index = 0; index < packs.length; index++) {
         result.addAll(
                 Arrays.asList(
                         listResourcesFiltered(packs[index], prefixes, suffixes, (String[])null)));
      }

      return (String[])result.toArray(new String[0]);
   }

   private static String[] listZipEntries(File file, String[] prefixes, String[] suffixes) {
      List<String> result = new ArrayList<String>();
      String rootPrefix = StringTableQ.strings[0x60cd & ~0x7f28];

      // try-with-resources closes the zip on both return paths.
      try (ZipFile zipFile = new ZipFile(file)) {
         Enumeration entries = zipFile.entries();

         while (entries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            String entryName = entry.getName();

            // Entries outside the root prefix are skipped, and the name kept is the part after it.
            if (entryName.startsWith(rootPrefix)) {
               String name = entryName.substring(rootPrefix.length());

               if (StringUtil.startsWithAny(name, prefixes)
                       && StringUtil.endsWithAny(name, suffixes)) {
                  result.add(name);
               }
            }
         }

         return result.toArray(new String[0]);
      } catch (IOException e) {
         // An unreadable zip is printed and contributes no names.
         e.printStackTrace();
         return new String[0];
      }
   }
}
