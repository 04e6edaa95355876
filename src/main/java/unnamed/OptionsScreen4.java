/*
 * Lays out one control per entry of buttonOptions in a two-column grid, using a slider for slider
 * keys and a toggle button otherwise, plus a button with id 200. Clicking a toggle passes its
 * payload and 1 to the option store, then relabels the button. Id 200 saves game settings and
 * returns to the parent screen. Most clicks then rebuild the screen through setup.
 */
package unnamed;

public class OptionsScreen4 extends GuiScreenBase {
	private final TooltipRenderer listRenderer = new TooltipRenderer(this);
	protected String title;
	private final OptionsStore optionStore;
	private static final OptionKey[] buttonOptions;
	private final GuiScreenBase parentScreen;
	
	@Override
	public void initGui() {
		title = I18n2.translate(StringTable3.strings[~0x5ed3 & 0x13f]);
		buttons.clear();
		
		for(int index = 0; index < buttonOptions.length; index++) {
			OptionKey option = buttonOptions[index];
			// Even indexes go left and odd ones right, 160 pixels apart, and each pair shares a
			// 21-pixel row. E.g. index 5 gives x = width/2 + 5 and y = height/6 + 30.
			int x = width / 2 - 155 + index % 2 * 160;
			int y = height / 6 + 21 * (index / 2) - 12;
			
			if(!option.isSlider()) {
				buttons.add(new OptionButton(option.getId(), x, y, option, optionStore.getLabel(option)));
			} else {
				buttons.add(new OptionSlider(option.getId(), x, y, option));
			}
		}
		
		buttons.add(new Button(200, width / 2 - 100, height / 6 + 168 + 11, I18n2.translate(StringTableQ.strings[0x228e & ~0x3725])));
	}
	
	@Override
	protected void actionPerformed(Button button) {
		if(button.enabled) {
			// Ids below 200 are option controls; after the store update the label is re-read for
			// the key with this id.
			if(button.id < 200 && button instanceof DataButton) {
				optionStore.setOptionValue(((DataButton)button).getPayload(), 1);
				button.label = optionStore.getLabel(OptionKey.getById(button.id));
			}
			
			if(button.id == 200) {
				minecraft.gameSettings.save();
				minecraft.displayGuiScreen(parentScreen);
			}
			
			// every option except this one needs the screen rebuilt
			if(button.id != OptionKey.ROW2_RIGHT.ordinal()) {
				ResolutionScaler scaler = new ResolutionScaler(minecraft);
				// Runs even after the id 200 branch has switched screens.
				setup(minecraft, scaler.getWidth(), scaler.getHeight());
			}
		}
	}
	
	public OptionsScreen4(GuiScreenBase parent, OptionsStore options) {
		parentScreen = parent;
		optionStore = options;
	}
	
	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		renderBackground();
		drawCenteredString(fontRenderer, title, width / 2, 15, 16777215);
		super.drawScreen(mouseX, mouseY, partialTicks);
		listRenderer.onHover(mouseX, mouseY, buttons);
	}
	
	static {
		// Order sets grid position: each consecutive pair shares a row.
		buttonOptions = new OptionKey[] {
			OptionKey.ROW1_LEFT, OptionKey.ROW1_RIGHT, OptionKey.ROW2_LEFT, OptionKey.ROW2_RIGHT, OptionKey.ROW3_LEFT, OptionKey.ROW3_RIGHT, OptionKey.ROW4_LEFT, OptionKey.ROW4_RIGHT, OptionKey.ROW5_LEFT, OptionKey.ROW5_RIGHT, OptionKey.ROW6_LEFT,
			OptionKey.ROW6_RIGHT, OptionKey.ROW7_LEFT, OptionKey.ROW7_RIGHT, OptionKey.ROW8_LEFT, OptionKey.ROW8_RIGHT
			
		};
	}
}
