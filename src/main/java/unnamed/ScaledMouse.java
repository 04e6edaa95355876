/*
 * Converts raw LWJGL mouse coordinates into a scaled GUI space. The scale factor is the largest
 * integer that keeps the display at least 320x240, capped by gameSettings.cursorSkin, where 0
 * means no practical cap.
 */
package unnamed;

import org.lwjgl.input.Mouse;

public final class ScaledMouse {

    public static int getMouseX(GameClient client) {
        return Mouse.getX() * getScaledWidth(client) / client.displayWidth;
    }

    public static int getMouseY(GameClient client) {
        return getScaledHeight(client) - Mouse.getY() * getScaledHeight(client) / client.displayHeight - 1;
    }

    public static int getScaledWidth(GameClient client) {
        return client.displayWidth / getScaleFactor(client);
    }

    public static int getScaledHeight(GameClient client) {
        return client.displayHeight / getScaleFactor(client);
    }

    /**
     * E.g. 1920x1080 with no cap: a factor of 5 would give 384x216, so the result is 4; while
     * loading, odd factors above 1 drop by one.
     */
    public static int getScaleFactor(GameClient client) {
        int i = 1;
        boolean flag = client.isLoading();
        int j = client.gameSettings.cursorSkin;

        if (j == 0) {
            j = 1000;
        }

        while (i < j && client.displayWidth / (i + 1) >= 320 && client.displayHeight / (i + 1) >= 240) {
            ++i;
        }

        if (flag && i % 2 != 0 && i != 1) {
            --i;
        }

        return i;
    }
}
