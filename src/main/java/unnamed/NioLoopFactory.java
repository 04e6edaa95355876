/*
 * Lazy holder that builds a NIO event-loop group on first use, with Netty's default thread count
 * and daemon threads named from a format string.
 */
package unnamed;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import io.netty.channel.nio.NioEventLoopGroup;

final class NioLoopFactory extends LazyValue {
    @Override
    protected Object create() {
        return newNioGroup();
    }

    protected NioEventLoopGroup newNioGroup() {
        return new NioEventLoopGroup(0,
                new ThreadFactoryBuilder().setNameFormat(AbilityKeys.strings[0x42e & ~0x57e1]).setDaemon(true).build());
    }
}
