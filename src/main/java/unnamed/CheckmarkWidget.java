/*
 * Draws a checkbox for a boolean Setting. The rounded box's fill alpha fades with hover. When the
 * setting is true, a tick made of two GL line segments is drawn over a darker offset copy. Clicks
 * go through the inherited SettingWidget handling, which passes the setting to the onChange
 * callback.
 */
package unnamed;

import java.awt.Color;
import java.util.function.BiConsumer;

import org.lwjgl.opengl.GL11;

public class CheckmarkWidget extends SettingWidget {
	private int alpha;

	public CheckmarkWidget(final int x, final int y, final int w, final int h, final Setting s, final BiConsumer c, final AbstractScrollScreen s2) {
		super(x, y, w, h, s, c, s2);
		this.alpha = 0x4036&0x20bb;
	}

	@Override
	public void tick() {
		// While hovered, alpha rises by 10 per tick only if the result stays below 150, so it
		// peaks at 140. Unhovered, it falls by 10 only while staying above 50, so from 140 it
		// settles at 60.
		if (hovered && this.alpha + 10 < 150) this.alpha += 10;
		else if (!hovered && this.alpha - 10 > 50) this.alpha -= 10;
	}

	@Override
	public void drawForeground(final float partialTicks) {
		// render tick if enabled
		if (this.setting.getBoolean()) {
			// The translucent black copy is drawn first with a small positive translation. The
			// white tick then lands over it, and the black shows as a shadow down and to the
			// right.
			this.drawTick(1.94f * 0.25773194f, new Color(0, 0, 0, 50).getRGB());
			this.drawTick(0, new Color(0xff, 0xff, 0xff, 0xff).getRGB());
		}
	}

	// two line segments that meet in the lower third
	private void drawTick(final float translation, final int color) {
		RenderUtils.applyColor(color);
		// Texturing is switched off so the lines take the flat applied color, then switched back
		// on for later textured draws.
		GlStateManager.disableTexture2D();
		GL11.glLineWidth(0.8918919f * 5.6060605f);
		// Mode 1 is GL_LINES, which joins vertices in independent pairs, so the corner point is
		// sent twice to start the second stroke.
		GL11.glBegin(1);
		GL11.glVertex2f(this.getX() + 2 + translation, this.getY() + height / 2 + translation);
		GL11.glVertex2f(this.getX() + width / 3 + 1 + translation, this.getY() + height / 3 * 2 + 1 + translation);
		GL11.glVertex2f(this.getX() + width / 3 + 1 + translation, this.getY() + height / 3 * 2 + 1 + translation);
		GL11.glVertex2f(this.getX() + width - 2 + translation, this.getY() + 3 + translation);
		GL11.glEnd();
		GlStateManager.enableTexture2D();
	}

	@Override
	public void drawBackground(final float partialTicks) {
		RenderUtils.drawRoundedRectColored(
				this.getX(), this.getY(),
				this.getX() + this.width, this.getY() + this.height,
				2,
				GameClient2.applyScaleB(this.alpha)
		);
		RenderUtils.drawRoundedBorderColored(
			this.getX(), this.getY(),
			this.getX() + this.width, this.getY() + this.height,
			2, 2,
			GameClient2.applyScaleB(0x5cff&0x23ff)
		);
	}

}
