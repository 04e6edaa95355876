/*
 * Serves shader resources from one zip archive. The ZipFile opens lazily on the first lookup and
 * stays open until close. Paths have a prefix removed before lookup, and a failure reads as a
 * missing resource.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipShaderSource implements ResourceSource2 {
	protected ZipFile zipFile;
	protected final File file;

	@Override
	public void close() {
		// Close errors are ignored and the handle is cleared, so a later lookup reopens the
		// archive.
		if (this.zipFile != null) {
			try {
				this.zipFile.close();
			} catch (Exception exception) {
			}
			this.zipFile = null;
		}
	}

	@Override
	public InputStream openStream(String path) {
		try {
			if (this.zipFile == null)
				this.zipFile = new ZipFile(this.file);
			path = StringUtil.removePrefix(path, StringTableQ.strings[0x1157 & 0x608e]);
			ZipEntry entry = this.zipFile.getEntry(path);
			return (entry == null) ? null : this.zipFile.getInputStream(entry);
		} catch (Exception exception) {
			return null;
		}
	}

	@Override
	public boolean hasResource(String path) {
		try {
			if (this.zipFile == null)
				this.zipFile = new ZipFile(this.file);
			path = StringUtil.removePrefix(path, StringTableQ.strings[0x807 & 0x46]);
			return (this.zipFile.getEntry(path) != null);
		} catch (IOException exception) {
			return false;
		}
	}

	public ZipShaderSource(File file) {
		this.file = file;
		this.zipFile = null;
	}

	@Override
	public String getName() {
		return this.file.getName();
	}
}
