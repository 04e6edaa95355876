package unnamed;

/**
 * Counts the memory a tag read would take, in bits as the tags charge it, and stops a read that
 * goes over the limit in bytes.
 */
public class SizeTracker {

   /** No limit: used for files on the local disk. */
   public static final SizeTracker UNLIMITED = new SizeTracker(0L) {
      @Override
      public void track(long bits) {
      }
   };

   private final long limit;
   private long read;

   public SizeTracker(long limit) {
      this.limit = limit;
   }

   public void track(long bits) {
      this.read += bits / 8L;
      if (this.read > this.limit) {
         throw new RuntimeException(LabelStrings.strings[0x2c3] + this.read + LabelStrings.strings[0x2c4] + this.limit);
      }
   }
}
