/*
 * Stand-in for the 3D sound library's Ogg codec, written for this project. The code names it as a
 * class literal for SoundSystemConfig.setCodec; the stand-in decodes nothing.
 */
package paulscode.sound.codecs;

public class CodecJOrbis {
}
