package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageDecoder;

import java.util.List;

import javax.crypto.Cipher;

/**
 * Decrypts everything that arrives once encryption is on, with the stream cipher CryptoUtil sets
 * up, before the frames are split.
 */
public class PacketDecryptor extends MessageToMessageDecoder<ByteBuf> {

   private final Cipher cipher;

   public PacketDecryptor(Cipher cipher) {
      this.cipher = cipher;
   }

   @Override
   protected void decode(ChannelHandlerContext context, ByteBuf in, List<Object> out) throws Exception {
      int length = in.readableBytes();
      byte[] data = new byte[length];
      in.readBytes(data);
      ByteBuf plain = context.alloc().heapBuffer(this.cipher.getOutputSize(length));
      plain.writerIndex(this.cipher.update(data, 0, length, plain.array(), plain.arrayOffset()));
      out.add(plain);
   }
}
