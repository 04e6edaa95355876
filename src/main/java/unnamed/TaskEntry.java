/*
 * Pairs a goal with the priority number that TaskScheduler compares.
 */
package unnamed;

class TaskEntry {
	public int priority;
	public Goal task;

	public TaskEntry(int priority, Goal task) {
		this.priority = priority;
		this.task = task;
	}
}
