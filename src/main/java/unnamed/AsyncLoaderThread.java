package unnamed;

/**
 * Fetches the bytes for name on its own thread and calls the callback once. Any exception is
 * reported as a null array.
 */
public class AsyncLoaderThread extends Thread {
   private final ByteConsumer callback;
   private final String name;

   @Override
   public void run() {
      try {
         byte[] response = HttpClient.fetchBytes(this.name, GameClient.getInstance().getProxy());
         this.callback.accept(this.name, response);
      } catch (Exception e) {
         this.callback.accept(this.name, (byte[]) null);
      }

   }

   public ByteConsumer getCallback() {
      return this.callback;
   }

   public AsyncLoaderThread(String name, ByteConsumer callback) {
      this.name = name;
      this.callback = callback;
   }
}
