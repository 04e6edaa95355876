/*
 * Adds the protocol's own reads and writes to a netty buffer by extending ByteBuf and forwarding
 * every inherited method to the one wrapped buffer it holds. The protocol methods are built only
 * from those forwarding primitives (readByte, writeByte, readLong, readShort, readBytes,
 * writeBytes), so they move the wrapped buffer's reader and writer indexes, and anyone else
 * holding that buffer sees the same position. Packets read fields in the same order they wrote
 * them; nothing in the stream marks where one field ends except the var-int length prefixes and
 * the fixed widths.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.ByteBufProcessor;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.ScatteringByteChannel;
import java.nio.charset.Charset;
import java.util.UUID;

import com.google.common.base.Charsets;

/**
 * The byte buffer packets read and write, wrapping a netty buffer. On top of the plain buffer it
 * reads and writes the protocol's own forms: var-ints (7 bits a byte, low bits first, the high
 * bit set on every byte but the last), strings and byte arrays prefixed by their var-int length,
 * block positions packed into one long, UUIDs as two longs, enums by their var-int ordinal, chat
 * text as JSON, and item stacks with their tag in the binary tag format.
 */
public class PacketBuffer extends ByteBuf {

   /** Longest string writeString takes, in UTF-8 bytes. */
   private static final int MAX_STRING_BYTES = 32767;
   /** Largest tag read from the network, in bytes as SizeTracker counts them. */
   private static final long MAX_TAG_SIZE = 2097152L;

   /**
    * All state lives here: indexes, capacity, byte order and reference count all belong to the
    * wrapped buffer, and this wrapper keeps none of its own.
    */
   private final ByteBuf buf;

   /**
    * The buffer reference is stored as given, not copied, so writes through this wrapper land in
    * the caller's buffer.
    */
   public PacketBuffer(ByteBuf buf) {
      this.buf = buf;
   }

   /**
    * Bytes the var-int form of the value takes: 1 to 5. Negative values always take 5.
    */
   public static int getVarIntSize(int value) {
      // For size n the mask -1 << 7n keeps only the bits above the lowest 7n; if none are set the
      // value fits in n bytes. For 300: at size 1, 300 & -128 is 256, not zero; at size 2 the mask
      // starts at 16384 and 300 has no bits there, so the result is 2.
      for (int size = 1; size < 5; ++size) {
         if ((value & -1 << size * 7) == 0) {
            return size;
         }
      }

      // Four bytes carry only 28 bits, so any value using bits 28 to 31, including every negative
      // value through its sign bit, needs the fifth byte.
      return 5;
   }

   public int readVarInt() {
      int value = 0;
      int size = 0;
      byte b;

      do {
         b = this.readByte();
         // The shift uses size before the increment, so the first byte lands at bit 0 and the next
         // at bit 7. For the bytes 0xAC 0x02: 0xAC & 127 is 44, its high bit is set so the loop
         // continues; 2 << 7 is 256, its high bit is clear, giving 300.
         value |= (b & 127) << size++ * 7;
         // The check runs after the byte is added, so a fifth byte is still accepted; at shift 28
         // only its low four bits fit in the int. A sixth byte with the high bit still set on the
         // fifth raises the exception instead.
         if (size > 5) {
            throw new RuntimeException(LabelStrings.strings[0x24e]);
         }
      } while ((b & 128) == 128);

      return value;
   }

   public void writeVarInt(int value) {
      // The loop continues while any bit above the low seven is set. The unsigned shift brings
      // zeros in from the top, so a negative value still ends after five bytes, matching
      // getVarIntSize.
      while ((value & -128) != 0) {
         // For 300: 300 & 127 is 44, with the continuation bit 172 (0xAC) is written, the value
         // becomes 2, and the loop ends so 2 is written last.
         this.writeByte(value & 127 | 128);
         value >>>= 7;
      }

      this.writeByte(value);
   }

