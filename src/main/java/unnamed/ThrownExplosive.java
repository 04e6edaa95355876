/*
 * Drives an explosive projectile that, on impact and only on the server, deals 6 damage to any
 * entity it hits, explodes at its own position with explosionPower, and removes itself. One
 * game-rule boolean is passed as both flags to createExplosionFull. explosionPower starts at 1 and
 * is saved, and loading keeps the default unless the entry matches type 99.
 */
package unnamed;

public class ThrownExplosive extends ItemEntity {
	public int explosionPower = 1;

	@Override
	protected void onImpact(Projectile hit) {
		if (!this.world.isRemote) {
			// Damage is credited to shootingEntity before applyEnchantments runs; the explosion
			// follows on every impact, entity or block.
			if (hit.shooter != null) {
				hit.shooter.attackFrom(TrackerCategory.fromItem(this, this.shootingEntity), 6.0F);
				applyEnchantments(this.shootingEntity, hit.shooter);
			}

			boolean breakBlocks = this.world.getGameRules().getBoolean(DialogMessages.strings[0x1075 & 0x29b5]);
			this.world.createExplosionFull(null, this.posX, this.posY, this.posZ, this.explosionPower, breakBlocks, breakBlocks);
			this.setDead();
		}
	}

	public ThrownExplosive(World world, LivingEntity owner, double x, double y, double z) {
		super(world, owner, x, y, z);
	}

	public ThrownExplosive(World world, double x, double y, double z, double rx, double ry, double rz) {
		super(world, x, y, z, rx, ry, rz);
	}

	public ThrownExplosive(World world) {
		super(world);
	}

	@Override
	public void writeEntityToNBT(CompoundTag compound) {
		super.writeEntityToNBT(compound);
		compound.putInt(StringTable.strings[~0x5c03 & 0x427b], this.explosionPower);
	}

	@Override
	public void readEntityFromNBT(CompoundTag compound) {
		super.readEntityFromNBT(compound);
		if (compound.typeMatches(StringTable.strings[0x47f9 & 0x3a7c], 99)) {
			this.explosionPower = compound.getInt(StringTable.strings[0x278 & 0x1e7e]);
		}
	}
}
