/*
 * Options menu screen. initGui lays out one button or slider per entry of options in a two-column
 * grid, then, when a world is loaded, a difficulty button with an optional lock toggle, then fixed
 * navigation buttons; actionPerformed dispatches clicks by button id. Most navigation ids save
 * gameSettings before opening the next screen, and id 200 returns to parentScreen. Id 109 opens a
 * confirmation dialog whose answer comes back through onConfirm, which locks the difficulty and
 * disables both difficulty controls.
 */
package unnamed;

public class OptionsScreen7 extends GuiScreenBase implements ActionListener2 
{

	private final GuiScreenBase parentScreen;
	protected String title = StringTableQ.strings[0x9df & 0x53bf];
	/**
	 * + Reference to the GameSettings object.
	 */
	private final OptionsStore settings;
	

	/**
	 * Holds one key, so after the loop n is 1 and the difficulty button lands in the right column
	 * of the first row, at x = width / 2 + 5.
	 */
	private static final OptionKey[] options = new OptionKey[]{OptionKey.FOV};
	private Button accountButton;
	private ToggleWidget toggleButton;

	public OptionsScreen7(GuiScreenBase screen, OptionsStore signSettings) {
		this.parentScreen = screen;
		this.settings = signSettings;
	}

	/**+
	 * Fired when a control is clicked. This is the equivalent of
	 * ActionListener.actionPerformed(ActionEvent e).
	 */
	@Override
	protected void actionPerformed(Button guibutton) {
		if(guibutton.enabled) {
			// The label lookup by guibutton.id works because initGui gives each option button its
			// option's own id; every click sets the value with argument 1.
			if(guibutton.id < 100 && guibutton instanceof OptionButton) {
				OptionKey gameoptions = ((OptionButton) guibutton).getPayload();
				this.settings.setValue(gameoptions, 1);
				guibutton.label = this.settings.getDisplayString(OptionKey.getById(guibutton.id));
			}

			if(guibutton.id == 108) {
				this.minecraft.currentWorld.getWorldInfo()
						.setDifficulty(Difficulty.fromId(this.minecraft.currentWorld.getDifficulty().getId() + 1));
				// The label is rebuilt from the difficulty read back from the world, after the new
				// one was written through the world info.
				this.accountButton.label = this.buildAccountText(this.minecraft.currentWorld.getDifficulty());
			}

			if(guibutton.id == 109) {
				// The dialog carries id 109 so that onConfirm can tell its answer apart.
				this.minecraft
						.displayGuiScreen(
								new ConfirmScreen2(this,
										(new FormatComponent(StringTableQ.strings[0x47eb & ~0x7e44])).getText(),
										(new FormatComponent(StringTableQ.strings[~0x7602 & 0x5ac],
												(new FormatComponent(this.minecraft.currentWorld.getWorldInfo()
														.getDifficulty().getDisplayName())))).getText(),
										109));
			}

			if(guibutton.id == 110) {
				// Settings are saved before leaving for another screen. Id 107 does not
				// save.
				this.minecraft.gameSettings.saveOptions();
				this.minecraft.displayGuiScreen(new SkinScreen(this, this.settings));
			}

			if(guibutton.id == 101) {
				this.minecraft.gameSettings.saveOptions();
				this.minecraft.displayGuiScreen(new MainMenuScreen2(this, this.settings));
			}

			if(guibutton.id == 100) {
				this.minecraft.gameSettings.saveOptions();
				this.minecraft.displayGuiScreen(new ChatSettingsScreen(this, this.settings));
			}

			if(guibutton.id == 102) {
				this.minecraft.gameSettings.saveOptions();
				this.minecraft.displayGuiScreen(new WorldSelectScreen(this, this.settings,
						this.minecraft.getResourcePackList()));
			}

			if(guibutton.id == 103) {
				this.minecraft.gameSettings.saveOptions();
				this.minecraft.displayGuiScreen(new ResourcePackScreen(this, this.settings));
			}

			if(guibutton.id == 200) {
				this.minecraft.gameSettings.saveOptions();
				this.minecraft.displayGuiScreen(this.parentScreen);
			}

			if(guibutton.id == 105) {
				this.minecraft.gameSettings.saveOptions();
				this.minecraft.displayGuiScreen(new SessionLoginScreen(this));
			}

			if(guibutton.id == 106) {
				this.minecraft.gameSettings.saveOptions();
				this.minecraft.displayGuiScreen(new ModeSelectScreen(this, this.settings));
			}

			if(guibutton.id == 107) {
				this.minecraft.displayGuiScreen(new SettingsScreen(this));
			}

		}
	}

	/**
	 * Label pieces are joined in order: a fixed TextNode, a sibling, appended text, then a sibling
	 * holding the difficulty's display name; only that last piece depends on the argument.
	 */
	public String buildAccountText(Difficulty difficultyIn) {
		TextComponent s = new TextNode(StringTableQ.strings[0x1234 & ~0x576f]);
		s.addSibling(new FormatComponent(StringTableQ.strings[0x51e9 & 0x25ab]));
		
		s.appendText(StringTableQ.strings[0x11aa & 0x23fa]);
		
		s.addSibling(new FormatComponent(difficultyIn.getDisplayName()));
		return s.getText();
	}

	/**+
	 * Draws the screen and all the components in it.
	 */
	@Override
	public void drawScreen(int i, int j, float f) 
	{
		renderBackground();
		drawCenteredString(this.fontRenderer, this.title, this.width / 2, 15, 16777215);
		// Background and title are drawn before super.drawScreen, so anything the superclass draws
		// lands on top of them.
		super.drawScreen(i, j, f);
	}

