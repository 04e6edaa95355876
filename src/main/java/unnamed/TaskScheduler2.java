package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Accepts runnables, returns a ListenableFuture each, reports shutdown state.
 */
public interface TaskScheduler2 {
	ListenableFuture<Object> submit(Runnable task);
	boolean isShutdown();
}
