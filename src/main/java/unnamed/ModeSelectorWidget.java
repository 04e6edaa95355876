package unnamed;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * Picks one of a setting's modes: it shows the chosen mode's name between two arrows, shifted
 * right of the row by offsetX. A click on its left half steps back, on its right half forward,
 * wrapping at both ends; then the change callback reads selectedIndex.
 */
public class ModeSelectorWidget extends SettingWidget {
	/** The index of the chosen mode among the setting's values. */
	public int selectedIndex;

	public ModeSelectorWidget(final int x, final int y, final int offsetX, final int w, final int h, final int selectedIndex, final Setting setting, final BiConsumer<Setting, SettingWidget> onChange, final AbstractScrollScreen screen) {
		super(x, y, w, h, offsetX, 0, setting, onChange, screen);
		this.selectedIndex = selectedIndex;
	}

	@Override
	public void drawBackground(final float partialTicks) {
		// Brighter while hovered.
		RenderUtils.drawRoundedRectColored(this.getX(), this.getY(), this.getX() + this.width, this.getY() + this.height, 2, GameClient2.applyScaleB(this.hovered ? 120 : 60));
	}

	@Override
	public void drawForeground(final float partialTicks) {
		List<String> modes = this.setting.getValues();
		String name = this.selectedIndex >= 0 && this.selectedIndex < modes.size() ? modes.get(this.selectedIndex) : StringTable3.strings[0x2d];
		GameClient2.titleFont.drawString("<", this.getX() + 2.0F, this.getY() + 1.0F, 0xffffff);
		GameClient2.titleFont.drawString(name, this.getX() + (this.width - GameClient2.titleFont.getStringWidth(name)) / 2.0F, this.getY() + 1.0F, 0xffffff);
		GameClient2.titleFont.drawString(">", this.getX() + this.width - 2.0F - GameClient2.titleFont.getStringWidth(">"), this.getY() + 1.0F, 0xffffff);
	}

	@Override
	public boolean handleClick(final int mouseX, final int mouseY, final int button) {
		if (this.visible && this.hovered) {
			int count = this.setting.getValues().size();
			if (count > 0) {
				int step = mouseX < this.getX() + this.width / 2 ? count - 1 : 1;
				this.selectedIndex = (this.selectedIndex + step) % count;
			}
		}
		return super.handleClick(mouseX, mouseY, button);
	}
}