   /**
    * Reads a string of at most maxLength characters; a longer one, or one whose byte length is
    * negative or over four bytes a character, is refused.
    */
   public String readString(int maxLength) {
      // The var-int counts UTF-8 bytes, while maxLength counts characters, so the byte length is
      // first checked against four times maxLength; for maxLength 16 up to 64 bytes are accepted
      // here.
      int length = this.readVarInt();
      // Checked before the array is allocated, so a large declared length is refused without
      // reserving memory for it.
      if (length > maxLength * 4) {
         throw new DecoderException(LabelStrings.strings[0x24f] + length + AttributeKeys.strings[0x3d2] + maxLength * 4);
      } else if (length < 0) {
         throw new DecoderException(LabelStrings.strings[0x250] + length);
      } else {
         byte[] bytes = new byte[length];
         this.readBytes(bytes);
         // The String constructor with a Charset replaces malformed UTF-8 with the replacement
         // character rather than throwing.
         String value = new String(bytes, Charsets.UTF_8);
         // The character count is checked after decoding: with maxLength 16, 64 ASCII bytes pass
         // the byte check but decode to 64 characters and are refused here.
         if (value.length() > maxLength) {
            throw new DecoderException(LabelStrings.strings[0x24f] + value.length() + LabelStrings.strings[0x251] + maxLength);
         }
         return value;
      }
   }

   /**
    * The limit here is in bytes, not characters, and is not tied to any reader's maxLength; the
    * reading side must pass a large enough maxLength. Returns this buffer, so calls can be
    * chained, unlike the forwarding writers.
    */
   public PacketBuffer writeString(String value) {
      byte[] bytes = value.getBytes(Charsets.UTF_8);
      // The refusal happens before the length prefix is written, so the buffer is left unchanged.
      if (bytes.length > MAX_STRING_BYTES) {
         throw new EncoderException(LabelStrings.strings[0x24f] + bytes.length + AttributeKeys.strings[0x3d2] + MAX_STRING_BYTES);
      } else {
         this.writeVarInt(bytes.length);
         this.writeBytes(bytes);
         return this;
      }
   }

   public byte[] readByteArray() {
      int length = this.readVarInt();
      // The declared length may not exceed the bytes already in the buffer, so the array is never
      // larger than what arrived; a length of zero gives an empty array.
      if (length < 0 || length > this.readableBytes()) {
         throw new DecoderException();
      }
      byte[] bytes = new byte[length];
      this.readBytes(bytes);
      return bytes;
   }

   public void writeByteArray(byte[] bytes) {
      // No size limit on writing; the prefix is always the full array length.
      this.writeVarInt(bytes.length);
      this.writeBytes(bytes);
   }

   /**
    * The packing of coordinates into the long is decided by PackedVec3.pack and unpack, which both
    * sides rely on; note the read gives a PackedVec3 while the write takes a BlockPos.
    */
   public PackedVec3 readBlockPos() {
      return PackedVec3.unpack(this.readLong());
   }

   public void writeBlockPos(BlockPos pos) {
      this.writeLong(new PackedVec3(pos).pack());
   }

   public UUID readUuid() {
      // Java evaluates constructor arguments left to right, so the first long read becomes the
      // most significant half, matching writeUuid's order.
      return new UUID(this.readLong(), this.readLong());
   }

   public void writeUuid(UUID uuid) {
      this.writeLong(uuid.getMostSignificantBits());
      this.writeLong(uuid.getLeastSignificantBits());
   }

   public <T extends Enum<T>> T readEnum(Class<T> type) {
      // The ordinal indexes the enum's declared constants, so the declaration order is the wire
      // format: reordering constants changes what existing data means. An ordinal outside the
      // array throws ArrayIndexOutOfBoundsException.
      return type.getEnumConstants()[this.readVarInt()];
   }

   public void writeEnum(Enum<?> value) {
      this.writeVarInt(value.ordinal());
   }

   public TextComponent readTextComponent() {
      // The limit passed is a character count, so the JSON read may take up to four times as many
      // bytes.
      return ComponentSerializer.fromJson(this.readString(MAX_STRING_BYTES));
   }

   public void writeTextComponent(TextComponent component) {
      // JSON longer than 32767 UTF-8 bytes makes writeString throw an EncoderException.
      this.writeString(ComponentSerializer.toJson(component));
   }

   /**
    * A stack is its item id as a short (-1 for no stack), then the count as a byte, the damage
    * as a short and the tag.
    */
   public ItemStack readItemStack() {
      ItemStack stack = null;
      short id = this.readShort();
      // Any negative id, not only -1, means no stack, and null is returned without reading further
      // bytes.
      if (id >= 0) {
         // The count is a signed byte, read before the damage short, in the same order
         // writeItemStack writes them.
         byte count = this.readByte();
         short damage = this.readShort();
         stack = new ItemStack(Item.getById(id), count, damage);
         // readTag returns null when the tag byte is 0, and that null is passed on to the stack.
         stack.setTagCompound(this.readTag());
      }

      return stack;
   }

