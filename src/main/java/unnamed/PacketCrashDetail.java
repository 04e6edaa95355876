package unnamed;

import java.util.concurrent.Callable;

/**
 * Crash-report detail naming the class of the packet that failed to send.
 */
class PacketCrashDetail implements Callable {
   final Packet2 packet;

   PacketCrashDetail(ServerPlayNetHandler handler, Packet2 packet) {
      this.packet = packet;
   }

   @Override
   public Object call() {
      return this.packet.getClass().getCanonicalName();
   }
}
