/*
 * Lazy holder that builds an epoll event-loop group on first use. A thread count of 0 takes
 * Netty's default, and its threads are daemons named from a format string.
 */
package unnamed;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import io.netty.channel.epoll.EpollEventLoopGroup;

final class EpollLoopFactory extends LazyValue {
    @Override
    protected Object create() {
        return this.newEpollGroup();
    }

    protected EpollEventLoopGroup newEpollGroup() {
        return new EpollEventLoopGroup(0,
                new ThreadFactoryBuilder().setNameFormat(AbilityKeys.strings[0x1446 & ~0x7541]).setDaemon(true).build());
    }
}
