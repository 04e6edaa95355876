/*
 * Lazy holder that builds a local event-loop group on first use, with Netty's default thread count
 * and daemon threads whose names come from a shader string table.
 */
package unnamed;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import io.netty.channel.local.LocalEventLoopGroup;

final class LocalLoopGroupFactory extends LazyValue {
    protected LocalEventLoopGroup newLocalGroup() {
        return new LocalEventLoopGroup(0,
                new ThreadFactoryBuilder().setNameFormat(ShaderStrings.strings[0x4a1b & ~0x78a4]).setDaemon(true).build());
    }

    @Override
    protected Object create() {
        return newLocalGroup();
    }
}
