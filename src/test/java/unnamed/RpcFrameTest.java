/*
 * Checks the binary layout of rich presence frames and that a UNIX socket connection reads a frame
 * whose bytes arrive in pieces. toBytes writes an 8-byte little-endian header of opcode and body
 * length before the JSON body, and getMessage reads that layout back from the socket.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.newsclub.net.unix.AFUNIXServerSocket;
import org.newsclub.net.unix.AFUNIXSocketAddress;

class RpcFrameTest {
   @Test
   void headerCarriesTheOpcodeAndLengthLittleEndian() {
      // An empty JSON object gives the smallest body, so the header numbers are easy to check.
      byte[] bytes = new RpcFrame(FrameType.FRAME, new JsonObject()).toBytes();
      // "{}" is two bytes; FRAME is opcode 1.
      assertArrayEquals(new byte[] {1, 0, 0, 0, 2, 0, 0, 0}, Arrays.copyOf(bytes, 8));
      byte[] close = new RpcFrame(FrameType.CLOSE, new JsonObject()).toBytes();
      // Only the opcode is checked here; CLOSE is opcode 2.
      assertArrayEquals(new byte[] {2, 0, 0, 0}, Arrays.copyOf(close, 4));
   }

   @Test
   void aFrameWhoseHeaderArrivesInTwoPartsIsReadWhole(@TempDir File dir) throws Exception {
      File path = new File(dir, "ipc");
      AFUNIXServerSocket server = AFUNIXServerSocket.newInstance();
      server.bind(new AFUNIXSocketAddress(path));
      // The connection is made here, so accept below returns its peer socket.
      UnixSocketConnection connection = new UnixSocketConnection(null, new HashMap<>(), path.getPath());
      JsonObject json = new JsonObject();
      json.addProperty("cmd", "DISPATCH");
      byte[] bytes = new RpcFrame(FrameType.FRAME, json).toBytes();
      try (Socket peer = server.accept()) {
         OutputStream out = peer.getOutputStream();
         // Only half of the 8-byte header is sent at first.
         out.write(bytes, 0, 4);
         // The rest comes 300 ms later from another thread while getMessage is already waiting, so
         // the read must wait for the whole header instead of working with four bytes.
         new Thread(() -> {
            try {
               Thread.sleep(300);
               out.write(bytes, 4, bytes.length - 4);
            } catch (Exception e) {
               throw new RuntimeException(e);
            }
         }).start();
         RpcFrame frame = connection.getMessage();
         assertEquals(FrameType.FRAME, frame.getType());
         assertEquals("DISPATCH", frame.getJson().get("cmd").getAsString());
         connection.close();
      } finally {
         // Closing the server in finally frees the socket file even when an assertion fails.
         server.close();
      }
   }
}
