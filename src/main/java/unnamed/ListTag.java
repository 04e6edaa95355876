package unnamed;

import com.google.common.collect.Lists;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Type id 9: an element type byte, a four-byte count, then the payloads. All elements share the
 * type of the first one added; an empty list has element type 0.
 */
public class ListTag extends Tag {

   private static final Logger LOGGER = LogManager.getLogger();
   private List<Tag> tags = Lists.newArrayList();
   private byte elementType = 0;

   @Override
   void writeData(DataOutput output) throws IOException {
      this.elementType = this.tags.isEmpty() ? 0 : this.tags.get(0).getTypeId();
      output.writeByte(this.elementType);
      output.writeInt(this.tags.size());

      for (Tag tag : this.tags) {
         tag.writeData(output);
      }
   }

   @Override
   void readData(DataInput input, int depth, SizeTracker sizeTracker) throws IOException {
      sizeTracker.track(296L);
      if (depth > 512) {
         throw new RuntimeException(LabelStrings.strings[0x191]);
      }
      this.elementType = input.readByte();
      int count = input.readInt();
      if (this.elementType == 0 && count > 0) {
         throw new RuntimeException(LabelStrings.strings[0x192] + count + LabelStrings.strings[0x193]);
      }
      sizeTracker.track(32L * count);
      this.tags = Lists.newArrayListWithCapacity(count);

      for (int i = 0; i < count; ++i) {
         Tag tag = Tag.createTag(this.elementType);
         tag.readData(input, depth + 1, sizeTracker);
         this.tags.add(tag);
      }
   }

   @Override
   public byte getTypeId() {
      return (byte)9;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("[");

      for (int i = 0; i < this.tags.size(); ++i) {
         if (i > 0) {
            builder.append(',');
         }
         builder.append(i).append(':').append(this.tags.get(i));
      }

      return builder.append(']').toString();
   }

   /**
    * An end tag, or a tag whose type differs from the elements already held, is refused with a
    * logged warning.
    */
   public void add(Tag tag) {
      if (tag.getTypeId() == 0) {
         LOGGER.warn(LabelStrings.strings[0x194]);
      } else {
         if (this.elementType == 0) {
            this.elementType = tag.getTypeId();
         } else if (this.elementType != tag.getTypeId()) {
            LOGGER.warn(LabelStrings.strings[0x195] + tag.getTypeId() + LabelStrings.strings[0x196] + this.elementType);
            return;
         }
         this.tags.add(tag);
      }
   }

   /**
    * Replaces the element at index, with the same type checks as add.
    */
   public void set(int index, Tag tag) {
      if (tag.getTypeId() == 0) {
         LOGGER.warn(LabelStrings.strings[0x197]);
      } else if (index >= 0 && index < this.tags.size()) {
         if (this.elementType == 0) {
            this.elementType = tag.getTypeId();
         } else if (this.elementType != tag.getTypeId()) {
            LOGGER.warn(LabelStrings.strings[0x198] + tag.getTypeId() + LabelStrings.strings[0x199] + this.elementType);
            return;
         }
         this.tags.set(index, tag);
      } else {
         LOGGER.warn(LabelStrings.strings[0x19a] + index + LabelStrings.strings[0x19b] + this.tags.size());
      }
   }

   public Tag remove(int index) {
      return this.tags.remove(index);
   }

   @Override
   public boolean isContainer() {
      return this.tags.isEmpty();
   }

   /**
    * The compound at index; a fresh empty compound when the index is out of range or the element
    * is not a compound.
    */
   public CompoundTag get(int index) {
      if (index >= 0 && index < this.tags.size()) {
         Tag tag = this.tags.get(index);
         return tag.getTypeId() == 10 ? (CompoundTag) tag : new CompoundTag();
      } else {
         return new CompoundTag();
      }
   }

   /**
    * The element at index as it is, or null when the index is out of range.
    */
   public Tag getTag(int index) {
      return index >= 0 && index < this.tags.size() ? this.tags.get(index) : null;
   }

   public double getDouble(int index) {
      if (index >= 0 && index < this.tags.size()) {
         Tag tag = this.tags.get(index);
         return tag.getTypeId() == 6 ? ((DoubleTag) tag).asDouble() : 0.0D;
      } else {
         return 0.0D;
      }
   }

   public float getFloat(int index) {
      if (index >= 0 && index < this.tags.size()) {
         Tag tag = this.tags.get(index);
         return tag.getTypeId() == 5 ? ((FloatTag) tag).asFloat() : 0.0F;
      } else {
         return 0.0F;
      }
   }

   /**
    * The text at index: the raw value of a string element, the printed form of any other, and an
    * empty string when the index is out of range.
    */
   public String getStringAt(int index) {
      if (index >= 0 && index < this.tags.size()) {
         return this.tags.get(index).getString();
      } else {
         return StringTable3.strings[0x2d];
      }
   }

   public int size() {
      return this.tags.size();
   }

   public int getElementType() {
      return this.elementType;
   }

   @Override
   public Tag copy() {
      ListTag copy = new ListTag();
      copy.elementType = this.elementType;

      for (Tag tag : this.tags) {
         copy.tags.add(tag.copy());
      }

      return copy;
   }

   @Override
   public boolean equals(Object other) {
      return super.equals(other) && this.tags.equals(((ListTag) other).tags);
   }

   @Override
   public int hashCode() {
      return super.hashCode() ^ this.tags.hashCode();
   }
}
