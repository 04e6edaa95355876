package unnamed;

import java.util.List;

/**
 * A block falling as an entity (sand, gravel, an anvil). It falls until it lands, then turns back
 * into its block where it can go, or drops as an item where it cannot. One that falls too long
 * (over 600 ticks, or 100 below the world) drops too. An anvil hurts what it lands on.
 */
public class FallingBlockEntity extends Entity {
	private BlockState2 fallTile;
	public int fallTime;
	public boolean shouldDropItem = true;
	private boolean hurtEntities;
	private int fallHurtMax = 40;
	private float fallHurtAmount = 2.0F;

	public FallingBlockEntity(World world) {
		super(world);
	}

	public FallingBlockEntity(World world, double x, double y, double z, BlockState2 state) {
		super(world);
		this.fallTile = state;
		this.preventEntitySpawning = true;
		this.setSize(0.98F, 0.98F);
		this.setPosition(x, y, z);
		this.motionX = 0.0D;
		this.motionY = 0.0D;
		this.motionZ = 0.0D;
		this.prevPosX = x;
		this.prevPosY = y;
		this.prevPosZ = z;
	}

	@Override
	protected boolean canTriggerWalking() {
		return false;
	}

	@Override
	protected void entityInit() {
	}

	@Override
	public boolean canBeCollidedWith() {
		return !this.isDead;
	}

	/**
	 * In its first tick on the server the block it came from is removed (or, if it is already
	 * gone, the entity is). On landing the block is set where it may stand.
	 */
	@Override
	public void onUpdate() {
		Block block = this.fallTile.getBlock();
		if (block.getMaterial() == Material.AIR) {
			this.setDead();
			return;
		}

		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.prevPosZ = this.posZ;
		if (this.fallTime++ == 0) {
			PackedVec3 start = new PackedVec3(this);
			if (this.world.getBlockState(start).getBlock() == block) {
				this.world.setBlockToAir(start);
			} else if (!this.world.isRemote) {
				this.setDead();
				return;
			}
		}

		this.motionY -= 0.03999999910593033D;
		this.moveEntity(this.motionX, this.motionY, this.motionZ);
		this.motionX *= 0.9800000190734863D;
		this.motionY *= 0.9800000190734863D;
		this.motionZ *= 0.9800000190734863D;
		if (this.world.isRemote) {
			return;
		}

		PackedVec3 pos = new PackedVec3(this);
		if (this.onGround) {
			this.motionX *= 0.699999988079071D;
			this.motionZ *= 0.699999988079071D;
			this.motionY *= -0.5D;
			this.setDead();
			if (this.world.canPlaceBlock(block, pos, true, Direction.UP, null, null) && !FallingBlock.isFallThrough(this.world, pos.down()) && this.world.setBlockState(pos, this.fallTile, 3)) {
				if (block instanceof FallingBlock) {
					((FallingBlock)block).onLanded(this.world, pos);
				}
			} else if (this.shouldDropItem && this.world.getGameRules().getBoolean(StringTableQ.strings[0xfd])) {
				this.entityDropItem(new ItemStack(block, 1, block.getDamageValue(this.fallTile)), 0.0F);
			}
		} else if (this.fallTime > 100 && !this.world.isRemote && (pos.getY() < 1 || pos.getY() > 256) || this.fallTime > 600) {
			if (this.shouldDropItem && this.world.getGameRules().getBoolean(StringTableQ.strings[0xfd])) {
				this.entityDropItem(new ItemStack(block, 1, block.getDamageValue(this.fallTile)), 0.0F);
			}

			this.setDead();
		}
	}

	/** An anvil hurts everything it lands on by the fall, up to its maximum. */
	@Override
	public void fall(float distance, float damageMultiplier) {
		if (this.hurtEntities) {
			int blocks = (int)Math.ceil((double)(distance - 1.0F));
			if (blocks > 0) {
				List<Entity> list = this.world.getEntitiesInBox(this, this.getBoundingBox());
				for (Entity entity : list) {
					entity.attackFrom(TrackerCategory.bare, (float)Math.min((int)Math.floor((double)(blocks * this.fallHurtAmount)), this.fallHurtMax));
				}
			}
		}
	}

	@Override
	protected void writeEntityToNBT(CompoundTag tag) {
		Block block = this.fallTile != null ? this.fallTile.getBlock() : Registry.blockAir;
		tag.putInt(StringTable4.strings[0xc3], Block.getIdFromBlock(block));
		tag.putByte(DialogMessages.strings[0x24e], (byte)block.getMetaFromState(this.fallTile));
		tag.putByte(StringTable3.strings[0x364], (byte)this.fallTime);
		tag.putBoolean(StringTable4.strings[0xbe], this.shouldDropItem);
		tag.putBoolean(StringTable4.strings[0xbf], this.hurtEntities);
		tag.putFloat(StringTable4.strings[0xc0], this.fallHurtAmount);
		tag.putInt(StringTable4.strings[0xc1], this.fallHurtMax);
	}

	@Override
	protected void readEntityFromNBT(CompoundTag tag) {
		int meta = tag.getByte(DialogMessages.strings[0x24e]) & 255;
		this.fallTile = Block.getById(tag.getInt(StringTable4.strings[0xc3])).getStateFromMeta(meta);
		this.fallTime = tag.getByte(StringTable3.strings[0x364]) & 255;
		Block block = this.fallTile.getBlock();
		if (tag.get(StringTable4.strings[0xbf]) != null) {
			this.hurtEntities = tag.getBoolean(StringTable4.strings[0xbf]);
			this.fallHurtAmount = tag.getFloat(StringTable4.strings[0xc0]);
			this.fallHurtMax = tag.getInt(StringTable4.strings[0xc1]);
		} else if (block instanceof DirectionalLevelBlock) {
			this.hurtEntities = true;
		}

		if (tag.get(StringTable4.strings[0xbe]) != null) {
			this.shouldDropItem = tag.getBoolean(StringTable4.strings[0xbe]);
		}

		if (block.getMaterial() == Material.AIR) {
			this.fallTile = Registry.blockCoalBlock.getDefaultState();
		}
	}

	public World getWorld() {
		return this.world;
	}

	public void setHurtEntities(boolean hurtEntities) {
		this.hurtEntities = hurtEntities;
	}

	@Override
	public boolean canRenderOnFire() {
		return false;
	}

	public BlockState2 getBlockState() {
		return this.fallTile;
	}
}
