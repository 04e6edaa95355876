package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.CorruptedFrameException;

import java.util.List;

/**
 * Splits the incoming byte stream into packets: each is prefixed by its length as a var-int of at
 * most three bytes (PacketPrepender writes it). Bytes of a packet not yet fully arrived stay in
 * the buffer until the rest comes.
 */
public class FrameDecoder extends ByteToMessageDecoder {

   @Override
   protected void decode(ChannelHandlerContext context, ByteBuf in, List<Object> out) {
      in.markReaderIndex();
      byte[] prefix = new byte[3];

      for (int i = 0; i < prefix.length; ++i) {
         if (!in.isReadable()) {
            in.resetReaderIndex();
            return;
         }

         prefix[i] = in.readByte();
         if (prefix[i] >= 0) {
            PacketBuffer lengthBuffer = new PacketBuffer(Unpooled.wrappedBuffer(prefix));

            try {
               int length = lengthBuffer.readVarInt();
               if (in.readableBytes() < length) {
                  in.resetReaderIndex();
                  return;
               }

               out.add(in.readBytes(length));
               return;
            } finally {
               lengthBuffer.release();
            }
         }
      }

      throw new CorruptedFrameException(LabelStrings.strings[0x164]);
   }
}
