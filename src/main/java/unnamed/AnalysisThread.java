package unnamed;

/**
 * The countdown the info screen shows once cheating is detected: progress holds the seconds left,
 * going down from 15 once a second; at 0 the game stops.
 */
public class AnalysisThread extends Thread {
    public volatile int progress = 15;
    private final GameClient client;

    public AnalysisThread(GameClient client) {
        super(ExtraStringTable.strings[0x3ff]);
        this.setDaemon(true);
        this.client = client;
    }

    @Override
    public void run() {
        try {
            while (this.progress > 0) {
                Thread.sleep(1000L);
                --this.progress;
            }
        } catch (InterruptedException e) {
            // interrupted: the countdown is called off and the game keeps running
            return;
        }
        this.client.stopRunning();
    }

    /**
     * The client's detection state: the running countdown, or null while there is none.
     */
    public static class Analysis {
        public volatile AnalysisThread thread;
    }
}
