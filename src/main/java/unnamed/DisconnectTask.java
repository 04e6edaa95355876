package unnamed;

/**
 * Run on the server thread after a player is kicked: lets the connection notice that it is closed
 * and tell its handler.
 */
class DisconnectTask implements Runnable {
    final ServerPlayNetHandler handler;

    DisconnectTask(ServerPlayNetHandler handler) {
        this.handler = handler;
    }

    public void run() {
        this.handler.networkManager.checkDisconnected();
    }
}
