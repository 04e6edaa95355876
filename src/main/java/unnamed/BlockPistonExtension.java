/*
 * Implements the head of a piston-like pair. FACING points away from the base, which is one step
 * behind; TYPE tells plain from sticky; and POWERED lives only in state, not in metadata. Removal
 * and neighbour updates keep head and base together: breaking the head clears an extended base,
 * and a head whose base block is gone turns into air. Collision is two boxes: a quarter-block
 * plate on the facing side and an arm back towards the base.
 */
package unnamed;

import java.util.List;
import java.util.Random;

/**
 * Piston head: the arm of an extended piston, facing away from its base. It breaks its base
 * when broken, and goes when the base does. POWERED marks the short arm drawn while moving.
 */
public class BlockPistonExtension extends Block {
	public static final DirectionProperty FACING = DirectionProperty.createAll(StringTableQ.strings[0xcb]);
	public static final EnumProperty<Type> TYPE = EnumProperty.create(DialogMessages.strings[0xbe], Type.class);
	public static final BooleanProperty POWERED = BooleanProperty.create(AttributeKeys.strings[0x3ba]);

	public BlockPistonExtension() {
		super(Material.STONE_DESTROY);
		this.setDefaultState(this.stateDefinition.getDefaultState().withProperty(FACING, Direction.NORTH).withProperty(TYPE, Type.DEFAULT).withProperty(POWERED, Boolean.FALSE));
		this.setSoundType(METAL_SOUND);
		this.setHardness(0.5F);
	}

	/** A creative player breaking the head also clears the base, without a drop. */
	@Override
	public void onBlockHarvested(World world, BlockPos pos, BlockState2 state, PlayerEntity player) {
		// In creative mode the block behind the head is set to air, before the normal harvest, but
		// only when it is one of the two base blocks.
		if (player.abilities.isCreativeMode) {
			BlockPos base = pos.step(state.getValue(FACING).getOpposite());
			Block block = world.getBlockState(base).getBlock();
			if (block == Registry.itemBucket || block == Registry.blockEndPortalFrame) {
				world.setBlockState(base, Registry.blockAir.getDefaultState(), 3);
			}
		}
		super.onBlockHarvested(world, pos, state, player);
	}

	/** Breaking the head breaks an extended base behind it, which drops itself. */
	@Override
	public void onBlockRemoved(World world, BlockPos pos, BlockState2 state) {
		super.onBlockRemoved(world, pos, state);
		BlockPos base = pos.step(state.getValue(FACING).getOpposite());
		BlockState2 baseState = world.getBlockState(base);
		// Only an extended base is taken down: it drops as an item and then becomes air.
		if ((baseState.getBlock() == Registry.itemBucket || baseState.getBlock() == Registry.blockEndPortalFrame) && baseState.getValue(BlockHelper.EXTENDED).booleanValue()) {
			baseState.getBlock().dropBlockAsItem(world, base, baseState, 0);
			world.setBlockState(base, Registry.blockAir.getDefaultState(), 3);
		}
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
	public boolean canPlaceBlockAt(World world, BlockPos pos) {
		return false;
	}

	@Override
	public boolean canPlaceOnSide(World world, BlockPos pos, Direction dir) {
		return false;
	}

	@Override
	public int quantityDropped(Random random) {
		// The head itself never drops an item.
		return 0;
	}

	/** The plate across the front and the arm back to the base. */
	@Override
	public void addCollisionBoxes(World world, BlockPos pos, BlockState2 state, AxisBox mask, List<AxisBox> list, Entity entity) {
		// Adds the plate and the arm as two boxes, each built from the bounds set just before its
		// super call, then restores full-cube bounds.
		this.applyHeadBounds(state);
		super.addCollisionBoxes(world, pos, state, mask, list, entity);
		this.applyCoreBounds(state);
		super.addCollisionBoxes(world, pos, state, mask, list, entity);
		this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
	}

	/**
	 * A slab 0.25 thick on the facing side. For example, UP covers y 0.75 to 1.
	 */
	private void applyHeadBounds(BlockState2 state) {
		switch (state.getValue(FACING)) {
			case DOWN:
				this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.25F, 1.0F);
				break;
			case UP:
				this.setBlockBounds(0.0F, 0.75F, 0.0F, 1.0F, 1.0F, 1.0F);
				break;
			case NORTH:
				this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.25F);
				break;
			case SOUTH:
				this.setBlockBounds(0.0F, 0.0F, 0.75F, 1.0F, 1.0F, 1.0F);
				break;
			case WEST:
				this.setBlockBounds(0.0F, 0.0F, 0.0F, 0.25F, 1.0F, 1.0F);
				break;
			default:
				this.setBlockBounds(0.75F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
		}
	}

