package unnamed;

/**
 * Base of the goals that act on a door in a walking mob's way. It starts when the mob bumps into
 * something while its path, within the next two points, leads through a wooden door (or when it
 * stands in one), and it ends once the mob has passed the door's middle.
 */
public abstract class DoorApproachGoal extends Goal
{
	protected TameableEntity entity;
	protected PackedVec3 doorPos = PackedVec3.ZERO2;
	protected RedstoneComparatorBlock door;
	private boolean passedDoor;
	private float startDirX;
	private float startDirZ;

	public DoorApproachGoal(TameableEntity entity)
	{
		this.entity = entity;

		if (!(entity.getPathNavigator() instanceof GroundNavigator))
		{
			throw new IllegalArgumentException(LabelStrings.strings[0x148]);
		}
	}

	@Override
	public boolean shouldExecute()
	{
		if (!this.entity.isCollidedHorizontally)
		{
			return false;
		}

		GroundNavigator navigator = (GroundNavigator)this.entity.getPathNavigator();
		NodePath path = navigator.getPath();

		if (path == null || path.isFinished() || !navigator.getCanEnterDoors())
		{
			return false;
		}

		for (int i = 0; i < Math.min(path.getIndex() + 2, path.getLength()); ++i)
		{
			PathNode node = path.get(i);
			this.doorPos = new PackedVec3(node.x, node.y + 1, node.z);

			// Only a door within 1.5 blocks across counts.
			if (this.entity.getDistanceSq((double)this.doorPos.getX(), this.entity.posY, (double)this.doorPos.getZ()) <= 2.25D)
			{
				this.door = this.doorAt(this.doorPos);

				if (this.door != null)
				{
					return true;
				}
			}
		}

		this.doorPos = new PackedVec3(this.entity).up();
		this.door = this.doorAt(this.doorPos);
		return this.door != null;
	}

	@Override
	public boolean continueExecuting()
	{
		return !this.passedDoor;
	}

	@Override
	public void startExecuting()
	{
		this.passedDoor = false;
		this.startDirX = (float)(this.doorPos.getX() + 0.5D - this.entity.posX);
		this.startDirZ = (float)(this.doorPos.getZ() + 0.5D - this.entity.posZ);
	}

	/**
	 * The mob has passed the door once its direction to the door's middle points away from the
	 * direction it had at the start.
	 */
	@Override
	public void updateTask()
	{
		float dirX = (float)(this.doorPos.getX() + 0.5D - this.entity.posX);
		float dirZ = (float)(this.doorPos.getZ() + 0.5D - this.entity.posZ);

		if (this.startDirX * dirX + this.startDirZ * dirZ < 0.0F)
		{
			this.passedDoor = true;
		}
	}

	/**
	 * The wooden door at pos, or null; iron doors open only by redstone.
	 */
	private RedstoneComparatorBlock doorAt(PackedVec3 pos)
	{
		Block block = this.entity.world.getBlockState(pos).getBlock();
		return block instanceof RedstoneComparatorBlock && block.getMaterial() != Material.IRON ? (RedstoneComparatorBlock)block : null;
	}
}
