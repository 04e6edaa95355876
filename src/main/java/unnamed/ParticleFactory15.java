package unnamed;

/**
 * Item crack: chips of an item's sprite flying off, as when an item breaks or is eaten. params[0] is
 * the item id and params[1], when given, its metadata.
 */
public class ParticleFactory15 implements ParticleProvider {
	public Particle2 createParticle(int particleID, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
		int meta = params.length > 1 ? params[1] : 0;
		return new ItemChip(world, x, y, z, xSpeed, ySpeed, zSpeed, Item.getById(params.length > 0 ? params[0] : 0), meta);
	}

	/**
	 * A quarter-size piece of an item's sprite that falls under full gravity, like a block chip.
	 */
	public static class ItemChip extends Particle2 {
		protected ItemChip(World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, Item item, int meta) {
			super(world, x, y, z, 0.0D, 0.0D, 0.0D);
			if (item != null) {
				this.setSprite(GameClient.getInstance().getGuiRenderer().getModelManager().getModel(new ItemStack(item, 1, meta)).getTexture());
			}
			this.particleRed = this.particleGreen = this.particleBlue = 1.0F;
			this.particleGravity = 1.0F;
			this.particleScale /= 2.0F;
			// The given speed plus a little jitter replaces the random burst of the base class.
			this.motionX = this.motionX * 0.1D + xSpeed;
			this.motionY = this.motionY * 0.1D + ySpeed;
			this.motionZ = this.motionZ * 0.1D + zSpeed;
		}

		@Override
		public int getRenderType() {
			return 1;
		}

		/**
		 * Draws the quarter of the sprite picked by the random angle values of the base class.
		 */
		@Override
		public void renderParticle(VertexBuilder buffer, Entity entity, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
			if (this.sprite == null) {
				return;
			}
			float u0 = this.sprite.uAt(this.angle / 4.0F * 16.0F);
			float u1 = this.sprite.uAt((this.angle + 1.0F) / 4.0F * 16.0F);
			float v0 = this.sprite.vAt(this.angleOffset / 4.0F * 16.0F);
			float v1 = this.sprite.vAt((this.angleOffset + 1.0F) / 4.0F * 16.0F);
			float half = 0.1F * this.particleScale;
			float px = (float)(this.prevPosX + (this.posX - this.prevPosX) * partialTicks - cameraX);
			float py = (float)(this.prevPosY + (this.posY - this.prevPosY) * partialTicks - cameraY);
			float pz = (float)(this.lastTickPosZ + (this.posZ - this.lastTickPosZ) * partialTicks - cameraZ);
			int light = this.getBrightnessForRender(partialTicks);
			int sky = light >> 16 & 65535;
			int block = light & 65535;
			buffer.addVertex(px - rotationX * half - rotationXY * half, py - rotationZ * half, pz - rotationYZ * half - rotationXZ * half).setTexCoord(u0, v1).setColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0F).setLightmap(sky, block).nextVertex();
			buffer.addVertex(px - rotationX * half + rotationXY * half, py + rotationZ * half, pz - rotationYZ * half + rotationXZ * half).setTexCoord(u0, v0).setColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0F).setLightmap(sky, block).nextVertex();
			buffer.addVertex(px + rotationX * half + rotationXY * half, py + rotationZ * half, pz + rotationYZ * half + rotationXZ * half).setTexCoord(u1, v0).setColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0F).setLightmap(sky, block).nextVertex();
			buffer.addVertex(px + rotationX * half - rotationXY * half, py - rotationZ * half, pz + rotationYZ * half - rotationXZ * half).setTexCoord(u1, v1).setColor(this.particleRed, this.particleGreen, this.particleBlue, 1.0F).setLightmap(sky, block).nextVertex();
		}
	}
}
