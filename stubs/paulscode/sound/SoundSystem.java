/*
 * Stand-in for the 3D sound library's sound system, written for this project (the library is not
 * served by any registry, and drives a sound device). It takes every call the program makes and
 * keeps the state of its sources, the listener and the master volume, without playing audio.
 * Messages go to the logger set in SoundSystemConfig; all state is guarded by
 * SoundSystemConfig.THREAD_SYNC.
 */
package paulscode.sound;

import java.net.URL;
import java.util.List;

public class SoundSystem {
	private static final String CLASS_NAME = "SoundSystem";

	protected Library soundLibrary;
	private float masterVolume = 1.0F;
	private final float[] listenerPosition = new float[3];
	private final float[] listenerOrientation = new float[] {0.0F, 0.0F, -1.0F, 0.0F, 1.0F, 0.0F};

	/** Starts with the first library added to SoundSystemConfig, or the plain one. */
	public SoundSystem() {
		synchronized (SoundSystemConfig.THREAD_SYNC) {
			List<Class<?>> libraries = SoundSystemConfig.getLibraries();
			Class<?> libraryClass = libraries.isEmpty() ? Library.class : libraries.get(0);

			try {
				soundLibrary = (Library) libraryClass.newInstance();
			} catch (ReflectiveOperationException e) {
				SoundSystemConfig.getLogger().errorMessage(CLASS_NAME, "Cannot create " + libraryClass.getName() + ": " + e, 0);
				soundLibrary = new Library();
			}

			SoundSystemConfig.getLogger().message("Sound system started with " + soundLibrary.getClass().getSimpleName() + " (stand-in: no audio output)", 0);
		}
	}

	/**
	 * A source whose file (named by identifier) has no codec set for its extension is refused with
	 * an error message. Without audio, priority, url, attenuation and distance are not used.
	 */
	public void newSource(boolean priority, String sourcename, URL url, String identifier, boolean toLoop, float x, float y, float z, int attModel, float distOrRoll) {
		synchronized (SoundSystemConfig.THREAD_SYNC) {
			if (soundLibrary == null) {
				return;
			}

			int dot = identifier.lastIndexOf('.');
			String extension = dot < 0 ? "" : identifier.substring(dot + 1);

			if (SoundSystemConfig.getCodec(extension) == null) {
				SoundSystemConfig.getLogger().errorMessage(CLASS_NAME, "No codec found for file '" + identifier + "'", 0);
				return;
			}

			soundLibrary.getSources().put(sourcename, new Source(toLoop, x, y, z));
		}
	}

	/** Streaming makes no difference without audio. */
	public void newStreamingSource(boolean priority, String sourcename, URL url, String identifier, boolean toLoop, float x, float y, float z, int attModel, float distOrRoll) {
		newSource(priority, sourcename, url, identifier, toLoop, x, y, z, attModel, distOrRoll);
	}

	private Source source(String sourcename) {
		return soundLibrary == null ? null : soundLibrary.getSources().get(sourcename);
	}

	public void play(String sourcename) {
		synchronized (SoundSystemConfig.THREAD_SYNC) {
			Source source = source(sourcename);

			if (source != null) {
				source.play();
			}
		}
	}

	public void pause(String sourcename) {
		synchronized (SoundSystemConfig.THREAD_SYNC) {
			Source source = source(sourcename);

			if (source != null) {
				source.pause();
			}
		}
	}

	public void stop(String sourcename) {
		synchronized (SoundSystemConfig.THREAD_SYNC) {
			Source source = source(sourcename);

			if (source != null) {
				source.stop();
			}
		}
	}

	public void removeSource(String sourcename) {
		synchronized (SoundSystemConfig.THREAD_SYNC) {
			if (soundLibrary != null) {
				soundLibrary.getSources().remove(sourcename);
			}
		}
	}

	public void setVolume(String sourcename, float value) {
		synchronized (SoundSystemConfig.THREAD_SYNC) {
			Source source = source(sourcename);

			if (source != null) {
				source.gain = Math.max(0.0F, Math.min(1.0F, value));
			}
		}
	}

	public void setPitch(String sourcename, float value) {
		synchronized (SoundSystemConfig.THREAD_SYNC) {
			Source source = source(sourcename);

			if (source != null) {
				source.pitch = value;
			}
		}
	}

	public void setPosition(String sourcename, float x, float y, float z) {
		synchronized (SoundSystemConfig.THREAD_SYNC) {
			Source source = source(sourcename);

			if (source != null) {
				source.posX = x;
				source.posY = y;
				source.posZ = z;
			}
		}
	}

	public void setListenerPosition(float x, float y, float z) {
		synchronized (SoundSystemConfig.THREAD_SYNC) {
			listenerPosition[0] = x;
			listenerPosition[1] = y;
			listenerPosition[2] = z;
		}
	}

	public void setListenerOrientation(float lookX, float lookY, float lookZ, float upX, float upY, float upZ) {
		synchronized (SoundSystemConfig.THREAD_SYNC) {
			listenerOrientation[0] = lookX;
			listenerOrientation[1] = lookY;
			listenerOrientation[2] = lookZ;
			listenerOrientation[3] = upX;
			listenerOrientation[4] = upY;
			listenerOrientation[5] = upZ;
		}
	}

	public void setMasterVolume(float value) {
		synchronized (SoundSystemConfig.THREAD_SYNC) {
			masterVolume = Math.max(0.0F, Math.min(1.0F, value));
		}
	}

	public float getMasterVolume() {
		synchronized (SoundSystemConfig.THREAD_SYNC) {
			return masterVolume;
		}
	}

	/** Drops every source and the library; later calls find no sources. */
	public void cleanup() {
		synchronized (SoundSystemConfig.THREAD_SYNC) {
			if (soundLibrary != null) {
				soundLibrary.getSources().clear();
				soundLibrary = null;
			}

			SoundSystemConfig.getLogger().message("Sound system shut down", 0);
		}
	}
}
