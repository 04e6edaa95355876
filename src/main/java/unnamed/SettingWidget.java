/*
 * Base for widgets tied to a Setting, keeping the setting and a callback that receives the setting
 * and the widget. render records the mouse position and checks hover. It then draws background,
 * foreground and name in that order, and finally calls onRenderHover so subclasses can follow
 * drags.
 */
package unnamed;

import java.util.function.BiConsumer;

public class SettingWidget extends Widget2 {
	protected final Setting setting;
	protected final BiConsumer<Setting, SettingWidget> onChange;
	protected boolean hovered2;
	public int offsetY2;

	public SettingWidget(final int x, final int y, final int w, final int h, final Setting s, final BiConsumer<Setting, SettingWidget> onChange, final AbstractScrollScreen s2) {
		super(x, y, w, h, true, null, s2);
		this.setting = s;
		this.onChange = onChange;
	}

	protected void drawLabel() {
		if (this.setting.getName() == null) return;
		GameClient2.titleFont.drawStringWithShadow(
			this.setting.getName(),
				this.x + (this.hovered2 ? 0 : this.width + 7), this.getY() + (height - 10) / 2f + offsetY2,
			0xffffff
		);
	}

	public SettingWidget(final int x, final int y, final int w, final int h,
						 final int x2, final int y2,
						 final Setting breaker, final BiConsumer<Setting, SettingWidget> onChange,
						 final AbstractScrollScreen s) {
		super(x, y, w, h, true, null, s);
		this.setting = breaker;
		this.onChange = onChange;
		this.setOffsetX(x2);
		this.setOffsetY(y2);
	}

	@Override
	public void render(final int i, final int j, final float time) {
		this.lastX = i;
		this.lastY = j;
		this.isHovering(i, j);
		this.drawBackground(time);
		this.drawForeground(time);
		this.drawLabel();
		// hover detect
		if (this.visible) this.onRenderHover(i, j);
	}

	@Override
	public boolean handleClick(final int mouseX, final int mouseY, final int btn) {
		if (this.visible && this.hovered) {
			if (this.onChange != null) this.onChange.accept(this.setting, this);
		}
		// True means the click landed on a visible, hovered widget and was consumed.
		return this.visible && this.hovered;
	}
}
