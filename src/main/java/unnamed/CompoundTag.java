/*
 * Keyed container tag holding named child tags in a hash map, with typed put and get helpers, a
 * recursive binary reader and writer, deep copy and recursive merge. On the wire each entry is a
 * type byte, a UTF key and the child's data, and a zero type byte ends the compound. readData
 * loops until it sees that zero, charges each step to a SizeTracker and refuses nesting deeper
 * than 512. Numeric getters accept any numeric type through the wildcard type 99 and fall back to
 * zero on a mismatch. Array, list and compound getters return empty values when the key is absent,
 * but wrap a failed cast in a crash report.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

public class CompoundTag extends Tag {

   /**
    * Package-visible so CompoundTagTypeName can read a child's type id directly; HashMap keeps no
    * stable key order, so the order of written and printed entries is not guaranteed.
    */
   final Map<String, Tag> tags = Maps.newHashMap();

   public void putBoolean(String key, boolean value) {
      // Booleans are stored as byte tags, 1 for true and 0 for false, so getBoolean reads them
      // back through getByte.
      this.putByte(key, (byte)(value? 1 : 0));
   }

   @Override
   public boolean isContainer() {
      return this.tags.isEmpty();
   }

   @Override
   void readData(DataInput input, int depth, SizeTracker sizeTracker) throws IOException {
      // A fixed charge for the compound itself is made before any entry is read, so even an empty
      // compound counts toward the tracker.
      sizeTracker.track(384L);
		// Depth grows by one for each nested child; past 512 the read stops with a
		// RuntimeException instead of recursing further.
		if (depth > 512) {
			throw new RuntimeException(DialogMessages.strings[0x4377 & ~0x488d]);
      } else {
         // Reading replaces any existing entries rather than merging into them.
         this.tags.clear();

			byte type;
         // A type byte of 0 ends this compound, matching the trailing zero that writeData emits.
         while((type = readType(input, sizeTracker)) != 0) {
            String key = readKey(input, sizeTracker);
            // The key cost scales with its length: a 5-character key charges 224 + 80 = 304.
            sizeTracker.track(224 + 16 * key.length());
            Tag tag = readNamed(type, key, input, depth + 1, sizeTracker);
				// A duplicate key overwrites the earlier tag and costs an extra 288.
				if (this.tags.put(key, tag) != null) {
               sizeTracker.track(288L);
            }
         }

      }
   }

   public short getShort(String key) {
      try {
			// Any numeric type is converted through NumericTag, so a DoubleTag of 3.7 yields 3; a
			// missing or non-numeric key yields 0.
			return !this.typeMatches(key, 99) ? 0 : ((NumericTag) this.tags.get(key)).asShort();
      } catch (ClassCastException e) {
         return 0;
      }
   }

   public void putDouble(String key, double value) {
      this.tags.put(key, new DoubleTag(value));
   }

   public void put(String key, Tag tag) {
      this.tags.put(key, tag);
   }

   public int getInt(String key) {
      try {
			return !this.typeMatches(key, 99) ? 0 : ((NumericTag) this.tags.get(key)).asInt();
      } catch (ClassCastException e) {
         return 0;
      }
   }

   public int[] getIntArray(String key) {
      try {
         // Unlike the numeric getters, a failed cast here is not swallowed but rethrown, wrapped
         // around a crash report that names the key and the expected type 11.
         return !this.typeMatches(key, 11)? new int[0] : ((IntArrayTag)this.tags.get(key)).getValue();
      } catch (ClassCastException e) {
         throw new ErrorWrapperException(this.createTypeError(key, 11, e));
      }
   }

   @Override
   public boolean equals(Object other) {
		if (super.equals(other)) {
         CompoundTag tag = (CompoundTag) other;
         // Compares entry sets, so insertion order does not matter, only that each key maps to an
         // equal child tag.
         return this.tags.entrySet().equals(tag.tags.entrySet());
      } else {
         return false;
      }
   }

   public void remove(String key) {
      this.tags.remove(key);
   }

   public void putShort(String key, short value) {
      this.tags.put(key, new ShortTag(value));
   }

   @Override
   public Tag copy() {
      CompoundTag copy = new CompoundTag();

      // Deep copy: each child is copied too, so changes to the copy never reach this compound's
      // children.
      for (String key : this.tags.keySet()) {
			copy.put(key, this.tags.get(key).copy());
      }

      return copy;
   }

   public Tag get(String key) {
      return tags.get(key);
   }

   @Override
   public String toString() {
			StringBuilder builder = new StringBuilder(DialogMessages.strings[0x4373 & ~0x780c]);

			for (Map.Entry entry : this.tags.entrySet()) {
				if (builder.length() != 1) {
					builder.append(',');
				}

         builder.append((String)entry.getKey()).append(':').append(entry.getValue());
      }

      return builder.append('}').toString();
   }

	@Override
	public int hashCode() {
      // Combines the base hash with the map's hash, in line with equals comparing the entries.
      return super.hashCode() ^ this.tags.hashCode();
   }

   private static void writeNamed(String key, Tag tag, DataOutput output) throws IOException {
      // The type byte is written first; a child of type 0 writes nothing more, because 0 is the
      // end marker the reader stops on.
      output.writeByte(tag.getTypeId());
      if (tag.getTypeId() != 0) {
         output.writeUTF(key);
         tag.writeData(output);
      }
   }

   /**
    * Creates an empty tag for the type byte, then lets it read its own data; an IOException
    * becomes a crash report that records the key and type and is rethrown unchecked.
    */
   static Tag readNamed(byte type, String key, DataInput input, int depth, SizeTracker sizeTracker) {
      Tag tag = Tag.createTag(type);

      try {
         tag.readData(input, depth, sizeTracker);
			return tag;
      } catch (IOException e) {
         CrashReport report = CrashReport.wrap(e, DialogMessages.strings[0x4379 & 0x177f]);
         CrashReportCategory category = report.addCategory(DialogMessages.strings[0x5bfa & 0x277a]);
         category.addEntry(DialogMessages.strings[0x4378 & 0x3b7b], key);
         category.addEntry(DialogMessages.strings[~0x6c84 & 0x4b7f], Byte.valueOf(type));
         throw new ErrorWrapperException(report);
      }
   }

   @Override
   public byte getTypeId() {
      // 10 is the compound type id that getCompound and merge test for.
      return (byte)10;
   }

   public Set<String> keySet() {
      return this.tags.keySet();
   }

   public long getLong(String key) {
      try {
			return !this.typeMatches(key, 99) ? 0L : ((NumericTag) this.tags.get(key)).asLong();
      } catch (ClassCastException e) {
         return 0L;
      }
		}

   // type 99 matches any numeric tag type (1 to 6)
   public boolean typeMatches(String key, int type) {
			// A missing key gives type 0, which matches only a request for type 0.
			byte tagType = this.getTagType(key);
			if (tagType == type) {
         return true;
			} else if (type != 99) {
         return false;
			} else {
				// For example, a DoubleTag (type 6) satisfies a request for 99, while a StringTag
				// (type 8) does not.
				return tagType == 1 || tagType == 2 || tagType == 3 || tagType == 4 || tagType == 5 ||
						tagType == 6;
      }
   }

   private static String readKey(DataInput input, SizeTracker sizeTracker) throws IOException {
      // Reads the key in the DataInput modified UTF-8 form that writeNamed produces with writeUTF.
      return input.readUTF();
   }

   public double getDouble(String key) {
      try {
			return !this.typeMatches(key, 99) ? 0.0D : ((NumericTag) this.tags.get(key)).asDouble();
      } catch (ClassCastException e) {
         return 0.0D;
      }
   }

   public ListTag getList(String key, int type) {
      try {
         // Lists are type 9; a missing key or a tag of another type gives a fresh empty list.
         if(this.getTagType(key) != 9) {
            return new ListTag();
         } else {
            ListTag list = (ListTag)this.tags.get(key);
            // A non-empty list with a different element type is replaced by an empty list, but an
            // empty stored list is returned as is, whatever its element type.
            return list.size() > 0 && list.getElementType() != type?new ListTag():list;
         }
      } catch (ClassCastException e) {
         throw new ErrorWrapperException(this.createTypeError(key, 9, e));
      }
   }

   public void putInt(String toString, int value) {
      this.tags.put(toString, new IntTag(value));
   }

   public byte getTagType(String key) {
      Tag tag = this.tags.get(key);
      // A missing key reports 0, the same id as the end tag.
      return tag != null ? tag.getTypeId() : 0;
   }

   public float getFloat(String key) {
      try {
			return !this.typeMatches(key, 99) ? 0.0F : ((NumericTag) this.tags.get(key)).asFloat();
      } catch (ClassCastException e) {
         return 0.0F;
      }
   }

   @Override
   void writeData(DataOutput output) throws IOException {
      // Each entry is written as type, key and data, and then a single zero byte closes the
      // compound for readData.
      for (String key : this.tags.keySet()) {
         Tag tag = this.tags.get(key);
         writeNamed(key, tag, output);
      }

      output.writeByte(0);
   }

   public void putIntArray(String key, int[] value) {
      this.tags.put(key, new IntArrayTag(value));
   }

   public CompoundTag getCompound(String key) {
      try {
			// A missing or non-compound key gives a new detached compound, so writes to it do not
			// reach this one.
			return !this.typeMatches(key, 10) ? new CompoundTag() : (CompoundTag) this.tags.get(key);
      } catch (ClassCastException e) {
         throw new ErrorWrapperException(this.createTypeError(key, 10, e));
      }
   }

   public void putByte(String key, byte value) {
      this.tags.put(key, new ByteTag(value));
   }

   public boolean containsKey(String key) {
      return this.tags.containsKey(key);
   }

   public boolean getBoolean(String key) {
      // Goes through getByte, so an IntTag of 256 truncates to byte 0 and reads as false.
      return this.getByte(key) != 0;
   }

   public void putByteArray(String key, byte[] value) {
      this.tags.put(key, new ByteArrayTag(value));
   }

   public byte[] getByteArray(String key) {
      try {
         // Type 7 is the byte array type; an absent key gives a new empty array.
         return !this.typeMatches(key, 7)? new byte[0] : ((ByteArrayTag)this.tags.get(key)).getData();
      } catch (ClassCastException e) {
         throw new ErrorWrapperException(this.createTypeError(key, 7, e));
      }
   }

   public String getString(String key) {
      try {
			// A missing or non-string key returns a fixed default string from the table rather
			// than null.
			return !this.typeMatches(key, 8) ? StringTableQ.strings[0x2931 & 0x40d4] : this.tags.get(key)
					.getString();
      } catch (ClassCastException e) {
         return StringTableQ.strings[0x4450 & ~0x7c6b];
      }
   }

   public void putLong(String key, long value) {
      this.tags.put(key, new LongTag(value));
   }

   private CrashReport createTypeError(String key, int expectedType, ClassCastException e) {
      // Builds a crash report whose category names the actual and expected tag types through
      // Callable helpers that look the names up when called.
      CrashReport report = CrashReport.wrap(e, DialogMessages.strings[0x7f4 & ~0x5c8a]);
      CrashReportCategory category = report.createCategory(DialogMessages.strings[0x3b75 & 0x777], 1);
      category.addSection(DialogMessages.strings[0x377 & 0x437e], new CompoundTagTypeName(this, key));
      category.addSection(DialogMessages.strings[0x6777 & 0xbf7], new TagTypeNameByIndex(this, expectedType));
      category.addEntry(DialogMessages.strings[0x13f8 & ~0x1887], key);
      return report;
   }

   public void putFloat(String key, float value) {
      this.tags.put(key, new FloatTag(value));
   }

   private static byte readType(DataInput input, SizeTracker sizeTracker) throws IOException {
      return input.readByte();
   }

   public byte getByte(String key) {
      try {
			return !this.typeMatches(key, 99) ? (byte) 0 : ((NumericTag) this.tags.get(key)).asByte();
      } catch (ClassCastException e) {
         return 0;
      }
   }

   public void merge(CompoundTag other) {
      for (String key : other.tags.keySet()) {
         Tag tag = other.tags.get(key);
				// Nested compounds are merged recursively into an existing compound child, so keys
				// present only on this side survive; every other tag, including a compound that
				// lands on a non-compound key, is replaced by a copy from other.
				if (tag.getTypeId() == 10) {
            if (this.typeMatches(key, 10)) {
               // The type check just passed, so getCompound returns the stored instance and the
               // merge changes this compound's child in place.
               CompoundTag tag1 = this.getCompound(key);
               tag1.merge((CompoundTag)tag);
            } else {
               this.put(key, tag.copy());
            }
         } else {
            this.put(key, tag.copy());
         }
      }

   }

   public void putString(String key, String value) {
      this.tags.put(key, new StringTag(value));
   }

}
