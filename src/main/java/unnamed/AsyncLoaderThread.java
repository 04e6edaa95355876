package unnamed;

/**
 * Fetches the bytes for name on its own thread and calls the callback once. Any exception from
 * the fetch is reported as a null array.
 */
public class AsyncLoaderThread extends Thread {
   private final ByteConsumer callback;
   private final String name;

   @Override
   public void run() {
      byte[] response;
      try {
         response = HttpClient.fetchBytes(this.name, GameClient.getInstance().getProxy());
      } catch (Exception e) {
         response = null;
      }
      this.callback.accept(this.name, response);

   }

   public ByteConsumer getCallback() {
      return this.callback;
   }

   public AsyncLoaderThread(String name, ByteConsumer callback) {
      this.name = name;
      this.callback = callback;
   }
}
