package unnamed;

/**
 * Shows a translated title and a plain message over a dark gradient, with one button back to the
 * title screen; the world list opens it when the saves cannot be read.
 */
public class TwoLineMessageScreen extends GuiScreenBase {
	private final String title;
	private final String message;

	public TwoLineMessageScreen(String titleKey, String message) {
		this.title = TextUtil.translate(titleKey);
		this.message = message;
	}

	@Override
	public void initGui() {
		super.initGui();
		this.buttons.add(new Button(0, this.width / 2 - 100, 140, TextUtil.translate(ExtraStringTable.strings[0x66])));
	}

	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		this.drawGradientRect(0, 0, this.width, this.height, -12574688, -11530224);
		this.drawCenteredString(this.fontRenderer, this.title, this.width / 2, 90, 16777215);
		this.drawCenteredString(this.fontRenderer, this.message, this.width / 2, 110, 16777215);
		super.drawScreen(mouseX, mouseY, partialTicks);
	}

	@Override
	protected void keyTyped(char typedChar, int keyCode) {
	}

	@Override
	protected void actionPerformed(Button button) {
		this.minecraft.displayGuiScreen(new TitleScreen());
	}
}
