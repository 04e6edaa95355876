/*
 * Builds the pipeline for an outgoing client connection: byte framing, packet decoding for the
 * clientbound registry, and encoding for the serverbound registry, with the connection as the
 * final handler.
 */
package unnamed;

import io.netty.channel.Channel;
import io.netty.channel.ChannelException;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.handler.timeout.ReadTimeoutHandler;

final class ClientChannelInitializer extends ChannelInitializer<Channel> {
    final Connection handler;

    ClientChannelInitializer(Connection connection) {
        this.handler = connection;
    }

    protected void initChannel(Channel channel) {
        try {
            // Transports that reject TCP_NODELAY throw ChannelException; it is ignored so that
            // pipeline setup still runs.
            channel.config().setOption(ChannelOption.TCP_NODELAY, Boolean.valueOf(true));
        } catch (ChannelException e) {
        }

        // Inbound bytes pass the 30-second read timeout, then framing, then decoding before they
        // reach the handler. Outbound packets travel from the tail, so the encoder runs before the
        // prepender.
        channel.pipeline().addLast(ShaderStrings.strings[0x3f2f & 0x4277], new ReadTimeoutHandler(30))
                .addLast(ShaderStrings.strings[0x272a & 0x5ab8], new FrameDecoder())
                .addLast(ShaderStrings.strings[0x522f & 0x3f9], new PacketDecoder(PacketRegistry.CLIENTBOUND))
                .addLast(ShaderStrings.strings[0x23b & ~0x7d95], new PacketPrepender())
                .addLast(ShaderStrings.strings[0x4a2b & 0x377b], new PacketEncoder(PacketRegistry.SERVERBOUND))
                .addLast(ShaderStrings.strings[0x226 & 0x1aaf], handler);
    }
}
