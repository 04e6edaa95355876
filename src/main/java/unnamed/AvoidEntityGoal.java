/*
 * Makes the mob stare at a nearby player who holds a bone (only while isTamed3 is false) or an
 * item the mob's isBreedingItem accepts. shouldExecute caches that player. startExecuting raises
 * the mob's avoiding flag and arms a random timer. updateTask turns the head toward the player's
 * eyes and counts the timer down. resetTask clears the flag and the cached player.
 */
package unnamed;

public class AvoidEntityGoal extends Goal
{
	private final World world;
	private PlayerEntity avoidedEntity;
	private final float distance;
	private int timer;
	private final EntityTNT mob;

	public boolean continueExecuting()
	{
		// Squared distances are compared so no square root is needed; distance 8 allows up to 64.
		return this.avoidedEntity.isAlive() && !(this.mob.getDistanceSqToEntity(this.avoidedEntity) > (this.distance * this.distance)) && this.timer > 0 && this.shouldAvoid(this.avoidedEntity);
	}

	public void startExecuting()
	{
		this.mob.setAvoiding(true);
		// nextInt(40) yields 0 to 39, so the stare lasts 40 to 79 ticks.
		this.timer = 40 + this.mob.getRandom().nextInt(40);
	}

	public AvoidEntityGoal(EntityTNT mob, float distance)
	{
		this.mob = mob;
		this.world = mob.world;
		this.distance = distance;
		this.setMutexBits(2);
	}

	public boolean shouldExecute()
	{
		this.avoidedEntity = this.world.getNearestPlayer(this.mob, this.distance);
		return this.avoidedEntity != null && this.shouldAvoid(this.avoidedEntity);
	}

	private boolean shouldAvoid(PlayerEntity player)
	{
		ItemStack heldItem = player.inventory.getCurrentItem();
		// Precedence groups this as (not tamed and bone) or breeding item, so a breeding item
		// counts even for a tamed mob.
		return heldItem != null && (!this.mob.isTamed3() && heldItem.getItem() == Items.BONE || this.mob.isBreedingItem(heldItem));
	}

	public void updateTask()
	{
		this.mob.getLookController().setLookAt(this.avoidedEntity.posX, this.avoidedEntity.posY + this.avoidedEntity.getEyeHeight(), this.avoidedEntity.posZ, 10.0F, this.mob.getMaxPitchChange());
		--this.timer;
	}

	public void resetTask()
	{
		this.mob.setAvoiding(false);
		this.avoidedEntity = null;
	}
}
