/*
 * Serves resource-pack entries from a zip archive. The archive opens lazily on first use and stays
 * open for later lookups; close releases it and clears the field, so a later lookup opens it
 * again. Namespaces are the lower-case second path segments of entries under a fixed prefix.
 */
package unnamed;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourcePack extends FileResource implements Closeable {
	private ZipFile zipFile;
	/**
	 * With limit 3, everything after the second segment stays one piece; empty pieces from doubled
	 * slashes are dropped.
	 */
	public static final Splitter PATH_SPLITTER = Splitter.on('/').omitEmptyStrings().limit(3);

	@Override
	protected void finalize() throws Throwable {
		// Releases the archive if the pack is collected without an explicit close.
		close();
		super.finalize();
	}

	@Override
	public void close() throws IOException {
		if (zipFile != null) {
			zipFile.close();
			this.zipFile = null;
		}
	}

	public ZipResourcePack(File file) {
		super(file);
	}

	@Override
	public Set<String> getNamespaces() {
		ZipFile zipFile;
		try {
			zipFile = this.openZipFile();
		} catch (IOException e) {
			// An unreadable archive has no namespaces rather than failing.
			return Collections.emptySet();
		}

		Enumeration<? extends ZipEntry> entries = zipFile.entries();
		Set<String> namespaces = Sets.newHashSet();

		while(entries.hasMoreElements()) {
			ZipEntry entry = entries.nextElement();
			String name = entry.getName();
			if (name.startsWith(ShaderStrings.strings[~0x6c8d & 0x4376])) {
				// Example: "x/ns/a/b.png" splits into "x", "ns" and "a/b.png", so the namespace is
				// "ns".
				List<String> list = Lists.newArrayList(PATH_SPLITTER.split(name));
				// An entry with a single segment has no namespace.
				if (list.size() > 1) {
					String namespace = list.get(1);
					if (!namespace.equals(namespace.toLowerCase())) {
						this.logWarning(namespace);
					} else {
						namespaces.add(namespace);
					}
				}
			}
		}

		return namespaces;
	}

	@Override
	public boolean hasFile(String path) {
		try {
			ZipFile zipFile = this.openZipFile();
			return zipFile.getEntry(path) != null;
		} catch (IOException e) {
			// An archive that cannot be opened reports every path as absent.
			return false;
		}
	}

	@Override
	protected InputStream openEntry(String path) {
		try {
			ZipFile zipFile = this.openZipFile();
			ZipEntry entry = zipFile.getEntry(path);
			if (entry == null) {
				throw new FormattedFileNotFoundException(this.file, path);
			} else {
				// Closing the pack closes this stream too, as ZipFile.close closes the streams it
				// returned.
				return zipFile.getInputStream(entry);
			}
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	private ZipFile openZipFile() throws IOException {
		// Opening once and caching means every caller shares one ZipFile until close.
		if (this.zipFile == null) {
			this.zipFile = new ZipFile(this.file);
		}

		return this.zipFile;
	}

	// throws a checked exception without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
