/*
 * Button that shows a key name and records a new key. Clicking sets listening; the next onKey
 * stores the key code, resizes the widget to fit its name, calls onChange and stops listening. The
 * setting's raw value must be a Cooldown, whose slot seeds the key code; any other type makes the
 * cast throw.
 */
package unnamed;

import java.util.function.BiConsumer;

import org.lwjgl.input.Keyboard;

public class KeyBindWidget extends SettingWidget {
	public boolean listening;
	public int keyCode;
	private int alpha;

	public KeyBindWidget(final int x, final int y, final int width, final int height, final Setting setting, final BiConsumer consumer, AbstractScrollScreen screen) {
		super(x, y, width, height, setting, consumer, screen);
		listening = false;
		this.hovered2 = true;
		alpha = 50;
		this.keyCode = ((Cooldown) setting.getRaw()).getSlot();
		// Width is the key name's width plus padding, but never below a fixed minimum, so short
		// names still get a usable box.
		this.width = (int) Math.max(4.25f * 2.3529413f, GameClient2.titleFont.getStringWidth(Keyboard.getKeyName(this.keyCode)) + 1.6f * 2.5f);
	}

	@Override
	public boolean handleClick(final int mouseX, final int mouseY, final int button) {
		if (visible && this.hovered) {
			this.listening = true;
		}
		// SettingWidget.handleClick also fires onChange here, so the callback runs on the click
		// and again once a key is recorded.
		return super.handleClick(mouseX, mouseY, button);
	}

	@Override
	public void onKey(final char chars, final int keyCode) {
		if (!this.listening) return;
		// escape cancels listening
		if (keyCode == 1) {
			this.listening = !this.listening;
			return;
		}
		this.keyCode = keyCode;
		this.width = (int) Math.max(
		17.333334f * 0.5769231f,
		GameClient2.titleFont.getStringWidth(Keyboard.getKeyName(this.keyCode)) + 10.285714f * 0.3888889f);
		 if (this.onChange != null) this.onChange.accept(this.setting, this);
		// listening is cleared only after the callback, so it still reads true while onChange
		// runs.
		this.listening = false;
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
				GameClient2.applyScaleB(0x2cff&~0x3d00)
		);
	}

	@Override
	public void drawForeground(final float partialTicks) {
		GameClient2.titleFont.drawCenteredString(
			this.listening ? AbilityKeys.strings[0x32f] :
			Keyboard.getKeyName(this.keyCode),
			this.getX() + this.width / 2f - 1.0f, this.getY(),
			0xc0ffffff&0x32ffffff
		);
	}

	@Override
	public void tick() {
		if (this.hovered && this.alpha + 10 < 150) this.alpha += 10;
		else if (!this.hovered && this.alpha - 10 > 50) this.alpha -= 10;
	}
}
