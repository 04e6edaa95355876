package unnamed;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import io.netty.channel.epoll.EpollEventLoopGroup;

/**
 * Builds the epoll event loop group on first use. Netty treats thread count 0 as its default, and
 * the daemon threads never keep the JVM alive.
 */
final class EpollGroupSupplier extends LazyValue<EpollEventLoopGroup> {
    @Override
    protected EpollEventLoopGroup create() {
        return new EpollEventLoopGroup(0, new ThreadFactoryBuilder().setNameFormat(ShaderStrings.strings[~0x7d60 & 0x3b7a]).setDaemon(true).build());
    }
}
