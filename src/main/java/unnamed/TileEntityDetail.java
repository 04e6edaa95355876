/*
 * Supplies a crash-report detail describing a block. describe() formats the block's numeric id,
 * description id and canonical class name with a format string from a table. If anything throws
 * while building that, it returns a table prefix followed by the id alone, so the detail always
 * yields a string.
 */
package unnamed;

import java.util.concurrent.Callable;

class TileEntityDetail implements Callable {
   final Block tileEntity;
   final World report;

   public String describe() {
      try {
         return String.format(StringTableQ.strings[0x305d & 0xedd], Integer.valueOf(Block.getIdFromBlock(tileEntity)), tileEntity.getDescriptionId(), tileEntity.getClass().getCanonicalName());
      } catch (Throwable e) {
         return StringTableQ.strings[0x405e & 0x3afe] + Block.getIdFromBlock(tileEntity);
      }
   }

   @Override
   public Object call() {
      return describe();
   }

   TileEntityDetail(World world, Block te) {
      report = world;
      tileEntity = te;
   }
}
