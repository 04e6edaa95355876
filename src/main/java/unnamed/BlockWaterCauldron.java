/*
 * Keeps the water LEVEL from 0 to 3 as the block state. It changes from three places: player use
 * in onBlockActivated, burning entities in onEntityCollided and rain in precipitationTick. The
 * first two go through setWaterLevel, which clamps the level and updates comparators. The rain
 * path writes the state itself. The collision shape is built from five boxes, and the bounds are
 * then put back to a full cube.
 */
package unnamed;

import java.util.List;
import java.util.Random;

/**
 * Cauldron: holds up to three levels of water. A water bucket fills it, a glass bottle takes one
 * level as a water bottle, rain slowly fills it, and water at a burning entity's height puts the
 * fire out (one level used). Comparators read the level.
 */
public class BlockWaterCauldron extends Block {
	public static final IntProperty LEVEL = IntProperty.create(StringTable4.strings[0x1a], 0, 3);

	public BlockWaterCauldron() {
		super(Material.IRON, MapColor.STONE);
		this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(LEVEL, Integer.valueOf(0)));
	}

	/** The floor and the four walls. */
	@Override
	public void addCollisionBoxes(World world, BlockPos pos, BlockState2 state, AxisBox mask, List<AxisBox> list, Entity entity) {
		// Each setBlockBounds is followed by a super.addCollisionBoxes call that uses those
		// bounds: a floor 0.3125 high, then four walls 0.125 thick and full height. The bounds are
		// block fields, so the last step resets them to the full cube.
		float wall = 0.125F;
		this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.3125F, 1.0F);
		super.addCollisionBoxes(world, pos, state, mask, list, entity);
		this.setBlockBounds(0.0F, 0.0F, 0.0F, wall, 1.0F, 1.0F);
		super.addCollisionBoxes(world, pos, state, mask, list, entity);
		this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, wall);
		super.addCollisionBoxes(world, pos, state, mask, list, entity);
		this.setBlockBounds(1.0F - wall, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
		super.addCollisionBoxes(world, pos, state, mask, list, entity);
		this.setBlockBounds(0.0F, 0.0F, 1.0F - wall, 1.0F, 1.0F, 1.0F);
		super.addCollisionBoxes(world, pos, state, mask, list, entity);
		this.setBlockBoundsForItemRender();
	}

	@Override
	public void setBlockBoundsForItemRender() {
		this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public boolean isFullCube() {
		return false;
	}

	@Override
	public void onEntityCollided(World world, BlockPos pos, BlockState2 state, Entity entity) {
		int level = state.getValue(LEVEL).intValue();
		// The surface is (6 + 3 × level) / 16 above the block's base. Level 1 gives 0.5625 and
		// level 3 gives 0.9375.
		float surface = pos.getY() + (6.0F + (3 * level)) / 16.0F;
		// This acts only on the server, and only for a burning entity whose lowest point is at or
		// below the surface of non-empty water. Putting the fire out uses one level.
		if (!world.isRemote && entity.isBurning() && level > 0 && entity.getBoundingBox().minY <= surface) {
			entity.resetFireTicks();
			this.setWaterLevel(world, pos, state, level - 1);
		}
	}

	@Override
	public boolean onBlockActivated(World world, BlockPos pos, BlockState2 state, PlayerEntity player, Direction dir, float hitX, float hitY, float hitZ) {
		if (world.isRemote) {
			// The client reports the use as handled without changing anything.
			return true;
		}
		ItemStack held = player.inventory.getCurrentItem();
		if (held == null) {
			// An empty hand also counts as handled.
			return true;
		}
		int level = state.getValue(LEVEL).intValue();
		Item item = held.getItem();
		if (item == Items.waterBucket) {
			// A full cauldron leaves the bucket as it is. Outside creative the bucket is swapped
			// for an empty one; either way the level goes to 3.
			if (level < 3) {
				if (!player.abilities.isCreativeMode) {
					player.inventory.setStack(player.inventory.currentItem, new ItemStack(Items.bucket));
				}
				this.setWaterLevel(world, pos, state, 3);
			}
			// This returns true even when nothing changed.
			return true;
		}
		if (item == Items.glassBottle) {
			if (level > 0) {
				if (!player.abilities.isCreativeMode) {
					// One POTION with damage 0 is made. If the inventory cannot take it, it is
					// dropped 1.5 above the cauldron's base.
					ItemStack bottle = new ItemStack(Items.POTION, 1, 0);
					if (!player.inventory.addItemStackToInventory(bottle)) {
						world.spawnEntity(new DroppedItemEntity(world, pos.getX() + 0.5D, pos.getY() + 1.5D, pos.getZ() + 0.5D, bottle));
					}
					// The held bottle stack shrinks by one and the slot is cleared at zero. In
					// creative no bottle is given or taken, but a level is still used.
					if (--held.stackSize <= 0) {
						player.inventory.setStack(player.inventory.currentItem, null);
					}
				}
				this.setWaterLevel(world, pos, state, level - 1);
			}
			return true;
		}
		// Other items are left unhandled.
		return false;
	}

	public void setWaterLevel(World world, BlockPos pos, BlockState2 state, int level) {
		// Clamping keeps the value in LEVEL's 0 to 3 range for any level passed in. Comparators
		// are told after the write.
		world.setBlockState(pos, state.withProperty(LEVEL, Integer.valueOf(MathHelper.clamp(level, 0, 3))), 2);
		world.updateComparatorOutputLevel(pos, this);
	}

	/** Rain adds a level one time in twenty. */
	@Override
	public void precipitationTick(World world, BlockPos pos) {
		// Each rain tick that passes this check adds one level, stopping at 3.
		if (world.random.nextInt(20) == 0) {
			BlockState2 state = world.getBlockState(pos);
			int level = state.getValue(LEVEL).intValue();
			if (level < 3) {
				world.setBlockState(pos, state.withProperty(LEVEL, Integer.valueOf(level + 1)), 2);
			}
		}
	}

	@Override
	public Item getItemDropped(BlockState2 state, Random random, int fortune) {
		return Items.cauldron;
	}

	@Override
	public Item getPickItem(World world, BlockPos pos) {
		return Items.cauldron;
	}

	@Override
	public boolean hasComparatorOutput() {
		return true;
	}

	@Override
	public int getComparatorOverride(World world, BlockPos pos) {
		// The comparator strength equals the level, 0 to 3.
		return world.getBlockState(pos).getValue(LEVEL).intValue();
	}

	@Override
	public BlockState2 getStateFromMeta(int meta) {
		// The meta is the level itself.
		return this.getDefaultState().withProperty(LEVEL, Integer.valueOf(meta));
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		return state.getValue(LEVEL).intValue();
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, LEVEL);
	}
}
