/*
 * Queries over a world: block state, air, block entity, light, sky light, biome and world type at
 * given positions.
 */
package unnamed;

public interface WorldView {

	boolean isAirBlock(BlockPos pos);

	BlockMaterial getWorldType();

	TileEntity getBlockEntityAt(BlockPos pos);

	boolean hasSkyLight();

	BlockState2 getBlockStateAt(BlockPos pos);

	int getLightAt(BlockPos pos, Direction direction);

	int getLightValue(BlockPos pos, int value);

	Biome getBiomeAt(BlockPos pos);
}
