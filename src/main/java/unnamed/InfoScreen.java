/*
 * Shows branch, a formatted timestamp, a hash and the progress of the analysis thread as centered
 * lines built from string table labels. It has one translated button that calls stopRunning on the
 * client. Keys are ignored, and the lines are rebuilt each frame so the progress value stays
 * current.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class InfoScreen extends GuiScreenBase {
    private final String buildDate;
    private final String buildHash;
    private final String branch;

    @Override
    protected void keyTyped(char typedChar, int keyCode) {

    }

    @Override
    protected void actionPerformed(Button button) {
        minecraft.stopRunning();
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partial) {
        renderBackground();

        // Lines start at y 70 and step 10 pixels, so the nine entries end at y 150.
        int mouseY2 = 70;
        int integer;
        AnalysisThread thread = minecraft.serviceContainer.analysis.thread;

        // With no analysis thread the line shows the fixed value 16 instead of a progress reading.
        if (thread == null) {
            integer = 16;
        } else {
            integer = thread.progress;
        }

        for (String line : Arrays.asList(StringTable.strings[~0x6828 & ~0x4460 & (~0x1a49 & 0x2592)] + branch + StringTable.strings[0x19d7 & 0x179b & (0x5d7 & 0x1d7)],
                                         StringTableQ.strings[~0x666e & 0x1391 & (~0x7504 & 0xd7a)],
                                         StringTable.strings[~0x7440 & 0x69ff & (~0x4801 & 0x594)] + buildDate,
                                         StringTable.strings[~0x5c0a & 0x25dd & (~0x6e60 & ~0x660)] + buildHash,
                                         StringTableQ.strings[0x2b0 & 0x60f0 & (~0x2fc6 & ~0x2e62)],

                                         StringTable.strings[~0x621 & 0x75f6 & (~0x7809 & 0xf9f)] + integer + StringTable.strings[0x1d97 & 0x1f97 & (0x6597 & 0x219f)],
                                         StringTable.strings[0x51d8 & ~0x2e27 & (~0x7447 & 0x3fa)],
                                         StringTableQ.strings[0x1872 & 0x1cf6 & (~0x7b0f & ~0x5a6b)],

                                         StringTable.strings[0x19b9 & 0x399d & (0x77b9 & ~0x3844)])) {

            drawCenteredString(fontRenderer, line, width / 2, mouseY2, 0xffffff);
            mouseY2 += 10;
        }

        super.drawScreen(mouseX, mouseY, partial);
    }

    public InfoScreen(String branch, String buildHash) {
        this.branch = branch;
        // buildDate is the current time formatted when the screen is constructed, so it differs
        // with each new instance.
        this.buildDate = new SimpleDateFormat(StringTable.strings[0x4195 & ~0x6048 & (~0x680c & ~0x6008)]).format(new Date());
        this.buildHash = buildHash;
    }

    @Override
    public void initGui() {
        buttons.clear();
        buttons.add(new Button(0, width / 2 - 100, height / 6 + 144, I18n2.translate(StringTableQ.strings[~0x3650 & ~0x5610 & (0x47ef & ~0x7a10)], new Object[0])));
    }
}
