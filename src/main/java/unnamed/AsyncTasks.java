package unnamed;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work off the server thread (the beacon's sky scan); results go back through the
 * server's task queue.
 */
public final class AsyncTasks {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactoryBuilder().setDaemon(true).setNameFormat(AttributeKeys.strings[0x3b2]).build());

    private AsyncTasks() {
    }
}
