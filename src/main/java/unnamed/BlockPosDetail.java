/*
 * Supplies a block-position detail for a crash report: call() delegates to describe(), which
 * formats the stored position through CrashReportCategory.describeBlock.
 */
package unnamed;

import java.util.concurrent.Callable;

class BlockPosDetail implements Callable {
   final BlockPos pos;
   final World report;

   public String describe() {
      return CrashReportCategory.describeBlock(this.pos);
   }

   BlockPosDetail(World world, BlockPos blockposition) {
      this.report = world;
      this.pos = blockposition;
   }

   @Override
   public Object call() {
      return this.describe();
   }
}
