/*
 * Buffers a chunk's compressed bytes in memory and, on close, passes the buffer and byte count to
 * RegionFile.write for its chunk coordinates.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

class RegionOutputStream extends ByteArrayOutputStream {

	private final int x;
	final RegionFile regionFile;
	private final int z;

	@Override
	public void close() {
		// Only the first count bytes of buf are valid; nothing reaches the file before close.
		this.regionFile.write(this.x, this.z, this.buf, this.count);
	}

	public RegionOutputStream(RegionFile regionFile, int x, int z) {
		super(8096);
		this.regionFile = regionFile;
		this.x = x;
		this.z = z;
	}
}
