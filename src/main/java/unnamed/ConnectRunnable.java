/*
 * Holds the play handler, the resource pack hash and the URL. Running it opens a ConfirmScreen2
 * whose answer goes to a ConnectCallback, which reads these three fields back to reply and to
 * download.
 */
package unnamed;

class ConnectRunnable implements Runnable {
    final PlayPacketHandler handler;
    final String resourcePackHash;
    final String url;

    ConnectRunnable(PlayPacketHandler connection, String hash, String url) {
        handler = connection;
        resourcePackHash = hash;
        this.url = url;
    }

    @Override
    public void run() {
        handler.minecraft.displayGuiScreen(new ConfirmScreen2(new ConnectCallback(this), TextUtil.translate(StringTable4.strings[0x37b & ~0x6d18]), TextUtil.translate(StringTable4.strings[0x437d & ~0x7d1b]), 0));
    }
}
