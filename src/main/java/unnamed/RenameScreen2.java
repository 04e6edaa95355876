/*
 * Chat screen where the added button 1 and key code 1 both send a LinkPacket with STOP_SLEEPING
 * instead of passing to ChatScreen. Key codes 28 and 156 send the trimmed input.
 */
package unnamed;

public class RenameScreen2 extends ChatScreen {
    @Override
    protected void actionPerformed(Button button) {
        if (button.id == 1) {
            this.returnToMainMenu();
        } else {
            super.actionPerformed(button);
        }
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) {
        if (keyCode != 1) {
            if (keyCode == 28 || keyCode == 156) {
                // Blank or whitespace-only input sends nothing, but the field and the chat scroll
                // are still reset.
                String chatLine = inputField.getText().trim();
                if (!chatLine.isEmpty()) {
                    this.minecraft.world.sendChatMessage(chatLine);
                }
                inputField.setText(StringTableQ.strings[0x6252 & 0x591]);
                this.minecraft.hudController.getChatHud().resetScroll();
            } else {
                super.keyTyped(typedChar, keyCode);
            }
        } else {
            this.returnToMainMenu();
        }
    }

    @Override
    public void initGui() {
        super.initGui();
        // Button 1 sits 40 pixels above the bottom edge, with its x set 100 left of centre.
        buttons.add(new Button(1, width / 2 - 100, height - 40, I18n2.translate(ExtraStringTable.strings[0x78b & 0x3d9])));
    }

    private void returnToMainMenu() {
        this.minecraft.world.connection.sendPacket(new LinkPacket(this.minecraft.world, LinkTarget.STOP_SLEEPING));
    }
}
