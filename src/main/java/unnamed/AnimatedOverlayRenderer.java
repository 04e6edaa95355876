/*
 * Draws a textured overlay on a player model: a center box, two side boxes, a rear box and then
 * two three-segment strands that swing with the player's motion. renderLoadedTexture requests the
 * player's texture once, keeps it on the player and draws only once it has arrived. Each piece
 * sits in its own matrix push and pop, so every piece starts from the same root transform.
 * drawScaledTexture and drawQuad turn a texel rectangle into a quad of the requested drawn size.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class AnimatedOverlayRenderer extends ModelBase {
	private final ModelPart2 rightModel;
	private final ModelPart2 tailModel;
	private final ModelPart2 leftModel;
	private final ModelPart2 centerModel;
	private final GameClient gameContext;

	/**
	 * All four boxes share a 20x16 texture size and are 9 by 3 by 1; their V offsets step by 100
	 * (0, 100, 200, 300), so each samples its own band.
	 */
	public AnimatedOverlayRenderer(GameClient gameClient) {
		this.gameContext = gameClient;
		int textureWidth = 20;
		int textureHeight = 16;
		int offsetStep = 100;
		centerModel = new ModelPart2(this, 0, 0).setTextureSize(textureWidth, textureHeight).setTextureOffset(0, 0);
		centerModel.addBox(0.0F, 0.0F, 0.0F, 9, 3, 1);
		leftModel = new ModelPart2(this, offsetStep, 0).setTextureSize(textureWidth, textureHeight).setTextureOffset(0,
				offsetStep);
		leftModel.addBox(0.0F, 0.0F, 0.0F, 9, 3, 1);
		rightModel = new ModelPart2(this, 0, 0).setTextureSize(textureWidth, textureHeight).setTextureOffset(0,
				offsetStep * 2);
		rightModel.addBox(0.0F, 0.0F, 0.0F, 9, 3, 1);
		tailModel = new ModelPart2(this, 0, 0).setTextureSize(textureWidth, textureHeight).setTextureOffset(0,
				offsetStep * 3);
		tailModel.addBox(0.0F, 0.0F, 0.0F, 9, 3, 1);
	}

	public void renderLoadedTexture(PlayerEntity player, float sizeModifier, int id, ModelPart2 model) {
		// The flag is set before the asynchronous call so later frames never send a second
		// request. If the callback never runs, the flag stays set, no new request is made and
		// nothing is drawn for this player.
		if (player.overlayTexture == null && !player.overlayRequested) {
			player.overlayRequested = true;
			gameContext.serviceContainer.requestAsync(
					ShaderStrings.strings[424] + id + StringTableQ.strings[396],
					texture -> player.overlayTexture = texture);
		}

		if (player.overlayTexture != null) {
			GlStateManager.pushMatrix();
			gameContext.getRenderManager().bindTexture(player.overlayTexture);
			// With the graphics option on, the vertical shift scales with the animator's current
			// value; otherwise only sneaking shifts it, by the full sizeModifier.
			if (OptionsScreen.instance.graphicsToggle.getBoolean()) {
				GlStateManager.translateDouble(0.0D, sizeModifier * player.getAnimator().getCurrent(), 0.0D);
			} else if (player.isSneaking()) {
				GlStateManager.translate(0.0F, sizeModifier, 0.0F);
			}

			// Copies the model part's Y then X angles, converted from radians, only when no active
			// animator drives the pose.
			if (player.animator == null || !player.animator.isActive()) {
				GlStateManager.rotate((float) Math.toDegrees(model.rotateAngleY), 0.0F, 1.0F, 0.0F);
				GlStateManager.rotate((float) Math.toDegrees(model.rotateAngleX), 1.0F, 0.0F, 0.0F);
			}

			GlStateManager.pushMatrix();
			GlStateManager.translateDouble(-0.292D, -0.51D, -0.318D);
			GlStateManager.scale(1.039D, 1.0D, 0.6D);
			centerModel.render(sizeModifier);
			GlStateManager.popMatrix();

			// Index 0 draws leftModel at z -0.28 - 0.015 = -0.295; index 1 gets z 0.265 and is
			// then turned 180 degrees about Y and shifted so rightModel faces the other way.
			for (int length = 2, index = 0; index < length; ++index) {
				GlStateManager.pushMatrix();
				GlStateManager.rotate(10.0F, -1.0F, 0.0F, 0.0F);
				GlStateManager.rotate(90.0F, 0.0F, 1.0F, 0.0F);
				GlStateManager.translateDouble(0.086D, 0.05D, 0.0D);
				GlStateManager.translateDouble(-0.267D, -0.5D, ((index == 0) ? 1 : -1) * -0.28D - 0.015D);
				if (index == 1) {
					GlStateManager.translateDouble(0.0D, 0.0D, 0.03D);
					GlStateManager.rotate(180.0F, 0.0F, 1.0F, 0.0F);
					GlStateManager.translateDouble(-0.485D, 0.0D, 0.0D);
				}

				GlStateManager.scale(1.078D, 1.0D, 0.5D);
				GlStateManager.translateDouble(-0.057D, 0.0D, 0.0D);
				(index == 0 ? leftModel : rightModel).render(sizeModifier);
				GlStateManager.popMatrix();
			}

			GlStateManager.pushMatrix();
			GlStateManager.translateDouble(-0.293D, -0.404D, 0.29D);
			GlStateManager.rotate(5.0F, -1.0F, 0.0F, 0.0F);
			GlStateManager.scale(1.039D, 1.0D, 0.5D);
			GlStateManager.rotate(180.0F, 0.0F, 1.0F, 0.0F);
			GlStateManager.translateDouble(-0.563D, 0.0D, 0.0D);
			GlStateManager.translateDouble(0.0D, 0.0D, -0.06D);
			tailModel.render(sizeModifier);
			GlStateManager.popMatrix();

			GlStateManager.pushMatrix();
			AbstractClientPlayer clientPlayer = (AbstractClientPlayer) player;
			float tickDelta = gameContext.timer.renderPartialTicks;
			// Each delta is the interpolated body position minus the interpolated smoothed
			// position, that is, how far the smoothed point lags this frame.
			double dx = clientPlayer.prevPosX + (clientPlayer.posX - clientPlayer.prevPosX) * tickDelta
					- (clientPlayer.prevSmoothX + (clientPlayer.smoothX - clientPlayer.prevSmoothX) * tickDelta);
			double dy = clientPlayer.prevPosY + (clientPlayer.posY - clientPlayer.prevPosY) * tickDelta
					- (clientPlayer.prevSmoothY + (clientPlayer.smoothY - clientPlayer.prevSmoothY) * tickDelta);
			double dz = clientPlayer.prevPosZ + (clientPlayer.posZ - clientPlayer.prevPosZ) * tickDelta
					- (clientPlayer.prevSmoothZ + (clientPlayer.smoothZ - clientPlayer.prevSmoothZ) * tickDelta);
			float yaw = clientPlayer.prevRotationYaw + (clientPlayer.rotationYaw - clientPlayer.prevRotationYaw) * tickDelta;
			double yawCos = MathHelper.cos(yaw * 3.1415927F / 180.0F);
			double yawSin = -MathHelper.sin(yaw * 3.1415927F / 180.0F);
			// Vertical lag times 10, clamped: dy 5 gives 50, which becomes 32. At yaw 0, cos is 1
			// and yawSin is -0, so swingForward is dx*100 (dx 0.5 gives 50) and swingSideways is
			// -dz*100.
			float offset = MathHelper.clamp((float) dy * 10.0F, -6.0F, 32.0F);
			float swingForward = (float) (dx * yawCos + dz * yawSin) * 100.0F;
			float swingSideways = (float) (dx * yawSin - dz * yawCos) * 100.0F;
			if (swingForward < 0.0F) {
				swingForward = 0.0F;
			}
			// damp the swing once it gets large
			if (swingForward >= 130.0F) {
				// Beyond the threshold the excess over 130 is scaled by 0.2, so 180 gives 140 and
				// 230 gives 150. No upper bound applies.
				swingForward = 130.0F + (swingForward - 130.0F) * 0.2F;
			}
			// Walk bob: the cosine of six times the interpolated walked distance, times 32 and the
			// interpolated walk amount, added to the vertical offset.
			float lean = clientPlayer.prevWalkAnimation + (clientPlayer.walkAnimation - clientPlayer.prevWalkAnimation) * tickDelta;
			float sway = offset + MathHelper.cos(
					(clientPlayer.prevDistanceWalked + (clientPlayer.distanceWalked - clientPlayer.prevDistanceWalked) * tickDelta) * 6.0F)
					* 32.0F * lean;
			GlStateManager.translateDouble(0.0D, -0.28D, 0.32D);
			// After scaling by 0.06 and mirroring X, the first quad samples 12.8x16 texels at u 0,
			// v 64 and is drawn 1x1, centered by the -0.5 shift.
			double pixelScale = 0.06D;
			GlStateManager.scale(pixelScale, pixelScale, pixelScale);
			GlStateManager.scaleFloat(-1.0F, 1.0F, 1.0F);
			GlStateManager.pushMatrix();
			GlStateManager.translateDouble(-0.5D, -0.5D, 0.2D);
			drawScaledTexture(0.0D, 0.0D, 0.0D, 64.0D, 12.8D, 16.0D, 1.0D, 1.0D, 1.1F);
			GlStateManager.popMatrix();

			// Two strands, at x 0.15 and -1.15, each tilted by half the forward swing plus sway
			// and twisted by half the sideways swing.
			for (int index = 0; index < 2; ++index) {
				GlStateManager.pushMatrix();
				GlStateManager.translateDouble(index * -1.3D + 0.15D, 0.0D, 0.0D);
				GlStateManager.rotate(6.0F + swingForward / 2.0F + sway, 1.0F, 0.0F, 0.0F);
				GlStateManager.rotate(-swingSideways / 2.0F, 0.0F, 0.0F, 1.0F);
				GlStateManager.rotate(swingSideways / 2.0F, 0.0F, 1.0F, 0.0F);
				// Segments get no push and pop of their own, so each segment's transforms stack on
				// the previous one and the strand bends step by step.
				for (int segment = 0; segment < 3; ++segment) {
					// swingForward 80 gives a spread of 1.5, which widens each step.
					double spread = 1.0D + swingForward / 160.0D;
					// segment % 2 is only 0 or 1, so index 0 always gets sign -1 (0, -4, -8
					// degrees) and index 1 gets +1 on odd segments (0, +4, -8).
					GlStateManager.rotate(segment * 4 * (segment % 2 == (index == 0 ? 2 : 1) ? 1 : -1), 0.0F, 0.0F,
							1.0F);
					GlStateManager.translateDouble(0.0D, 0.0D, segment / 50.0D);
					GlStateManager.translateDouble(segment / -4.0D * (index == 0 ? -1 : 1) * spread,
							segment / 4.0D * spread, 0.0D);
					GlStateManager.rotate(swingForward * (index == 0 ? -1 : 1) / 20.0F, 0.0F, 0.0F, 1.0F);
					GlStateManager.rotate(sway * (index == 0 ? -1 : 1), 0.0F, 0.0F, 1.0F);
					// Strand 1 samples u 243.2 to 256, which is 0.95 to 1.0 in texture
					// coordinates; strand 0 starts at u 0.
					if (index == 1) {
						drawScaledTexture(0.0D, 0.0D, 243.2D, 0.0D, 12.8D, 16.0D, 1.0D, 1.0D, 1.1F);
					} else {
						drawScaledTexture(0.0D, 0.0D, 0.0D, 0.0D, 12.8D, 16.0D, 1.0D, 1.0D, 1.1F);
					}
				}
				GlStateManager.popMatrix();
			}
			GlStateManager.popMatrix();
			GlStateManager.popMatrix();
		}
	}

	// draws a textured quad, UVs in 1/256 texture units
	private void drawQuad(double x, double y, double u, double v, double width, double height) {
		float uScale = 0.00390625F;
		float vScale = 0.00390625F;
		VertexBufferHolder tessellator = VertexBufferHolder.getDefaultInstance();
		VertexBuilder buffer = tessellator.getBuffer();
		buffer.begin(7, VertexFormats.POSITION_TEX);
		buffer.addVertex(x + 0.0D, y + height, 0.0D).setTexCoord((float) (u + 0.0D) * uScale, (float) (v + height) * vScale)
				.nextVertex();
		buffer.addVertex(x + width, y + height, 0.0D).setTexCoord((float) (u + width) * uScale, (float) (v + height) * vScale)
				.nextVertex();
		buffer.addVertex(x + width, y + 0.0D, 0.0D).setTexCoord((float) (u + width) * uScale, (float) (v + 0.0D) * vScale)
				.nextVertex();
		buffer.addVertex(x + 0.0D, y + 0.0D, 0.0D).setTexCoord((float) (u + 0.0D) * uScale, (float) (v + 0.0D) * vScale)
				.nextVertex();
		tessellator.flushBuffer();
	}

	/**
	 * Scales so that a width by height texel rectangle covers drawWidth by drawHeight: with 12.8,
	 * 16 and draw sizes of 1, scaleX is 0.078125 and scaleY is 0.0625. The zero Z scale flattens
	 * the quad.
	 */
	public void drawScaledTexture(double x, double y, double u, double v, double width, double height,
			double drawWidth, double drawHeight, float alpha) {
		GL11.glPushMatrix();
		double scaleX = drawWidth / width;
		double scaleY = drawHeight / height;
		GL11.glScaled(scaleX, scaleY, 0.0D);
		// Blending and the alpha color apply only when alpha is at most 1; the calls in this file
		// pass 1.1, so they skip this branch.
		if (alpha <= 1.0F) {
			GlStateManager.enableBlend();
			GlStateManager.enableAlpha();
			GlStateManager.color(1.0F, 1.0F, 1.0F, alpha);
		}
		drawQuad(x / scaleX, y / scaleY, u, v, x / scaleX + width - x / scaleX, y / scaleY + height - y / scaleY);
		if (alpha <= 1.0F) {
			GlStateManager.disableAlpha();
			GlStateManager.disableBlend();
		}
		GL11.glPopMatrix();
	}
}
