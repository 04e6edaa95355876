/*
 * Shows a list of text lines with an optional rotating tip. When visible is set, it also shows one
 * translated button that returns to the parent screen. With visible false no button is added and
 * key presses are not passed to the base class, so nothing in this class leaves the screen.
 */
package unnamed;

public class MessageScreen2 extends GuiScreenBase {
    private final boolean showRandomTip;
    private final String message;
    private final String[] lines;
    private final boolean visible;
    private final GuiScreenBase parent;

    @Override
    public void initGui() {
        if (visible) {
            buttons.clear();
            buttons.add(new Button(0, width / 2 - 100, height / 6 + 168, this.message));
        }
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) {
        if (visible) super.keyTyped(typedChar, keyCode);
    }

    public MessageScreen2(GuiScreenBase parent, boolean visible, boolean showRandomTip, String... lines) {
        this.parent = parent;
        this.visible = visible;
        this.showRandomTip = showRandomTip;
        this.lines = lines;
        this.message = I18n2.translate(StringTableQ.strings[~0x1025 & 0xfce & (~0x4e41 & ~0x3f60)], new Object[0]);
    }

    public MessageScreen2(GuiScreenBase parent, String... lines) {
        this.parent = parent;
        this.visible = true;
        this.showRandomTip = false;
        this.lines = lines;
        this.message = I18n2.translate(StringTableQ.strings[0x29ce & 0x63ea & (~0x5954 & 0x469f)], new Object[0]);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partial) {
        renderBackground();

        int mouseY2 = 110;

        // Lines start at y 110, 10 pixels apart, and the tip goes on the row after the last line.
        for (String line : lines) {
            drawCenteredString(fontRenderer, line, width / 2, mouseY2, 0xffffff);
            mouseY2 += 10;
        }

        // The tip changes every 300 units of getSystemTime and cycles through four slots: slot 0
        // uses one string, 1 and 3 share another, 2 a third; time 1000 gives 1000/300 = 3, slot 3.
        if (showRandomTip) {
            String str = null;

            switch ((int) ((GameClient.getSystemTime() / 300) % 4)) {
                case 1:
                case 3:
                    str = StringTableQ.strings[0x1af & 0x54a3 & (0x2ef3 & 0x2df3)];
                    break;

                case 2:
                    str = StringTableQ.strings[0x7bf6 & 0x5fbe & (0x21f4 & 0x30af)];
                    break;

                default:
                    str = StringTableQ.strings[0x1bba & 0x4fb & (~0x3958 & ~0x4945)];
            }

            drawCenteredString(fontRenderer, str, width / 2, mouseY2, 0xffffff);
        }

        super.drawScreen(mouseX, mouseY, partial);
    }

    @Override
    protected void actionPerformed(Button button) {
        minecraft.displayGuiScreen(parent);
    }
}
