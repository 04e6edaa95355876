/*
 * Runnable that performs one packet write on the connection's channel. It first switches the
 * protocol to from when that differs from to, then writes and flushes, attaches any caller
 * listeners, and adds FIRE_EXCEPTION_ON_FAILURE.
 */
package unnamed;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.util.concurrent.GenericFutureListener;

class PacketWriteTask implements Runnable {
    final ConnectionProtocol from;
    final ConnectionProtocol to;
    final Packet2 packet;
    final GenericFutureListener[] listeners;
    final Connection connection;

    @Override
    public void run() {
        if (from != to) {
            connection.setProtocol(from);
        }

        ChannelFuture channelfuture = connection.channel.writeAndFlush(packet);

        // Null listeners are tolerated; only a non-null array is attached.
        if (listeners != null) {
            channelfuture.addListeners(listeners);
        }

        // Without this listener, a failed write would pass unnoticed; with it, the failure is
        // fired as an exception through the pipeline.
        channelfuture.addListener(ChannelFutureListener.FIRE_EXCEPTION_ON_FAILURE);
    }

    PacketWriteTask(Connection connection, ConnectionProtocol from, ConnectionProtocol to, Packet2 packet,
                    GenericFutureListener[] listeners) {
        this.connection = connection;
        this.from = from;
        this.to = to;
        this.packet = packet;
        this.listeners = listeners;
    }
}
