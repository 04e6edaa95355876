/*
 * Produces, on call, the block position text from CrashReportCategory.describeBlock, so the text
 * is built only when the crash section is filled.
 */
package unnamed;

import java.util.concurrent.Callable;

final class BlockDescription implements Callable
{
    final BlockPos block;

    public String describeBlock()
    {
        return CrashReportCategory.describeBlock(this.block);
    }

    BlockDescription(BlockPos block)
    {
        this.block = block;
    }

    @Override
    public Object call()
    {
        return this.describeBlock();
    }
}
