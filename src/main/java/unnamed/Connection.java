/*
 * Wraps one Netty channel as one end of a packet connection. Inbound packets arrive through
 * channelRead0 and are handed to the current listener by dispatchPacket. sendPacket and
 * sendPacketQueued write outbound packets; while the channel is not yet open they park packets in
 * a locked queue, and that queue is drained before any later write so the order is kept. The
 * channel field is set only in channelActive, which also starts the handshake protocol; the
 * protocol is stored as a channel attribute, and reading pauses whenever an outgoing packet needs
 * a different protocol. Encryption and compression are added as extra pipeline handlers.
 * disconnect, exceptionCaught and checkDisconnected record and report why the channel closed.
 */
package unnamed;

import com.google.common.collect.Queues;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.epoll.Epoll;
import io.netty.channel.epoll.EpollEventLoopGroup;
import io.netty.channel.epoll.EpollSocketChannel;
import io.netty.channel.local.LocalChannel;
import io.netty.channel.local.LocalEventLoopGroup;
import io.netty.channel.local.LocalServerChannel;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.TimeoutException;
import io.netty.util.AttributeKey;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.net.InetAddress;
import java.net.SocketAddress;
import java.util.Queue;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.crypto.SecretKey;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.Validate;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

public class Connection extends SimpleChannelInboundHandler<Packet2> {
    /**
     * Receives every decoded packet through Packet2.accept. It is also ticked by flushChannel when
     * it implements Tickable.
     */
    private Packet packetListener;
    /**
     * Holds packets, together with their listeners, that were sent while the channel was missing
     * or closed. It is emptied in order by flushPendingPackets.
     */
    private final Queue<PacketWithListeners> pendingPackets = Queues.newConcurrentLinkedQueue();
    /**
     * Only enableEncryption sets this flag; nothing in this class clears it.
     */
    private boolean encrypted;
    public static final AttributeKey<ConnectionProtocol> protocolKey;
    public static final LazyValue<LocalEventLoopGroup> localGroupSupplier;
    /**
     * Adders take the write lock and flushPendingPackets takes the read lock. A packet therefore
     * cannot be queued while a drain is under way.
     */
    private final ReentrantReadWriteLock pendingLock = new ReentrantReadWriteLock();
    public static final LazyValue<NioEventLoopGroup> nioGroupSupplier;
    /**
     * Stays null until channelActive runs. Methods that dereference it without a check need that
     * to have happened first.
     */
    Channel channel;
    public static final Marker connectionMarker;
    /**
     * Set by disconnect only when it is the call that closes the channel.
     */
    private TextComponent terminationReason;
    private SocketAddress remoteAddress;
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Makes checkDisconnected notify the listener at most once.
     */
    private boolean disconnectHandled;
    public static final Marker networkMarker = MarkerManager.getMarker(StringTable4.strings[0x22e5 & 0xb69]);
    public static final LazyValue<EpollEventLoopGroup> epollGroupSupplier;

    /**
     * Sends queued packets first, so anything parked before the channel opened goes out ahead of
     * whatever the tick writes. After the tick it flushes the channel, which throws
     * NullPointerException if channelActive has not yet run.
     */
    public void flushChannel() {
        this.flushPendingPackets();
        if (this.packetListener instanceof Tickable) {
            ((Tickable)this.packetListener).tick();
        }
        this.channel.flush();
    }

    public SocketAddress getRemoteAddress() {
        return this.remoteAddress;
    }

    public void setPacketListener(final Packet packetListener) {
        // Validate.notNull throws NullPointerException on a null listener, so the field is never
        // replaced with null here.
        Validate.notNull((Object)packetListener, StringTable4.strings[0x475b & ~0x5d07], new Object[0]);
        Connection.LOGGER.debug(StringTable4.strings[0x7fb & 0x1259], new Object[] { this, packetListener });
        this.packetListener = packetListener;
    }

    public Connection(final PacketRegistry registry) {
    }

