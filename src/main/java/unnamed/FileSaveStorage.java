/*
 * Persists one world in a subdirectory of the given root named by the name argument. The world
 * state goes to a compressed tag file that is rotated through temp, current and backup names.
 * Per-player data goes to files named by the player's unique id in a data subdirectory, and a
 * version stamp file is written on construction. save and writeState share the same three-file
 * rotation, and loadState reads the current file first and falls back to the backup. checkVersion
 * compares the stamp on disk with the one this instance wrote, so it fails once the file has been
 * rewritten with a different value.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FileSaveStorage implements SaveStorage, SaveFormat {

	private static final Logger logger = LogManager.getLogger();
	private final File rootDir;
	private final File dataDir;
	/**
	 * Taken once per instance; writeVersion stores it and checkVersion expects to read it back
	 * unchanged.
	 */
	private final long versionId = AbstractServer.currentTime();
	private final String name;
	private final File tempDir;

	@Override
	public void save(SaveState state) {
		// The state's own custom data is written here; writeState is the variant that substitutes
		// a caller-supplied tag.
		CompoundTag savedState = state.toTag();
		CompoundTag compound = new CompoundTag();
		// Wrapped under a single key, which loadState unwraps with the same key.
		compound.put(DialogMessages.strings[590], savedState);

		try {
			File tempFile = new File(this.rootDir, AbilityKeys.strings[391]);
			File  oldFile  = new File(this.rootDir, AbilityKeys.strings[390]);
			File baseFile = new File(this.rootDir, StringTable.strings[641]);
			// The new data is written to the temp file before the existing files are touched, so
			// an exception here skips the rotation and leaves the current and backup files as they
			// were.
			TagIo.writeCompressed(compound, new FileOutputStream(tempFile));

			// Rotation order: drop the old backup, move the current file to the backup name, then
			// move the temp file into the current name. File.renameTo reports failure by returning
			// false, not by throwing, hence the existence checks after each rename.
			if (oldFile.exists()) {
				oldFile.delete();
			}

			baseFile.renameTo(oldFile);
			// If the move to the backup name did not happen, the current file is deleted anyway so
			// the temp file can take its name.
			if (baseFile.exists()) {
				baseFile.delete();
			}

			tempFile.renameTo(baseFile);
			// A temp file still present after a failed rename is removed, so the next save starts
			// without it.
			if (tempFile.exists()) {
				tempFile.delete();
			}
		} catch (Exception e) {
			// Errors are printed and swallowed; callers get no sign that the save failed.
			e.printStackTrace();
		}
	}

	@Override
	public void saveChunk(PlayerEntity player) {
		try {
			CompoundTag compound = new CompoundTag();
			// The player fills the tag itself; both file names are built from its unique id.
			player.writeToNBT(compound);
			File tempFile = new File(this.dataDir, player.getUniqueID().toString() + AbilityKeys.strings[392]);
			File baseFile = new File(this.dataDir, player.getUniqueID().toString() + AbilityKeys.strings[393]);
			// Written under a temp name first; unlike save, no backup copy of the previous player
			// file is kept.
			TagIo.writeCompressed(compound, new FileOutputStream(tempFile));

			if (baseFile.exists()) {
				baseFile.delete();
			}

			tempFile.renameTo(baseFile);
		}
		catch (Exception e) {
			// Any failure, including one inside writeToNBT, is logged with the player's name and
			// not rethrown.
			logger.warn(AbilityKeys.strings[394] + player.getName());
		}
	}

	/**
	 * rootDir and tempDir are always created, but dataDir only when createDataDir is set; listKeys
	 * copes with it missing. writeVersion runs last because it needs rootDir to exist, and its
	 * failure aborts construction with a RuntimeException.
	 */
	public FileSaveStorage(File rootDir, String name, boolean createDataDir) {
		this.rootDir = new File(rootDir, name);
		this.rootDir.mkdirs();
		this.dataDir = new File(this.rootDir, AbilityKeys.strings[385]);
		this.tempDir = new File(this.rootDir, ShaderStrings.strings[393]);
		this.tempDir.mkdirs();
		this.name = name;

		if (createDataDir) {
			this.dataDir.mkdirs();
		}

		this.writeVersion();
	}

	@Override
	public void flush() {
	}

	@Override
	public String[] listKeys() {
		// File.list returns null when the directory is missing or cannot be read, and that becomes
		// an empty array.
		String keys[] = this.dataDir.list();
		if (keys == null) {
			keys = new String[0];
		}

		for (int i = 0; i < keys.length; ++i) {
			// Names ending in the player-file suffix lose their last four characters; other names
			// are returned as they are.
			if (keys[i].endsWith(AbilityKeys.strings[393])) {
				keys[i] = keys[i].substring(0, keys[i].length() - 4);
			}
		}

		return keys;
	}

	@Override
	public SaveStorage getStorage() {
		return this;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public SaveState loadState() {
		File baseFile = new File(this.rootDir, StringTable.strings[641]);

		// The current file is tried first. If it is absent or fails to read, the error is printed
		// and the backup left by the last rotation is tried; null means neither gave a state.
		if (baseFile.exists()) {
			try {
				CompoundTag compound = TagIo.readCompressed(new FileInputStream(baseFile));
				CompoundTag inCompound = compound.getCompound(DialogMessages.strings[590]);
				return new SaveState(inCompound);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		baseFile = new File(this.rootDir, AbilityKeys.strings[390]);

		if (baseFile.exists()) {
			try {
				CompoundTag compound = TagIo.readCompressed(new FileInputStream(baseFile));
				CompoundTag inCompound = compound.getCompound(DialogMessages.strings[590]);
				return new SaveState(inCompound);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	@Override
	public File getRootDir() {
		return this.rootDir;
	}

	@Override
	public File getTempFile(String path) {
		// Temp files live in tempDir and carry the same suffix as player files.
		return new File(this.tempDir, path + AbilityKeys.strings[393]);
	}

	@Override
	public ChunkTaskQueue createChunkLoader(WorldProvider provider) {
		// Always throws; this storage provides no chunk loader.
		throw new RuntimeException(AbilityKeys.strings[389]);
	}

	@Override
	public void checkVersion() {
		try {
			try {
				File versionFile = new File(this.rootDir, AbilityKeys.strings[386]);
				DataInputStream inputStream = new DataInputStream(new FileInputStream(versionFile));

				try {
					// Only the first long of the stamp file is compared. A different value throws
					// one LoadException, while a missing or unreadable file throws another with
					// its own message.
					long diskVersion = inputStream.readLong();
					if (diskVersion != this.versionId) {
						throw new LoadException(AbilityKeys.strings[388]);
					}
				}
				finally {
					inputStream.close();
				}
			} catch (IOException e) {
				throw new LoadException(AbilityKeys.strings[387]);
			}
		} catch (Throwable thrown) {
			// rethrow never returns normally. The throw only lets the compiler see the method end
			// here, and any throwable, LoadException included, leaves unwrapped.
			throw rethrow(thrown);
		}
	}

	@Override
	public CompoundTag loadChunk(PlayerEntity player) {
		CompoundTag inCompound = null;

		try {
			File playerFile = new File(this.dataDir, player.getUniqueID().toString() + AbilityKeys.strings[393]);

			// Only an existing regular file is read; otherwise the player is left untouched and
			// null is returned.
			if (playerFile.exists() && playerFile.isFile()) {
				inCompound = TagIo.readCompressed(new FileInputStream(playerFile));
			}
		}
		catch (Exception e) {
			logger.warn(AbilityKeys.strings[395] + player.getName());
		}

		if (inCompound != null) {
			// The tag is applied only after a successful read, so a read failure leaves the player
			// as it was.
			player.readFromNBT(inCompound);
		}

		return inCompound;
	}

	private void writeVersion() {
		try {
			File versionFile = new File(this.rootDir, AbilityKeys.strings[386]);
			DataOutputStream outputStream = new DataOutputStream(new FileOutputStream(versionFile));

			try {
				// The stamp is a single long, exactly what checkVersion reads back.
				outputStream.writeLong(this.versionId);
			}
			finally {
				outputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(AbilityKeys.strings[387]);
		}
	}

	@Override
	public void writeState(SaveState state, CompoundTag compound) {
		// The passed tag replaces the state's own custom data in the output; the write and
		// rotation then follow save step for step.
		CompoundTag tagToSave = state.toTag(compound);
		CompoundTag savedState = new CompoundTag();
		savedState.put(DialogMessages.strings[590], tagToSave);

		try {
			File tempFile = new File(this.rootDir, AbilityKeys.strings[391]);
			File oldFile = new File(this.rootDir, AbilityKeys.strings[390]);
			File baseFile = new File(this.rootDir, StringTable.strings[641]);
			TagIo.writeCompressed(savedState, new FileOutputStream(tempFile));

			if (oldFile.exists()) {
				oldFile.delete();
			}

			baseFile.renameTo(oldFile);
			if (baseFile.exists()) {
				baseFile.delete();
			}

			tempFile.renameTo(baseFile);
			if (tempFile.exists()) {
				tempFile.delete();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased at run time, so the original throwable is thrown
		// as it is.
		throw (T) thrown;
	}
}
