/*
 * Accepts regular files whose name has a given ending, and directories that hold a given file;
 * CacheEntry2 opens these two forms as zip and directory packs.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

final class PackFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        boolean isPackFile = file.isFile() && file.getName().endsWith(StringTableQ.strings[0x693e & ~0x6ec1]);
        boolean isPackDir = file.isDirectory() && (new File(file, AbilityKeys.strings[0x7059 & 0xb0])).isFile();

        return isPackFile || isPackDir;
    }

}
