/*
 * Serves resource-pack entries from a plain directory tree rooted at the inherited file. Paths are
 * resolved against that root, entries open as buffered file streams, and namespaces are the
 * lower-case subdirectories of one fixed top-level directory.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import org.apache.commons.io.filefilter.DirectoryFileFilter;

public class DirectoryResourcePack extends FileResource {

	@Override
	protected boolean hasFile(String path) {
		File file = new File(this.file, path);
		// Directories and missing paths both give false.
		return file.isFile();
	}

	public DirectoryResourcePack(File file) {
		super(file);
	}

	@Override
	protected InputStream openEntry(String path) {
		try {
			return new BufferedInputStream(new FileInputStream(new File(this.file, path)));
		} catch (IOException iOException) {
			// A missing file surfaces as the checked FileNotFoundException, unwrapped, although
			// openEntry declares none.
			throw sneakyThrow(iOException);
		}
	}

	@Override
	public Set<String> getNamespaces() {
		Set<String> namespaces = Sets.newHashSet();
		File assetsDir = new File(this.file, ShaderStrings.strings[0x477e & 0xbf2]);
		if (assetsDir.isDirectory()) {
			// Only subdirectories are listed, so loose files beside them never become namespaces.
			File[] namespaceFiles = assetsDir.listFiles((FileFilter) DirectoryFileFilter.DIRECTORY);

			for (File namespaceFile : namespaceFiles) {
				String namespace = relativePath(assetsDir, namespaceFile);
				// Names with any upper-case letter go to logWarning and are left out.
				if (!namespace.equals(namespace.toLowerCase())) {
					this.logWarning(namespace);
				} else {
					// Drops the last character of the relative path before adding it.
					namespaces.add(namespace.substring(0, namespace.length() - 1));
				}
			}
		}

		return namespaces;
	}

	// throws a checked exception without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
