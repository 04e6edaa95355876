/*
 * Shows a small form for starting a world, reached from a parent screen. One button cycles a game
 * mode name and another toggles cheats, and updateButtonLabels rebuilds both labels after each
 * change. Confirm passes the chosen mode and flag to the integrated server and posts the result to
 * the chat HUD, while cancel returns to the parent. initGui must run before updateButtonLabels,
 * since it creates the two buttons that method writes to.
 */
package unnamed;

public class CreateWorldScreen2 extends GuiScreenBase {
	private final GuiScreenBase parentScreen;
	/** A boolean to indicate whether cheats are activated or not */
	private boolean cheatsEnabled;
	/** The button that cycles through the game modes. */
	private Button gameModeButton;
	private Button cheatsButton;
	/**
	 * Starts at the last value of the cycle in actionPerformed, so the first click moves it to the
	 * first value.
	 */
	private String gameModeName = ShaderStrings.strings[0x3a6];

	/**
	 * Adds the buttons (and other controls) to the screen in question.
	 */
	@Override
	public void initGui() {
		this.buttons.clear();
		// actionPerformed matches these buttons by ids 101 to 104, and updateButtonLabels replaces
		// the labels of 103 and 104 right away.
		this.buttons.add(new Button(101, this.width / 2 - 155, this.height - 28, 150, 20, TextUtil.translate(StringTable3.strings[0x271])));
		this.buttons.add(new Button(102, this.width / 2 + 5, this.height - 28, 150, 20, TextUtil.translate(StringTableQ.strings[0x66])));
		this.buttons.add(gameModeButton = new Button(104, this.width / 2 - 155, 100, 150, 20, TextUtil.translate(ShaderStrings.strings[0x3a9])));
		this.buttons.add(cheatsButton = new Button(103, this.width / 2 + 5, 100, 150, 20, TextUtil.translate(ShaderStrings.strings[0x3ae])));
		this.updateButtonLabels();
	}

	private void updateButtonLabels() {
		// The mode string is appended to a key prefix before translation, so each mode name
		// selects its own translated label.
		this.gameModeButton.label = TextUtil.translate(ShaderStrings.strings[0x3a9]) + StringTableQ.strings[0x5a] + TextUtil.translate(ShaderStrings.strings[0x3b1] + this.gameModeName);
		this.cheatsButton.label = TextUtil.translate(ShaderStrings.strings[0x3ae]) + StringTableQ.strings[0x5a];

		if (this.cheatsEnabled) {
			this.cheatsButton.label = this.cheatsButton.label + TextUtil.translate(ShaderStrings.strings[0x3b4]);
		} else {
			this.cheatsButton.label = this.cheatsButton.label + TextUtil.translate(ShaderStrings.strings[0x3b5]);
		}
	}

	public CreateWorldScreen2(GuiScreenBase parent) {
		this.parentScreen = parent;
	}

	/**
	 * Draws the screen and all the components in it. Args : mouseX, mouseY,
	 * renderPartialTicks
	 */
	@Override
	public void drawScreen(int i, int i1, float f) {
		this.renderBackground();
		this.drawCenteredString(this.fontRenderer, TextUtil.translate(ShaderStrings.strings[0x24a]), this.width / 2, 50, 16777215);
		this.drawCenteredString(this.fontRenderer, TextUtil.translate(StringTable3.strings[0x272]), this.width / 2, 82, 16777215);
		super.drawScreen(i, i1, f);
	}

	/**
	 * Fired when a control is clicked. This is the equivalent of
	 * ActionListener.actionPerformed(ActionEvent e).
	 */
	@Override
	protected void actionPerformed(Button par1GuiButton) {
		if (par1GuiButton.id == 102) {
			this.minecraft.displayGuiScreen(this.parentScreen);
		} else if (par1GuiButton.id == 104) {
			// Four-step cycle; any value not matched here, including the initial one, falls to the
			// else branch and restarts the cycle.
			if (this.gameModeName.equals(ShaderStrings.strings[0x3b9])) {
				this.gameModeName = ShaderStrings.strings[0x3b8];
			} else if (this.gameModeName.equals(ShaderStrings.strings[0x3b8])) {
				this.gameModeName = StringTable3.strings[0x80];
			} else if (this.gameModeName.equals(StringTable3.strings[0x80])) {
				this.gameModeName = ShaderStrings.strings[0x3a6];
			} else {
				this.gameModeName = ShaderStrings.strings[0x3b9];
			}

			this.updateButtonLabels();
		} else if (par1GuiButton.id == 103) {
			this.cheatsEnabled = !this.cheatsEnabled;
			this.updateButtonLabels();
		} else if (par1GuiButton.id == 101) {
			// The screen is closed before the server call, and the chat message that follows shows
			// either the returned string or a fixed message when the call returns null.
			minecraft.displayGuiScreen((GuiScreenBase) null);
			String s = minecraft.getIntegratedServer().createWorldInfo(GameMode2.fromName(gameModeName), cheatsEnabled);
			AbstractNode nbt;

			if (s != null) {
				nbt = new FormatComponent(StringTableQ.strings[0x202], s);
			} else {
				nbt = new TextNode(StringTableQ.strings[0x203]);
			}

			minecraft.hudController.getChatHud().postChatMessage(nbt);
		}
	}
}
