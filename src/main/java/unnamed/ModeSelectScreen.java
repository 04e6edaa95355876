/*
 * Builds one slider per ItemIcons value, with MASTER alone on the first row, plus two buttons
 * below. formatValue turns an icon's weight from the OptionsStore into a slider label. Button 200
 * saves the game settings and returns to the parent, and button 199 starts a ServerRestarter.
 */
package unnamed;

public class ModeSelectScreen extends GuiScreenBase
{
	private final GuiScreenBase parentScreen;
	final OptionsStore weights;
	protected String titleText = StringTableQ.strings[~0x7c00 & 0x459f];
	private String zeroText;

	public ModeSelectScreen(GuiScreenBase parentScreen, OptionsStore weights) {
		this.parentScreen = parentScreen;
		this.weights = weights;
	}

	@Override
	public void initGui() {
		int slot = 0;
		// zeroText is set here and read by formatValue, so labels depend on initGui having run.
		this.titleText = TextUtil.translate(StringTable4.strings[~0x7e38 & 0x24c7], new Object[0]);
		this.zeroText = TextUtil.translate(ShaderStrings.strings[~0x444a & 0x7f5], new Object[0]);
		// Slots fill two columns 160 pixels apart, with rows 24 pixels apart. MASTER alone takes
		// slot 0, and the rest start at slot 2, so MASTER has its own row.
		this.buttons.add(new OptionSlider2(this, ItemIcons.MASTER.getId(), this.width / 2 - 155 + slot % 2 * 160, this.height / 6 - 12 + 24 * (slot >> 1), ItemIcons.MASTER, true));
		int nextSlot = slot + 2;
		ItemIcons[] allIcons = ItemIcons.values();
		int iconCount = allIcons.length;

		for(int index = 0; index < iconCount; ++index) {
			ItemIcons icon = allIcons[index];
			if(icon != ItemIcons.MASTER) {
				this.buttons.add(new OptionSlider2(this, icon.getId(), this.width / 2 - 155 + nextSlot % 2 * 160, this.height / 6 - 12 + 24 * (nextSlot >> 1), icon, false));
				++nextSlot;
			}
		}

		this.buttons.add(new Button(199, this.width / 2 - 100, this.height / 6 + 120, StringTable4.strings[0x62c8 & ~0x7723]));
		this.buttons.add(new Button(200, this.width / 2 - 100, this.height / 6 + 168, TextUtil.translate(StringTableQ.strings[0x8f & ~0x2315], new Object[0])));
	}

	protected String formatValue(ItemIcons icon) {
		float weight = this.weights.getWeight(icon);
		// The cast truncates: a weight of 0.337 shows as 33; exactly 0 shows zeroText instead.
		return weight == 0.0F?this.zeroText:(int)(weight * 100.0F) + StringTable.strings[0x463f & 0x1167];
	}

	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		this.renderBackground();
		this.drawCenteredString(this.fontRenderer, this.titleText, this.width / 2, 15, 16777215);
		super.drawScreen(mouseX, mouseY, partialTicks);
	}

	@Override
	protected void actionPerformed(Button button) {
		if(button.enabled) {
			// Starts a ServerRestarter and leaves the current screen as it is.
			if(button.id == 199) {
				(new ServerRestarter(this.minecraft, this)).start();
			} else if(button.id == 200) {
				this.minecraft.gameSettings.save();
				this.minecraft.displayGuiScreen(this.parentScreen);
			}

		}
	}
}
