/*
 * Stand-in for the 3D sound library's OpenAL output library, written for this project. The code
 * names it as a class literal for SoundSystemConfig.addLibrary; like the base it plays no audio.
 */
package paulscode.sound.libraries;

import paulscode.sound.Library;

public class LibraryLWJGLOpenAL extends Library {
}
