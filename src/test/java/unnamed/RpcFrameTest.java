package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.google.gson.JsonObject;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class RpcFrameTest {
   @Test
   void headerCarriesTheOpcodeAndLengthLittleEndian() {
      byte[] bytes = new RpcFrame(FrameType.FRAME, new JsonObject()).toBytes();
      // "{}" is two bytes; FRAME is opcode 1.
      assertArrayEquals(new byte[] {1, 0, 0, 0, 2, 0, 0, 0}, Arrays.copyOf(bytes, 8));
      byte[] close = new RpcFrame(FrameType.CLOSE, new JsonObject()).toBytes();
      assertArrayEquals(new byte[] {2, 0, 0, 0}, Arrays.copyOf(close, 4));
   }
}
