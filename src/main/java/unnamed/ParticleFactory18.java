package unnamed;

/**
 * Water drops, as rain splashes off the ground: one of the four drop sprites, hopping up a little
 * and falling back; they vanish on landing.
 */
public class ParticleFactory18 implements ParticleProvider {
	public Particle2 createParticle(int particleID, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
		Particle2 drop = new Particle2(world, x, y, z, 0.0D, 0.0D, 0.0D) {
			@Override
			public void onUpdate() {
				super.onUpdate();
				if (this.onGround && this.particleAge > 1) {
					this.setDead();
				}
			}
		};
		drop.motionX *= 0.3D;
		drop.motionY = Math.random() * 0.2D + 0.1D;
		drop.motionZ *= 0.3D;
		drop.setColor(1.0F, 1.0F, 1.0F);
		drop.setTextureIndex(19 + drop.rand.nextInt(4));
		drop.setSize(0.01F, 0.01F);
		drop.particleGravity = 0.15F;
		drop.particleMaxAge = (int)(8.0D / (Math.random() * 0.8D + 0.2D));
		return drop;
	}
}
