/*
 * Produces, on call, the block position text from CrashReportCategory.describeBlock for the
 * position section that addObjectSection adds.
 */
package unnamed;

import java.util.concurrent.Callable;

final class PositionDescription implements Callable
{
    final BlockPos position;

    @Override
    public Object call()
    {
        return this.describePosition();
    }

    PositionDescription(BlockPos position)
    {
        this.position = position;
    }

    public String describePosition()
    {
        return CrashReportCategory.describeBlock(this.position);
    }
}
