package unnamed;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import io.netty.channel.nio.NioEventLoopGroup;

/**
 * Builds the NIO event loop group on first use. Netty treats thread count 0 as its default, and
 * the daemon threads never keep the JVM alive.
 */
final class NioGroupSupplier extends LazyValue<NioEventLoopGroup> {
    @Override
    protected NioEventLoopGroup create() {
        return new NioEventLoopGroup(0, new ThreadFactoryBuilder().setNameFormat(ShaderStrings.strings[~0x6559 & 0x6264]).setDaemon(true).build());
    }
}
