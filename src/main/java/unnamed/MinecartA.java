package unnamed;

/**
 * The plain minecart a player or mob rides. A powered activator rail throws its rider out and
 * jolts the cart.
 */
public class MinecartA extends AbstractMinecart {
	public MinecartA(World world) {
		super(world);
	}

	public MinecartA(World world, double x, double y, double z) {
		super(world, x, y, z);
	}

	/** A player gets in unless someone else is riding; the own rider's click does nothing more. */
	@Override
	public boolean interact(PlayerEntity player) {
		if (this.riderEntity != null && this.riderEntity instanceof PlayerEntity && this.riderEntity != player) {
			return true;
		} else if (this.riderEntity != null && this.riderEntity != player) {
			return false;
		} else {
			if (!this.world.isRemote) {
				player.mountEntity(this);
			}

			return true;
		}
	}

	@Override
	public void onRailActivated(int x, int y, int z, boolean powered) {
		if (powered) {
			if (this.riderEntity != null) {
				this.riderEntity.mountEntity(null);
			}

			if (this.getHurtTime() == 0) {
				this.setRollingDirection(-this.getRollDirection());
				this.setRollingAmplitude(10);
				this.setDamage(50.0F);
				this.setBeenAttacked();
			}
		}
	}

	@Override
	public ButtonKind getType2() {
		return ButtonKind.RIDEABLE;
	}
}
