package unnamed;

import java.lang.reflect.Field;

/**
 * The anti-cheat thread that the "Anti Cheat" setting starts (ToggleOption). Every few seconds it
 * looks through the fields of the client, the local player, the player controller and the clock,
 * class by class up the hierarchy, for the option fields that the known cheat modules add. On the
 * first one found it starts the shutdown countdown (AnalysisThread), opens the screen that tells
 * the player why, and stops.
 */
public class MonitorThread extends Thread {
    /** The field a cheat module adds, and the reason shown for it. */
    private static final String[][] MARKERS = {
        {StringTable.strings[0x255], StringTable.strings[0x256]}, {StringTable.strings[0x257], StringTable.strings[0x258]},
        {StringTable.strings[0x259], StringTable.strings[0x25a]}, {StringTable.strings[0x25b], StringTable.strings[0x25c]}, {StringTable.strings[0x25d], StringTable.strings[0x25e]},
        {StringTable.strings[0x25f], StringTable.strings[0x260]}, {StringTable.strings[0x261], StringTable.strings[0x262]},
        {StringTable.strings[0x263], StringTable.strings[0x264]}, {StringTable.strings[0x265], StringTable.strings[0x266]},
        {StringTable.strings[0x267], StringTable.strings[0x268]}, {StringTable.strings[0x269], StringTable.strings[0x26a]},
        {StringTable.strings[0x26b], StringTable.strings[0x26c]}, {StringTable.strings[0x26d], StringTable.strings[0x26e]},
        {StringTable.strings[0x26f], StringTable.strings[0x270]}, {StringTable.strings[0x271], StringTable.strings[0x272]}};
    private final GameLauncher launcher;
    private volatile boolean running = true;

    public MonitorThread(GameLauncher launcher) {
        super(StringTable.strings[0x254]);
        this.setDaemon(true);
        this.launcher = launcher;
    }

    /** Stops the checks; a countdown already started keeps running. */
    public void close() {
        this.running = false;
        this.interrupt();
    }

    @Override
    public void run() {
        try {
            while (this.running) {
                GameClient client = this.launcher.game;
                String reason = findMarker(client, client.world, client.playerController, client.timer);
                if (reason != null) {
                    this.detected(client, reason);
                    return;
                }
                Thread.sleep(5000L);
            }
        } catch (InterruptedException e) {
            // closed
        } catch (RuntimeException e) {
            this.launcher.getLogger().error(StringTable.strings[0x274], e);
        }
    }

    /** The reason for the first marker field found on any of the objects' classes, or null. */
    static String findMarker(Object... objects) {
        for (Object object : objects) {
            for (Class<?> type = object == null ? null : object.getClass(); type != null; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    for (String[] marker : MARKERS) {
                        if (marker[0].equals(field.getName())) {
                            return marker[1];
                        }
                    }
                }
            }
        }
        return null;
    }

    private void detected(GameClient client, String reason) {
        if (this.launcher.analysis.thread == null) {
            AnalysisThread countdown = new AnalysisThread(client);
            this.launcher.analysis.thread = countdown;
            countdown.start();
        }
        client.submit(() -> client.displayGuiScreen(new InfoScreen(client.session.getUsername(), reason)));
    }
}
