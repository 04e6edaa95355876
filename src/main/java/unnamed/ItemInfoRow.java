package unnamed;

import java.util.Arrays;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

/**
 * The display mode the game goes full screen in, by the name the video settings give it:
 * "Default" when it is the desktop's own mode (the display offers that mode, so
 * GameClient.chooseFullscreenMode keeps it), else the desktop mode as "width x height". A
 * borderless window covers the desktop mode, so borderless fullscreen suits the "Default" case.
 */
public class ItemInfoRow {
    public static final ItemInfoRow instance = new ItemInfoRow();
    public final String name;

    private ItemInfoRow() {
        DisplayMode desktop = Display.getDesktopDisplayMode();
        boolean offered;
        try {
            offered = Arrays.asList(Display.getAvailableDisplayModes()).contains(desktop);
        } catch (LWJGLException e) {
            offered = false;
        }
        this.name = offered ? StringTable.strings[0x214] : desktop.getWidth() + LabelStrings.strings[0x184] + desktop.getHeight();
    }
}
