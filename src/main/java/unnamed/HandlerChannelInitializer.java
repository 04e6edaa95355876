/*
 * Pipeline initializer that adds only the given connection as a handler; no timeout, framing or
 * codec stages are installed.
 */
package unnamed;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;

final class HandlerChannelInitializer extends ChannelInitializer<Channel> {
    final Connection handler;

    protected void initChannel(Channel channel) {
        channel.pipeline().addLast(ShaderStrings.strings[~0x7848 & 0x7a6e], handler);
    }

    HandlerChannelInitializer(Connection connection) {
        this.handler = connection;
    }
}
