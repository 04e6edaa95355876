package unnamed;

/**
 * A chip of a block that is broken or hit: a random quarter-size piece of the block's particle
 * texture, darkened to 0.6 and tinted with the block's colour at its position, falling under
 * full gravity.
 */
public class EntityDiggingFX extends Particle2 {
	private final BlockState2 state;
	private BlockPos pos;

	public EntityDiggingFX(World world, double x, double y, double z, double motionX, double motionY, double motionZ, BlockState2 state) {
		super(world, x, y, z, motionX, motionY, motionZ);
		this.state = state;
		this.setSprite(GameClient.getInstance().getEffectRenderer().getModelMap().resolveModel(state));
		this.particleGravity = 1.0F;
		this.particleRed = this.particleGreen = this.particleBlue = 0.6F;
		this.particleScale /= 2.0F;
	}

	/** Tints the chip with the block's colour at pos; the light is then read at pos as well. */
	public EntityDiggingFX setBlockPos(BlockPos pos) {
		this.pos = pos;
		int color = this.state.getBlock().getColorMultiplier(this.world, pos);
		this.particleRed *= (color >> 16 & 255) / 255.0F;
		this.particleGreen *= (color >> 8 & 255) / 255.0F;
		this.particleBlue *= (color & 255) / 255.0F;
		return this;
	}

	@Override
	public int getRenderType() {
		return 1;
	}

	/**
	 * Draws a quarter of the sprite's width and height, offset by the random angle values (0..3)
	 * that the base class draws, so each chip shows another piece of the texture.
	 */
	@Override
	public void renderParticle(VertexBuilder buffer, Entity entity, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
		float u0 = this.sprite.uAt(this.angle / 4.0F * 16.0F);
		float u1 = this.sprite.uAt((this.angle + 1.0F) / 4.0F * 16.0F);
		float v0 = this.sprite.vAt(this.angleOffset / 4.0F * 16.0F);
		float v1 = this.sprite.vAt((this.angleOffset + 1.0F) / 4.0F * 16.0F);
		float half = 0.1F * this.particleScale;
		float x = (float)(this.prevPosX + (this.posX - this.prevPosX) * partialTicks - cameraX);
		float y = (float)(this.prevPosY + (this.posY - this.prevPosY) * partialTicks - cameraY);
		float z = (float)(this.lastTickPosZ + (this.posZ - this.lastTickPosZ) * partialTicks - cameraZ);
		int light = this.getBrightnessForRender(partialTicks);
		int sky = light >> 16 & 65535;
		int block = light & 65535;
		buffer.addVertex(x - rotationX * half - rotationXY * half, y - rotationZ * half, z - rotationYZ * half - rotationXZ * half).setTexCoord(u0, v1).setColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0F).setLightmap(sky, block).nextVertex();
		buffer.addVertex(x - rotationX * half + rotationXY * half, y + rotationZ * half, z - rotationYZ * half + rotationXZ * half).setTexCoord(u0, v0).setColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0F).setLightmap(sky, block).nextVertex();
		buffer.addVertex(x + rotationX * half + rotationXY * half, y + rotationZ * half, z + rotationYZ * half + rotationXZ * half).setTexCoord(u1, v0).setColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0F).setLightmap(sky, block).nextVertex();
		buffer.addVertex(x + rotationX * half - rotationXY * half, y - rotationZ * half, z + rotationYZ * half - rotationXZ * half).setTexCoord(u1, v1).setColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0F).setLightmap(sky, block).nextVertex();
	}

	@Override
	public int getBrightnessForRender(float partialTicks) {
		int light = super.getBrightnessForRender(partialTicks);
		return light == 0 && this.pos != null && this.world.isLoaded(this.pos) ? this.world.getLightValue(this.pos, 0) : light;
	}
}
