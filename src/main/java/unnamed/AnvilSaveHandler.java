/*
 * Saves worlds in the version 19133 layout and gives each dimension its own chunk loader: Nether
 * and End providers get a subfolder, created if missing, and all others use the root folder. flush
 * waits for the task runner to go idle before closing all region files.
 */
package unnamed;

import java.io.File;

public class AnvilSaveHandler extends FileSaveStorage {

	@Override
	public void flush() {
		try {
			TaskRunner.getInstance().waitForIdle();
		} catch(InterruptedException e) {
			// An interrupted wait is only printed; region files are still closed afterwards.
			e.printStackTrace();
		}

		RegionFiles.closeAll();
	}

	@Override
	public void writeState(SaveState worldSettings, CompoundTag compoundTag) {
		// Every state written through this handler is stamped with version 19133.
		worldSettings.setSaveVersion(19133);
		super.writeState(worldSettings, compoundTag);
	}

	public AnvilSaveHandler(File file, String str, boolean bl) {
		super(file, str, bl);
	}

	@Override
	public ChunkTaskQueue createChunkLoader(WorldProvider provider) {
		File rootDir = getRootDir();

		if (provider instanceof NetherProvider) {
			File dimensionDir = new File(rootDir, StringTable.strings[0x367b&0x27b]);
			dimensionDir.mkdirs();
			return new RegionChunkLoader(dimensionDir);
		} else if (provider instanceof EndProvider) {
			File dimensionDir = new File(rootDir, StringTable.strings[~0x7102&0x27c]);
			dimensionDir.mkdirs();
			return new RegionChunkLoader(dimensionDir);
		} else {
			return new RegionChunkLoader(rootDir);
		}
	}
}
