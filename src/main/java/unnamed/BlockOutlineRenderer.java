/*
 * Draws an outline, and optionally a translucent fill, around the block the player is targeting,
 * styled by settings registered in the constructor. render first checks that the hit is a block.
 * It then sets GL state (blending, color, no textures, no depth writes, optionally no depth test)
 * and builds the block's selection box in viewer-relative space. Next it draws the edges and, if
 * enabled, fills the faces through drawBoundingBox, then restores the state it changed. The shader
 * shadow texture is switched off and back on only when shaders are active.
 */
package unnamed;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

public class BlockOutlineRenderer extends Component {

	public final Setting outlineColor;
	public final Setting lineWidth;
	public final Setting outlineEnabled;
	public final Setting innerOutline;
	public final Setting fillColor;
	
	public BlockOutlineRenderer() {
		super(StringTable4.strings[499], 14);
		// created for the side effects of the constructor only
		new Setting(this, StringTable4.strings[500]);
		// Colors are packed ARGB ints; the default Color.BLACK is opaque black, 0xFF000000.
		outlineColor = new Setting(this, DialogMessages.strings[654])
			.setRange(Color.BLACK.getRGB(), 0);
		// Default 2.0, the value render hands to glLineWidth.
		lineWidth = new Setting(this, DialogMessages.strings[167])
			.setNumber(2.0F)
			.setFloats(0.5F, 10.0F, 0.5F);
		// When true, render turns the depth test off, so the outline and fill show even through
		// blocks in front.
		outlineEnabled = new Setting(this, StringTable4.strings[501]).setBoolean(false);
		new Setting(this, StringTable4.strings[502]);
		innerOutline = new Setting(this, StringTable4.strings[503]).setBoolean(false);
		// Default fill is white with alpha 100 of 255, so the faces stay translucent.
		fillColor = new Setting(this, StringTable4.strings[504])
			.setRange(new Color(255, 255, 255, 100).getRGB(), 0);
	}
	
	public void render(Projectile blockHit, PlayerEntity player, ClientWorld world, float ticks) {
		// Only block hits carry a block position to outline; any other hit draws nothing.
		if (blockHit.projectileType != PhaseKind.BLOCK)
			return;
		
		PackedVec3 blockPos = blockHit.getBlockPos();
		Block block = world.getBlockStateAt(blockPos).getBlock();
		GlStateManager.enableBlend();
		// Source-alpha blending, so the alpha byte of the color setting controls transparency.
		GlStateManager.blendFunc(
			GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO
		);
		
		GL11.glLineWidth(lineWidth.getFloat());
		int color = outlineColor.getEffectiveInt();
		// Unpacks ARGB: bits 16-23 red, 8-15 green, 0-7 blue, 24-31 alpha, each scaled to 0..1;
		// 0x80FF0000 gives red 1.0, green 0, blue 0, alpha about 0.5.
		GlStateManager.color(
			(0xFF & color >> 16) / 255.0F,
			(0xFF & color >> 8) / 255.0F, 
			(0xFF & color) / 255.0F,
			(0xFF & color >> 24) / 255.0F
		);
		GlStateManager.disableTexture2D();
		if (DisplayHelper.isShaders()) {
			Constants.disableShadowTexture();
		}
		
		// disable writing to depth, render outline
		GlStateManager.depthMask(false);
		if (outlineEnabled.getBoolean())
			GlStateManager.disableDepth();
		
		// Interpolates the player position between the last and current tick by the partial tick;
		// last 10, current 12 and ticks 0.5 give 11.
		double renderX = player.lastTickPosX + (player.posX - player.lastTickPosX) * ticks;
		double renderY = player.prevPosY + (player.posY - player.prevPosY) * ticks;
		double renderZ = player.prevPosZ + (player.posZ - player.prevPosZ) * ticks;
		
		// Grows the box by about 0.002 per side so the lines sit just outside the block faces. It
		// then subtracts the interpolated player position to make the coordinates viewer-relative.
		AxisBox box = block.getSelectedBoundingBox(world, blockPos)
			.inflate(0.0020000000949949026, 0.0020000000949949026, 0.0020000000949949026)
			.offset(-renderX, -renderY, -renderZ);
		World2.drawBox(box);
		
		// Depth test comes back on after the edges and is turned off again for the fill when the
		// setting is true, so both passes follow the same rule.
		GlStateManager.enableDepth();
		
		if (outlineEnabled.getBoolean())
			GlStateManager.disableDepth();
		
		if (innerOutline.getBoolean()) {
			int fill = fillColor.getEffectiveInt();
			drawBoundingBox(
				box,
				(fill >> 16 & 0xFF) / 255.0F,
				(fill >> 8 & 0xFF) / 255.0F,
				(fill >> 0 & 0xFF) / 255.0F,
				(fill >> 24 & 0xFF) / 255.0F
			);
		}
		
		// Restores everything changed above; without this, later drawing in the frame would run
		// with no depth writes, no textures and blending still on.
		GlStateManager.enableDepth();
		GlStateManager.depthMask(true);
		GlStateManager.enableTexture2D();
		if (DisplayHelper.isShaders()) {
			Constants.beginShadowTexture();
		}
		GlStateManager.disableBlend();
	}