    /**
     * Inserts a decryptor and an encryptor ahead of two named pipeline handlers, so bytes are
     * deciphered before those handlers see them. The mode numbers 2 and 1 equal
     * Cipher.DECRYPT_MODE and Cipher.ENCRYPT_MODE, which matches their pairing with the decryptor
     * and the encryptor.
     */
    public void enableEncryption(final SecretKey key) {
        this.encrypted = true;
        this.channel.pipeline().addBefore(ShaderStrings.strings[0xab8 & 0x768], StringTable4.strings[0x5b5b & 0x65f], new PacketDecryptor(CryptoUtil.createCipher(2, key)));
        this.channel.pipeline().addBefore(ShaderStrings.strings[0x222e & 0x436a], StringTable4.strings[0x62fe & 0xa5c], new PacketEncryptor(CryptoUtil.createCipher(1, key)));
    }

    /**
     * Netty calls this when the channel goes inactive; it routes through disconnect with a fixed
     * translatable reason.
     */
    public void channelInactive(final ChannelHandlerContext context) {
        this.disconnect((TextComponent)new FormatComponent(StringTable4.strings[0x65d & ~0x7d8a]));
    }

    /**
     * The two listener parameters are merged with ArrayUtils.add at index 0, so the separate
     * listener becomes the first array element. When the channel is open, any parked packets are
     * written first so they keep their order. Otherwise the packet joins the queue under the write
     * lock.
     */
    public void sendPacket(final Packet2 in, final GenericFutureListener<? extends Future<? super Void>> listener, final GenericFutureListener<? extends Future<? super Void>>... listeners) {
        if (this.isChannelOpen()) {
            this.flushPendingPackets();
            this.sendPacketInternal(in, (GenericFutureListener<? extends Future<? super Void>>[])ArrayUtils.add((Object[])listeners, 0, (Object)listener));
        }
        else {
            this.pendingLock.writeLock().lock();
            try {
                this.pendingPackets.add(new PacketWithListeners(in, (GenericFutureListener<? extends Future<? super Void>>[])ArrayUtils.add((Object[])listeners, 0, (Object)listener)));
            }
            finally {
                this.pendingLock.writeLock().unlock();
            }
        }
    }

    public Packet getPacketListener() {
        return this.packetListener;
    }

    /**
     * Stores the protocol as the channel attribute that sendPacketInternal compares against. It
     * turns reading back on, ending the pause begun there.
     */
    public void setProtocol(final ConnectionProtocol protocol) {
        this.channel.attr(Connection.protocolKey).set(protocol);
        this.channel.config().setAutoRead(true);
        Connection.LOGGER.debug(StringTable4.strings[0xa54 & 0x4256]);
    }

    /**
     * Packets are handed over only while the channel is open. A PacketException thrown by the
     * listener is caught here, so it never reaches exceptionCaught and does not close the
     * connection.
     */
    protected void dispatchPacket(final ChannelHandlerContext context, final Packet2 in) {
        if (this.channel.isOpen()) {
            try {
                in.accept(this.packetListener);
            }
            catch (PacketException ignored) {}
        }
    }

    public void disableAutoRead() {
        this.channel.config().setAutoRead(false);
    }

    /**
     * Epoll is used only when the native transport is available and the caller asks for it;
     * otherwise NIO is used. syncUninterruptibly blocks until the connect attempt ends and
     * rethrows its failure. The connection's channel field is set later, in channelActive.
     */
    public static Connection connectToServer(final InetAddress address, final int port, final boolean useEpoll) {
        final Connection connection = new Connection(PacketRegistry.CLIENTBOUND);
        Class<? extends Channel> channelClass;
        LazyValue<? extends EventLoopGroup> groupSupplier;
        if (Epoll.isAvailable() && useEpoll) {
            channelClass = EpollSocketChannel.class;
            groupSupplier = Connection.epollGroupSupplier;
        }
        else {
            channelClass = NioSocketChannel.class;
            groupSupplier = Connection.nioGroupSupplier;
        }
        new Bootstrap().group(groupSupplier.get()).handler(new ClientChannelInitializer(connection)).channel(channelClass).connect(address, port).syncUninterruptibly();
        return connection;
    }

    public TextComponent getTerminationReason() {
        return this.terminationReason;
    }

