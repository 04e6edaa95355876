/*
 * Lists a name, author, version and website as centered white lines, each joined to a label from
 * the shared string tables, above one translated button. Pressing that button calls stopRunning on
 * the client. Key input is ignored, so the button is the only way out this screen offers.
 */
package unnamed;

import java.util.Arrays;

public class DetailsPanel extends GuiScreenBase {
    private final String version;
    private final String name;
    private final String author;
    private final String website;

    /**
     * Overridden with an empty body so key presses do nothing here.
     */
    @Override
    protected void keyTyped(char typedChar, int keyCode) {

    }

    @Override
    protected void actionPerformed(Button button) {
        minecraft.stopRunning();
    }

    @Override
    public void initGui() {
        buttons.clear();
        buttons.add(new Button(0, width / 2 - 100, height / 6 + 144, I18n2.translate(StringTableQ.strings[0x7bff & 0x39bf & (0x25ff & 0x4fef)], new Object[0])));
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partial) {
        renderBackground();

        // Starting y of the first line; each line moves it down 10 pixels.
        int mouseY2 = 70;

        for (String line : Arrays.asList(StringTable.strings[~0x1e20 & ~0x2e60 & (0x4bd2 & 0x9fb)] + name + StringTable3.strings[~0xc08 & ~0x500c & (0x3ff3 & ~0x6404)],
                                         StringTableQ.strings[~0x4fcf & ~0x6fc3 & (~0x39a6 & 0x5259)],
                                         StringTable3.strings[0x63fc & 0x5bfd & (~0x540a & ~0x540a)] + author,
                                         StringTable.strings[0x419d & 0x995 & (0x69d5 & 0x57dd)] + version,
                                         StringTable3.strings[~0x6c08 & ~0x6c0a & (0x73fd & 0x4bfd)] + website)) {

            drawCenteredString(fontRenderer, line, width / 2, mouseY2, 0xffffff);
            mouseY2 += 10;
        }

        super.drawScreen(mouseX, mouseY, partial);
    }

    public DetailsPanel(String name, String author, String version, String website) {
        this.name = name;
        this.author = author;
        this.version = version;
        this.website = website;
    }
}
