/*
 * Login reply carrying a shared secret and a token, both encrypted with a public key through
 * CryptoUtil when the packet is built for sending. The receiving side reads the two byte arrays in
 * the order they were written, secret first. It recovers them with a private key through
 * decryptSecret and decryptToken, and accept dispatches to a ServerLoginListener.
 */
package unnamed;

import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

public class EncryptionResponsePacket implements Packet2 {

   private byte[] encryptedToken;

   private byte[] encryptedSecret = new byte[0];

   @Override
   public void read(PacketBuffer buffer) {
      this.encryptedSecret = buffer.readByteArray();
      this.encryptedToken = buffer.readByteArray();
   }

   public void accept(ServerLoginListener listener) {
      listener.visit(this);
   }

   public SecretKey decryptSecret(PrivateKey key) {
      return CryptoUtil.deriveSecretKey(key, this.encryptedSecret);
   }

   public EncryptionResponsePacket() {
      this.encryptedToken = new byte[0];
   }

   public byte[] decryptToken(PrivateKey key) {
      // With a null key the token bytes are returned as stored, without decryption.
      return key == null?this.encryptedToken : CryptoUtil.decrypt(key, this.encryptedToken);
   }

   @Override
   public void accept(Packet packet) {
      this.accept((ServerLoginListener)packet);
   }

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeByteArray(this.encryptedSecret);
      buffer.writeByteArray(this.encryptedToken);
   }

   public EncryptionResponsePacket(SecretKey secretKey, PublicKey publicKey, byte[] token) {
      this.encryptedToken = new byte[0];
      this.encryptedSecret = CryptoUtil.encrypt(publicKey, secretKey.getEncoded());
      this.encryptedToken = CryptoUtil.encrypt(publicKey, token);
   }
}
