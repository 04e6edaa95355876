/*
 * Runs on its own named thread to restart the client's sound loader while a MessageScreen2 over
 * the given screen reports progress. It shuts the loader down, waits two seconds, starts it again
 * with initAsync, waits two more seconds, and then shows a screen whose text depends on
 * loader.enabled. If there is no sound handler or loader, or if any step throws, a failure message
 * screen is shown instead.
 */
package unnamed;

public class ServerRestarter extends Thread {

    private final GuiScreenBase screen;
    private final GameClient client;

    public ServerRestarter(GameClient client, GuiScreenBase screen) {
        super(StringTable4.strings[0x128]);
        this.client = client;
        this.screen = screen;
    }

    public void run() {
        // The sound engine is re-read on every access; if it turns null midway, the Throwable
        // handler shows the failure message.
        if (client.getSoundHandler() != null && client.getSoundHandler().loader != null) {
            client.displayGuiScreen(new MessageScreen2(screen, false, true, I18n2.translate(
                    StringTable4.strings[0x12a]
            )));
            try {
                client.getSoundHandler().loader.shutdown();
                // The fixed two-second sleeps are the only wait between steps, and enabled is read
                // once, after the second sleep.
                Thread.sleep(2000L);
                client.getSoundHandler().loader.initAsync();
                Thread.sleep(2000L);

                client.displayGuiScreen(new MessageScreen2(
                        screen,
                        true,
                        false,
                        StringTable4.strings[0x12b],
                        StringTable4.strings[0x12c] + (client.getSoundHandler().loader.enabled ? StringTable4.strings[0x12d] : StringTable4.strings[0x12e])
                ));
            } catch (Throwable e) {

                client.displayGuiScreen(new MessageScreen2(
                        screen,
                        true,
                        false,
                        StringTable4.strings[0x129]
                ));

            }
        } else {
            client.displayGuiScreen(new MessageScreen2(
                    screen,
                    true,
                    false,
                    StringTable4.strings[0x129]
            ));
        }
    }
}
