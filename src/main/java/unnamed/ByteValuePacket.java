/*
 * Carries one integer that travels as a single byte: write emits it with writeByte, read takes it
 * back with readByte, and accept hands the packet to a PacketVisitor.
 */
package unnamed;

public class ByteValuePacket implements Packet2 {

	private int value;

	public ByteValuePacket() {
	}

	@Override
	public void accept(Packet listener) {
		handle((PacketVisitor) listener);
	}

	public ByteValuePacket(int value) {
		this.value = value;
	}

	public void handle(PacketVisitor packetListener) {
		packetListener.visit(this);
	}

	@Override
	public void write(PacketBuffer buffer) {
		buffer.writeByte(this.value);
	}

	@Override
	public void read(PacketBuffer buffer) {
		this.value = buffer.readByte();
	}

	public int getValue() {
		return this.value;
	}

}
