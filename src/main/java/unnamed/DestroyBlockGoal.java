/*
 * Makes the entity hack at the door position inherited from DoorApproachGoal for up to 240 ticks.
 * It runs only while a game rule allows it and isPoweredAt reports no power there. Each tick it
 * may play a sound event and publishes a break stage when the stage changes. On HARD difficulty
 * the block is removed at tick 240. resetTask withdraws the progress display.
 */
package unnamed;

public class DestroyBlockGoal extends DoorApproachGoal
{
	private int lastBreakStage = -1;
	private int breakTime;

	public boolean continueExecuting()
	{
		double distanceSq = this.entity.getDistanceSqBlock(this.doorPos);
		// distanceSq below 4 keeps the entity within 2 blocks; losing range, gaining power or
		// passing tick 240 all end the goal.
		return this.breakTime <= 240 && !RedstoneComparatorBlock.isPoweredAt((WorldView)this.entity.world, this.doorPos) && distanceSq < 4.0D;
	}

	public void updateTask()
	{
		super.updateTask();
		// Roughly one tick in twenty plays the event.
		if(this.entity.getRandom().nextInt(20) == 0)
		{
			this.entity.world.playEvent(1010, this.doorPos, 0);
		}

		++this.breakTime;
		// break progress advances through ten stages over 240 ticks
		int breakStage = (int)(this.breakTime / 240.0F * 10.0F);
		// Example: breakTime 23 gives stage 0, 24 gives stage 1 and 240 gives stage 10, so each
		// stage is sent only once.
		if(breakStage != this.lastBreakStage)
		{
			this.entity.world.sendBlockBreakProgress(this.entity.getEntityId(), this.doorPos, breakStage);
			this.lastBreakStage = breakStage;
		}

		// Off HARD difficulty nothing happens at 240; breakTime then passes 240 and
		// continueExecuting ends the goal with the block still in place.
		if(this.breakTime == 240 && this.entity.world.getDifficulty() == Difficulty.HARD)
		{
			this.entity.world.setBlockToAir(this.doorPos);
			this.entity.world.playEvent(1012, this.doorPos, 0);
			// The block id is passed as event data, read from the door field of the parent goal.
			this.entity.world.playEvent(2001, this.doorPos, Block.getIdFromBlock(this.door));
		}
	}

	public DestroyBlockGoal(TameableEntity entity)
	{
		super(entity);
	}

	public void startExecuting()
	{
		super.startExecuting();
		// Restarting always begins the break from zero progress.
		this.breakTime = 0;
	}

	public boolean shouldExecute()
	{
		if(!super.shouldExecute())
		{
			return false;
		}
		else if(!this.entity.world.getGameRules().getBoolean(DialogMessages.strings[0x1435 & ~0x7e4a]))
		{
			return false;
		}
		else
		{
			return !RedstoneComparatorBlock.isPoweredAt((WorldView)this.entity.world, this.doorPos);
		}
	}

	public void resetTask()
	{
		super.resetTask();
		// Stage -1 removes the progress overlay tied to this entity's id.
		this.entity.world.sendBlockBreakProgress(this.entity.getEntityId(), this.doorPos, -1);
	}
}
