package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Accepts runnables, returns a ListenableFuture each, and tells whether the caller runs on its own thread.
 */
public interface TaskScheduler2 {
	ListenableFuture<Object> submit(Runnable task);
	boolean isOnOwnThread();
}