	/**
	 * A bar from the plate towards the back of the block. For example, UP covers x and z 0.375 to
	 * 0.625 and y 0 to 0.75.
	 */
	private void applyCoreBounds(BlockState2 state) {
		switch (state.getValue(FACING)) {
			case DOWN:
				this.setBlockBounds(0.375F, 0.25F, 0.375F, 0.625F, 1.0F, 0.625F);
				break;
			case UP:
				this.setBlockBounds(0.375F, 0.0F, 0.375F, 0.625F, 0.75F, 0.625F);
				break;
			case NORTH:
				this.setBlockBounds(0.25F, 0.375F, 0.25F, 0.75F, 0.625F, 1.0F);
				break;
			case SOUTH:
				this.setBlockBounds(0.25F, 0.375F, 0.0F, 0.75F, 0.625F, 0.75F);
				break;
			case WEST:
				this.setBlockBounds(0.375F, 0.25F, 0.25F, 0.625F, 0.75F, 1.0F);
				break;
			default:
				this.setBlockBounds(0.0F, 0.375F, 0.25F, 0.75F, 0.625F, 0.75F);
		}
	}

	@Override
	public void setBlockBoundsBasedOnState(WorldView world, BlockPos pos) {
		// The selection outline is only the plate.
		this.applyHeadBounds(world.getBlockStateAt(pos));
	}

	/** The head goes when the block behind it is no longer its base. */
	@Override
	public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighborBlock) {
		BlockPos base = pos.step(state.getValue(FACING).getOpposite());
		BlockState2 baseState = world.getBlockState(base);
		// Any block behind the head other than the two base blocks turns the head into air without
		// a drop. Otherwise the update is passed on to the base so it can react.
		if (baseState.getBlock() != Registry.itemBucket && baseState.getBlock() != Registry.blockEndPortalFrame) {
			world.setBlockState(pos, Registry.blockAir.getDefaultState(), 3);
		} else {
			baseState.getBlock().neighborChanged(world, base, baseState, neighborBlock);
		}
	}

	@Override
	public Item getPickItem(World world, BlockPos pos) {
		// STICKY picks blockEndPortalFrame's item, and DEFAULT picks itemBucket's.
		return world.getBlockState(pos).getValue(TYPE) == Type.STICKY ? Item.getByKey(Registry.blockEndPortalFrame) : Item.getByKey(Registry.itemBucket);
	}

	@Override
	public BlockState2 getStateFromMeta(int meta) {
		// Bits 0-2 give a direction index, with 6 and 7 read as UP, and bit 3 marks STICKY.
		// POWERED is not encoded and stays false. For example, meta 14 (8+6) gives a sticky head
		// facing UP.
		int index = meta & 7;
		Direction facing = index > 5 ? Direction.UP : Direction.byIndex(index);
		return this.getDefaultState().withProperty(FACING, facing).withProperty(TYPE, (meta & 8) > 0 ? Type.STICKY : Type.DEFAULT);
	}

	@Override
	public int getMetaFromState(BlockState2 state) {
		// Writes the direction index plus 8 for sticky. POWERED is left out, so a powered state
		// reads back as unpowered.
		int meta = state.getValue(FACING).getIndex();
		if (state.getValue(TYPE) == Type.STICKY) {
			meta |= 8;
		}
		return meta;
	}

	@Override
	protected StateDefinition createBlockState() {
		return new StateDefinition(this, FACING, TYPE, POWERED);
	}

	/** A plain or a sticky piston's head. */
	public static enum Type implements Nameable {
		DEFAULT(StringTableQ.strings[0x2f9]),
		STICKY(StringTable4.strings[0x205]);

		private final String name;

		private Type(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return this.name;
		}

		/**
		 * Returns the same name as getName.
		 */
		@Override
		public String toString() {
			return this.name;
		}
	}
}
