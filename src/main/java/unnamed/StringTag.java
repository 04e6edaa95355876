package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Type id 8, holding text written in modified UTF-8 with a two-byte length.
 */
public class StringTag extends Tag {

   private String data;

   public StringTag() {
      this.data = StringTable3.strings[0x2d];
   }

   public StringTag(String data) {
      if (data == null) {
         throw new IllegalArgumentException(LabelStrings.strings[0x2d6]);
      }
      this.data = data;
   }

   @Override
   void writeData(DataOutput output) throws IOException {
      output.writeUTF(this.data);
   }

   @Override
   void readData(DataInput input, int depth, SizeTracker sizeTracker) throws IOException {
      sizeTracker.track(288L);
      this.data = input.readUTF();
      sizeTracker.track(16L * this.data.length());
   }

   @Override
   public byte getTypeId() {
      return (byte)8;
   }

   /**
    * Quoted, with quotes and backslashes escaped, so TagParser reads it back to the same text.
    */
   @Override
   public String toString() {
      return "\"" + this.data.replace("\\", LabelStrings.strings[0x2d7]).replace("\"", DialogMessages.strings[0x3a0]) + "\"";
   }

   @Override
   public Tag copy() {
      return new StringTag(this.data);
   }

   @Override
   public boolean equals(Object other) {
      return super.equals(other) && this.data.equals(((StringTag) other).data);
   }

   @Override
   public int hashCode() {
      return super.hashCode() ^ this.data.hashCode();
   }

   @Override
   public String getString() {
      return this.data;
   }
}