   public void writeItemStack(ItemStack stack) {
      if (stack == null) {
         // A null stack writes only the -1 id, so readers must stop after the short in that case.
         this.writeShort(-1);
      } else {
         this.writeShort(Item.getIdFromItem(stack.getItem()));
         // writeByte keeps only the low eight bits and readItemStack reads them as a signed byte,
         // so counts survive the round trip only within -128 to 127.
         this.writeByte(stack.stackSize);
         this.writeShort(stack.getMetadata());
         this.writeTag(stack.getTagCompound());
      }
   }

   /**
    * A missing tag is the single end byte 0; a present one is a root compound.
    */
   public CompoundTag readTag() {
      // The start position is saved so the type byte can be peeked and then put back.
      int start = this.readerIndex();
      byte type = this.readByte();
      if (type == 0) {
         return null;
      } else {
         // Rewinds to the type byte, because TagIo reads the root tag starting from its own type
         // byte; without the rewind it would begin one byte late.
         this.readerIndex(start);
         try {
            // The input stream reads through this buffer, advancing its reader index; SizeTracker
            // limits the decoded tag to MAX_TAG_SIZE, and an IOException is rethrown as a
            // DecoderException.
            return TagIo.read(new ByteBufInputStream(this), new SizeTracker(MAX_TAG_SIZE));
         } catch (IOException e) {
            throw new DecoderException(e);
         }
      }
   }

   public void writeTag(CompoundTag tag) {
      if (tag == null) {
         // The single 0 byte is what readTag reads back as null.
         this.writeByte(0);
      } else {
         try {
            // TagIo writes the whole root tag with its nonzero type byte first, which is how
            // readTag tells it apart from a missing tag.
            TagIo.write(tag, new ByteBufOutputStream(this));
         } catch (IOException e) {
            throw new EncoderException(e);
         }
      }
   }

   /**
    * From here on each override calls the same method on the wrapped buffer; any that return
    * ByteBuf hand back the wrapped buffer's result, typed as ByteBuf, so the protocol methods
    * cannot be reached by chaining from them.
    */
   @Override
   public ByteBufAllocator alloc() {
      return this.buf.alloc();
   }

   @Override
   public byte[] array() {
      return this.buf.array();
   }

   @Override
   public int arrayOffset() {
      return this.buf.arrayOffset();
   }

   @Override
   public int bytesBefore(byte arg0) {
      return this.buf.bytesBefore(arg0);
   }

   @Override
   public int bytesBefore(int arg0, byte arg1) {
      return this.buf.bytesBefore(arg0, arg1);
   }

   @Override
   public int bytesBefore(int arg0, int arg1, byte arg2) {
      return this.buf.bytesBefore(arg0, arg1, arg2);
   }

   @Override
   public int capacity() {
      return this.buf.capacity();
   }

   @Override
   public ByteBuf capacity(int arg0) {
      return this.buf.capacity(arg0);
   }

   @Override
   public ByteBuf clear() {
      // Resets both indexes of the shared wrapped buffer, not of a private view.
      return this.buf.clear();
   }

   @Override
   public int compareTo(ByteBuf arg0) {
      return this.buf.compareTo(arg0);
   }

   @Override
   public ByteBuf copy() {
      // The copy is a plain ByteBuf of the wrapped buffer; wrap it in a new PacketBuffer to use
      // the protocol methods on it.
      return this.buf.copy();
   }

   @Override
   public ByteBuf copy(int arg0, int arg1) {
      return this.buf.copy(arg0, arg1);
   }

   @Override
   public ByteBuf discardReadBytes() {
      return this.buf.discardReadBytes();
   }

   @Override
   public ByteBuf discardSomeReadBytes() {
      return this.buf.discardSomeReadBytes();
   }

   @Override
   public ByteBuf duplicate() {
      // The duplicate shares content with the wrapped buffer but is not a PacketBuffer.
      return this.buf.duplicate();
   }

   @Override
   public ByteBuf ensureWritable(int arg0) {
      return this.buf.ensureWritable(arg0);
   }

