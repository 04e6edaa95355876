package unnamed;

/**
 * Thrown by PacketThreadUtil to stop handling a packet on the network thread once it has been
 * handed to the game thread. Connection swallows it; it carries no stack trace, so one shared
 * instance serves.
 */
public final class PacketException extends RuntimeException {

   public static final PacketException INSTANCE = new PacketException();

   private PacketException() {
      this.setStackTrace(new StackTraceElement[0]);
   }

   @Override
   public synchronized Throwable fillInStackTrace() {
      this.setStackTrace(new StackTraceElement[0]);
      return this;
   }
}
