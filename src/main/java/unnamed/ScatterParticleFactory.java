package unnamed;

/**
 * The large explosion puff: a particle animated through its own 4x4 sprite sheet.
 */
public class ScatterParticleFactory implements ParticleProvider {

	public Particle2 createParticle(int type, World world, double x, double y, double z, double xSpeed, double ySpeed,
			double zSpeed, int... params) {
		// xSpeed is the size factor of the puff; the sheet is bound through the game's texture manager.
		return new SpriteSheetParticle(GameClient.getInstance().getRenderManager(), world, x, y, z, xSpeed, ySpeed, zSpeed);
	}

}
