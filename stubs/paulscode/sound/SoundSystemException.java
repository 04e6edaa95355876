/*
 * Stand-in for the 3D sound library's SoundSystemException, written for this project (the library
 * is not served by any registry). SoundSystemConfig throws it for a library or codec class that is
 * not one.
 */
package paulscode.sound;

public class SoundSystemException extends Exception {
	public SoundSystemException(String message) {
		super(message);
	}
}
