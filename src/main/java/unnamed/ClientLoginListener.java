/*
 * Visitor callbacks for the four login packets a client receives, one per packet type.
 */
package unnamed;

public interface ClientLoginListener extends Packet {

	void visit(EncryptionRequestPacket packet);

	void visit(LoginSuccessPacket packet);

	void visit(CompressionPacket packet);

	void visit(ComponentPacket packet);
}
