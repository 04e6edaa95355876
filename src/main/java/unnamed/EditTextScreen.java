/*
 * initGui builds two buttons, with id 0 confirming and the other only leaving, and a text box
 * filled from the saved world info. Typing and the Enter key both route through actionPerformed,
 * which rewrites the stored name for id 0 and then returns to the parent screen for either button.
 * Key repeat is switched on in initGui and off again in onGuiClosed.
 */
package unnamed;

import org.lwjgl.input.Keyboard;

/**
 * Renames a saved world: the field starts with the world's current name, and confirming writes
 * the new name into the world's saved state before returning to the parent screen. Cancel
 * returns without a change.
 */
public class EditTextScreen extends GuiScreenBase
{
	private final GuiScreenBase parentScreen;

	/** The save folder of the world, which stays as it is. */
	private final String saveName;

	private TextBox nameField;

	public EditTextScreen(GuiScreenBase parent, String saveName)
	{
		this.parentScreen = parent;
		this.saveName = saveName;
	}

	@Override
	public void initGui()
	{
		Keyboard.enableRepeatEvents(true);
		// Clearing first keeps a repeated initGui call from adding the buttons twice.
		this.buttons.clear();
		this.buttons.add(new Button(0, this.width / 2 - 100, this.height / 4 + 96 + 12, TextUtil.translate(StringTable2.strings[0xa2])));
		this.buttons.add(new Button(1, this.width / 2 - 100, this.height / 4 + 120 + 12, TextUtil.translate(ExtraStringTable.strings[0x66])));
		SaveState state = this.minecraft.getSaveLoader().getWorldInfo(this.saveName);
		this.nameField = new TextBox(2, this.fontRenderer, this.width / 2 - 100, 60, 200, 20);
		this.nameField.setFocused(true);
		// With no saved info, the field starts with the folder name instead.
		this.nameField.setText(state == null ? this.saveName : state.getWorldName());
		// Confirm stays off while the trimmed name is empty, so a name of only spaces counts as
		// blank.
		this.buttons.get(0).enabled = this.nameField.getText().trim().length() > 0;
	}

	@Override
	public void onGuiClosed()
	{
		Keyboard.enableRepeatEvents(false);
	}

	@Override
	public void onTick()
	{
		this.nameField.incrementUpdateCounter();
	}

	@Override
	protected void actionPerformed(Button button)
	{
		// Enter calls this directly with button 0, so this check is what keeps a blank name from
		// being saved.
		if (!button.enabled)
		{
			return;
		}
		if (button.id == 0)
		{
			SaveFormat storage = this.minecraft.getSaveLoader().getMapStorage(this.saveName, false);
			SaveState state = storage.loadState();
			// With no stored state nothing is written, but the storage is still flushed.
			if (state != null)
			{
				state.setWorldName(this.nameField.getText().trim());
				storage.save(state);
			}
			storage.flush();
		}
		// Both buttons end here; only id 0 changes anything.
		this.minecraft.displayGuiScreen(this.parentScreen);
	}

	@Override
	protected void keyTyped(char c, int keyCode)
	{
		this.nameField.textboxKeyTyped(c, keyCode);
		this.buttons.get(0).enabled = this.nameField.getText().trim().length() > 0;
		// Enter confirms.
		if (keyCode == 28 || keyCode == 156)
		{
			this.actionPerformed(this.buttons.get(0));
		}
	}

	@Override
	protected void mouseClicked(int mouseX, int mouseY, int mouseButton)
	{
		super.mouseClicked(mouseX, mouseY, mouseButton);
		this.nameField.mouseClicked(mouseX, mouseY, mouseButton);
	}

	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks)
	{
		this.renderBackground();
		drawCenteredString(this.fontRenderer, TextUtil.translate(StringTable2.strings[0xa3]), this.width / 2, 20, 16777215);
		drawString(this.fontRenderer, TextUtil.translate(ShaderStrings.strings[0x3be]), this.width / 2 - 100, 47, 10526880);
		this.nameField.drawTextBox();
		super.drawScreen(mouseX, mouseY, partialTicks);
	}
}
