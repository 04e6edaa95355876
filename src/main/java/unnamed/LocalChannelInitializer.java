/*
 * Initializer for in-process channels. Each new channel gets a serverbound Connection driven by a
 * PacketHandler2 and registered with the server for flushing; no framing or codec stages are
 * added.
 */
package unnamed;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;

class LocalChannelInitializer extends ChannelInitializer<Channel> {
    final NetworkServer server;

    protected void initChannel(Channel channel) {
        Connection networkmanager = new Connection(PacketRegistry.SERVERBOUND);
        networkmanager
                .setPacketListener(new PacketHandler2(server.settings, networkmanager));
        // Adding to the server's list is what makes processConnections flush and later prune this
        // connection.
        this.server.connections.add(networkmanager);
        channel.pipeline().addLast(ShaderStrings.strings[0x2f26 & 0x2e6], networkmanager);
    }

    LocalChannelInitializer(NetworkServer server) {
        this.server = server;
    }
}
