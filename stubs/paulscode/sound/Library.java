/*
 * Stand-in for the 3D sound library's output library base, written for this project. It holds the
 * sound system's sources by name and drives no sound device.
 */
package paulscode.sound;

import java.util.HashMap;

public class Library {
	private final HashMap<String, Source> sources = new HashMap<String, Source>();

	public HashMap<String, Source> getSources() {
		return sources;
	}
}
