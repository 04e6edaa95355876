package unnamed;

/**
 * Chat settings screen laying options out two per row.
 */
public class ResourcePackScreen extends GuiScreenBase
{
	/** The screen to return to when done. */
	private final GuiScreenBase parentScreen;
	/** The settings edited by this screen. */
	private final OptionsStore optionsStore;
	/** The screen title. */
	private String title;
	private static final OptionKey[] options = new OptionKey[] {OptionKey.CHAT_VISIBILITY, OptionKey.AUTO_SAVE_ON_EXIT, OptionKey.SHOW_BIOME_LABELS, OptionKey.FOV_LEVEL, OptionKey.AUTO_SWITCH_TOOLS, OptionKey.BRIGHTNESS, OptionKey.MUSIC_VOLUME, OptionKey.FOV_OFFSET, OptionKey.WEATHER_VOLUME, OptionKey.SHOW_SPLASH_TEXT};

	public ResourcePackScreen(GuiScreenBase parentScreen, OptionsStore settings)
	{
		this.parentScreen = parentScreen;
		this.optionsStore = settings;
	}

	/**
	 * Adds the buttons (and other controls) to the screen in question.
	 */
	@Override
	public void initGui()
	{
		int count = 0;
		this.title = TextUtil.translate(ExtraStringTable.strings[0x11f5 & 0x49a5]);
		OptionKey[] allOptions = options;
		int length = allOptions.length;

		for (int j = 0; j < length; ++j)
		{
			OptionKey option = allOptions[j];

			if (option.isSlider())
			{
				// count % 2 picks the column and count >> 1 the row, 24 pixels apart. count 4 is
				// the left column, third row.
				this.buttons.add(new OptionSlider3(option.getId(), this.width / 2 - 155 + count % 2 * 160, this.height / 6 + 24 * (count >> 1), option));
			}
			else
			{
				this.buttons.add(new OptionButton(option.getId(), this.width / 2 - 155 + count % 2 * 160, this.height / 6 + 24 * (count >> 1), option, this.optionsStore.getOptionLabel(option)));
			}

			++count;
		}

		// Id 200 lies outside the option ids below 100, so clicking it never changes an option.
		this.buttons.add(new Button(200, this.width / 2 - 100, this.height / 6 + 120, TextUtil.translate(ExtraStringTable.strings[0x99a & 0x208f])));
	}

	/**
	 * Draws the screen and all the components in it.
	 */
	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks)
	{
		this.renderBackground();
		this.drawCenteredString(this.fontRenderer, this.title, this.width / 2, 20, 16777215);
		super.drawScreen(mouseX, mouseY, partialTicks);
	}

	/**
	 * Fired when a control is clicked. This is the equivalent of
	 * ActionListener.actionPerformed(ActionEvent e).
	 */
	@Override
	protected void actionPerformed(Button button)
	{
		if (button.enabled)
		{
			if (button.id < 100 && button instanceof OptionButton)
			{
				// Advances the option one step and then refreshes the label from the stored value.
				this.optionsStore.setOptionValue(((OptionButton)button).getPayload(), 1);
				button.label = this.optionsStore.getOptionLabel(OptionKey.getById(button.id));
			}

			if (button.id == 200)
			{
				// Options are written out only when leaving through this button.
				this.minecraft.gameSettings.saveOptions();
				this.minecraft.displayGuiScreen(this.parentScreen);
			}
		}
	}
}
