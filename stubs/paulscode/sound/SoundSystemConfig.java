/*
 * Stand-in for the 3D sound library's settings, written for this project: the lock shared with the
 * sound system, the logger, the output library classes and the codec classes by file extension.
 */
package paulscode.sound;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SoundSystemConfig {
	public static final Object THREAD_SYNC = new Object();

	private static SoundSystemLogger logger = new SoundSystemLogger();
	private static final List<Class<?>> libraries = new ArrayList<Class<?>>();
	private static final Map<String, Class<?>> codecs = new HashMap<String, Class<?>>();

	public static synchronized void setLogger(SoundSystemLogger l) {
		logger = l;
	}

	public static synchronized SoundSystemLogger getLogger() {
		return logger;
	}

	public static synchronized void addLibrary(Class<?> libraryClass) throws SoundSystemException {
		if (libraryClass == null || !Library.class.isAssignableFrom(libraryClass)) {
			throw new SoundSystemException("Not a sound library class: " + libraryClass);
		}
		if (!libraries.contains(libraryClass)) {
			libraries.add(libraryClass);
		}
	}

	public static synchronized List<Class<?>> getLibraries() {
		return new ArrayList<Class<?>>(libraries);
	}

	public static synchronized void setCodec(String extension, Class<?> codecClass) throws SoundSystemException {
		if (extension == null || codecClass == null) {
			throw new SoundSystemException("No extension or codec class given");
		}
		codecs.put(extension.toLowerCase(Locale.ROOT), codecClass);
	}

	/** The codec class set for a file extension, or null. */
	public static synchronized Class<?> getCodec(String extension) {
		return codecs.get(extension.toLowerCase(Locale.ROOT));
	}
}
