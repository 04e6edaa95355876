package unnamed;

/**
 * Base for behaviour goals, where only shouldExecute must be written. continueExecuting defaults
 * to re-running it, the other hooks do nothing, and isInterruptible is always true. Subclasses
 * here set mutex bits 1, 2 or 3 in their constructors.
 */
public abstract class Goal
{
	private int mutexBits;

	public boolean continueExecuting()
	{
		return this.shouldExecute();
	}

	public abstract boolean shouldExecute();

	public boolean isInterruptible()
	{
		return true;
	}

	public void updateTask()
	{
	}

	public void startExecuting()
	{
	}

	public void setMutexBits(int mutexBits)
	{
		this.mutexBits = mutexBits;
	}

	public void resetTask()
	{
	}

	public int getMutexBits()
	{
		return this.mutexBits;
	}
}
