package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Base of the binary tag tree stored in level data, player files and region files. Each tag is
 * written as its payload only; the type id and name are written by the compound or list that
 * holds it.
 */
public abstract class Tag {

   /** Names of the type ids 0 to 11, used in crash reports. */
   public static final String[] TYPE_NAMES = new String[]{StringTableQ.strings[0x273], LabelStrings.strings[0x2dd], LabelStrings.strings[0x2de], LabelStrings.strings[0x2df], StringTable.strings[0x318], LabelStrings.strings[0x2e0], StringTable.strings[0x319], StringTable.strings[0x31a], StringTable.strings[0x31b], StringTable.strings[0x31c], StringTable.strings[0x31d], StringTable.strings[0x31e]};

   abstract void writeData(DataOutput output) throws IOException;

   abstract void readData(DataInput input, int depth, SizeTracker sizeTracker) throws IOException;

   public abstract byte getTypeId();

   public abstract Tag copy();

   @Override
   public abstract String toString();

   /**
    * Creates an empty tag of the given type id, ready for readData. An unknown id gives null.
    */
   static Tag createTag(byte type) {
      switch (type) {
         case 0:
            return new EndTag();
         case 1:
            return new ByteTag();
         case 2:
            return new ShortTag();
         case 3:
            return new IntTag();
         case 4:
            return new LongTag();
         case 5:
            return new FloatTag();
         case 6:
            return new DoubleTag();
         case 7:
            return new ByteArrayTag();
         case 8:
            return new StringTag();
         case 9:
            return new ListTag();
         case 10:
            return new CompoundTag();
         case 11:
            return new IntArrayTag();
         default:
            return null;
      }
   }

   /**
    * True when a container holds no children. Single values are never empty.
    */
   public boolean isContainer() {
      return false;
   }

   /**
    * The text of the tag: a string tag gives its raw value, any other tag its printed form.
    */
   public String getString() {
      return this.toString();
   }

   @Override
   public boolean equals(Object other) {
      return other instanceof Tag && this.getTypeId() == ((Tag) other).getTypeId();
   }

   @Override
   public int hashCode() {
      return this.getTypeId();
   }
}
