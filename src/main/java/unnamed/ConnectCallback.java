/*
 * Receives the player's answer from the resource pack confirm screen that ConnectRunnable shows.
 * It records the choice on the current server entry and tells the server with a NamedPacket
 * carrying the pack hash. On acceptance it starts the download and lets ConnectFutureCallback
 * report how it ends. In both cases it notifies ServerList3 and closes the screen.
 */
package unnamed;

import com.google.common.util.concurrent.Futures;

class ConnectCallback implements ActionListener2 {
    final ConnectRunnable runnable;

    ConnectCallback(ConnectRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onConfirm(boolean id, int result) {
        // The handler's client reference is reset to the singleton before any use, so everything
        // below works on the current client.
        runnable.handler.minecraft = GameClient.getInstance();

        if (id) {
            if (runnable.handler.minecraft.getCurrentServer() != null) {
                runnable.handler.minecraft.getCurrentServer().setState(ResourcePackMode.ENABLED);
            }

            // ACCEPTED is queued before the download starts, so the server hears of acceptance
            // before any success or failure report.
            runnable.handler.connection.sendPacketQueued(new NamedPacket(runnable.resourcePackHash, Unused.ACCEPTED));
            Futures.addCallback(runnable.handler.minecraft.getResourcePackRepository().download(runnable.url, runnable.resourcePackHash), new ConnectFutureCallback(this));
        } else {
            if (runnable.handler.minecraft.getCurrentServer() != null) {
                runnable.handler.minecraft.getCurrentServer().setState(ResourcePackMode.DISABLED);
            }

            runnable.handler.connection.sendPacketQueued(new NamedPacket(runnable.resourcePackHash, Unused.DECLINED));
        }

        // Runs on both branches, after the state change, so the notified entry already holds the
        // new mode; this call and displayGuiScreen also run when getCurrentServer is null.
        ServerList3.notifyScreen(runnable.handler.minecraft.getCurrentServer());
        runnable.handler.minecraft.displayGuiScreen(null);
    }
}