    /**
     * A read timeout gets its own fixed reason. Any other cause is turned into a formatted reason
     * that includes the cause's text. Either way the channel is then closed through disconnect.
     */
    public void exceptionCaught(final ChannelHandlerContext context, final Throwable cause) {
        FormatComponent component;
        if (cause instanceof TimeoutException) {
            component = new FormatComponent(StringTable4.strings[0x1256 & ~0x74a1]);
        }
        else {
            component = new FormatComponent(StringTable.strings[0x1df & 0x3ff7], StringTable4.strings[0x73d7 & 0x65f] + cause);
        }
        this.disconnect((TextComponent)component);
    }

    @Override
    public void channelActive(final ChannelHandlerContext context) throws Exception {
        // The parent call runs first, so the event continues down the pipeline before this
        // connection captures the channel and its remote address. The handshake protocol is set
        // last. Any failure in setProtocol is logged at fatal level rather than thrown.
        super.channelActive(context);
        this.channel = context.channel();
        this.remoteAddress = this.channel.remoteAddress();
        try {
            this.setProtocol(ConnectionProtocol.HANDSHAKE);
        }
        catch (Throwable cause) {
            Connection.LOGGER.fatal(cause);
        }
    }

    protected void channelRead0(final ChannelHandlerContext context, final Packet2 msg) {
        this.dispatchPacket(context, msg);
    }

    public boolean isEncrypted() {
        return this.encrypted;
    }

    public boolean isChannelNull() {
        return this.channel == null;
    }

    /**
     * A threshold of zero or more installs or updates a decoder and an encoder; a negative
     * threshold removes them. For example, calling with 256 the first time inserts both handlers,
     * calling with 512 afterwards only changes their thresholds, and calling with -1 removes both.
     * Each handler is checked by type before it is updated or removed, so a same-named handler of
     * another type is left alone.
     */
    public void setCompressionThreshold(final int threshold) {
        if (threshold >= 0) {
            if (this.channel.pipeline().get(StringTable4.strings[0x2dd & ~0x74a2]) instanceof CompressionDecoder) {
                ((CompressionDecoder)this.channel.pipeline().get(StringTable4.strings[0xa7d & 0x135d])).setCompressionThreshold(threshold);
            }
            else {
                this.channel.pipeline().addBefore(ShaderStrings.strings[0x4e79 & 0x22a9], StringTable4.strings[0x425d & 0x37dd], new CompressionDecoder(threshold));
            }
            if (this.channel.pipeline().get(StringTable4.strings[0x2e7e & ~0x3da1]) instanceof CompressionEncoder) {
                ((CompressionEncoder)this.channel.pipeline().get(StringTable4.strings[0xf5e & 0x25f])).setCompressionThreshold(threshold);
            }
            else {
                this.channel.pipeline().addBefore(ShaderStrings.strings[~0x75c4 & 0x23ab], StringTable4.strings[~0xd20 & 0x37e], new CompressionEncoder(threshold));
            }
        }
        else {
            if (this.channel.pipeline().get(StringTable4.strings[~0x7802 & 0x325f]) instanceof CompressionDecoder) {
                this.channel.pipeline().remove(StringTable4.strings[0x225d & 0x12dd]);
            }
            if (this.channel.pipeline().get(StringTable4.strings[0x3fe & 0x325e]) instanceof CompressionEncoder) {
                this.channel.pipeline().remove(StringTable4.strings[0x165e & 0x2ade]);
            }
        }
    }

    /**
     * The target protocol comes from the packet itself. Pipeline work must happen on the channel's
     * event loop: there the protocol is switched and the packet written directly, and from any
     * other thread a PacketWriteTask receives both protocols and does the same work on the loop.
     */
    private void sendPacketInternal(final Packet2 in, final GenericFutureListener<? extends Future<? super Void>>[] listeners) {
        final ConnectionProtocol protocol = ConnectionProtocol.getForPacket(in);
        final ConnectionProtocol currentProtocol = this.channel.attr(Connection.protocolKey).get();
        // Stop reading while the protocol switches; setProtocol turns reading back on
        if (currentProtocol != protocol) {
            Connection.LOGGER.debug(StringTable4.strings[0x125a & 0x277b]);
            this.channel.config().setAutoRead(false);
        }
        if (this.channel.eventLoop().inEventLoop()) {
            if (protocol != currentProtocol) {
                this.setProtocol(protocol);
            }
            final ChannelFuture future = this.channel.writeAndFlush((Object)in);
            // A null listener array is allowed; sendPacketQueued passes null.
            if (listeners != null) {
                future.addListeners((GenericFutureListener[])listeners);
            }
            // A failed write is reported as an exception on the pipeline, which leads to
            // exceptionCaught and then disconnect.
            future.addListener((GenericFutureListener)ChannelFutureListener.FIRE_EXCEPTION_ON_FAILURE);
        }
        else {
            this.channel.eventLoop().execute(new PacketWriteTask(this, protocol, currentProtocol, in, listeners));
        }
    }

