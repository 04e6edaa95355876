/*
 * Lazy holder that builds a local event-loop group on first use, with Netty's default thread count
 * and daemon threads named from a format string.
 */
package unnamed;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import io.netty.channel.local.LocalEventLoopGroup;

final class LocalLoopFactory extends LazyValue {
    @Override
    protected Object create() {
        return newLocalGroup();
    }

    protected LocalEventLoopGroup newLocalGroup() {
        return new LocalEventLoopGroup(0,
                new ThreadFactoryBuilder().setNameFormat(AbilityKeys.strings[0x8cd & 0x21d]).setDaemon(true).build());
    }
}
