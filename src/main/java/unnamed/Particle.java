/*
 * Holds one particle's random start (x within the screen width, an angle up to half the screen
 * height), its size and drift; ParticleRenderer advances angle and grow each frame.
 */
package unnamed;

import java.util.Random;

public class Particle {

	public float posX, posY, drift, baseSize;
	public float angle, grow;

	public Particle(ResolutionScaler res, Random rand, float sizierr, float drift) {
		posX = rand.nextFloat() * res.getWidth();
		posY = rand.nextFloat() * res.getHeight();
		angle = rand.nextFloat() * res.getHeight() / 2F;

		this.baseSize = sizierr;
		this.drift = drift;
	}

}
