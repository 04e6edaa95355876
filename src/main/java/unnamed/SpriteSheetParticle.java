/*
 * An animated square drawn in its own render pass. Over a lifetime of 6 to 9 updates it steps
 * through 16 frames of a 4 by 4 texture sheet. The square is oriented by the render rotation
 * arguments, its size comes from the first speed argument, and its grey shade is chosen at random.
 * The particle never changes position.
 */
package unnamed;

public class SpriteSheetParticle extends Particle2 {

	/**
	 * The vertex layout is built in the static block. Its elements follow the order in which each
	 * vertex is written in renderParticle: position, texture, colour, lightmap and normal,
	 * followed by padding.
	 */
	private static final VertexFormat renderType;
	private final TextureManager textureManager;
	private final float scale;
	private static final ResourceLocation sheetTexture = new ResourceLocation(StringTable2.strings[0x101e & 0x634]);
	private final int lifetime;
	private int age;

	protected SpriteSheetParticle(TextureManager textureManager, World world, double x, double y, double z,
			double xSpeed, double ySpeed, double zSpeed) {
		super(world, x, y, z, 0.0D, 0.0D, 0.0D);
		this.textureManager = textureManager;
		// The lifetime is 6 to 9 updates.
		this.lifetime = 6 + this.rand.nextInt(4);
		// One random grey between 0.4 and 1.0 is used for all three channels.
		float brightness = this.rand.nextFloat() * 0.6F + 0.4F;
		this.particleRed = brightness;
		this.particleGreen = brightness;
		this.particleBlue = brightness;
		// xSpeed is read as a size setting: 0 gives scale 1 and 1 gives 0.5.
		this.scale = 1.0F - (float) xSpeed * 0.5F;
	}

	public void renderParticle(VertexBuilder buffer, Entity entity, float partialTicks, float rotX,
			float rotY, float rotZ, float rotX2, float rotZ2) {
		// frame index into a 4x4 sprite sheet
		int frame = (int) (((float) this.age + partialTicks) * 15.0F / (float) this.lifetime);
		if (frame <= 15) {
			this.textureManager.bindTexture(sheetTexture);
			// The column is frame % 4 and the row is frame / 4, each a quarter of the sheet, so
			// frame 7 starts at U 0.75, V 0.25. A width of 0.24975 stops just short of the next
			// cell.
			float minU = (float) (frame % 4) / 4.0F;
			float maxU = minU + 0.24975F;
			float minV = (float) (frame / 4) / 4.0F;
			float maxV = minV + 0.24975F;
			// size is the half-extent along each rotation vector, so the square spans 4 * scale.
			float size = 2.0F * this.scale;
			// The position is interpolated between the previous and current update and made
			// camera-relative.
			float x = (float) (this.prevPosX + (this.posX - this.prevPosX) * partialTicks - cameraX);
			float y = (float) (this.prevPosY + (this.posY - this.prevPosY) * partialTicks - cameraY);
			float z = (float) (this.prevPosZ + (this.posZ - this.prevPosZ) * partialTicks - cameraZ);

			GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
			GlStateManager.enableBlend();
			LightingSetup.disableLighting();
			buffer.begin(7, renderType);
			buffer.addVertex((double) (x - rotX * size - rotX2 * size),
					(double) (y - rotY * size), (double) (z - rotZ * size - rotZ2 * size))
					.setTexCoord((double) maxU, (double) maxV)
					.setColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0F).setLightmap(0, 240)
					.setNormal(0.0F, 1.0F, 0.0F).nextVertex();
			buffer.addVertex((double) (x - rotX * size + rotX2 * size),
					(double) (y + rotY * size), (double) (z - rotZ * size + rotZ2 * size))
					.setTexCoord((double) maxU, (double) minV)
					.setColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0F).setLightmap(0, 240)
					.setNormal(0.0F, 1.0F, 0.0F).nextVertex();
			buffer.addVertex((double) (x + rotX * size + rotX2 * size),
					(double) (y + rotY * size), (double) (z + rotZ * size + rotZ2 * size))
					.setTexCoord((double) minU, (double) minV)
					.setColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0F).setLightmap(0, 240)
					.setNormal(0.0F, 1.0F, 0.0F).nextVertex();
			buffer.addVertex((double) (x + rotX * size - rotX2 * size),
					(double) (y - rotY * size), (double) (z + rotZ * size - rotZ2 * size))
					.setTexCoord((double) minU, (double) maxV)
					.setColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0F).setLightmap(0, 240)
					.setNormal(0.0F, 1.0F, 0.0F).nextVertex();
			



			// The buffer is flushed while blend is still enabled, so the square is drawn with
			// blending.
			VertexBufferHolder.getDefaultInstance().flushBuffer();
			GlStateManager.disableBlend();
		}
	}

	public int getBrightnessForRender(float partialTicks) {
		return 61680;
	}

	public int getRenderType() {
		return 3;
	}

	@Override
	public void onUpdate() {
		// The previous position is copied, so the interpolation in renderParticle uses this
		// update's position.
		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.prevPosZ = this.posZ;
		++this.age;
		// The particle is marked dead when age reaches exactly lifetime.
		if (this.age == this.lifetime) {
			this.setDead();
		}

	}

	static {
		// Built once per class load and shared by every instance.
		renderType = (new VertexFormat()).addElement(VertexFormats.positionElement)
				.addElement(VertexFormats.texElement).addElement(VertexFormats.colorElement)
				.addElement(VertexFormats.lightmapElement).addElement(VertexFormats.normalElement)
				.addElement(VertexFormats.paddingElement);
	}


}
