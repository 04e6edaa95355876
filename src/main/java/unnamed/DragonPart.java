/*
 * Child hitbox entity for a Navigable owner: it has no synced data or saved state and forwards any
 * damage it is not invulnerable to into the owner's canNavigate.
 */
package unnamed;

public class DragonPart extends Entity {
	public final Navigable owner;
	public final String partName;

	public DragonPart(Navigable entityDragonBoss, String string, float width, float height) {
		super(entityDragonBoss.getNavigator());
		this.setSize(width, height);
		this.owner = entityDragonBoss;
		this.partName = string;
	}

	@Override
	protected void entityInit() {
	}

	@Override
	protected void readEntityFromNBT(CompoundTag tagCompund) {
	}

	@Override
	protected void writeEntityToNBT(CompoundTag tagCompound) {
	}

	@Override
	public boolean isAlive() {
		return true;
	}

	@Override
	public boolean isEntityEqual(Entity entity) {
		// Returns true for the owner as well as for itself.
		return this == entity || this.owner == entity;
	}

	@Override
	public boolean attackFrom(TrackerCategory source, float amount) {
		return this.isInvulnerableTo(source) ? false
				: this.owner.canNavigate(this, source, amount);
	}
}
