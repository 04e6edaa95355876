/*
 * Visitor callbacks for the two login packets a server receives.
 */
package unnamed;

public interface ServerLoginListener extends Packet {

	void visit(LoginStartPacket packet);

	void visit(EncryptionResponsePacket packet);
}
