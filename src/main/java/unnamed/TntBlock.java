/*
 * Defines an explosive block with a single boolean explode property kept in the lowest meta bit.
 * Redstone power on placement or on a neighbour change, a burning arrow, or flint and steel or a
 * fire charge each primes it and then clears the block to air. primeTnt does the spawning, only on
 * the server and only when the state it is given has explode true. An explosion instead spawns a
 * primed entity directly with a shortened fuse, and the block never drops from explosions.
 */
package unnamed;

public class TntBlock extends Block {
	public static final BooleanProperty explode;

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, new PropertyKey[] { TntBlock.explode });
	}

	@Override
	public void onBlockAdded(final World world, final BlockPos vec3, final BlockState2 blockState) {
		super.onBlockAdded(world, vec3, blockState);
		if (world.isBlockPowered(vec3)) {
			// Priming runs before the block is cleared, with explode forced true so that primeTnt
			// acts.
			this.primeTnt(world, vec3, blockState.withProperty(TntBlock.explode, true));
			world.setBlockToAir(vec3);
		}
	}

	@Override
	public void neighborChanged(final World world, final BlockPos vec3, final BlockState2 blockState, final Block block) {
		if (world.isBlockPowered(vec3)) {
			this.primeTnt(world, vec3, blockState.withProperty(TntBlock.explode, true));
			world.setBlockToAir(vec3);
		}
	}

	@Override
	public void onBlockExploded(final World world, final BlockPos vec3, final Explosion explosion) {
		if (!world.isRemote) {
			// Centres the entity on the block's x and z but keeps its bottom at the block's y.
			final TntPrimed tntPrimed = new TntPrimed(world, vec3.getX() + 0.5f, vec3.getY(), vec3.getZ() + 0.5f, explosion.getExplosiveEntity());
			// shorter, randomized fuse when set off by another explosion
			tntPrimed.fuse = world.random.nextInt(tntPrimed.fuse / 4) + tntPrimed.fuse / 8;
			world.spawnEntity((Entity) tntPrimed);
		}
	}

	@Override
	public void onEntityCollided(final World world, final BlockPos vec3, final BlockState2 blockState, final Entity entity) {
		if (!world.isRemote && entity instanceof ArrowEntity) {
			final ArrowEntity arrowEntity = (ArrowEntity) entity;
			if (arrowEntity.isBurning()) {
				// The arrow's shooter is credited only when it is a LivingEntity; otherwise null
				// is passed.
				this.primeTnt(world, vec3, world.getBlockState(vec3).withProperty(TntBlock.explode, true), (arrowEntity.shootingEntity instanceof LivingEntity) ? ((LivingEntity) arrowEntity.shootingEntity) : null);
				world.setBlockToAir(vec3);
			}
		}
	}

	@Override
	public BlockState2 getStateFromMeta(final int level) {
		// Only the lowest meta bit matters: odd values set explode.
		return this.getDefaultState().withProperty(TntBlock.explode, (level & 0x1) > 0);
	}

	public TntBlock() {
		super(Material.METAL_REPLACEABLE);
		this.setDefaultState(stateDefinition.getDefaultState().withProperty(TntBlock.explode, false));
		this.setCreativeTab(Category.THIRD);
	}

	@Override
	public int getMetaFromState(final BlockState2 blockState) {
		return blockState.getValue(TntBlock.explode) ? 1 : 0;
	}

	@Override
	public boolean onBlockActivated(final World world, final BlockPos vec3, final BlockState2 blockState, final PlayerEntity playerEntity, final Direction direction, final float n, final float n2, final float n3) {
		if (playerEntity.getHeldItem() != null) {
			final Item item = playerEntity.getHeldItem().getItem();
			if (item == Items.flintAndSteel || item == Items.fireCharge) {
				this.primeTnt(world, vec3, blockState.withProperty(TntBlock.explode, true), (LivingEntity) playerEntity);
				world.setBlockToAir(vec3);
				// Flint and steel loses one point of durability; a fire charge is used up unless
				// the player is in creative mode.
				if (item == Items.flintAndSteel) {
					playerEntity.getHeldItem().damageItem(1, (LivingEntity) playerEntity);
				} else if (!playerEntity.abilities.isCreativeMode) {
					final ItemStack heldItem = playerEntity.getHeldItem();
					--heldItem.stackSize;
				}
				return true;
			}
		}
		return super.onBlockActivated(world, vec3, blockState, playerEntity, direction, n, n2, n3);
	}

	/** Broken by a player, the block primes as it would when set off with no igniter. */
	@Override
	public void onBlockDestroyed(final World world, final BlockPos vec3, final BlockState2 blockState) {
		// The state is passed as it is, so priming happens only if it already has explode true.
		this.primeTnt(world, vec3, blockState);
	}

	public void primeTnt(final World world, final BlockPos vec3, final BlockState2 blockState) {
		this.primeTnt(world, vec3, blockState, (LivingEntity) null);
	}

	@Override
	public boolean canDropFromExplosion(final Explosion explosion) {
		return false;
	}

	public void primeTnt(final World world, final BlockPos vec3, final BlockState2 blockState, final LivingEntity livingEntity) {
		if (!world.isRemote && blockState.getValue(TntBlock.explode)) {
			final TntPrimed tntPrimed = new TntPrimed(world, vec3.getX() + 0.5f, vec3.getY(), vec3.getZ() + 0.5f, livingEntity);
			world.spawnEntity((Entity) tntPrimed);
			world.playSoundAtEntity((Entity) tntPrimed, StringTableQ.strings[0x50FE & 0x8CFE], 1.0f, 1.0f);
		}
	}

	static {
		explode = BooleanProperty.create(ShaderStrings.strings[0x19B7 & 0x81B7]);
	}
}
