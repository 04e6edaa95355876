package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Reads and writes a root compound in the binary tag format: the type byte 10, an empty name in
 * modified UTF-8, then the compound's entries. Level and player files hold it gzip-compressed;
 * region files and packets hold it plain.
 */
public class TagIo {

   /**
    * Reads a gzip-compressed root compound and closes the stream.
    */
   public static CompoundTag readCompressed(InputStream input) throws IOException {
      DataInputStream dataInput = new DataInputStream(new BufferedInputStream(new GZIPInputStream(input)));

      try {
         return read(dataInput, SizeTracker.UNLIMITED);
      } finally {
         dataInput.close();
      }
   }

   /**
    * Writes the compound gzip-compressed and closes the stream.
    */
   public static void writeCompressed(CompoundTag tag, OutputStream output) throws IOException {
      DataOutputStream dataOutput = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(output)));

      try {
         write(tag, dataOutput);
      } finally {
         dataOutput.close();
      }
   }

   public static CompoundTag read(DataInputStream input) throws IOException {
      return read(input, SizeTracker.UNLIMITED);
   }

   /**
    * A root of any type other than compound is refused.
    */
   public static CompoundTag read(DataInput input, SizeTracker sizeTracker) throws IOException {
      byte type = input.readByte();
      if (type != 10) {
         throw new IOException(LabelStrings.strings[0x2e1] + type);
      }
      String name = input.readUTF();
      return (CompoundTag) CompoundTag.readNamed(type, name, input, 0, sizeTracker);
   }

   public static void write(CompoundTag tag, DataOutput output) throws IOException {
      output.writeByte(tag.getTypeId());
      output.writeUTF(StringTable3.strings[0x2d]);
      tag.writeData(output);
   }
}
