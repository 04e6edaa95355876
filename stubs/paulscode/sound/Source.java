/*
 * Stand-in for the 3D sound library's sound source, written for this project. It keeps a source's
 * state (playing, paused, volume, pitch, position, looping) and plays no audio. With no audio to
 * run through, a source that does not loop has finished as soon as it is played; a looping one
 * plays until it is paused or stopped.
 */
package paulscode.sound;

public class Source {
	final boolean toLoop;
	public boolean preLoad = false;
	float posX;
	float posY;
	float posZ;
	float gain = 1.0F;
	float pitch = 1.0F;
	private boolean playing;
	private boolean paused;

	Source(boolean toLoop, float x, float y, float z) {
		this.toLoop = toLoop;
		this.posX = x;
		this.posY = y;
		this.posZ = z;
	}

	public void play() {
		paused = false;
		playing = toLoop;
	}

	public void pause() {
		if (playing) {
			playing = false;
			paused = true;
		}
	}

	public void stop() {
		playing = false;
		paused = false;
	}

	public boolean playing() {
		return playing;
	}

	public boolean paused() {
		return paused;
	}
}
