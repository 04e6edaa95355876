/*
 * Opens the connection on a daemon worker thread while this screen runs on the game thread, and
 * the two share the connection and cancelled fields. The worker sets the packet listener before it
 * queues any packet, so the login handler receives every reply. Failures are handed back to the
 * client through submit instead of being shown directly from the worker thread.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Shown while the client connects to a server given by host and port (the address passed on the
 * command line): the address is looked up and the connection opened on a thread of its own, then
 * the handshake and the login start are sent and the login handler takes over. The screen ticks
 * the connection until the login moves on or fails; a failure shows DisconnectedScreen, and
 * Cancel closes the connection and goes back to the parent screen.
 */
public class ConnectScreen extends GuiScreenBase {
    private static final Logger LOGGER = LogManager.getLogger();
    private final GuiScreenBase parentScreen;
    /**
     * Written by the worker thread and read by onTick, actionPerformed and drawScreen, hence
     * volatile. It stays null until the connection has been opened and set up.
     */
    private volatile Connection connection;
    /**
     * Set by Cancel on the game thread and read by the worker at two points, before opening the
     * connection and after publishing it.
     */
    private volatile boolean cancelled;

    public ConnectScreen(GuiScreenBase parentScreen, GameClient client, String host, int port) {
        this.parentScreen = parentScreen;
        client.loadWorld((ClientWorld) null);
        this.connect(client, host, port);
    }

    private void connect(GameClient client, String host, int port) {
        LOGGER.info(AttributeKeys.strings[0x3d5] + host + ExtraStringTable.strings[0xe5] + port);
        Thread thread = new Thread(AttributeKeys.strings[0x3d6]) {
            @Override
            public void run() {
                try {
                    InetAddress address = InetAddress.getByName(host);
                    // Checked after the lookup, so a cancel made during a slow lookup opens no
                    // connection at all.
                    if (ConnectScreen.this.cancelled) {
                        return;
                    }
                    Connection opened = Connection.connectToServer(address, port, false);
                    opened.setPacketListener(new ClientLoginHandler(opened, client, ConnectScreen.this.parentScreen));
                    opened.sendPacketQueued(new HandshakePacket(47, host, port, ConnectionProtocol.LOGIN));
                    opened.sendPacketQueued(new LoginStartPacket(client.getSession().toGameProfile()));
                    ConnectScreen.this.connection = opened;
                    // The connection is published before this check. If Cancel ran just before
                    // publishing, it saw null and could not disconnect anything, so the worker
                    // closes the connection here instead.
                    if (ConnectScreen.this.cancelled) {
                        opened.disconnect(new TextNode(AttributeKeys.strings[0x3d7]));
                    }
                } catch (UnknownHostException e) {
                    LOGGER.error(StringTable.strings[0x1d6], e);
                    client.submit(() -> ConnectScreen.this.fail(client, StringTable.strings[0x1d8]));
                } catch (Exception e) {
                    LOGGER.error(StringTable.strings[0x1d6], e);
                    client.submit(() -> ConnectScreen.this.fail(client, e.toString()));
                }
            }
        };
        // A daemon thread does not keep the JVM alive if the game exits while a lookup or connect
        // is still blocking.
        thread.setDaemon(true);
        thread.start();
    }

    private void fail(GameClient client, String message) {
        // A failure that arrives after Cancel is ignored, so it cannot replace the parent screen
        // the user has already gone back to.
        if (!this.cancelled) {
            client.displayGuiScreen(new DisconnectedScreen(this.parentScreen, StringTableQ.strings[0x1d2], new TextNode(message)));
        }
    }

    @Override
    public void onTick() {
        if (this.connection != null) {
            // While the channel is open, each tick flushes the queued packets. Once the channel
            // has closed, checkDisconnected is called in its place.
            if (this.connection.isChannelOpen()) {
                this.connection.flushChannel();
            } else {
                this.connection.checkDisconnected();
            }
        }
    }

    /**
     * Left empty so that no key does anything on this screen, and only the Cancel button leaves
     * it.
     */
    @Override
    protected void keyTyped(char typedChar, int keyCode) {
    }

    @Override
    public void initGui() {
        // initGui can run again, for example when the window is resized, so the old button is
        // cleared first to avoid adding a duplicate.
        this.buttons.clear();
        this.buttons.add(new Button(0, this.width / 2 - 100, this.height / 4 + 120 + 12, TextUtil.translate(ExtraStringTable.strings[0x66])));
    }

    @Override
    protected void actionPerformed(Button button) {
        if (button.id == 0) {
            this.cancelled = true;
            if (this.connection != null) {
                this.connection.disconnect(new TextNode(AttributeKeys.strings[0x3d7]));
            }
            this.minecraft.displayGuiScreen(this.parentScreen);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawBackground();
        // The label switches on whether the worker has published the connection yet.
        this.drawCenteredString(this.fontRenderer, TextUtil.translate(this.connection == null ? AttributeKeys.strings[0x3d8] : AttributeKeys.strings[0x3d9]), this.width / 2, this.height / 2 - 50, 16777215);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
