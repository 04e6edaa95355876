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
        {"speedOriginalValue", "Speed Type: A"}, {"speedhackValue", "Speed Type: B"},
        {"timerValue", "Timer Type: A"}, {"reach", "Reach Type: A"}, {"xrayValue", "Xray Type: A"},
        {"noSlowValue", "NoSlow Type: A"}, {"nameTagValue", "NameTags Type: A"},
        {"hitBoxValue", "HitBox Type: A"}, {"timerV2Value", "Timer Type: B"},
        {"timerV3Value", "Timer Type: C"}, {"speedV2Value", "Speed Type: C"},
        {"nameTagV2Value", "NameTags Type: B"}, {"tracerValue", "Tracer Type: A"},
        {"highJumpValue", "HighJump Type: A"}, {"antiKnockValue", "AntiKnock Type: A"}};
    private final GameLauncher launcher;
    private volatile boolean running = true;

    public MonitorThread(GameLauncher launcher) {
        super("AntiCheat thread");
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
            this.launcher.getLogger().error("Error in Anti Cheat", e);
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
