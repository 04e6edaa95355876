package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import javax.crypto.Cipher;

/**
 * Encrypts everything that goes out once encryption is on, after the frames are prefixed, with
 * the stream cipher CryptoUtil sets up.
 */
public class PacketEncryptor extends MessageToByteEncoder<ByteBuf> {

   private final Cipher cipher;

   public PacketEncryptor(Cipher cipher) {
      this.cipher = cipher;
   }

   @Override
   protected void encode(ChannelHandlerContext context, ByteBuf in, ByteBuf out) throws Exception {
      int length = in.readableBytes();
      byte[] data = new byte[length];
      in.readBytes(data);
      byte[] encrypted = this.cipher.update(data);
      if (encrypted != null) {
         out.writeBytes(encrypted);
      }
   }
}
