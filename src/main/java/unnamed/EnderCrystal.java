package unnamed;

/**
 * A crystal on the end pillars. It keeps a fire burning beneath it and, hit by anything, blows up
 * with strength 6. Its age turns and bobs it.
 */
public class EnderCrystal extends Entity {
	/** Ticks alive, started at random so that crystals don't turn in step. */
	public int ageTicks;
	private int health;

	public EnderCrystal(World world) {
		super(world);
		this.preventEntitySpawning = true;
		this.setSize(2.0F, 2.0F);
		this.health = 5;
		this.ageTicks = this.rand.nextInt(100000);
	}

	public EnderCrystal(World world, double x, double y, double z) {
		this(world);
		this.setPosition(x, y, z);
	}

	@Override
	protected boolean canTriggerWalking() {
		return false;
	}

	@Override
	protected void entityInit() {
		this.getDataWatcher().addObject(8, Integer.valueOf(this.health));
	}

	@Override
	public void onUpdate() {
		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.prevPosZ = this.posZ;
		++this.ageTicks;
		this.getDataWatcher().updateObject(8, Integer.valueOf(this.health));
		PackedVec3 pos = new PackedVec3(this);
		if (this.world.dimension instanceof EndProvider && this.world.getBlockState(pos).getBlock() != Registry.itemStick) {
			this.world.setBlockState(pos, Registry.itemStick.getDefaultState());
		}
	}

	@Override
	protected void writeEntityToNBT(CompoundTag tag) {
	}

	@Override
	protected void readEntityFromNBT(CompoundTag tag) {
	}

	@Override
	public boolean canBeCollidedWith() {
		return true;
	}

	/** Any hit destroys it; on the server it explodes. */
	@Override
	public boolean attackFrom(TrackerCategory source, float amount) {
		if (this.isInvulnerableTo(source)) {
			return false;
		}

		if (!this.isDead && !this.world.isRemote) {
			this.health = 0;
			this.setDead();
			this.world.createExplosion(null, this.posX, this.posY, this.posZ, 6.0F, true);
		}

		return true;
	}
}
