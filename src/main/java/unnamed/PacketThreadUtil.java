package unnamed;

/**
 * Packets arrive on the network thread, but their handlers change game state and must run on the
 * game's own thread.
 */
public class PacketThreadUtil {

   /**
    * Off the game thread, hands the packet to the game thread to be handled there, and throws
    * PacketException so the caller's handling on this thread stops. On the game thread it does
    * nothing and handling goes on. A stopping server runs the task at once on this thread: there
    * the packet is dropped.
    */
   public static <T extends Packet> void checkThread(final Packet2<T> packet, final T listener, final TaskScheduler2 scheduler) {
      if (!scheduler.isOnOwnThread()) {
         scheduler.submit(new Runnable() {
            @Override
            public void run() {
               if (scheduler.isOnOwnThread()) {
                  packet.accept(listener);
               }
            }
         });
         throw PacketException.INSTANCE;
      }
   }
}
