/*
 * Builds a crash-report description of a block lazily, only when call runs. It converts
 * chunk-relative offsets to world coordinates; chunkX 2 with offsetX 5 gives x 37.
 */
package unnamed;

import java.util.concurrent.Callable;

class BlockLocationCallable implements Callable
{
	final int offsetX;
	final int offsetZ;
	final Chunk chunk;
	final int blockY;

	public String describeLocation()
	{
		int i = this.chunk.chunkX * 16 + this.offsetX;
		int j = this.chunk.chunkZ * 16 + this.offsetZ;
		return CrashReportCategory.describeBlock(new PackedVec3(i, this.blockY, j));
	}

	@Override
	public Object call()
	{
		return this.describeLocation();
	}

	BlockLocationCallable(Chunk chunkIn, int x, int y, int z)
	{
		this.chunk = chunkIn;
		this.offsetX = x;
		this.blockY = y;
		this.offsetZ = z;
	}
}
