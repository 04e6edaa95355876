package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.DecoderException;

import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Undoes CompressionEncoder on a framed packet: a var-int giving the uncompressed length, 0 when
 * the rest is sent as it is, then the zlib-compressed bytes. A packet sent compressed must be at
 * least the threshold long, and none may unpack to more than 2 MiB.
 */
public class CompressionDecoder extends ByteToMessageDecoder {

   private static final int MAX_LENGTH = 2097152;

   private final Inflater inflater = new Inflater();
   private int threshold;

   public CompressionDecoder(int threshold) {
      this.threshold = threshold;
   }

   @Override
   protected void decode(ChannelHandlerContext context, ByteBuf in, List<Object> out) throws DataFormatException {
      if (in.readableBytes() != 0) {
         PacketBuffer buffer = new PacketBuffer(in);
         int length = buffer.readVarInt();
         if (length == 0) {
            out.add(buffer.readBytes(buffer.readableBytes()));
         } else {
            if (length < this.threshold) {
               throw new DecoderException(AttributeKeys.strings[0x3d0] + length + AttributeKeys.strings[0x3d1] + this.threshold);
            }
            if (length > MAX_LENGTH) {
               throw new DecoderException(AttributeKeys.strings[0x3d0] + length + AttributeKeys.strings[0x3d2] + MAX_LENGTH);
            }

            byte[] compressed = new byte[buffer.readableBytes()];
            buffer.readBytes(compressed);
            this.inflater.setInput(compressed);
            byte[] data = new byte[length];
            int inflated = this.inflater.inflate(data);
            this.inflater.reset();
            if (inflated != length) {
               throw new DecoderException(AttributeKeys.strings[0x3d3] + inflated + AttributeKeys.strings[0x3d4] + length);
            }
            out.add(Unpooled.wrappedBuffer(data));
         }
      }
   }

   public void setCompressionThreshold(int threshold) {
      this.threshold = threshold;
   }
}
