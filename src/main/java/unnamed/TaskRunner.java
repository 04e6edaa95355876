/*
 * Runs queued listeners on one background thread at minimum priority, started when the singleton
 * is built on class load. The thread loops forever, ticking each listener in turn and dropping it
 * once tick returns false. submittedCount and completedCount let waitForIdle poll until every
 * submitted listener has finished, while fastMode removes the pause after each tick.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

public class TaskRunner implements Runnable {

	private static final TaskRunner instance = new TaskRunner();
	private final List<ChunkListener> tasks = Collections.synchronizedList(Lists.newArrayList());
	private volatile long completedCount;
	private volatile boolean fastMode;
	private volatile long submittedCount;

	public static TaskRunner getInstance() {
		return instance;
	}

	private TaskRunner() {
		Thread thread = new Thread(this, StringTable.strings[591]);
		thread.setPriority(1);
		thread.start();
	}

	@Override
	public void run() {
		while (true) {
			this.processTasks();
		}
	}

	public void waitForIdle() throws InterruptedException {
		this.fastMode = true;
		while (this.submittedCount != this.completedCount) {
			Thread.sleep(10L);
		}
		this.fastMode = false;
	}

	public void submit(ChunkListener listener) {
		// A listener that is already queued is ignored, so it is counted only once.
		if (!this.tasks.contains(listener)) {
			this.submittedCount += 1L;
			this.tasks.add(listener);
		}
	}

	private void processTasks() {
		for (int i = 0; i < this.tasks.size(); i++) {
			ChunkListener task = this.tasks.get(i);
			if (!task.tick()) {
				// i is stepped back so the element that shifts into this slot is not skipped.
				this.tasks.remove(i--);
				this.completedCount += 1L;
			}
			try {
				Thread.sleep(this.fastMode ? 0L : 10L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// With nothing queued, the loop pauses 25 ms instead of spinning.
		if (this.tasks.isEmpty()) {
			try {
				Thread.sleep(25L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
