/*
 * Draws an 8-pixel icon texture centered in the widget: first a faint black shadow copy, then the
 * icon tinted by the component's enabled and hover state; the background is left empty.
 */
package unnamed;

import java.awt.Color;
import java.util.function.Consumer;

public class FadeLabelWidget extends Widget2 {
	private final ResourceLocation label;
	private final Component setting;
	private int alpha;

	public FadeLabelWidget(int x, int y, int w, int h, String label, int ranOutThingy, boolean enabled, Component setting, Consumer l) {
		super(x, y, w, h, enabled, l);
		this.label = new ResourceLocation(StringTableQ.strings[0x27c] + label);
		this.setting = setting;
		this.alpha = 0xaf;
	}

	@Override
	public void tick() {
		// Alpha starts at 175 and moves in steps of 5. Hovered, it climbs to 255 after 16 ticks;
		// unhovered, it falls back to 175 and no lower.
		if (hovered && alpha + 5 <= 255) {
			alpha += 5;
		} else if (!hovered && alpha - 5 >= 0xaf) {
			alpha -= 5;
		}
	}

	@Override
	public void drawBackground(float f) {
	}

	@Override
	public void drawForeground(float f) {
		// label
		GameClient.getInstance().getRenderManager()
			.bindTexture(this.label);
		final int s = 8;
		GlStateManager.enableBlend();
		// shadow first, then the icon itself
		RenderUtils.applyColor(new Color(0, 0, 0, 0x4b).getRGB());
		RenderUtils.drawScaledTexture(
			getX() + (width - s) / 2f + 0.34343433f * 2.1838236f, getY() + (height - s) / 2f + 0.17307691f * 4.3333335f,
			0, 0,
			s, s,
			s, s,
			s, s
		);
		// Enabled and hovered gives white at the current alpha, enabled otherwise goes through
		// applyScaleB, and disabled gives grey at that alpha.
		RenderUtils.applyColor(this.setting.isEnabled() ? this.hovered ? new Color(0xff, 0xff, 0xff, this.alpha).getRGB() : GameClient2.applyScaleB(this.alpha) : new Color(0x78, 0x78, 0x78, this.alpha).getRGB());
		RenderUtils.drawScaledTexture(
			getX() + (width - s) / 2, getY() + (height - s) / 2,
			0, 0,
			s, s,
			s, s,
			s, s
		);
	}
}
