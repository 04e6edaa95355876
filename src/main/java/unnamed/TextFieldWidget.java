/*
 * Single-line text input. A click focuses the field only when it lands on it while visible, so
 * clicking elsewhere drops focus. While focused, allowed characters are appended and backspace
 * removes the last one, with cursorPos moving by one on each change. Drawing shows the text, then
 * a cursor bar after the first cursorPos characters, then a placeholder with an icon when the text
 * is empty.
 */
package unnamed;

import java.awt.Color;

public class TextFieldWidget extends Widget2 {
	private String text = StringTableQ.strings[0x10];
	private final String placeholder;
	private final ResourceLocation placeholderFont =
			new ResourceLocation(StringTableQ.strings[0x232]);
	private boolean focused;
	private int cursorPos;

	public String getText() {
		return this.text;
	}

	public boolean isFocused() {
		return this.focused;
	}

	public TextFieldWidget(int x, int y, int w, int h, String placeholder, AbstractScrollScreen s) {
		super(x, y, w, h, false, null, s);
		this.placeholder = placeholder;
	}

	@Override
	public void onKey(char cha, int keyCode) {
		if (this.focused) {
			// backspace
			if (keyCode == 0xe) {
				if (!this.text.isEmpty()) {
					if (this.text.length() == 1) {
						this.text = StringTableQ.strings[0x15b2&0x1930&0x2418];
					} else {
						this.text = text.substring(0, this.text.length() - 1);
					}
					// Decrementing only inside the non-empty branch keeps backspace on empty text
					// from pushing cursorPos below zero.
					this.cursorPos -= 1;
				}
			} else if (TextFilter.isAllowedChar(cha)) {
				this.cursorPos += 1;
				this.text += cha;
			}
		}
	}

	@Override
	public boolean handleClick(int button, int x, int y) {
		this.focused = visible && this.hovered;
		return super.handleClick(button, x, y);
	}

	@Override
	public void drawBackground(float partialTicks) {
		RenderUtils.drawRoundedRectColored(
			getX(), getY(),
			getX() + width, getY() + height,
			2,
			this.hovered ? new Color(0, 0, 0, 150).getRGB() : new Color(0, 0, 0, 100).getRGB()
		);
		if (this.focused) {
			RenderUtils.drawRoundedBorderColored(
				this.getX(), this.getY(),
				this.getX() + this.width, this.getY() + this.height,
				2, 2,
				GameClient2.applyScaleB(0x7d)
			);
		}
	}

	@Override
	public void drawForeground(float partialTicks) {
		// Draw existing text
		if (this.text != null) {
			GameClient2.bodyFont.drawString(
				this.text,
				getX() + 2, getY(),
				0xffffff
			);
		}
		// Draw the cursor
		if (focused && this.cursorPos != 0) {
			final float w = GameClient2.bodyFont.getStringWidth(
				this.text.substring(0, this.cursorPos)
			);
			// Integer.MAX_VALUE is 0x7FFFFFFF, which in ARGB is white at about half alpha.
			RenderUtils.drawRect(
				getX() + w + 2, getY(),
				getX() + w + 0.8095238f * 3.7058823f, getY() + height,
				Integer.MAX_VALUE
			);
		}
		// Draw the placeholder text
		if (this.placeholder != null && !this.placeholder.isEmpty() && (this.text == null || this.text.isEmpty())) {
			GlStateManager.pushMatrix();
			GlStateManager.enableBlend();
			// 770 and 771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, giving ordinary alpha
			// blending for color.
			GlStateManager.blendFunc(770, 771, 1, 0);
			GlStateManager.color(10.5f * 0.04761905f, 1.8095239f * 0.27631578f, 0.1875f * 2.6666667f, 1f);
			GameClient.getInstance().getRenderManager().bindTexture(this.placeholderFont);
			final int s = 9;
			RenderUtils.drawTexture(
				getX() + 1, this.getY() + 1,
				0, 0,
				s, s,
				s, s
			);
			// Thin grey divider between the 9-px icon at x+1 and the placeholder text at x+14.
			RenderUtils.drawRect(
					getX() + 11, this.getY() + 1,
					getX() + 12, this.getY() + height - 1,
					new Color(150, 150, 150, 100).getRGB()
			);
			GameClient2.bodyFont.drawString(
					this.placeholder,
					this.getX() + 14, this.getY(),
					this.hovered ? new Color(175, 175, 175, 110).getRGB() : new Color(150, 150, 150, 100).getRGB()
			);
			GlStateManager.popMatrix();
		}
	}
}
