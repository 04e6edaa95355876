/*
 * Stores up to 32 by 32 chunks in one file of 4096-byte sectors. Sector 0 holds an offset per
 * chunk, packed as start sector shifted left 8 plus sector count, and sector 1 holds a timestamp
 * per chunk, both indexed x + z*32 and mirrored in memory. Each chunk's sectors start with a
 * 4-byte length and a 1-byte compression type. Reads decompress into a DataInputStream, and writes
 * go through a DeflaterOutputStream over a RegionOutputStream, whose close calls write, which
 * reuses, relocates or appends sectors as tracked in sectorFree.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class RegionFile {

	private final int[] offsets;
	private RandomAccessFile file;
	/**
	 * One entry per sector of the file; true means the sector is not claimed by any chunk.
	 */
	private List<Boolean> sectorFree;
	private long lastModified;
	private static final byte[] emptySector = new byte[4096];
	private final int[] chunkTimestamps;

	
	// Writes the length prefix and compression type 2 followed by the data.
	private void writeSectorData(int sectorNumber, byte[] data, int length) throws IOException {
		file.seek((long) (sectorNumber * 4096));
		// The stored length counts the type byte as well as the data.
		file.writeInt(length + 1);
		file.writeByte(2);
		file.write(data, 0, length);
	}

	private boolean isOutOfBounds(int x, int z) {
		return x < 0 || x >= 32 || z < 0 || z >= 32;
	}

	
	public synchronized DataInputStream getChunkDataInputStream(int x, int z) {
		if (isOutOfBounds(x, z)) {
			return null;
		} else {

			try {
				int offset = getOffset(x, z);
				if (offset == 0) {
					return null;
				} else {
					// An offset of 0x302 means the chunk starts at sector 3 and spans 2 sectors.
					int sectorNumber = offset >> 8;
					int sectorCount = offset & 255;
					if (sectorNumber + sectorCount > sectorFree.size()) {
						return null;
					} else {
						file.seek((long) (sectorNumber * 4096));
						int length = file.readInt();
						// A length beyond the allocated sectors, or zero or negative, is treated
						// as a damaged entry.
						if (length > 4096 * sectorCount) {
							return null;
						} else if (length <= 0) {
							return null;
						} else {
							byte compressionType = file.readByte();
							byte[] data;
							// Type 1 is gzip, type 2 is zlib deflate; any other type gives null.
							if (compressionType == 1) {
								data = new byte[length - 1];
								file.read(data);
								return new DataInputStream(new BufferedInputStream(new GZIPInputStream(new ByteArrayInputStream(data))));
							} else if (compressionType == 2) {
								data = new byte[length - 1];
								file.read(data);
								return new DataInputStream(new BufferedInputStream(new InflaterInputStream(new ByteArrayInputStream(data))));
							} else {
								return null;
							}
						}
					}
				}
			} catch (IOException e) {
				return null;
			}
		}
	}

	public boolean hasChunk(int x, int z) {
		return getOffset(x, z) != 0;
	}

	
	protected synchronized void write(int x, int z, byte[] data, int length) {
		try {
			int offset = getOffset(x, z);
			int sectorNumber = offset >> 8;
			int sectorCount = offset & 255;
			// Five header bytes are added. A length of 5000 needs 5005/4096 + 1 = 2 sectors, and
			// 4091 also gets 2, because an exact multiple still adds one.
			int sectorsNeeded = (length + 5) / 4096 + 1;
			// The count must fit in the offset's low byte; larger data is dropped without writing.
			if(sectorsNeeded >= 256) {
				return;
			}

			// A chunk that already has a slot of exactly the needed size is rewritten in place
			// without touching the tables.
			if (sectorNumber != 0 && sectorCount == sectorsNeeded) {
				writeSectorData(sectorNumber, data, length);
			} else {

				// The old sectors are freed first so the search below can reuse them, including
				// for this same chunk.
				for (int i = 0; i < sectorCount; ++i) {
					sectorFree.set(sectorNumber + i, Boolean.valueOf(true));
				}

				// Look for a run of free sectors large enough for the data.
				int runStart = sectorFree.indexOf(Boolean.valueOf(true));
				int runLength = 0;
				if (runStart != -1) {
					// First fit: the first run of free sectors at least sectorsNeeded long wins.
					for (int i = runStart; i < sectorFree.size(); ++i) {
						if (runLength != 0) {
							if (sectorFree.get(i).booleanValue()) {
								++runLength;
							} else {
								runLength = 0;
							}
						} else if (sectorFree.get(i).booleanValue()) {
							runStart = i;
							runLength = 1;
						}

						if (runLength >= sectorsNeeded) {
							break;
						}
					}
				}

				if (runLength >= sectorsNeeded) {
					sectorNumber = runStart;
					setOffset(x, z, runStart << 8 | sectorsNeeded);

					for (int i = 0; i < sectorsNeeded; ++i) {
						sectorFree.set(sectorNumber + i, Boolean.valueOf(false));
					}

					writeSectorData(sectorNumber, data, length);
				} else {
					// With no fitting run, the file grows by whole zeroed sectors at its end,
					// which become the new slot.
					file.seek(file.length());
					sectorNumber = sectorFree.size();

					for (int i = 0; i < sectorsNeeded; ++i) {
						file.write(emptySector);
						sectorFree.add(Boolean.valueOf(false));
					}

					writeSectorData(sectorNumber, data, length);
					setOffset(x, z, sectorNumber << 8 | sectorsNeeded);
				}
			}

			// Timestamps are stored in seconds.
			setTimestamp(x, z, (int)(AbstractServer.currentTime() / 1000L));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	private void setOffset(int x, int z, int sectorNumber) throws IOException {
		offsets[x + z * 32] = sectorNumber;
		file.seek((long) ((x + z * 32) * 4));
		file.writeInt(sectorNumber);
	}

	
	public DataOutputStream getChunkDataOutputStream(int x, int z) {
		return isOutOfBounds(x, z) ? null : new DataOutputStream(new DeflaterOutputStream(new RegionOutputStream(this, x, z)));
	}

	public void close() throws IOException {
		if (file != null) {
			file.close();
		}

	}

	
	private void setTimestamp(int x, int z, int sectorNumber) throws IOException {
		chunkTimestamps[x + z * 32] = sectorNumber;
		file.seek((long) (4096 + (x + z * 32) * 4));
		file.writeInt(sectorNumber);
	}

	
	private int getOffset(int x, int z) {
		return offsets[x + z * 32];
	}

	public RegionFile(File file) {
		offsets = new int[1024];
		chunkTimestamps = new int[1024];

		try {
			if (file.exists()) {
				lastModified = file.lastModified();
			}

			this.file = new RandomAccessFile(file, DialogMessages.strings[0xad7&~0x3d30]);
			// A new or short file gets 2048 zero ints, the two table sectors.
			if (this.file.length() < 4096L) {
				for (int i = 0; i < 1024; ++i) {
					this.file.writeInt(0);
				}

				for (int i = 0; i < 1024; ++i) {
					this.file.writeInt(0);
				}
			}

			// A length that is not a multiple of 4096 is extended with zero bytes before sectors
			// are counted.
			if ((this.file.length() & 4095L) != 0L) {
				this.file.seek(this.file.length());
				for (int i = 0; (long)i < (this.file.length() & 4095L); ++i) {
					this.file.write(0);
				}
			}

			int sectorCount = (int)this.file.length() / 4096;
			sectorFree = Lists.newArrayListWithCapacity(sectorCount);

			for (int i = 0; i < sectorCount; ++i) {
				sectorFree.add(Boolean.valueOf(true));
			}

			// The first two sectors hold the offset and timestamp tables.
			sectorFree.set(0, Boolean.valueOf(false));
			sectorFree.set(1, Boolean.valueOf(false));
			this.file.seek(0L);

			for (int index = 0; index < 1024; ++index) {
				int sectorInfo = this.file.readInt();
				offsets[index] = sectorInfo;
				// Only entries whose sectors lie inside the file mark sectors as used; other
				// entries are kept in offsets but reserve nothing.
				if (sectorInfo != 0 && (sectorInfo >> 8) + (sectorInfo & 255) <= sectorFree.size()) {
					for (int i = 0; i < (sectorInfo & 255); ++i) {
						sectorFree.set((sectorInfo >> 8) + i, Boolean.valueOf(false));
					}
				}
			}

			// The file pointer is now at 4096, so this loop reads the timestamp table that follows
			// the offsets.
			for (int index = 0; index < 1024; ++index) {
				int lastMod = this.file.readInt();
				chunkTimestamps[index] = lastMod;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
