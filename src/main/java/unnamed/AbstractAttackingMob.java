/*
 * Keeps an optional home point and radius, where a radius of -1 means no limit, and while the
 * entity is sitting with an owner in the same world, ties it to the owner. updateOwnerState does
 * the work on each call: it sets home to the owner's block with radius 5, adds the stroll goal
 * once, and pulls the entity toward the owner. When sitting ends, it undoes that setup. The
 * engaged flag keeps adding and removing the goal to once per sitting phase. onTargetDistance lets
 * subclasses react to the owner distance.
 */
package unnamed;

import java.util.UUID;

public abstract class AbstractAttackingMob extends TameableEntity
{
    /**
     * Home point; only consulted while homeRadius is not -1.
     */
    private BlockPos homePos2 = BlockPos.ZERO2;
    /**
     * -1 is the exact sentinel for no limit, tested by both isWithinLimit and hasHomeLimit.
     */
    private float homeRadius = -1.0F;
    /**
     * True while moveTask is registered, so the goal is added once rather than on every call.
     */
    private boolean engaged;
    private final Goal moveTask;
    public static final UUID SPEED_MODIFIER_ID = UUID.fromString(AbilityKeys.strings[0x63ff & ~0x6c00]);
    public static final AttributeModifier SPEED_MODIFIER = (new AttributeModifier(AbstractAttackingMob.SPEED_MODIFIER_ID, StringTable4.strings[0x4011 & ~0x7ddb], 2.0D, 2)).setSaved(false);

    public void clearHomeRadius()
    {
        this.homeRadius = -1.0F;
    }

    public AbstractAttackingMob(World worldIn)
    {
        super(worldIn);
        // The stroll goal at speed 1.0 is built once here and only registered with the goal
        // selector while engaged.
        this.moveTask = new RandomStrollAI(this, 1.0D);
    }

    public boolean isLeashable()
    {
        // getHomeDistance returns 0 here, so the second test passes unless a subclass returns a
        // negative value.
        return super.isLeashable() && this.getHomeDistance(new BlockPos(this.posX, this.getBoundingBox().minY, this.posZ)) >= 0.0F;
    }

    public boolean hasNoPathing()
    {
        return !this.pathNavigator.isPathDone();
    }

    public boolean isWithinLimit(BlockPos pos)
    {
        // Compares squared distances to skip a square root; radius 5 accepts a squared distance
        // below 25.
        return this.homeRadius == -1.0F ? true : this.homePos2.squaredDistanceTo(pos) < this.homeRadius * this.homeRadius;
    }

    public boolean hasHomeLimit()
    {
        return this.homeRadius != -1.0F;
    }

    protected void onTargetDistance(float distance)
    {
    }

    public BlockPos getHomePos()
    {
        return this.homePos2;
    }

    protected void updateOwnerState()
    {
        super.updateOwnerState();

        if (this.isSitting() && this.getOwner() != null && this.getOwner().world == this.world)
        {
            Entity entity = this.getOwner();
            // The int casts truncate toward zero, so an owner at x -2.7 gives block x -2, not -3.
            this.setHome(new BlockPos((int)entity.posX, (int)entity.posY, (int)entity.posZ), 5);
            float f = this.getDistanceToEntity(entity);

            // For an OwnableCreature reporting isSitting3, only the release beyond 10 blocks
            // applies; the goal, pathing and pull below are skipped.
            if (this instanceof OwnableCreature && ((OwnableCreature)this).isSitting3())
            {
                if (f > 10.0F)
                {
                    this.clearSitting(true, true);
                }

                return;
            }

            if (!this.engaged)
            {
                this.goalSelector.addGoal(2, this.moveTask);

                if (this.getPathNavigator() instanceof GroundNavigator)
                {
                    ((GroundNavigator)this.getPathNavigator()).setBreakDoors(false);
                }

                this.engaged = true;
            }

            // Subclasses see the current owner distance before any navigation or pull is applied.
            this.onTargetDistance(f);

            if (f > 4.0F)
            {
                this.getPathNavigator().navigateTo(entity, 1.0D);
            }

            if (f > 6.0F)
            {
                // Each d is one axis of the unit vector toward the owner; squaring it with its
                // sign kept favours the main axis, e.g. owner straight along +x gives d0 = 1 and
                // adds 0.4 to motionX.
                double d0 = (entity.posX - this.posX) / (double)f;
                double d1 = (entity.posY - this.posY) / (double)f;
                double d2 = (entity.posZ - this.posZ) / (double)f;
                this.motionX += d0 * Math.abs(d0) * 0.4D;
                this.motionY += d1 * Math.abs(d1) * 0.4D;
                this.motionZ += d2 * Math.abs(d2) * 0.4D;
            }

            if (f > 10.0F)
            {
                this.clearSitting(true, true);
            }
        }
        else if (!this.isSitting() && this.engaged)
        {
            // Not sitting but still engaged: remove the goal, restore door breaking and drop the
            // home limit, so the next sitting phase starts fresh.
            this.engaged = false;
            this.goalSelector.removeGoal(this.moveTask);

            if (this.getPathNavigator() instanceof GroundNavigator)
            {
                ((GroundNavigator)this.getPathNavigator()).setBreakDoors(true);
            }

            this.clearHomeRadius();
        }
    }

    public float getHomeDistance(BlockPos pos)
    {
        return 0.0F;
    }

    public float getHomeRadius()
    {
        return this.homeRadius;
    }

    public void setHome(BlockPos pos, int radius)
    {
        this.homePos2 = pos;
        this.homeRadius = (float)radius;
    }

    public boolean isWithinHome()
    {
        return this.isWithinLimit(new BlockPos(this));
    }
}
