package unnamed;

import java.util.concurrent.Callable;

/**
 * Crash-report section that describes one frame's mip levels by their sizes.
 */
class SizeSummaryTask implements Callable {
   final int[][] frames;
   final ModelReference owner;

   @Override
   public Object call() {
      return this.summarize();
   }

   SizeSummaryTask(ModelReference owner, int[][] frames) {
      this.owner = owner;
      this.frames = frames;
   }

   /**
    * Joins each level's pixel count in order, with a separator between entries. A null level gets
    * a fixed placeholder string instead of a count.
    */
   public String summarize() {
      StringBuilder builder = new StringBuilder();
      int[][] levels = this.frames;
      int count = levels.length;

      for(int i = 0; i < count; ++i) {
         int[] level = levels[i];
         if (builder.length() > 0) {
            builder.append(StringTableQ.strings[229]);
         }

         if (level == null) {
            builder.append(StringTable.strings[410]);
         } else {
            builder.append(level.length);
         }
      }

      return builder.toString();
   }
}