   @Override
   public int ensureWritable(int arg0, boolean arg1) {
      return this.buf.ensureWritable(arg0, arg1);
   }

   @Override
   public boolean equals(Object arg0) {
      // Equality and hashCode both come from the wrapped buffer, so they stay consistent with each
      // other.
      return this.buf.equals(arg0);
   }

   @Override
   public int forEachByte(int arg0, int arg1, ByteBufProcessor arg2) {
      return this.buf.forEachByte(arg0, arg1, arg2);
   }

   @Override
   public int forEachByte(ByteBufProcessor arg0) {
      return this.buf.forEachByte(arg0);
   }

   @Override
   public int forEachByteDesc(int arg0, int arg1, ByteBufProcessor arg2) {
      return this.buf.forEachByteDesc(arg0, arg1, arg2);
   }

   @Override
   public int forEachByteDesc(ByteBufProcessor arg0) {
      return this.buf.forEachByteDesc(arg0);
   }

   @Override
   public boolean getBoolean(int arg0) {
      return this.buf.getBoolean(arg0);
   }

   @Override
   public byte getByte(int arg0) {
      return this.buf.getByte(arg0);
   }

   @Override
   public ByteBuf getBytes(int arg0, byte[] arg1) {
      return this.buf.getBytes(arg0, arg1);
   }

   @Override
   public ByteBuf getBytes(int arg0, byte[] arg1, int arg2, int arg3) {
      return this.buf.getBytes(arg0, arg1, arg2, arg3);
   }

   @Override
   public ByteBuf getBytes(int arg0, ByteBuf arg1) {
      return this.buf.getBytes(arg0, arg1);
   }

   @Override
   public ByteBuf getBytes(int arg0, ByteBuf arg1, int arg2) {
      return this.buf.getBytes(arg0, arg1, arg2);
   }

   @Override
   public ByteBuf getBytes(int arg0, ByteBuf arg1, int arg2, int arg3) {
      return this.buf.getBytes(arg0, arg1, arg2, arg3);
   }

   @Override
   public ByteBuf getBytes(int arg0, OutputStream arg1, int arg2) throws IOException {
      return this.buf.getBytes(arg0, arg1, arg2);
   }

   @Override
   public ByteBuf getBytes(int arg0, ByteBuffer arg1) {
      return this.buf.getBytes(arg0, arg1);
   }

   @Override
   public int getBytes(int arg0, GatheringByteChannel arg1, int arg2) throws IOException {
      return this.buf.getBytes(arg0, arg1, arg2);
   }

   @Override
   public char getChar(int arg0) {
      return this.buf.getChar(arg0);
   }

   @Override
   public double getDouble(int arg0) {
      return this.buf.getDouble(arg0);
   }

   @Override
   public float getFloat(int arg0) {
      return this.buf.getFloat(arg0);
   }

   @Override
   public int getInt(int arg0) {
      return this.buf.getInt(arg0);
   }

   @Override
   public long getLong(int arg0) {
      return this.buf.getLong(arg0);
   }

   @Override
   public int getMedium(int arg0) {
      return this.buf.getMedium(arg0);
   }

   @Override
   public short getShort(int arg0) {
      return this.buf.getShort(arg0);
   }

   @Override
   public short getUnsignedByte(int arg0) {
      return this.buf.getUnsignedByte(arg0);
   }

   @Override
   public long getUnsignedInt(int arg0) {
      return this.buf.getUnsignedInt(arg0);
   }

   @Override
   public int getUnsignedMedium(int arg0) {
      return this.buf.getUnsignedMedium(arg0);
   }

   @Override
   public int getUnsignedShort(int arg0) {
      return this.buf.getUnsignedShort(arg0);
   }

   @Override
   public boolean hasArray() {
      return this.buf.hasArray();
   }

   @Override
   public boolean hasMemoryAddress() {
      return this.buf.hasMemoryAddress();
   }

   @Override
   public int hashCode() {
      // Matches equals, both going to the wrapped buffer.
      return this.buf.hashCode();
   }

   @Override
   public int indexOf(int arg0, int arg1, byte arg2) {
      return this.buf.indexOf(arg0, arg1, arg2);
   }

