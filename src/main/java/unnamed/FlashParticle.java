/*
 * Draws a flat textured square at the particle's position in its own render pass. It lives 200
 * updates, and its alpha is capped at 0.2 and falls to 0 near the end. The square is shaded by the
 * world light at its block, and the particle itself never moves.
 */
package unnamed;

public class FlashParticle extends Particle2 {

	private static final ResourceLocation flashTexture = new ResourceLocation(ShaderStrings.strings[0x5fb & 0x9ba]);
	private final int lifetime;
	private int age;
	private final TextureManager textureManager;

	public void renderParticle(VertexBuilder buffer, Entity entity, float partialTicks, float rotX,
			float rotY, float rotZ, float rotX2, float rotZ2) {
		// Opacity is 2 - 2s², where s is the fraction of life passed, capped at 1 and then scaled
		// by 0.2. It stays at 0.2 until s reaches 1/√2, around age 141, and then drops to 0 by age
		// 200.
		float progress = (float) this.age + partialTicks;
		float scale = progress / (float) this.lifetime;
		float opacity = 2.0F - scale * scale * 2.0F;
		if (opacity > 1.0F) {
			opacity = 1.0F;
		}

		opacity *= 0.2F;
		GlStateManager.enableBlend();
		// Vertices are given relative to the camera, using the static camera fields of Particle2.
		float posX = (float) (this.posX - Particle2.cameraX);
		float posY = (float) (this.posY - Particle2.cameraY);
		float posZ = (float) (this.posZ - Particle2.cameraZ);
		float worldLight = this.world.getLightBrightness(new BlockPos(this));

		this.textureManager.bindTexture(flashTexture);
		GlStateManager.enableAlpha();
		GlStateManager.blendFunc(770, 771);
		buffer.begin(7, VertexFormats.POSITION_TEX_COLOR);

		// Four vertices make a horizontal 0.25 by 0.25 square centred on the particle at posY.
		buffer.addVertex((double) (posX - 0.125F), (double) posY, (double) (posZ + 0.125F)).setTexCoord(0.0D, 1.0D)
				.setColor(worldLight, worldLight, worldLight, opacity).nextVertex();
		buffer.addVertex((double) (posX + 0.125F), (double) posY, (double) (posZ + 0.125F)).setTexCoord(1.0D, 1.0D)
				.setColor(worldLight, worldLight, worldLight, opacity).nextVertex();
		buffer.addVertex((double) (posX + 0.125F), (double) posY, (double) (posZ - 0.125F)).setTexCoord(1.0D, 0.0D)
				.setColor(worldLight, worldLight, worldLight, opacity).nextVertex();
		buffer.addVertex((double) (posX - 0.125F), (double) posY, (double) (posZ - 0.125F)).setTexCoord(0.0D, 0.0D)
				.setColor(worldLight, worldLight, worldLight, opacity).nextVertex();


		// The buffer is flushed before alpha and blend are disabled, so the vertices are drawn
		// with the state set above.
		VertexBufferHolder.getDefaultInstance().flushBuffer();
		GlStateManager.disableAlpha();
		
		GlStateManager.disableBlend();
	}

	public int getRenderType() {
		return 3;
	}

	@Override
	public void onUpdate() {
		this.age++;
		// The particle is marked dead when age reaches exactly 200.
		if (this.age == this.lifetime) {
			this.setDead();
		}

	}

	protected FlashParticle(TextureManager textureManager, World world, double posX, double xPosY,
			double posZ) {
		super(world, posX, xPosY, posZ, 0.0D, 0.0D, 0.0D);
		this.textureManager = textureManager;
		this.motionZ = 0.0D;
		this.motionY = 0.0D;
		this.motionX = 0.0D;
		this.lifetime = 200;
	}

}
