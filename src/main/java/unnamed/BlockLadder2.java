/*
 * Wall-mounted thin block that faces one horizontal direction and leans on the block behind it.
 * Meta stores the facing index. setBlockBoundsBasedOnState builds a thin plate against the back
 * face, and neighborChanged removes the block with a drop once its backing no longer blocks light.
 */
package unnamed;

public class BlockLadder2 extends SpecialTileBlock {

	public void neighborChanged(World world, BlockPos pos, BlockState2 state, Block neighbor) {
		// The supporting block lies opposite the facing. The parent's neighborChanged still runs
		// after removal.
		if (!world.getBlockState(pos.step(state.getValue(facing).getOpposite())).getBlock().getMaterial().blocksLight()) {
			this.dropBlockAsItem(world, pos, state, 0);
			world.setBlockToAir(pos);
		}
		super.neighborChanged(world, pos, state, neighbor);
	}

	public int getMetaFromState(BlockState2 state) {
		return state.getValue(facing).getIndex();
	}

	public BlockState2 getStateFromMeta(int meta) {
		Direction enumfacing = Direction.fromMeta(meta);
		// Vertical directions from meta fall back to NORTH, because facing only accepts horizontal
		// values.
		if (enumfacing.getAxis() == Axis.Y) {
			enumfacing = Direction.NORTH;
		}

		return this.getDefaultState().withProperty(facing, enumfacing);
	}

	protected StateDefinition createBlockState() {
		return new StateDefinition(this, new PropertyKey[]{facing});
	}

	@Override
	public void setBlockBoundsBasedOnState(WorldView world, BlockPos pos) {
		Direction enumfacing = world.getBlockStateAt(pos).getValue(facing);
		float f = 0.28125F;
		float f1 = 0.78125F;
		float f2 = 0.0F;
		float f3 = 1.0F;
		float f4 = 0.125F;

		// Starting from a full cube means a facing not matched below keeps whole-block bounds.
		setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);

		switch (enumfacing) {
		case NORTH:
			// Plates are 0.125 thick and span y 0.28125 to 0.78125; NORTH gives z from 0.875 to 1.
			this.setBlockBounds(f2, f, 1.0F - f4, f3, f1, 1.0F);
			break;
		case SOUTH:
			this.setBlockBounds(f2, f, 0.0F, f3, f1, f4);
			break;
		case WEST:
			this.setBlockBounds(1.0F - f4, f, f2, 1.0F, f1, f3);
			break;
		case EAST:
			this.setBlockBounds(0.0F, f, f2, f4, f1, f3);
			break;
		default:
			break;
		}
	}

	public static final DirectionProperty facing = DirectionProperty.create(StringTableQ.strings[0x1dcf&~0x3f34], HorizontalDirections.HORIZONTAL);

	public BlockLadder2() {
		this.setDefaultState(stateDefinition.getDefaultState().withProperty(facing, Direction.NORTH));
	}
}
