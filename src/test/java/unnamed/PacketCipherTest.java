/*
 * Checks that the encrypt and decrypt handlers work on a continuous stream rather than on whole
 * messages. Plain bytes go through the encrypting channel in two pieces, and the cipher text goes
 * through the decrypting channel split at a different point. After joining both outputs, the
 * result must equal the original bytes.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.junit.jupiter.api.Test;

class PacketCipherTest {

   /**
    * Copies and consumes every readable byte, so it leaves the buffer's reader index at its end.
    */
   private static byte[] bytes(ByteBuf buf) {
      byte[] data = new byte[buf.readableBytes()];
      buf.readBytes(data);
      return data;
   }

   @Test
   void streamEncryptedInPiecesDecryptsInOtherPieces() {
      SecretKey key = CryptoUtil.generateAesKey();
      byte[] plain = "one packet, then another packet".getBytes();
      EmbeddedChannel out = new EmbeddedChannel(new PacketEncryptor(CryptoUtil.createCipher(Cipher.ENCRYPT_MODE, key)));
      // Splitting at byte 10 on the way out and at byte 3 on the way in only decrypts correctly if
      // each cipher keeps its state between messages.
      out.writeOutbound(Unpooled.wrappedBuffer(plain, 0, 10));
      out.writeOutbound(Unpooled.wrappedBuffer(plain, 10, plain.length - 10));
      ByteBuf encrypted = Unpooled.buffer();
      encrypted.writeBytes((ByteBuf) out.readOutbound());
      encrypted.writeBytes((ByteBuf) out.readOutbound());
      // A duplicate is read here so that the reader index of encrypted stays at zero for the
      // decrypting side below.
      byte[] cipherText = bytes(encrypted.duplicate());
      assertFalse(Arrays.equals(plain, cipherText));

      EmbeddedChannel in = new EmbeddedChannel(new PacketDecryptor(CryptoUtil.createCipher(Cipher.DECRYPT_MODE, key)));
      in.writeInbound(encrypted.readBytes(3));
      in.writeInbound(encrypted.readBytes(encrypted.readableBytes()));
      ByteBuf decrypted = Unpooled.buffer();
      decrypted.writeBytes((ByteBuf) in.readInbound());
      decrypted.writeBytes((ByteBuf) in.readInbound());
      assertArrayEquals(plain, bytes(decrypted));
   }
}
