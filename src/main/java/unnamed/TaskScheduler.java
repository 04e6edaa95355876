/*
 * Runs a mob's goals on each call to updateTasks. Every third call re-evaluates all registered
 * goals, stopping and starting them by priority and mutex bits, while the other calls only stop
 * running goals that no longer continue. Every call then runs updateTask on each running goal.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public class TaskScheduler {
	private final List<TaskEntry> allTasks = Lists.newArrayList();
	private final List<TaskEntry> runningTasks = Lists.newArrayList();
	private final Profiler profiler;
	private int tickCounter;
	private final int tickInterval = 3;

	public TaskScheduler(Profiler profiler) {
		this.profiler = profiler;
	}

	public void addGoal(int priority, Goal task) {
		allTasks.add(new TaskEntry(priority, task));
	}

	/**
	 * Removes every entry holding this exact goal, resetting it first if it is running.
	 */
	public void removeGoal(Goal task) {
		Iterator iterator = allTasks.iterator();

		while (iterator.hasNext()) {
			TaskEntry taskentry = (TaskEntry) iterator.next();
			Goal entityaibase1 = taskentry.task;

			if (entityaibase1 == task) {
				if (runningTasks.contains(taskentry)) {
					entityaibase1.resetTask();
					runningTasks.remove(taskentry);
				}

				iterator.remove();
			}
		}
	}

	public void updateTasks() {
		profiler.beginSection(StringTable2.strings[0x3fd & 0x4ef1]);
		int tick = tickCounter++;

		// With tickInterval 3, calls 0, 3 and 6 do the full pass, and calls 1, 2, 4 and 5 only do
		// continuation checks.
		if (tick % tickInterval == 0) {

			Iterator iterator = allTasks.iterator();

			while (iterator.hasNext()) {
				TaskEntry taskentry = (TaskEntry) iterator.next();

				if (runningTasks.contains(taskentry)) {

					// A running goal survives only if nothing now blocks it and it still wants to
					// continue; otherwise it is reset, and the check below may restart it at once.
					if (canStartTask(taskentry) && canContinueTask(taskentry)) {
						continue;
					}

					taskentry.task.resetTask();
					runningTasks.remove(taskentry);
				}

				if (canStartTask(taskentry) && taskentry.task.shouldExecute()) {
					taskentry.task.startExecuting();
					runningTasks.add(taskentry);
				}
			}
		} else {
			Iterator iterator1 = runningTasks.iterator();

			while (iterator1.hasNext()) {
				TaskEntry taskentry1 = (TaskEntry) iterator1.next();

				if (!canContinueTask(taskentry1)) {
					taskentry1.task.resetTask();
					iterator1.remove();
				}
			}
		}

		profiler.endSection();
		profiler.beginSection(StringTable2.strings[0x32f3 & 0x6f2]);
		Iterator iterator2 = runningTasks.iterator();

		while (iterator2.hasNext()) {
			TaskEntry taskentry2 = (TaskEntry) iterator2.next();
			taskentry2.task.updateTask();
		}

		profiler.endSection();
	}

	private boolean canContinueTask(TaskEntry entry) {
		return entry.task.continueExecuting();
	}

	private boolean canStartTask(TaskEntry entry) {

		Iterator iterator = allTasks.iterator();

		while (iterator.hasNext()) {
			TaskEntry taskentry1 = (TaskEntry) iterator.next();

			if (taskentry1 != entry) {
				// A running entry whose priority number is not larger than this one's blocks it
				// when their mutex bits overlap. A running entry with a larger number blocks it
				// when that entry is not interruptible, whatever its bits.
				if (entry.priority >= taskentry1.priority) {
					if (!areCompatible(entry, taskentry1) && runningTasks.contains(taskentry1)) {
						return false;
					}
				} else if (!taskentry1.task.isInterruptible() && runningTasks.contains(taskentry1)) {
					return false;
				}
			}
		}

		return true;
	}

	// Tasks are compatible when their mutex bits do not overlap
	private boolean areCompatible(TaskEntry first, TaskEntry second) {
		return (first.task.getMutexBits() & second.task.getMutexBits()) == 0;
	}
}
