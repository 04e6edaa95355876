package unnamed;

/**
 * A see-through block (glass, ice, slime, portal). It is not opaque, and unless it ignores its own
 * kind, the face between two neighbouring blocks of this kind is not drawn, so a wall of them
 * shows no inner faces.
 */
public class ConnectingBlock extends Block {
	private final boolean ignoreSimilarity;

	protected ConnectingBlock(Material material, boolean ignoreSimilarity) {
		this(material, ignoreSimilarity, material.getColor());
	}

	protected ConnectingBlock(Material material, boolean ignoreSimilarity, MapColor mapColor) {
		super(material, mapColor);
		this.ignoreSimilarity = ignoreSimilarity;
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	/**
	 * pos is the neighbour on the side's far side; a neighbour of the same block hides the face.
	 */
	@Override
	public boolean isSideSolid(WorldView world, BlockPos pos, Direction side) {
		Block block = world.getBlockStateAt(pos).getBlock();
		return !this.ignoreSimilarity && block == this ? false : super.isSideSolid(world, pos, side);
	}
}
