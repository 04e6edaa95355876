package unnamed;

import java.util.List;

/**
 * A stack lying in the world. It falls, slides, floats up in water, joins equal stacks close by,
 * can be picked up once its pickup delay has run out, and vanishes after five minutes (6000 ticks)
 * or when burnt.
 */
public class DroppedItemEntity extends Entity {
	private static final int LIFETIME = 6000;
	/** A pickup delay that never counts down. */
	private static final int NEVER = 32767;

	private int age;
	private int pickupDelay;
	private int health = 5;
	private String thrower;
	private String owner;
	/** Where in its bobbing cycle the stack starts, so that stacks side by side don't bob alike. */
	public float hoverStart = (float)(Math.random() * Math.PI * 2.0D);

	public DroppedItemEntity(World world) {
		super(world);
		this.setSize(0.25F, 0.25F);
	}

	public DroppedItemEntity(World world, double x, double y, double z) {
		super(world);
		this.setSize(0.25F, 0.25F);
		this.setPosition(x, y, z);
		this.rotationYaw = (float)(Math.random() * 360.0D);
		this.motionX = (double)((float)(Math.random() * 0.20000000298023224D - 0.10000000149011612D));
		this.motionY = 0.20000000298023224D;
		this.motionZ = (double)((float)(Math.random() * 0.20000000298023224D - 0.10000000149011612D));
	}

	public DroppedItemEntity(World world, double x, double y, double z, ItemStack stack) {
		this(world, x, y, z);
		this.setItem(stack);
	}

	@Override
	protected boolean canTriggerWalking() {
		return false;
	}

	@Override
	protected void entityInit() {
		// Slot 10 carries the stack to the clients.
		this.getDataWatcher().addPlaceholder(10, 5);
	}

