/*
 * An edit screen for a single BaseCommand entry, with a name field, a read-only result field, and
 * Done, Cancel and toggle buttons. The toggle flips the entry's enabled state immediately and
 * refreshes its label and the result text. Cancel puts back the enabled state captured at
 * construction. Done serialises the entry with the edited name and sends it in a ByteBufPacket.
 * Keyboard input goes to both text boxes, and the submit and close key codes are routed through
 * actionPerformed, so the enabled check on Done applies to them too.
 */
package unnamed;

import io.netty.buffer.Unpooled;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Keyboard;

public class ServerEditScreen extends GuiScreenBase
{
    private TextBox nameField;
    private final BaseCommand server;
    private TextBox addressField;
    private Button doneButton;
    private boolean serverEnabled;
    private Button cancelButton;
    private Button toggleButton;
    private static final Logger LOGGER = LogManager.getLogger();

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton)
    {
        super.mouseClicked(mouseX, mouseY, mouseButton);
        // Both text boxes receive every click after the base screen has handled it.
        this.nameField.mouseClicked(mouseX, mouseY, mouseButton);
        this.addressField.mouseClicked(mouseX, mouseY, mouseButton);
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode)
    {
        // Every key goes to both boxes; initGui makes the result box non-editable, so only the
        // name changes.
        this.nameField.textboxKeyTyped(typedChar, keyCode);
        this.addressField.textboxKeyTyped(typedChar, keyCode);
        // Done is enabled only while the trimmed name is non-empty, and this is recomputed on each
        // key.
        this.doneButton.enabled = this.nameField.getText().trim().length() > 0;
        // Key codes 28 and 156 act as Done and 1 acts as Cancel; both go through actionPerformed,
        // which ignores a disabled button, so a blank name cannot be submitted from the keyboard.
        if (keyCode == 28 || keyCode == 156)
        {
            this.actionPerformed(this.doneButton);
        }
        else if (keyCode == 1)
        {
            this.actionPerformed(this.cancelButton);
        }
    }
    
    /**
     * Instantiates ServerEditScreen.
     *
     * @param serverIn the server data
     */
    public ServerEditScreen(BaseCommand serverIn)
    {
        this.server = serverIn;
        // This snapshot is taken once, before any toggle, and Cancel restores it.
        this.serverEnabled = serverIn.isEnabled();
    }
    
    /**
     * Called when the GUI is closed.
     *
     */
    @Override
    public void onGuiClosed()
    {
        // Turns off the key repeat enabled in initGui.
        Keyboard.enableRepeatEvents(false);
    }
    
    /**
     * Draws the screen.
     *
     * @param mouseX the mouse x-position
     * @param mouseY the mouse y-position
     * @param partialTicks the interpolation factor
     */
    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        this.renderBackground();
        this.drawCenteredString(this.fontRenderer, TextUtil.translate(AbilityKeys.strings[0x76F & 0x2167]), this.width / 2, 20, 16777215);
        this.drawString(this.fontRenderer, TextUtil.translate(AbilityKeys.strings[0x17A & 0x41EC]), this.width / 2 - 150, 37, 10526880);
        this.nameField.drawTextBox();
        // Five label rows start at y = 75, one font height apart; with a 9-pixel font they sit at
        // 75, 84, 93, 102 and 111.
        int i = 75;
        int j = 0;
        this.drawString(this.fontRenderer, TextUtil.translate(AbilityKeys.strings[0x65E9 & 0x979]), this.width / 2 - 150, i + j++ * this.fontRenderer.fontHeight, 10526880);
        this.drawString(this.fontRenderer, TextUtil.translate(AbilityKeys.strings[0x97A & ~0x6A14]), this.width / 2 - 150, i + j++ * this.fontRenderer.fontHeight, 10526880);
        this.drawString(this.fontRenderer, TextUtil.translate(AbilityKeys.strings[0x1F7B & ~0x3E94]), this.width / 2 - 150, i + j++ * this.fontRenderer.fontHeight, 10526880);
        this.drawString(this.fontRenderer, TextUtil.translate(AbilityKeys.strings[0x216E & ~0x7202]), this.width / 2 - 150, i + j++ * this.fontRenderer.fontHeight, 10526880);
        this.drawString(this.fontRenderer, StringTableQ.strings[0x4750 & ~0x7F6F], this.width / 2 - 150, i + j++ * this.fontRenderer.fontHeight, 10526880);
        // The result label and box appear only when the box has text; the label sits 16 pixels
        // below the last row, at 136 with a 9-pixel font.
        if (this.addressField.getText().length() > 0)
        {
            int k = i + j * this.fontRenderer.fontHeight + 16;
            this.drawString(this.fontRenderer, TextUtil.translate(AbilityKeys.strings[0x36D & 0x5EF]), this.width / 2 - 150, k, 10526880);
            this.addressField.drawTextBox();
        }
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
    
    /**
     * Sets the toggle label from the enabled state. When the entry is enabled, the result box
     * shows the entry's result if there is one and otherwise keeps its text; when disabled, the
     * box gets a fixed string.
     */
    private void updateToggleLabel()
    {
        if (this.server.isEnabled())
        {
            this.toggleButton.label = AbilityKeys.strings[0xF6D & ~0x3E1A];
            if (server.getResult() != null)
                addressField.setText(server.getResult().getUnformattedText());
        }
        else
        {
            this.toggleButton.label = StringTableQ.strings[0x509B & 0x219F];
            this.addressField.setText(DialogMessages.strings[~0x6C01 & 0x6F7]);
        }
    }
    
    /**
     * Called when the GUI (or server) ticks.
     *
     */
    @Override
    public void onTick()
    {
        this.nameField.incrementUpdateCounter();
    }
    
    /**
     * Performs the action for the given button.
     *
     * @param button the button
     */
    @Override
    protected void actionPerformed(Button button)
    {
        // Disabled buttons are ignored, which is what blocks submitting a blank name from the
        // keyboard.
        if (button.enabled)
        {
            if (button.id == 1)
            {
                // Cancel puts back the enabled state captured in the constructor, undoing any toggles
                // made since.
                this.server.setEnabled(this.serverEnabled);
                this.minecraft.displayGuiScreen(null);
            }
            else if (button.id == 0)
            {
            	PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
            	// The payload fields are written as priority byte, the entry's own data, name,
            	// then enabled flag, and any reader has to take them in that order.
            	buffer.writeByte(server.getPriority());
            	server.writeTo(buffer);
            	buffer.writeString(nameField.getText());
            	buffer.writeBoolean(server.isEnabled());
				minecraft.getIntegratedWorld().sendPacket(
						new ByteBufPacket(AbilityKeys.strings[0x167 & 0x3166], buffer));
				// After sending, a disabled entry has its stored result cleared.
				if(!server.isEnabled())
    				server.setResult((TextComponent)null);
                this.minecraft.displayGuiScreen(null);
            }
            else if (button.id == 4)
            {
                // The change applies to the entry immediately; only Cancel reverts it.
                this.server.setEnabled(!this.server.isEnabled());
                this.updateToggleLabel();
            }
        }
    }

    @Override
    public void initGui()
    {
        Keyboard.enableRepeatEvents(true);
        this.buttons.clear();
        // Buttons use ids 0, 1 and 4, the ids actionPerformed dispatches on; the text boxes use
        // ids 2 and 3.
        this.buttons.add(this.doneButton = new Button(0, this.width / 2 - 4 - 150, this.height / 4 + 120 + 12, 150, 20,
        		TextUtil.translate(StringTableQ.strings[0x528B & 0x1CA])));
        this.buttons.add(this.cancelButton = new Button(1, this.width / 2 + 4, this.height / 4 + 120 + 12, 150, 20,
        		TextUtil.translate(StringTableQ.strings[0x536E & 0x66])));
        this.buttons.add(this.toggleButton = new Button(4, this.width / 2 + 150 - 20, 150, 20, 20, AbilityKeys.strings[0x967 & 0x1565]));
        this.nameField = new TextBox(2, this.fontRenderer, this.width / 2 - 150, 50, 300, 20);
        this.nameField.setMaxStringLength(32767);
        this.nameField.setFocused(true);
        this.nameField.setText(this.server.getCommandName());
        this.addressField = new TextBox(3, this.fontRenderer, this.width / 2 - 150, 150, 276, 20);
        this.addressField.setMaxStringLength(32767);
        // The result box is filled only from code, starting with a fixed string that
        // updateToggleLabel may then replace.
        this.addressField.setEditable(false);
        this.addressField.setText(DialogMessages.strings[0x36FE & 0xAF7]);
        this.updateToggleLabel();
        // Done starts disabled when the entry's name is blank.
        this.doneButton.enabled = this.nameField.getText().trim().length() > 0;
    }
}
