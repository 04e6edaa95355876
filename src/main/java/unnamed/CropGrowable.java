/*
 * Growth hooks for a block state at a position; grow and tryGrow also take a Random.
 */
package unnamed;

import java.util.Random;

public interface CropGrowable {
	void grow(World world, Random random, PackedVec3 pos, BlockState2 state);

	boolean canGrowAt(World world, PackedVec3 pos, BlockState2 state, boolean flag);

	boolean tryGrow(World world, Random random, PackedVec3 pos, BlockState2 state);
}
