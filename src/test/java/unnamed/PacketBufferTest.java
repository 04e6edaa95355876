/*
 * Checks the buffer's wire encodings by writing values into a growable buffer and reading them
 * back in the same order: var-ints with their byte counts, length-prefixed UTF-8 strings, byte
 * arrays and UUIDs. It also checks that input too long or too short for its declared length is
 * refused when read or written.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import org.junit.jupiter.api.Test;

class PacketBufferTest {

   @Test
   void varIntsRoundTripWithTheirSizes() {
      PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
      int[] values = {0, 1, 127, 128, 300, 2097151, Integer.MAX_VALUE, -1};
      // Each byte carries seven bits of the value, so 127 fits in one byte and 128 needs two,
      // 2097151 fills three, and Integer.MAX_VALUE and -1 (all 32 bits set) need five.
      int[] sizes = {1, 1, 1, 2, 2, 3, 5, 5};

      for (int i = 0; i < values.length; ++i) {
         int before = buffer.writerIndex();
         buffer.writeVarInt(values[i]);
         // The bytes written for each value must match what getVarIntSize predicts for it.
         assertEquals(sizes[i], buffer.writerIndex() - before);
         assertEquals(sizes[i], PacketBuffer.getVarIntSize(values[i]));
      }
      // Values are read back in the order they were written, and nothing may be left over.
      for (int value : values) {
         assertEquals(value, buffer.readVarInt());
      }
      assertEquals(0, buffer.readableBytes());
   }

   @Test
   void varIntLongerThanFiveBytesIsRefused() {
      // Five bytes with the continuation bit set, then a sixth byte, which is past the five a
      // var-int may use.
      PacketBuffer buffer = new PacketBuffer(Unpooled.wrappedBuffer(new byte[]{-1, -1, -1, -1, -1, 1}));
      assertThrows(RuntimeException.class, buffer::readVarInt);
   }

   @Test
   void stringsRoundTripAsUtf8WithVarIntLength() {
      PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
      buffer.writeString("h\u00e9llo");
      // The accented letter takes two bytes in UTF-8, so the five-character string has a
      // byte-length prefix of 6.
      assertEquals(6, buffer.getByte(0));
      assertEquals("h\u00e9llo", buffer.readString(16));
   }

   @Test
   void stringOverTheReadLimitIsRefused() {
      PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
      // The string has 17 characters, one over the read limit of 16.
      buffer.writeString("seventeen letters");
      assertThrows(DecoderException.class, () -> buffer.readString(16));
   }

   @Test
   void stringOverTheWriteLimitIsRefused() {
      PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
      assertThrows(EncoderException.class, () -> buffer.writeString(new String(new char[32768]).replace('\0', 'a')));
   }

   @Test
   void byteArraysAndUuidsRoundTrip() {
      PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
      java.util.UUID uuid = new java.util.UUID(0x0123456789abcdefL, -42L);
      buffer.writeByteArray(new byte[]{3, 1, 4});
      buffer.writeUuid(uuid);
      assertArrayEquals(new byte[]{3, 1, 4}, buffer.readByteArray());
      assertEquals(uuid, buffer.readUuid());
   }

   @Test
   void byteArrayLongerThanTheBufferIsRefused() {
      // The prefix declares five bytes, but only two follow it.
      PacketBuffer buffer = new PacketBuffer(Unpooled.wrappedBuffer(new byte[]{5, 1, 2}));
      assertThrows(DecoderException.class, buffer::readByteArray);
   }
}
