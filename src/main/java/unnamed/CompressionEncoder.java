package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.util.zip.Deflater;

/**
 * Compresses an encoded packet before it is framed. A packet shorter than the threshold goes out
 * as it is behind a var-int 0; a longer one goes out as its length as a var-int followed by the
 * zlib-compressed bytes.
 */
public class CompressionEncoder extends MessageToByteEncoder<ByteBuf> {

   private final byte[] chunk = new byte[8192];
   private final Deflater deflater = new Deflater();
   private int threshold;

   public CompressionEncoder(int threshold) {
      this.threshold = threshold;
   }

   @Override
   protected void encode(ChannelHandlerContext context, ByteBuf in, ByteBuf out) {
      int length = in.readableBytes();
      PacketBuffer buffer = new PacketBuffer(out);
      if (length < this.threshold) {
         buffer.writeVarInt(0);
         buffer.writeBytes(in);
      } else {
         byte[] data = new byte[length];
         in.readBytes(data);
         buffer.writeVarInt(data.length);
         this.deflater.setInput(data, 0, length);
         this.deflater.finish();

         while (!this.deflater.finished()) {
            int size = this.deflater.deflate(this.chunk);
            buffer.writeBytes(this.chunk, 0, size);
         }

         this.deflater.reset();
      }
   }

   public void setCompressionThreshold(int threshold) {
      this.threshold = threshold;
   }
}
