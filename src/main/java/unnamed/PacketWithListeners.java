/*
 * Pairs a packet with the future listeners to attach when it is sent. The varargs array is stored
 * as given and may be empty.
 */
package unnamed;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

class PacketWithListeners {
    final GenericFutureListener<? extends Future<? super Void>>[] listeners;
    final Packet2 packet;

    public PacketWithListeners(Packet2 packet,
            GenericFutureListener<? extends Future<? super Void>>... listeners) {
        this.packet = packet;
        this.listeners = listeners;
    }
}
