/*
 * Defers building a crash-report description of a block position until call runs. The chunk is
 * stored, but only the position feeds the text.
 */
package unnamed;

import java.util.concurrent.Callable;

class PositionCallable implements Callable
{
	final Chunk chunk;
	final BlockPos position;

	PositionCallable(Chunk chunkIn, BlockPos posIn)
	{
		this.chunk = chunkIn;
		this.position = posIn;
	}

	public String describePosition()
	{
		return CrashReportCategory.describeBlock(this.position);
	}

	@Override
	public Object call()
	{
		return this.describePosition();
	}
}
