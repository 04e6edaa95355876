/*
 * Tracks the connections opened to ping servers for the server list. ping opens a STATUS
 * connection for one entry, resets that entry's shown fields and installs a ServerPingHandler that
 * fills them in from the replies. keepAlive flushes open channels and drops closed ones.
 * removeClosed disconnects and drops every connection that is still open.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConnectionManager {
    /**
     * Both loops below also lock this list, because iterating over a synchronized list needs its
     * lock held for the whole loop.
     */
    private final List<Connection> sessions = Collections.synchronizedList(Lists.newArrayList());
    static final Logger logger = LogManager.getLogger();

    public void removeClosed() {
        synchronized (this.sessions) {
            Iterator<Connection> iterator = this.sessions.iterator();

            while (iterator.hasNext()) {
                Connection connection = iterator.next();

                // Only open channels are removed and disconnected here; closed ones stay in the
                // list until keepAlive drops them.
                if (connection.isChannelOpen()) {
                    iterator.remove();
                    connection.disconnect(new TextNode(StringTableQ.strings[~0x7d11 & 0xf7e]));
                }
            }
        }
    }

    public void ping(OptionBase serverData) throws UnknownHostException {
        try {
            ServerAddress serverAddress = ServerAddress.parse(serverData.address);
            // The final argument false is passed unchanged to connectToServer.
            Connection networkManager = Connection.connectToServer(InetAddress.getByName(serverAddress.getHost()), serverAddress.getPort(), false);
            // The connection is added before any packet is sent, so keepAlive and removeClosed can
            // already see it.
            this.sessions.add(networkManager);
            // These resets clear old results, so the ping time stays at -1 and no player names
            // show until the ServerPingHandler fills them.
            serverData.description = AbilityKeys.strings[0x22b5 & 0x1875];
            serverData.pingToServer = -1L;
            serverData.playerNames = null;
            networkManager.setPacketListener(new ServerPingHandler(this, networkManager, serverData));

            try {
                // The handshake asks for the STATUS state, using the host and port parsed from the
                // entry's address; the empty packet is queued right after it.
                networkManager.sendPacketQueued(new HandshakePacket(47, serverAddress.getHost(), serverAddress.getPort(), ConnectionProtocol.STATUS));
                networkManager.sendPacketQueued(new EmptyPacketHandler());
            } catch (Throwable throwable) {
                // A failure while queuing these packets is only logged, and the connection stays
                // in the list.
                logger.error(throwable);
            }
        } catch (Throwable thrown) {
            // Failures from parsing, lookup or connecting escape unchanged, for example an
            // UnknownHostException when the host cannot be resolved.
            throw rethrowUnchecked(thrown);
        }
    }

    public void keepAlive() {
        synchronized (this.sessions) {
            Iterator<Connection> iterator = this.sessions.iterator();

            while (iterator.hasNext()) {
                Connection connection = iterator.next();

                // Open channels are flushed each pass; a closed one is removed before
                // checkDisconnected runs on it, so it is handled once.
                if (connection.isChannelOpen()) {
                    connection.flushChannel();
                } else {
                    iterator.remove();
                    connection.checkDisconnected();
                }
            }
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
