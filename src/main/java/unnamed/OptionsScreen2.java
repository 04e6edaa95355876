/*
 * A Component whose constructor creates three Settings and keeps two of them. setEnabled
 * intercepts attempts to enable it outside singleplayer and opens a MessageScreen2 instead. That
 * screen shows a line of text and three system properties joined with separators.
 */
package unnamed;

public class OptionsScreen2 extends Component
{
    public final Setting leftButton;
    public final Setting rightButton;

    @Override
    public void setEnabled(boolean isHit)
    {
        // Only enabling is intercepted. Outside singleplayer the message screen replaces the
        // current screen, and super.setEnabled is skipped.
        if (isHit && !this.client.serviceContainer.singleplayer)
        {
            this.client.displayGuiScreen(new MessageScreen2(this.client.currentScreen, new String[] {StringTable4.strings[~0x2732 & ~0x65B2 & (0x677B & ~0x7C24)], System.getProperty(StringTableQ.strings[0x376D & 0x117D & (~0x4A97 & ~0x721F)]) + StringTableQ.strings[0x3257 & 0x794F & (~0x7FD0 & 0x19F)] + System.getProperty(StringTableQ.strings[~0x38A0 & ~0x7A81 & (0x11DE & 0x295E)]) + DialogMessages.strings[0x4BBF & ~0x5C49 & (~0x2443 & ~0x6C49)] + System.getProperty(DialogMessages.strings[~0x5C4A & 0x13FD & (0x33FD & ~0x1C02)])}));
        }
        else
        {
            super.setEnabled(isHit);
        }
    }
    public OptionsScreen2()
    {
        super(StringTable4.strings[0x3577 & 0x2147 & (0x1DD & 0x2CDD)], 0x4A0E & ~0x7FF1);
        new Setting(this, StringTable4.strings[0x524F & ~0x5588 & (~0x1B09 & 0x2CEF)]);
        this.leftButton = (new Setting(this, StringTable4.strings[0x374F & 0x6A67 & (0x104F & 0x847)])).setBoolean((~0x3CFA & 0x2C11) != 0);
        this.rightButton = (new Setting(this, StringTable4.strings[0x2568 & ~0x1AB5 & (~0x7B35 & ~0x67B1)])).setBoolean((0x3001 & 0x29) != 0);
        // Runs after the settings exist. Outside singleplayer this passes false, which goes
        // straight to super.setEnabled.
        this.setEnabled(this.client.serviceContainer.singleplayer);
    }
}
