/*
 * Owns a server's listening channels and the connections they accept. bind2 opens a TCP listener
 * on epoll or NIO, and bindLocal opens an in-process listener; the channel initializers they
 * install add each new Connection to the shared connections list. processConnections walks that
 * list: it flushes open connections, drops closed ones, and kicks or crashes on flush errors. stop
 * closes every bound listener.
 */
package unnamed;

import com.google.common.collect.Lists;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.epoll.Epoll;
import io.netty.channel.epoll.EpollEventLoopGroup;
import io.netty.channel.epoll.EpollServerSocketChannel;
import io.netty.channel.local.LocalAddress;
import io.netty.channel.local.LocalEventLoopGroup;
import io.netty.channel.local.LocalServerChannel;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.net.InetAddress;
import java.net.SocketAddress;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class NetworkServer {
    /**
     * Bound listener futures, kept so stop can close them. The bind methods hold this list's lock
     * while they bind and add.
     */
    private final List<ChannelFuture> pendingChannels = Collections.synchronizedList(Lists.newArrayList());
    private static final Logger LOGGER = LogManager.getLogger();
    final AbstractServer settings;
    /**
     * Volatile because stop may clear it from a thread other than the readers.
     */
    public volatile boolean running;
    /**
     * Assigned in the static block at the end of the class.
     */
    public static final LazyValue<LocalEventLoopGroup> LOCAL_GROUP;
    public static final LazyValue<NioEventLoopGroup> NIO_GROUP = new NioLoopFactory();
    public static final LazyValue<EpollEventLoopGroup> EPOLL_GROUP = new EpollLoopFactory();
    /**
     * Filled by channel initializers on Netty threads, hence the synchronized list; any iteration
     * must lock it by hand.
     */
    final List<Connection> connections = Collections.synchronizedList(Lists.newArrayList());

    public SocketAddress bindLocal() {
        ChannelFuture channelfuture;

        synchronized (pendingChannels) {
            channelfuture = (new ServerBootstrap()).channel(LocalServerChannel.class)
                    .childHandler(new LocalChannelInitializer(this)).group(NIO_GROUP.get()).localAddress(LocalAddress.ANY)
                    .bind().syncUninterruptibly();
            this.pendingChannels.add(channelfuture);
        }

        // Binding to LocalAddress.ANY lets the channel pick an address; this returns the one
        // chosen so a local client can connect to it.
        return channelfuture.channel().localAddress();
    }

    public AbstractServer getSettings() {
        return this.settings;
    }

    public void stop() {
        this.running = false;

        for (ChannelFuture channelfuture : this.pendingChannels) {
            try {
                // Each close is awaited in turn; an interrupt is logged, and the loop moves on to
                // the next listener.
                channelfuture.channel().close().sync();
            } catch (InterruptedException e) {
                LOGGER.error(StringTable4.strings[~0x64a0 & 0x24f]);
            }
        }
    }

    public void processConnections() {
        // The iterator of a synchronized list is not locked by itself. Holding the lock also stops
        // initializers adding connections mid-walk.
        synchronized (this.connections) {
            Iterator<Connection> iterator = this.connections.iterator();

            while (iterator.hasNext()) {
                Connection connection = iterator.next();

                // Connections with no channel yet are skipped and kept for a later pass.
                if (!connection.isChannelNull()) {
                    if (connection.isChannelOpen()) {
                        try {
                            connection.flushChannel();
                        } catch (Exception exception) {
                            // A flush error on a local connection becomes a crash report that
                            // names the connection, and the throw ends this pass.
                            if (connection.isLocalChannel()) {
                                CrashReport crashreport = CrashReport.wrap(exception,
                                        StringTable4.strings[0x250 & 0x1273]);
                                CrashReportCategory crashreportcategory = crashreport
                                        .addCategory(StringTable4.strings[0x2a75 & ~0x7dae]);
                                crashreportcategory.addSection(StringTable.strings[0x2ff & ~0x1313],
                                        new ConnectionNameCallable(this, connection));
                                throw new ErrorWrapperException(crashreport);
                            }

                            // A remote failure is logged with the peer address. A kick packet is
                            // sent, and its listener disconnects once the send completes;
                            // auto-read is turned off so no further inbound packets are processed
                            // meanwhile.
                            LOGGER.warn(
                                    StringTable4.strings[0x67a & 0x22d2] + connection.getRemoteAddress(),
                                    exception);
                            TextNode chatcomponenttext = new TextNode(
                                    StringTable4.strings[~0x798c & 0x1253]);
                            connection.sendPacket(new KickPacket(chatcomponenttext),
                                    new ConnectionNoticeListener(this, connection, chatcomponenttext));
                            connection.disableAutoRead();
                        }
                    } else {
                        // Removal goes through the iterator to avoid a
                        // ConcurrentModificationException, and is followed by the connection's
                        // disconnect check.
                        iterator.remove();
                        connection.checkDisconnected();
                    }
                }
            }
        }
    }

    public NetworkServer(AbstractServer settings) {
        this.settings = settings;
        this.running = true;
    }

    public void bind2(InetAddress inetAddress, int port) {
        synchronized (this.pendingChannels) {
            Class oclass;
            LazyValue lazyvalue;

            // Epoll is used only when the native transport loads and the server is dedicated;
            // otherwise NIO is used. Either group is created on first get.
            if (Epoll.isAvailable() && this.settings.isDedicated()) {
                oclass = EpollServerSocketChannel.class;
                lazyvalue = EPOLL_GROUP;
                LOGGER.info(StringTable4.strings[~0x7d32 & 0x576d]);
            } else {
                oclass = NioServerSocketChannel.class;
                lazyvalue = NIO_GROUP;
                LOGGER.info(StringTable4.strings[0x464e & 0x24e]);
            }

            // The bind blocks until complete, and its future is kept so stop can close the
            // listener.
            this.pendingChannels.add((new ServerBootstrap()).channel(oclass).childHandler(new ServerChannelInitializer(this))
                    .group((EventLoopGroup) lazyvalue.get()).localAddress(inetAddress, port).bind().syncUninterruptibly());
        }
    }

    static {
        LOCAL_GROUP = new LocalLoopFactory();
    }
}
