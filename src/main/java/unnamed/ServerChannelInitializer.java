/*
 * Sets up each accepted TCP channel: a best-effort TCP_NODELAY, a 30-second read timeout, a legacy
 * ping handler, framing, serverbound decoding, and clientbound encoding. It then creates a
 * Connection, registers it with the server, appends it as the final handler, and gives it a
 * PacketHandler2.
 */
package unnamed;

import io.netty.channel.Channel;
import io.netty.channel.ChannelException;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.handler.timeout.ReadTimeoutHandler;

class ServerChannelInitializer extends ChannelInitializer<Channel> {
    final NetworkServer server;

    ServerChannelInitializer(NetworkServer server) {
        this.server = server;
    }

    protected void initChannel(Channel channel) {
        try {
            // ChannelException from transports without this option is ignored so setup continues.
            channel.config().setOption(ChannelOption.TCP_NODELAY, Boolean.valueOf(true));
        } catch (ChannelException e) {
        }

        channel.pipeline().addLast(ShaderStrings.strings[0x2627 & ~0x6cd8], new ReadTimeoutHandler(30))
                .addLast(StringTable3.strings[0x63cc & 0x3cf], new LegacyPingHandler(this.server))
                .addLast(ShaderStrings.strings[~0x74c3 & 0x2228], new FrameDecoder())
                .addLast(ShaderStrings.strings[0x2a9 & ~0x1dd6], new PacketDecoder(PacketRegistry.SERVERBOUND))
                .addLast(ShaderStrings.strings[0xb2a & ~0x59d5], new PacketPrepender())
                .addLast(ShaderStrings.strings[0x26f & 0x232b], new PacketEncoder(PacketRegistry.CLIENTBOUND));
        Connection networkmanager = new Connection(PacketRegistry.SERVERBOUND);
        // Registering here is what puts the connection in processConnections' flush loop.
        this.server.connections.add(networkmanager);
        channel.pipeline().addLast(ShaderStrings.strings[0x2ae & 0x6226], networkmanager);
        networkmanager
                .setPacketListener(new PacketHandler2(this.server.settings, networkmanager));
    }
}