	/**
	 * Sends six batches of eight position-and-color vertices in GL_QUADS mode, two quads each, all
	 * in one color, each drawn at flushBuffer. Batches one and two cover the minZ and maxZ faces,
	 * and batches five and six the minX and maxX faces, the later of each pair listing the same
	 * corners in reverse. Batches three and four each hold the maxY or minY face twice with
	 * opposite corner order, so every face is submitted in both windings.
	 */
	private void drawBoundingBox(AxisBox bb, float r, float g, float b, float alpha) {
		VertexBufferHolder vbh = VertexBufferHolder.getDefaultInstance();
		VertexBuilder buildr = vbh.getBuffer();
		buildr.begin(GL11.GL_QUADS, VertexFormats.POSITION_COLOR);
		buildr.addVertex(bb.minX, bb.minY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.minX, bb.maxY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.maxX, bb.minY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.maxX, bb.maxY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.maxX, bb.minY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.maxX, bb.maxY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.minX, bb.minY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.minX, bb.maxY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		vbh.flushBuffer();

		buildr.begin(GL11.GL_QUADS, VertexFormats.POSITION_COLOR);
		buildr.addVertex(bb.maxX, bb.maxY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.maxX, bb.minY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.minX, bb.maxY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.minX, bb.minY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.minX, bb.maxY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.minX, bb.minY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.maxX, bb.maxY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.maxX, bb.minY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		vbh.flushBuffer();

		buildr.begin(GL11.GL_QUADS, VertexFormats.POSITION_COLOR);
		buildr.addVertex(bb.minX, bb.maxY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.maxX, bb.maxY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.maxX, bb.maxY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.minX, bb.maxY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.minX, bb.maxY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.minX, bb.maxY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.maxX, bb.maxY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.maxX, bb.maxY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		vbh.flushBuffer();

		buildr.begin(GL11.GL_QUADS, VertexFormats.POSITION_COLOR);
		buildr.addVertex(bb.minX, bb.minY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.maxX, bb.minY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.maxX, bb.minY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.minX, bb.minY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.minX, bb.minY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.minX, bb.minY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.maxX, bb.minY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.maxX, bb.minY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		vbh.flushBuffer();

		buildr.begin(GL11.GL_QUADS, VertexFormats.POSITION_COLOR);
		buildr.addVertex(bb.minX, bb.minY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.minX, bb.maxY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.minX, bb.minY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.minX, bb.maxY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.maxX, bb.minY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.maxX, bb.maxY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.maxX, bb.minY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.maxX, bb.maxY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		vbh.flushBuffer();

		buildr.begin(GL11.GL_QUADS, VertexFormats.POSITION_COLOR);
		buildr.addVertex(bb.minX, bb.maxY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.minX, bb.minY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.minX, bb.maxY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.minX, bb.minY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.maxX, bb.maxY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.maxX, bb.minY, bb.minZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.maxX, bb.maxY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		buildr.addVertex(bb.maxX, bb.minY, bb.maxZ).setColor(r, g, b, alpha).nextVertex();
		vbh.flushBuffer();
	}
}