    /**
     * Behaves like sendPacket, but without listeners.
     */
    public void sendPacketQueued(final Packet2 in) {
        if (this.isChannelOpen()) {
            this.flushPendingPackets();
            this.sendPacketInternal(in, (GenericFutureListener<? extends Future<? super Void>>[])null);
        }
        else {
            this.pendingLock.writeLock().lock();
            try {
                this.pendingPackets.add(new PacketWithListeners(in, (GenericFutureListener<? extends Future<? super Void>>[])null));
            }
            finally {
                this.pendingLock.writeLock().unlock();
            }
        }
    }

    /**
     * Does nothing until the channel exists and is open. Each packet is polled and written in
     * insertion order until the queue is empty.
     */
    private void flushPendingPackets() {
        if (this.channel != null && this.channel.isOpen()) {
            this.pendingLock.readLock().lock();
            try {
                while (!this.pendingPackets.isEmpty()) {
                    final PacketWithListeners pending = this.pendingPackets.poll();
                    this.sendPacketInternal(pending.packet, pending.listeners);
                }
            }
            finally {
                this.pendingLock.readLock().unlock();
            }
        }
    }

    public boolean isChannelOpen() {
        return this.channel != null && this.channel.isOpen();
    }

    public static Connection connectLocal(final SocketAddress address) {
        final Connection connection = new Connection(PacketRegistry.CLIENTBOUND);
        new Bootstrap().group(Connection.localGroupSupplier.get()).handler(new HandlerChannelInitializer(connection)).channel(LocalChannel.class).connect(address).syncUninterruptibly();
        return connection;
    }

    /**
     * Acts only after the channel has closed. The first call passes the recorded termination
     * reason, or a fixed fallback when none was recorded, to the listener's handleDisconnect.
     * Later calls only log a warning.
     */
    public void checkDisconnected() {
        if (this.channel != null && !this.channel.isOpen()) {
            if (!this.disconnectHandled) {
                this.disconnectHandled = true;
                if (this.getTerminationReason() != null) {
                    this.getPacketListener().handleDisconnect(this.getTerminationReason());
                }
                else if (this.getPacketListener() != null) {
                    this.getPacketListener().handleDisconnect((TextComponent)new TextNode(StringTable4.strings[~0x7c80 & 0x2a5f]));
                }
            }
            else {
                Connection.LOGGER.warn(StringTable4.strings[0x260 & ~0x7093]);
            }
        }
    }

    public boolean isLocalChannel() {
        return this.channel instanceof LocalChannel || this.channel instanceof LocalServerChannel;
    }

    /**
     * Closes the channel and waits for the close to finish before recording the reason. If the
     * channel is already closed, nothing happens and any earlier reason is kept.
     */
    public void disconnect(final TextComponent reason) {
        if (this.channel.isOpen()) {
            this.channel.close().awaitUninterruptibly();
            this.terminationReason = reason;
        }
    }

    static {
        // The connection marker is created as a child of networkMarker, so a filter on the network
        // marker also matches it.
        connectionMarker = MarkerManager.getMarker(StringTable4.strings[0x636a & 0x1662], Connection.networkMarker);
        protocolKey = AttributeKey.valueOf(DialogMessages.strings[~0x78b1 & 0x36e]);
        // The event loop groups are lazy values, so a group's threads are created only when a
        // connection first uses that transport.
        nioGroupSupplier = new NioGroupSupplier();
        epollGroupSupplier = new EpollGroupSupplier();
        localGroupSupplier = new LocalLoopGroupFactory();
    }
}