   @Override
   public ByteBuffer internalNioBuffer(int arg0, int arg1) {
      return this.buf.internalNioBuffer(arg0, arg1);
   }

   @Override
   public boolean isDirect() {
      return this.buf.isDirect();
   }

   @Override
   public boolean isReadable() {
      return this.buf.isReadable();
   }

   @Override
   public boolean isReadable(int arg0) {
      return this.buf.isReadable(arg0);
   }

   @Override
   public boolean isWritable() {
      return this.buf.isWritable();
   }

   @Override
   public boolean isWritable(int arg0) {
      return this.buf.isWritable(arg0);
   }

   @Override
   public ByteBuf markReaderIndex() {
      return this.buf.markReaderIndex();
   }

   @Override
   public ByteBuf markWriterIndex() {
      return this.buf.markWriterIndex();
   }

   @Override
   public int maxCapacity() {
      return this.buf.maxCapacity();
   }

   @Override
   public int maxWritableBytes() {
      return this.buf.maxWritableBytes();
   }

   @Override
   public long memoryAddress() {
      return this.buf.memoryAddress();
   }

   @Override
   public ByteBuffer nioBuffer() {
      return this.buf.nioBuffer();
   }

   @Override
   public ByteBuffer nioBuffer(int arg0, int arg1) {
      return this.buf.nioBuffer(arg0, arg1);
   }

   @Override
   public int nioBufferCount() {
      return this.buf.nioBufferCount();
   }

   @Override
   public ByteBuffer[] nioBuffers() {
      return this.buf.nioBuffers();
   }

   @Override
   public ByteBuffer[] nioBuffers(int arg0, int arg1) {
      return this.buf.nioBuffers(arg0, arg1);
   }

   @Override
   public ByteOrder order() {
      return this.buf.order();
   }

   @Override
   public ByteBuf order(ByteOrder arg0) {
      // The buffer in the other byte order comes back as a plain ByteBuf; the protocol methods
      // here always use this wrapper, so they stay in the wrapped buffer's own order.
      return this.buf.order(arg0);
   }

   @Override
   public boolean readBoolean() {
      return this.buf.readBoolean();
   }

   @Override
   public byte readByte() {
      // Every var-int, the tag peek and the item count read go through this, so they all advance
      // the wrapped buffer's reader index.
      return this.buf.readByte();
   }

   @Override
   public ByteBuf readBytes(byte[] arg0) {
      return this.buf.readBytes(arg0);
   }

   @Override
   public ByteBuf readBytes(byte[] arg0, int arg1, int arg2) {
      return this.buf.readBytes(arg0, arg1, arg2);
   }

   @Override
   public ByteBuf readBytes(int arg0) {
      return this.buf.readBytes(arg0);
   }

   @Override
   public ByteBuf readBytes(ByteBuf arg0) {
      return this.buf.readBytes(arg0);
   }

   @Override
   public ByteBuf readBytes(ByteBuf arg0, int arg1) {
      return this.buf.readBytes(arg0, arg1);
   }

   @Override
   public ByteBuf readBytes(ByteBuf arg0, int arg1, int arg2) {
      return this.buf.readBytes(arg0, arg1, arg2);
   }

   @Override
   public ByteBuf readBytes(OutputStream arg0, int arg1) throws IOException {
      return this.buf.readBytes(arg0, arg1);
   }

   @Override
   public ByteBuf readBytes(ByteBuffer arg0) {
      return this.buf.readBytes(arg0);
   }

   @Override
   public int readBytes(GatheringByteChannel arg0, int arg1) throws IOException {
      return this.buf.readBytes(arg0, arg1);
   }

   @Override
   public char readChar() {
      return this.buf.readChar();
   }

   @Override
   public double readDouble() {
      return this.buf.readDouble();
   }

   @Override
   public float readFloat() {
      return this.buf.readFloat();
   }

   @Override
   public int readInt() {
      return this.buf.readInt();
   }

   @Override
   public long readLong() {
      // readBlockPos and readUuid depend on this reading the next eight bytes in the buffer's byte
      // order.
      return this.buf.readLong();
   }

   @Override
   public int readMedium() {
      return this.buf.readMedium();
   }

   @Override
   public short readShort() {
      return this.buf.readShort();
   }

   @Override
   public ByteBuf readSlice(int arg0) {
      return this.buf.readSlice(arg0);
   }

