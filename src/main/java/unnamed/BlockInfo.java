/*
 * Wraps one world position and fetches its block state and tile entity from the world on first
 * request, then keeps them for later calls. Pattern searches create these through
 * PatternCacheLoader, so one cache entry per position is shared by all tests of that position.
 */
package unnamed;

import com.google.common.base.Predicate;

public class BlockInfo {
	private final BlockPos pos;
	private final World world;
	private boolean tileEntityLoaded;
	private BlockState2 blockState;
	private TileEntity tileEntity;
	private final boolean forceLoad;

	public static Predicate<BlockInfo> matching(Predicate<BlockState2> predIn) {
		return new BlockInfoPredicate(predIn);
	}

	public BlockInfo(World worldIn, BlockPos pos, boolean forceLoad) {
		this.world = worldIn;
		this.pos = pos;
		this.forceLoad = forceLoad;
	}

	public BlockState2 getBlockState() {
		// When forceLoad is false and the position is not loaded, this returns null. The lookup is
		// tried again on the next call.
		if(this.blockState == null && (this.forceLoad || this.world.isLoaded(this.pos))) {
			this.blockState = this.world.getBlockState(this.pos);
		}
		return this.blockState;
	}

	public TileEntity getTileEntity() {
		// tileEntityLoaded prevents a second lookup when the world returned null.
		if(this.tileEntity == null && !this.tileEntityLoaded) {
			this.tileEntity = this.world.getTileEntity(this.pos);
			this.tileEntityLoaded = true;
		}
		return this.tileEntity;
	}

	public BlockPos getPos() {
		return this.pos;
	}
}
