package unnamed;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Finds a port for opening the integrated server to the local network.
 */
public class PortUtil {
   private PortUtil() {
   }

   /**
    * A port that is free right now: the system picks it for a socket that is closed again at once.
    * Throws when no socket can be opened at all.
    */
   public static int findAvailablePort() throws IOException {
      ServerSocket socket = new ServerSocket(0);
      try {
         return socket.getLocalPort();
      } finally {
         socket.close();
      }
   }
}
