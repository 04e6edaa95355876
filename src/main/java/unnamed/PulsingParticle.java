/*
 * Short-lived particle whose quad size and alpha come from its age at render time instead of from
 * particleScale. It is drawn with a fixed texture region, ignoring the sheet cell and the sprite.
 */
package unnamed;

public class PulsingParticle extends Particle2
{	
	protected PulsingParticle(World world, double x, double y,
			double z) {
		super(world, x, y, z);
		// Overrides the random lifetime set by the super constructor with a fixed 4 ticks.
		this.particleMaxAge = 4;
	}
	
	@Override
	public void renderParticle(VertexBuilder vBuf, Entity entity, float partialTick, float arotX, float arotZ, float arotYZ, float arotXY, float arotXZ)
    {
        // With t = age + partialTick - 1, size follows a half sine over four ticks: 0 at t = 0,
        // 5.02 at t = 1, 7.1 at t = 2 and 0 again at t = 4.
        float size = (7.1F * MathHelper.sin(((this.particleAge + partialTick - 1.0F) * 0.25F) * (float)Math.PI));
        // Alpha fades by 0.125 per tick: 0.6 at t = 0 down to 0.1 at t = 4. Writing the field
        // directly bypasses setAlpha's particleManager bookkeeping.
        this.alpha = 0.6F - ((this.particleAge + partialTick - 1.0F) * 0.25F) * 0.5F;
        float posX = (float)(this.prevPosX + (this.posX - this.prevPosX) * partialTick - Particle2.cameraX);
        float posY = (float)(this.prevPosY + (this.posY - this.prevPosY) * partialTick - Particle2.cameraY);
        float posZ = (float)(this.lastTickPosZ + (this.posZ - this.lastTickPosZ) * partialTick - Particle2.cameraZ);
        int lightMap = this.getBrightnessForRender(partialTick);
        int u = lightMap >> 16 & 65535;
        int v = lightMap & 65535;
        
    	// The texture region is fixed at u 0.25 to 0.5 and v 0.125 to 0.375.
    	vBuf.addVertex(posX - arotX * size - arotXY * size, posY - arotZ * size, posZ - arotYZ * size - arotXZ * size)
    		.setTexCoord(0.5, 0.375).setColor(this.particleRed, this.particleGreen, this.particleBlue, this.alpha)
    		.setLightmap(u, v).nextVertex();
    	
        vBuf.addVertex(posX - arotX * size + arotXY * size, posY + arotZ * size, posZ - arotYZ * size + arotXZ * size)
    		.setTexCoord(0.5, 0.125).setColor(this.particleRed, this.particleGreen, this.particleBlue, this.alpha)
    		.setLightmap(u, v).nextVertex();
    	
        vBuf.addVertex(posX + arotX * size + arotXY * size, posY + arotZ * size, posZ + arotYZ * size + arotXZ * size)
    		.setTexCoord(0.25, 0.125).setColor(this.particleRed, this.particleGreen, this.particleBlue, this.alpha)
    		.setLightmap(u, v).nextVertex();
    	
        vBuf.addVertex(posX + arotX * size - arotXY * size, posY - arotZ * size, posZ + arotYZ * size - arotXZ * size)
    		.setTexCoord(0.25, 0.375).setColor(this.particleRed, this.particleGreen, this.particleBlue, this.alpha)
    		.setLightmap(u, v).nextVertex();
    }
}
