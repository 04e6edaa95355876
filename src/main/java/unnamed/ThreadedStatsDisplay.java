/*
 * Shows a latency value in one of two modes selected by titleWidget. In mode zero, a PingPoller
 * runs on its own thread and reports latency; the poller is created on EntityEvent and released on
 * StartupEvent. In the other mode, latency is read from the integrated world's player info for the
 * local unique id. When the integrated server is running, getText returns a constant, and the
 * event handler does not start a poller.
 */
package unnamed;

public class ThreadedStatsDisplay extends AbstractTextWidget {
    private final Setting titleWidget;
    private PingPoller worker;
    private Thread workerThread;
    
    public ThreadedStatsDisplay() {
        super(StringTable.strings[~0x6d64 & ~0x7dc4 & (~0x3260 & 0x499f)], 0x2432 & 0x85a);
        new Setting(this, ExtraStringTable.strings[0x22ff & 0x23bf & (~0x66d8 & ~0x40dc)]);
        Setting modeSetting = new Setting(this, StringTable.strings[0x1f3f & ~0x46a1 & (0x60fd & 0x6a9d)]).setNumber(0x1111 & ~0x39df);
        final String[] options3 = new String[~0x2db5 & 0x2c02];
        options3[0x816 & ~0x395e] = StringTable.strings[~0x5a22 & 0x545f & (~0x4460 & ~0x440)];
        options3[0x26b1 & 0x4001] = StringTable.strings[0x97f & ~0x6661 & (0x21e & ~0x6fc0)];
        this.titleWidget = modeSetting.setStrings(options3);
        // Despite the method names, the EntityEvent handler starts polling and the StartupEvent
        // handler releases it.
        this.client.serviceContainer.getEventBus().register(EntityEvent.class, this::onWorldLoad);
        this.client.serviceContainer.getEventBus().register(StartupEvent.class, this::onWorldUnload);
    }
    
    @Override
    public String decorateText(final String text) {
        final StringBuilder builder = new StringBuilder();
        final int mode = this.suffixText.getInt();
        final int flag = (mode != 0) ? (0x419 & 0xb07) : (0x2024 & 0x1888);
        if (flag != 0) {
            builder.append(this.glyphTable[mode - (0x2121 & ~0x67bc)][~0x36b6 & 0x2010]);
        }
        builder.append(text).append(ExtraStringTable.strings[0x31ef & 0xbce & (~0x4229 & ~0x809)]);
        if (flag != 0) {
            builder.append(this.glyphTable[mode - (0x1421 & ~0x3ffa)][0x464b & ~0x5f7a]);
        }
        return builder.toString();
    }
    
    private String formatTime(final long millis) {
        // ~0L is -1, so a latency of -1 maps to a table string and any other value prints as a
        // decimal number.
        return (millis == (~0L & ~0L)) ? ExtraStringTable.strings[0x4aff & 0x5eff & (~0x4909 & 0x36f6)] : Long.toString(millis);
    }
    
    @Override
    public Object getText() {
        if (this.client.isIntegratedRunning()) {
            // getText returns Object, so integers and strings can both be returned from different
            // branches.
            return 0xa00 & 0x2410;
        }
        if (this.titleWidget.getInt() == 0) {
            // Without a running worker, a constant takes the place of a latency.
            return (this.worker == null) ? Integer.valueOf(0x540b & ~0x565b) : this.formatTime(this.worker.getLatency());
        }
        // A null integrated world or missing player info gives a constant. Otherwise the stored
        // latency is formatted like the poller's.
        return ((this.client.getIntegratedWorld() == null) || this.client.getIntegratedWorld().getPlayerInfo(this.client.world.getUniqueID()) == null) ? (0x740e & 0x201) : this.formatTime(this.client.getIntegratedWorld().getPlayerInfo(this.client.world.getUniqueID()).getLatency());
    }
    
    private void onWorldLoad(final EntityEvent event) {
        if (!this.isEnabled() || this.client.isIntegratedRunning()) {
            return;
        }
        if (this.worker != null) {
            // Before any replacement, the previous worker receives setRunning with a constant
            // flag. Its thread is not joined.
            this.worker.setRunning((0x5c0e & ~0x7fff) != 0);
        }
        final OptionBase screen = this.client.getCurrentServer();
        // A new poller starts only for a non-empty server address in mode zero. Otherwise the
        // field keeps pointing at the old worker, and getText keeps reading its latency.
        if (screen != null && screen.address != null && !screen.address.isEmpty() && this.titleWidget.getInt() == 0) {
            this.worker = new PingPoller(screen.address);
            // A fresh thread is created for each poller, and its reference is kept only until the
            // next unload.
            this.workerThread = new Thread(this.worker);
            this.workerThread.start();
        }
    }
    
    private void onWorldUnload(final StartupEvent event) {
        // Clearing both references makes getText fall back to the no-worker constant until the
        // next start.
        if (this.worker != null) {
            this.worker.setRunning((0x2453 & 0x1a0) != 0);
            this.worker = null;
            this.workerThread = null;
        }
    }
}
