/*
 * Stand-in for the 3D sound library's logger, written for this project. The stand-in sound system
 * reports through the logger set in SoundSystemConfig; this default one prints to the console.
 */
package paulscode.sound;

public class SoundSystemLogger {
	public void message(String message, int indent) {
		System.out.println(message);
	}

	public void importantMessage(String message, int indent) {
		System.out.println(message);
	}

	public void errorMessage(String className, String message, int indent) {
		System.err.println("Error in class '" + className + "': " + message);
	}
}