	/**
	 * Falls with drag, bobs up out of lava, slows on the block below, merges with stacks nearby
	 * every 25 ticks (every tick while moving), and despawns at the end of its life.
	 */
	@Override
	public void onUpdate() {
		if (this.getItem() == null) {
			this.setDead();
			return;
		}

		super.onUpdate();
		if (this.pickupDelay > 0 && this.pickupDelay != NEVER) {
			--this.pickupDelay;
		}

		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.prevPosZ = this.posZ;
		this.motionY -= 0.03999999910593033D;
		this.noClip = this.checkPushOut(this.posX, (this.getBoundingBox().minY + this.getBoundingBox().maxY) / 2.0D, this.posZ);
		this.moveEntity(this.motionX, this.motionY, this.motionZ);
		boolean moved = (int)this.prevPosX != (int)this.posX || (int)this.prevPosY != (int)this.posY || (int)this.prevPosZ != (int)this.posZ;
		if (moved || this.ticksExisted % 25 == 0) {
			if (this.isInLava()) {
				this.motionY = 0.20000000298023224D;
				this.motionX = (double)((this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F);
				this.motionZ = (double)((this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F);
				this.playSound(DialogMessages.strings[0x34f], 0.4F, 2.0F + this.rand.nextFloat() * 0.4F);
			}

			if (!this.world.isRemote) {
				this.searchForOtherItemsNearby();
			}
		}

		float friction = 0.98F;
		if (this.onGround) {
			friction = this.world.getBlockState(new PackedVec3((int)Math.floor(this.posX), (int)Math.floor(this.getBoundingBox().minY) - 1, (int)Math.floor(this.posZ))).getBlock().slipperiness * 0.98F;
		}

		this.motionX *= (double)friction;
		this.motionY *= 0.9800000190734863D;
		this.motionZ *= (double)friction;
		if (this.onGround) {
			this.motionY *= -0.5D;
		}

		if (this.age != -32768) {
			++this.age;
		}

		this.handleWaterMovement();
		if (!this.world.isRemote && this.age >= LIFETIME) {
			this.setDead();
		}
	}

	private void searchForOtherItemsNearby() {
		List<DroppedItemEntity> nearby = this.world.getEntitiesWithinAABB(DroppedItemEntity.class, this.getBoundingBox().inflate(0.5D, 0.0D, 0.5D));
		for (DroppedItemEntity other : nearby) {
			this.combineItems(other);
		}
	}

	/**
	 * Moves this stack into the other when both hold the same item, damage and tag and the sum
	 * fits one stack; the bigger stack always takes the smaller. Returns whether it merged.
	 */
	private boolean combineItems(DroppedItemEntity other) {
		if (other == this || !other.isAlive() || !this.isAlive()) {
			return false;
		}

		ItemStack mine = this.getItem();
		ItemStack theirs = other.getItem();
		if (this.pickupDelay == NEVER || other.pickupDelay == NEVER || this.age == -32768 || other.age == -32768) {
			return false;
		} else if (theirs.stackSize < mine.stackSize) {
			return other.combineItems(this);
		} else if (theirs.stackSize + mine.stackSize > theirs.getMaxStackSize()) {
			return false;
		} else if (theirs.getItem() != mine.getItem() || theirs.getHasSubtypes() && theirs.getMetadata() != mine.getMetadata()) {
			return false;
		} else if (!ItemStack.areTagsEqual(theirs, mine)) {
			return false;
		}

		theirs.stackSize += mine.stackSize;
		other.pickupDelay = Math.max(other.pickupDelay, this.pickupDelay);
		other.age = Math.min(other.age, this.age);
		other.setItem(theirs);
		this.setDead();
		return true;
	}

	/** Creative drops despawn after one minute. */
	public void setDespawnSoon() {
		this.age = 4800;
	}

	/** A stand-in that nobody can pick up and that disappears next tick. */
	public void setNearDespawn() {
		this.pickupDelay = NEVER;
		this.age = LIFETIME - 1;
	}

	/** Never despawns. */
	public void setExtendedLifetime() {
		this.age = -LIFETIME;
	}

	@Override
	public boolean handleWaterMovement() {
		boolean inWater = super.handleWaterMovement();
		if (inWater && this.motionY < 0.0D) {
			this.motionY *= 0.5D;
		}

		return inWater;
	}

	@Override
	protected void dealFireDamage(int amount) {
		this.attackFrom(TrackerCategory.any, (float)amount);
	}

	/** Fire-proof items ignore fire; five points of damage destroy the stack. */
	@Override
	public boolean attackFrom(TrackerCategory source, float amount) {
		if (this.isInvulnerableTo(source)) {
			return false;
		}

		this.setBeenAttacked();
		this.health = (int)(this.health - amount);
		if (this.health <= 0) {
			this.setDead();
		}

		return false;
	}

	@Override
	public void writeEntityToNBT(CompoundTag tag) {
		tag.putShort(DialogMessages.strings[0x350], (short)((byte)this.health));
		tag.putShort(DialogMessages.strings[0x351], (short)this.age);
		tag.putShort(StringTable.strings[0x16a], (short)this.pickupDelay);
		if (this.thrower != null) {
			tag.putString(StringTable.strings[0x16b], this.thrower);
		}

		if (this.owner != null) {
			tag.putString(StringTable.strings[0x16c], this.owner);
		}

		if (this.getItem() != null) {
			tag.put(StringTable.strings[0x9a], this.getItem().writeToNBT(new CompoundTag()));
		}
	}

	/** A saved item without a stack is removed. */
	@Override
	public void readEntityFromNBT(CompoundTag tag) {
		this.health = tag.getShort(DialogMessages.strings[0x350]) & 255;
		this.age = tag.getShort(DialogMessages.strings[0x351]);
		if (tag.get(StringTable.strings[0x16a]) != null) {
			this.pickupDelay = tag.getShort(StringTable.strings[0x16a]);
		}

		if (tag.get(StringTable.strings[0x16c]) != null) {
			this.owner = tag.getString(StringTable.strings[0x16c]);
		}

		if (tag.get(StringTable.strings[0x16b]) != null) {
			this.thrower = tag.getString(StringTable.strings[0x16b]);
		}

		this.setItem(ItemStack.loadFromNBT(tag.getCompound(StringTable.strings[0x9a])));
		if (this.getDataWatcher().getItemStack(10) == null) {
			this.setDead();
		}
	}

	/**
	 * On the server, the player takes the stack into the inventory once the delay is over; an
	 * owned stack goes to its owner only, until its last ten seconds.
	 */
	@Override
	public void onCollideWithPlayer(PlayerEntity player) {
		if (!this.world.isRemote) {
			ItemStack stack = this.getItem();
			int count = stack.stackSize;
			if (this.pickupDelay == 0 && (this.owner == null || LIFETIME - this.age <= 200 || this.owner.equals(player.getName())) && player.inventory.addItemStack(stack)) {
				if (!this.isSilent()) {
					this.world.playSoundAtEntity(player, StringTable.strings[0x16d], 0.2F, ((this.rand.nextFloat() - this.rand.nextFloat()) * 0.7F + 1.0F) * 2.0F);
				}

				player.onPickUp(this, count);
				if (stack.stackSize <= 0) {
					this.setDead();
				}
			}
		}
	}

	@Override
	public boolean canAttackWithItem() {
		return false;
	}

	/** The stack; a missing one reads as a stone stack so that nothing breaks. */
	public ItemStack getItem() {
		ItemStack stack = this.getDataWatcher().getItemStack(10);
		return stack == null ? new ItemStack(Item.getById(1)) : stack;
	}

	public void setItem(ItemStack stack) {
		this.getDataWatcher().updateObject(10, stack);
		this.getDataWatcher().markDirty(10);
	}

	public String getOwner() {
		return this.owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getThrower() {
		return this.thrower;
	}

	public void setThrower(String thrower) {
		this.thrower = thrower;
	}

	public int getAge() {
		return this.age;
	}

	/** Ten ticks. */
	public void setDefaultPickupDelay() {
		this.pickupDelay = 10;
	}

	public void clearPickupDelay() {
		this.pickupDelay = 0;
	}

	public void setPickupDelay(int ticks) {
		this.pickupDelay = ticks;
	}

	public boolean hasPickupDelay() {
		return this.pickupDelay > 0;
	}
}
