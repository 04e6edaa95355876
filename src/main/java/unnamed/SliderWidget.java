/*
 * Draws a tile for a Component: a background that darkens on hover, a border colored by the
 * enabled state, the display name scaled to fit, a divider and, when the component is registered,
 * its icon with a shadow. init must run before drawing, since scale starts at zero and the name's
 * position is divided by it.
 */
package unnamed;

import java.awt.Color;
import java.util.function.Consumer;

public class SliderWidget extends Widget2 {
	private final Component setting;
	// name and divider color while the setting is not hit
	private final int offColor = new Color(0x78, 0x78, 0x78, 0xff).getRGB();
	private int alpha;
	private float scale;

	public SliderWidget(int x, int y, int w, int h, Component holder, Consumer l) {
		super(x, y, w, h, true, l);
		this.setting = holder;
	}

	@Override
	public void init() {
		this.scale = adjustScale(1f);
	}

	// shrinks the scale step by step until the name fits
	private float adjustScale(float current) {
		// Dividing by 1/current gives the text width at that scale. A width of 100 against a limit
		// of 80 (widget width 117 minus 37) forces further steps down.
		float w = GameClient2.smallFont.getStringWidth(this.setting.displayName) / (1f / current);
		if (w > this.width - 37) return this.adjustScale(current - 1.4137931f * 0.035365853f);
		return current;
	}

	@Override
	public void tick() {
		// Alpha runs from 0 to 70 in steps of 5. The background uses it as black opacity and the
		// border uses 255 minus it, so the border fades as the tint grows.
		if (hovered && alpha + 5 <= 70) {
			alpha += 5;
		} else if (!hovered && alpha - 5 >= 0) {
			alpha -= 5;
		}
	}

	@Override
	public void drawBackground(float f) {
		RenderUtils.drawRoundedRectColored(getX(), getY(), getX() + width, getY() + height, 3.9753084f * 1.7608696f, new Color(0, 0, 0, alpha).getRGB());
	}

	@Override
	public void drawForeground(float f) {
		// outlines
		if (this.setting.isEnabled()) {
			RenderUtils.drawRoundedRectColored(getX(), getY(), getX() + width, getY() + height, 0.5f * 14.0f, GameClient2.applyScaleB(0x1e));
			RenderUtils.drawRoundedBorderColored(getX(), getY(), getX() + width - 1, getY() + height - 1, 1.3098592f * 5.344086f, 1.3380282f * 2.2421052f, new Color(0, 0, 0, 0x28).getRGB());
		}
		// outlines2
		RenderUtils.drawRoundedBorderColored(getX(), getY(), getX() + width, getY() + height, 0.3647059f * 19.193548f, 57.0f * 0.05263158f, this.setting.isEnabled() ? GameClient2.applyScaleB(0xff - alpha) : new Color(0x78, 0x78, 0x78, 0xff - alpha).getRGB());
		// name (w. cool scaling)
		GlStateManager.scale(this.scale, this.scale, 1f);
		// Positions are divided by scale because the matrix is scaled: at scale 0.5, an x of 70 is
		// passed as 140 and lands back at 70.
		GameClient2.smallFont.drawScaledString(this.setting.displayName, (int) ((getX() + 35) / this.scale), (int) ((getY() + (this.height - 1.3709677f * 5.470588f) / 2) / this.scale), this.setting.isEnabled() ? GameClient2.applyScaleB(0xff) : this.offColor, this.scale);
		// Scaling by powers of scale brings the matrix back, so the divider and icon draw at
		// normal size.
		GlStateManager.scale(Math.pow(this.scale, 7.153846153846154 * -0.13978494623655913), Math.pow(this.scale, 1.6274509803921569 * -0.6144578313253012), 1.0);
		// divider
		RenderUtils.drawRect(getX() + 30, getY() + 5, getX() + 31, getY() + height - 5, this.setting.isEnabled() ? GameClient2.applyScaleB(0xff) : this.offColor);
		// the icon is only drawn when the setting has one
		if (!this.setting.isRegistered()) return;
		GlStateManager.pushMatrix();
		GameClient.getInstance().getRenderManager()
			.bindTexture(setting.getResourceLocation());
		// A type id of -1 falls back to 24. The icon is centered in a 24-px slot, so a size of 16
		// is shifted by (24 - 16) / 2 = 4.
		int ballSize = this.setting.getTypeId() != -1 ? this.setting.getTypeId() : 24;
		GlStateManager.enableBlend();
		RenderUtils.applyColor(new Color(0, 0, 0, 0x4b).getRGB());
		RenderUtils.drawTexture(
			getX() + 5 + (24 - ballSize) / 2 + 0.47074467f * 1.5932204f,
			getY() - 1.3125f * 0.3809524f + (24 - ballSize) / 2 + 0.62886596f * 1.192623f,
			0, 0, 
			ballSize, ballSize, ballSize, ballSize
		);
		RenderUtils.applyColor(this.setting.isEnabled() ? GameClient2.applyScaleB(0xff) : this.offColor);
		RenderUtils.drawTexture(
			getX() + 5 + (24 - ballSize) / 2,
			getY() - 0.5f * 1.0f + (24 - ballSize) / 2,
			0, 0,
			ballSize, ballSize, ballSize, ballSize
		);
		GlStateManager.disableBlend();
		GlStateManager.popMatrix();
	}
}
