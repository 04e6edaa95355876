package unnamed;

public class EffectParticleFactory implements ParticleProvider
{
    @Override
	public Particle2 createParticle(int particleID, World worldIn, double xCoord, double yCoord, double zCoord, double xOffset, double yOffset, double zOffset, int... params)
    {
    	FireworkSpark spark = new FireworkSpark(worldIn, xCoord, yCoord, zCoord, xOffset, yOffset, zOffset, GameClient.getInstance().particleManager);
    	// 0.99 is below 1.0, which setAlpha in Particle2 treats as the transition that registers
    	// the particle with particleManager.
    	spark.setAlpha(0.99F);
        return spark;
    }
}
