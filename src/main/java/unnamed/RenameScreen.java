package unnamed;

import org.lwjgl.input.Keyboard;

/**
 * Asks for an address. On confirm it writes the address into worldInfo.address and reports true to the
 * parent; cancel reports false.
 */
public class RenameScreen extends GuiScreenBase
{
	/** Text field holding the entered name */
	private TextBox nameField;

	/** The screen to return to */
	private final GuiScreenBase parentScreen;

	private final OptionBase worldInfo;

	public RenameScreen(GuiScreenBase parent, OptionBase info)
	{
		this.parentScreen = parent;
		this.worldInfo = info;
	}

	/**
	 * Called when the screen is unloaded. Used to disable keyboard repeat
	 * events
	 */
	@Override
	public void onGuiClosed()
	{
		Keyboard.enableRepeatEvents(false);
		// The text is stored as lastEnteredName on every close, confirmed or not, and initGui
		// pre-fills the field from it.
		minecraft.gameSettings.lastPlayedServer = nameField.getText();
		minecraft.gameSettings.saveOptions();
	}

	/**
	 * Adds the buttons (and other controls) to the screen in question.
	 */
	@Override
	public void initGui()
	{
		Keyboard.enableRepeatEvents(true);
		this.buttons.clear();
		this.buttons.add(new Button(0, this.width / 2 - 100, this.height / 4 + 96 + 12, TextUtil.translate(ExtraStringTable.strings[0x62])));
		this.buttons.add(new Button(1, this.width / 2 - 100, this.height / 4 + 120 + 12, TextUtil.translate(ExtraStringTable.strings[0x66])));
		this.nameField = new TextBox(2, this.fontRenderer, this.width / 2 - 100, 116, 200, 20);
		this.nameField.setMaxStringLength(128);
		this.nameField.setFocused(true);
		this.nameField.setText(minecraft.gameSettings.lastPlayedServer);
		// Enabled only when the text is non-empty and splitting on this pattern leaves a piece.
		// String.split drops trailing empty strings, so text made only of matches gives zero
		// pieces.
		this.buttons.get(0).enabled = nameField.getText().length() > 0 && nameField.getText().split(ExtraStringTable.strings[0x224]).length > 0;
	}

	/**
	 * Fired when a control is clicked. This is the equivalent of
	 * ActionListener.actionPerformed(ActionEvent e).
	 */
	@Override
	protected void actionPerformed(Button par1GuiButton)
	{
		if (par1GuiButton.enabled)
		{
			if (par1GuiButton.id == 1)
			{
				this.parentScreen.onConfirm(false, 0);
			}
			else if (par1GuiButton.id == 0)
			{
				worldInfo.address = nameField.getText();
				this.parentScreen.onConfirm(true, 0);
			}
		}
	}

	/**
	 * Fired when a key is typed. This is the equivalent of
	 * KeyListener.keyTyped(KeyEvent e).
	 */
	@Override
	protected void keyTyped(char c, int i)
	{
		if (nameField.textboxKeyTyped(c, i)) {
			this.buttons.get(0).enabled = nameField.getText().length() > 0 && nameField.getText().split(ExtraStringTable.strings[0x224]).length > 0;
		} else if (i == 28 || i == 156) {
			this.actionPerformed(this.buttons.get(0));
		}
	}

	@Override
	public void onTick()
	{
		nameField.incrementUpdateCounter();
	}

	/**
	 * Draws the screen and all the components in it. Args : mouseX, mouseY,
	 * renderPartialTicks
	 */
	@Override
	public void drawScreen(int i, int i1, float f)
	{
		this.renderBackground();
		drawCenteredString(this.fontRenderer, TextUtil.translate(ExtraStringTable.strings[0x63]), this.width / 2, 20, 16777215);
		drawString(this.fontRenderer, TextUtil.translate(ExtraStringTable.strings[0x227]), this.width / 2 - 100, 100, 10526880);
		nameField.drawTextBox();
		super.drawScreen(i, i1, f);
	}
	
	@Override
	protected void mouseClicked(int i, int i1, int i2) {
		super.mouseClicked(i, i1, i2);
		this.nameField.mouseClicked(i, i1, i2);
	}
}
