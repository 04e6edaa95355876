/*
 * Login packet in which a server offers its public key: a server id string, the key's encoded
 * bytes and a verify token. Write emits them in that order and read consumes them in the same
 * order. On read, CryptoUtil turns the key bytes back into a PublicKey, and accept dispatches to a
 * ClientLoginListener.
 */
package unnamed;

import java.security.PublicKey;

public class EncryptionRequestPacket implements Packet2 {

   private byte[] verifyToken;
   private String serverId;

   private PublicKey publicKey;

   @Override
   public void write(PacketBuffer buffer) {
      buffer.writeString(this.serverId);
      buffer.writeByteArray(this.publicKey.getEncoded());
      buffer.writeByteArray(this.verifyToken);
   }

   public String getServerId() {
      return this.serverId;
   }

   public void accept(ClientLoginListener listener) {
      listener.visit(this);
   }

   public PublicKey getPublicKey() {
      return this.publicKey;
   }

   public byte[] getVerifyToken() {
      return this.verifyToken;
   }

   @Override
   public void accept(Packet packet) {
      this.accept((ClientLoginListener)packet);
   }

   public EncryptionRequestPacket() {}

   @Override
   public void read(PacketBuffer buffer) {
      // The server id is limited to 20 characters when read.
      this.serverId = buffer.readString(20);
      this.publicKey = CryptoUtil.parsePublicKey(buffer.readByteArray());
      this.verifyToken = buffer.readByteArray();
   }

   public EncryptionRequestPacket(String serverId, PublicKey publicKey, byte[] verifyToken) {
      this.serverId = serverId;
      this.publicKey = publicKey;
      this.verifyToken = verifyToken;
   }
}