   @Override
   public short readUnsignedByte() {
      return this.buf.readUnsignedByte();
   }

   @Override
   public long readUnsignedInt() {
      return this.buf.readUnsignedInt();
   }

   @Override
   public int readUnsignedMedium() {
      return this.buf.readUnsignedMedium();
   }

   @Override
   public int readUnsignedShort() {
      return this.buf.readUnsignedShort();
   }

   @Override
   public int readableBytes() {
      return this.buf.readableBytes();
   }

   @Override
   public int readerIndex() {
      // readTag saves this position before peeking at the tag type byte.
      return this.buf.readerIndex();
   }

   @Override
   public ByteBuf readerIndex(int arg0) {
      // readTag rewinds with this; it moves the wrapped buffer's index, which is also the one the
      // tag stream reads from.
      return this.buf.readerIndex(arg0);
   }

   @Override
   public int refCnt() {
      // The reference count belongs to the wrapped buffer; this wrapper adds no count of its own.
      return this.buf.refCnt();
   }

   @Override
   public boolean release() {
      // Releasing through the wrapper releases the buffer the constructor received, which other
      // holders of it share.
      return this.buf.release();
   }

   @Override
   public boolean release(int arg0) {
      return this.buf.release(arg0);
   }

   @Override
   public ByteBuf resetReaderIndex() {
      return this.buf.resetReaderIndex();
   }

   @Override
   public ByteBuf resetWriterIndex() {
      return this.buf.resetWriterIndex();
   }

   @Override
   public ByteBuf retain() {
      // Retaining raises the wrapped buffer's count and returns the wrapped buffer, not this
      // wrapper.
      return this.buf.retain();
   }

   @Override
   public ByteBuf retain(int arg0) {
      return this.buf.retain(arg0);
   }

   @Override
   public ByteBuf setBoolean(int arg0, boolean arg1) {
      return this.buf.setBoolean(arg0, arg1);
   }

   @Override
   public ByteBuf setByte(int arg0, int arg1) {
      return this.buf.setByte(arg0, arg1);
   }

   @Override
   public ByteBuf setBytes(int arg0, byte[] arg1) {
      return this.buf.setBytes(arg0, arg1);
   }

   @Override
   public ByteBuf setBytes(int arg0, byte[] arg1, int arg2, int arg3) {
      return this.buf.setBytes(arg0, arg1, arg2, arg3);
   }

   @Override
   public ByteBuf setBytes(int arg0, ByteBuf arg1) {
      return this.buf.setBytes(arg0, arg1);
   }

   @Override
   public ByteBuf setBytes(int arg0, ByteBuf arg1, int arg2) {
      return this.buf.setBytes(arg0, arg1, arg2);
   }

   @Override
   public ByteBuf setBytes(int arg0, ByteBuf arg1, int arg2, int arg3) {
      return this.buf.setBytes(arg0, arg1, arg2, arg3);
   }

   @Override
   public int setBytes(int arg0, InputStream arg1, int arg2) throws IOException {
      return this.buf.setBytes(arg0, arg1, arg2);
   }

   @Override
   public ByteBuf setBytes(int arg0, ByteBuffer arg1) {
      return this.buf.setBytes(arg0, arg1);
   }

   @Override
   public int setBytes(int arg0, ScatteringByteChannel arg1, int arg2) throws IOException {
      return this.buf.setBytes(arg0, arg1, arg2);
   }

   @Override
   public ByteBuf setChar(int arg0, int arg1) {
      return this.buf.setChar(arg0, arg1);
   }

   @Override
   public ByteBuf setDouble(int arg0, double arg1) {
      return this.buf.setDouble(arg0, arg1);
   }

   @Override
   public ByteBuf setFloat(int arg0, float arg1) {
      return this.buf.setFloat(arg0, arg1);
   }

   @Override
   public ByteBuf setIndex(int arg0, int arg1) {
      return this.buf.setIndex(arg0, arg1);
   }

   @Override
   public ByteBuf setInt(int arg0, int arg1) {
      return this.buf.setInt(arg0, arg1);
   }

   @Override
   public ByteBuf setLong(int arg0, long arg1) {
      return this.buf.setLong(arg0, arg1);
   }

   @Override
   public ByteBuf setMedium(int arg0, int arg1) {
      return this.buf.setMedium(arg0, arg1);
   }