	/**+
	 * Adds the buttons (and other controls) to the screen in
	 * question.
	 */
	@Override
	public void initGui() 
	{
		int n = 0;
		this.title = TextUtil.translate(StringTableQ.strings[0x1b8 & 0x3a0]);
		
		for(OptionKey gameOptions : options) 
		{
			if(gameOptions.isSlider()) 
			{
				// Grid slot n picks column n % 2 (x offset 0 or 160) and row n >> 1 (24 px apart):
				// n = 3 gives the right column at height / 6 + 12.
				this.buttons.add(new OptionSlider3(gameOptions.getId(), this.width / 2 - 155 + n % 2 * 160,
						this.height / 6 - 12 + 24 * (n >> 1), gameOptions));
			} else 
			{
				OptionButton guibutton = new OptionButton(gameOptions.getId(), this.width / 2 - 155 + n % 2 * 160,
						this.height / 6 - 12 + 24 * (n >> 1), gameOptions, this.settings.getDisplayString(gameOptions));
				this.buttons.add(guibutton);
			}

			++n;
		}

		// Without a world, neither accountButton nor toggleButton is created here, so ids 108 and
		// 109 cannot be clicked.
		if(this.minecraft.currentWorld != null) 
		{
			Difficulty enumdifficulty = this.minecraft.currentWorld.getDifficulty();
			this.accountButton = new Button(108, this.width / 2 - 155 + n % 2 * 160,
					this.height / 6 - 12 + 24 * (n >> 1), 150, 20, this.buildAccountText(enumdifficulty));
			this.buttons.add(this.accountButton);
			if(this.minecraft.isIntegratedRunning() && !this.minecraft.currentWorld.getWorldInfo().isHardcore()) 
			{
				// The difficulty button gives up 20 px so the toggle fits right after it in the
				// same 150 px slot; when the difficulty is already locked, both start disabled.
				this.accountButton.setWidth(this.accountButton.getWidth() - 20);
				this.toggleButton = new ToggleWidget(109, this.accountButton.x + this.accountButton.getWidth(),
						this.accountButton.y);
				this.buttons.add(this.toggleButton);
				this.toggleButton.setToggled(this.minecraft.currentWorld.getWorldInfo().isDifficultyLocked());
				this.toggleButton.enabled = !this.toggleButton.isToggled();
				this.accountButton.enabled = !this.toggleButton.isToggled();
			} else 
			{
				// When the integrated server is not running or the world is hardcore, the
				// difficulty button is shown disabled and no toggle exists.
				this.accountButton.enabled = false;
			}
		}

		// Fixed buttons sit at height / 6 + 42, 66, 90 and 114 in two 150 px columns at width / 2
		// - 155 and width / 2 + 5; id 107 fills the right slot of the first row, at 42.
		this.buttons.add(new Button(106, this.width / 2 - 155, this.height / 6 + 48 - 6, 150, 20,
				TextUtil.translate(StringTableQ.strings[0x51e9 & 0x7a3])));
		
		this.buttons.add(new Button(101, this.width / 2 - 155, this.height / 6 + 72 - 6, 150, 20,
				TextUtil.translate(StringTableQ.strings[0x1a2 & 0x19eb])));
		
		this.buttons.add(new Button(100, this.width / 2 + 5, this.height / 6 + 72 - 6, 150, 20,
				TextUtil.translate(StringTableQ.strings[0x69a3 & 0x1e3])));
		
		this.buttons.add(new Button(102, this.width / 2 - 155, this.height / 6 + 96 - 6, 150, 20,
				TextUtil.translate(StringTableQ.strings[~0x6e4a & 0xba4])));
		
		this.buttons.add(new Button(103, this.width / 2 + 5, this.height / 6 + 96 - 6, 150, 20,
				TextUtil.translate(StringTableQ.strings[0x45a5 & 0x33b7])));
		
		this.buttons.add(new Button(105, this.width / 2 - 155, this.height / 6 + 120 - 6, 150, 20,
				TextUtil.translate(StringTableQ.strings[~0x7a58 & 0x41a6])));
		
		this.buttons.add(new Button(110, this.width / 2 + 5, this.height / 6 + 120 - 6, 150, 20,
				TextUtil.translate(StringTableQ.strings[0x1e7 & 0x43b7])));
		
		this.buttons.add(new Button(200, this.width / 2 - 100, this.height / 6 + 168,
				TextUtil.translate(StringTableQ.strings[0x128b & 0x61ee])));
		
		OwnerButton obutton = new OwnerButton(this, 107, this.width / 2 + 5, this.height / 6 + 48 - 6, 150, 20,
				StringTableQ.strings[0x11e8 & 0x41a9]);
		this.buttons.add(obutton);
	}

	/**+
	 * Called with the result of the confirmation dialog.
	 */
	@Override
	public void onConfirm(boolean confirmChanged, int parId) 
	{
		// This screen is shown again for either answer; the lock and the disabling happen only for
		// id 109 confirmed while a world is present.
		this.minecraft.displayGuiScreen(this);
		if(parId == 109 && confirmChanged && this.minecraft.currentWorld != null) 
		{
			this.minecraft.currentWorld.getWorldInfo().setDifficultyLocked(true);
			this.toggleButton.setToggled(true);
			this.toggleButton.enabled = false;
			this.accountButton.enabled = false;
		}

	}

	/**+
	 * Called when the gui is closed, used to save the settings.
	 */
	@Override
	public void onGuiClosed() {
		this.minecraft.gameSettings.saveOptions();
	}

}
