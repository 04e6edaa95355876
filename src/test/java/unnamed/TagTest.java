/*
 * Round-trips a sample compound holding each tag kind through TagIo's plain and compressed binary
 * forms. It also checks the reader's refusals and ListTag's rules: one element type per list, and
 * an empty compound for an index past the end.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class TagTest {

   /**
    * Builds a fresh compound on each call, so the compressed test compares two separately made but
    * equal tags.
    */
   private static CompoundTag sample() {
      CompoundTag tag = new CompoundTag();
      tag.putByte("b", (byte) -3);
      tag.putShort("s", (short) 300);
      tag.putInt("i", 70000);
      tag.putLong("l", 1L << 40);
      tag.putFloat("f", 1.5F);
      tag.putDouble("d", -2.25D);
      tag.putString("text", "a \"quoted\" word");
      tag.putByteArray("bytes", new byte[]{1, 2, 3});
      tag.putIntArray("ints", new int[]{7, 8});
      ListTag list = new ListTag();
      list.add(new StringTag("one"));
      list.add(new StringTag("two"));
      tag.put("list", list);
      CompoundTag inner = new CompoundTag();
      inner.putBoolean("flag", true);
      tag.put("inner", inner);
      return tag;
   }

   @Test
   void compoundRoundTripsThroughTheBinaryFormat() throws IOException {
      CompoundTag tag = sample();
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      TagIo.write(tag, new DataOutputStream(bytes));
      CompoundTag read = TagIo.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));

      assertEquals(tag, read);
      assertEquals(70000, read.getInt("i"));
      // 8 is the element type passed for a list of strings.
      assertEquals("two", read.getList("list", 8).getStringAt(1));
      assertArrayEquals(new byte[]{1, 2, 3}, read.getByteArray("bytes"));
      assertTrue(read.getCompound("inner").getBoolean("flag"));
   }

   @Test
   void compressedRoundTrip() throws IOException {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      TagIo.writeCompressed(sample(), bytes);
      assertEquals(sample(), TagIo.readCompressed(new ByteArrayInputStream(bytes.toByteArray())));
   }

   @Test
   void rootThatIsNotACompoundIsRefused() {
      byte[] listRoot = {9, 0, 0, 0, 0, 0, 0, 0};
      assertThrows(IOException.class, () -> TagIo.read(new DataInputStream(new ByteArrayInputStream(listRoot))));
   }

   @Test
   void readingOverTheSizeLimitFails() throws IOException {
      CompoundTag tag = new CompoundTag();
      tag.putByteArray("big", new byte[4096]);
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      TagIo.write(tag, new DataOutputStream(bytes));
      // A tracker with a 1024-byte budget must fail while reading the 4096-byte array; the test
      // accepts any RuntimeException.
      assertThrows(RuntimeException.class, () -> TagIo.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), new SizeTracker(1024L)));
   }

   @Test
   void listKeepsOneElementType() {
      ListTag list = new ListTag();
      list.add(new IntTag(1));
      // Adding a string to an int list is dropped: the size stays 1 and the element type stays 3,
      // the type the int set.
      list.add(new StringTag("not an int"));
      assertEquals(1, list.size());
      assertEquals(3, list.getElementType());
   }

   @Test
   void listGetGivesAnEmptyCompoundOutOfRange() {
      ListTag list = new ListTag();
      list.add(new CompoundTag());
      // Index 5 is past the single element, yet get returns an empty compound instead of throwing.
      assertEquals(0, list.get(5).keySet().size());
   }
}