   @Override
   public ByteBuf setShort(int arg0, int arg1) {
      return this.buf.setShort(arg0, arg1);
   }

   @Override
   public ByteBuf setZero(int arg0, int arg1) {
      return this.buf.setZero(arg0, arg1);
   }

   @Override
   public ByteBuf skipBytes(int arg0) {
      return this.buf.skipBytes(arg0);
   }

   @Override
   public ByteBuf slice() {
      return this.buf.slice();
   }

   @Override
   public ByteBuf slice(int arg0, int arg1) {
      return this.buf.slice(arg0, arg1);
   }

   @Override
   public String toString() {
      // The text describes the wrapped buffer, not this wrapper.
      return this.buf.toString();
   }

   @Override
   public String toString(int arg0, int arg1, Charset arg2) {
      return this.buf.toString(arg0, arg1, arg2);
   }

   @Override
   public String toString(Charset arg0) {
      return this.buf.toString(arg0);
   }

   @Override
   public ByteBuf unwrap() {
      // Returns whatever the wrapped buffer's own unwrap gives, not the wrapped buffer itself.
      return this.buf.unwrap();
   }

   @Override
   public int writableBytes() {
      return this.buf.writableBytes();
   }

   @Override
   public ByteBuf writeBoolean(boolean arg0) {
      return this.buf.writeBoolean(arg0);
   }

   @Override
   public ByteBuf writeByte(int arg0) {
      // writeVarInt, the null tag byte and the item count all go through this, so they advance the
      // wrapped buffer's writer index.
      return this.buf.writeByte(arg0);
   }

   @Override
   public ByteBuf writeBytes(byte[] arg0) {
      // writeString and writeByteArray write their bytes here right after the length prefix.
      return this.buf.writeBytes(arg0);
   }

   @Override
   public ByteBuf writeBytes(byte[] arg0, int arg1, int arg2) {
      return this.buf.writeBytes(arg0, arg1, arg2);
   }

   @Override
   public ByteBuf writeBytes(ByteBuf arg0) {
      return this.buf.writeBytes(arg0);
   }

   @Override
   public ByteBuf writeBytes(ByteBuf arg0, int arg1) {
      return this.buf.writeBytes(arg0, arg1);
   }

   @Override
   public ByteBuf writeBytes(ByteBuf arg0, int arg1, int arg2) {
      return this.buf.writeBytes(arg0, arg1, arg2);
   }

   @Override
   public int writeBytes(InputStream arg0, int arg1) throws IOException {
      return this.buf.writeBytes(arg0, arg1);
   }

   @Override
   public ByteBuf writeBytes(ByteBuffer arg0) {
      return this.buf.writeBytes(arg0);
   }

   @Override
   public int writeBytes(ScatteringByteChannel arg0, int arg1) throws IOException {
      return this.buf.writeBytes(arg0, arg1);
   }

   @Override
   public ByteBuf writeChar(int arg0) {
      return this.buf.writeChar(arg0);
   }

   @Override
   public ByteBuf writeDouble(double arg0) {
      return this.buf.writeDouble(arg0);
   }

   @Override
   public ByteBuf writeFloat(float arg0) {
      return this.buf.writeFloat(arg0);
   }

   @Override
   public ByteBuf writeInt(int arg0) {
      return this.buf.writeInt(arg0);
   }

   @Override
   public ByteBuf writeLong(long arg0) {
      // writeBlockPos and writeUuid depend on this writing all eight bytes in the buffer's byte
      // order.
      return this.buf.writeLong(arg0);
   }

   @Override
   public ByteBuf writeMedium(int arg0) {
      return this.buf.writeMedium(arg0);
   }

   @Override
   public ByteBuf writeShort(int arg0) {
      // writeItemStack writes the item id, the -1 marker and the damage through this; only the low
      // sixteen bits of the int are kept.
      return this.buf.writeShort(arg0);
   }

   @Override
   public ByteBuf writeZero(int arg0) {
      return this.buf.writeZero(arg0);
   }

   @Override
   public int writerIndex() {
      return this.buf.writerIndex();
   }

   @Override
   public ByteBuf writerIndex(int arg0) {
      // Moves the shared writer index; setting it back discards anything written after that point
      // by any of the methods above.
      return this.buf.writerIndex(arg0);
   }
}
