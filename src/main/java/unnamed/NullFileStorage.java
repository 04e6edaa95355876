/*
 * Does nothing: writes, flushes and version checks are ignored, and every lookup returns null
 * except getName, which returns a fixed table string.
 */
package unnamed;

import java.io.File;

public class NullFileStorage implements SaveFormat {

	@Override
	public File getRootDir() { return null; }

	@Override
	public void flush() { }

	@Override
	public String getName() { return StringTableQ.strings[54]; }

	@Override
	public File getTempFile(String s) { return null; }

	@Override
	public ChunkTaskQueue createChunkLoader(WorldProvider provider) { return null; }

	@Override
	public void checkVersion() { }

	@Override
	public void writeState(SaveState saveState, CompoundTag compound) { }

	@Override
	public void save(SaveState state) { }

	@Override
	public SaveStorage getStorage() { return null; }

	/**
	 * Null is also what FileSaveStorage.loadState returns when no save file can be read.
	 */
	@Override
	public SaveState loadState() { return null; }

}
