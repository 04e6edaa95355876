/*
 * Opens the door found by the parent door goal and holds it for up to 20 updates while the parent
 * still continues. When the task resets, the door is shut again only if canBreakDoor is set.
 */
package unnamed;

public class DoorInteractTask extends DoorApproachGoal {
	boolean canBreakDoor;
	int timer;

	public DoorInteractTask(TameableEntity tameable, boolean canBreakDoor) {
		super(tameable);
		entity = tameable;
		this.canBreakDoor = canBreakDoor;
	}

	@Override
	public boolean continueExecuting() {

		return !canBreakDoor ? false : (timer > 0 ? super.continueExecuting() : false);
	}

	/**
	 * Updates the task
	 */
	@Override
	public void updateTask() {

		--timer;
		super.updateTask();
	}

	@Override
	public void resetTask() {

		if (canBreakDoor) {
			door.setOpen(entity.world, doorPos, false);
		}
	}

	/**
	 * Execute a one shot task or start executing a continuous task
	 */
	@Override
	public void startExecuting() {

		timer = 20;
		door.setOpen(entity.world, doorPos, true);
	}
}
