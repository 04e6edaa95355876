package unnamed;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A small job repeated at a fixed rate (every 5 ms) while it is queued, independent of the frame
 * rate: refresh queues it, dequeue stops it, and the job may dequeue itself. A job that throws is
 * logged through the launcher and dequeued.
 */
public class QueuedTask {
	static final long PERIOD_MILLIS = 5L;
	private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(
			new ThreadFactoryBuilder().setNameFormat(LabelStrings.strings[0x291]).setDaemon(true).build());

	private final GameLauncher launcher;
	private final Runnable task;
	private ScheduledFuture<?> future;

	public QueuedTask(GameLauncher launcher, Runnable task) {
		this.launcher = launcher;
		this.task = task;
	}

	public synchronized boolean isQueued() {
		return this.future != null;
	}

	/**
	 * Queues the job unless it is queued already.
	 */
	public synchronized void refresh() {
		if (this.future == null) {
			this.future = SCHEDULER.scheduleAtFixedRate(this::runOnce, 0L, PERIOD_MILLIS, TimeUnit.MILLISECONDS);
		}
	}

	public synchronized void dequeue() {
		if (this.future != null) {
			this.future.cancel(false);
			this.future = null;
		}
	}

	private void runOnce() {
		try {
			this.task.run();
		} catch (RuntimeException e) {
			this.launcher.getLogger().error(LabelStrings.strings[0x292], e);
			this.dequeue();
		}
	}
}
