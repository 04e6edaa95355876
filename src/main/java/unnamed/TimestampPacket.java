package unnamed;

/**
 * A packet carrying one long, written and read with writeLong and readLong and handed to
 * ClientPacketHandlerB visitors. The no-argument constructor leaves the value at 0 until read
 * fills it.
 */
public class TimestampPacket implements Packet2 {

	private long value;

	public TimestampPacket() {
	}

	@Override
	public void write(PacketBuffer data) {
		data.writeLong(value);
	}

	@Override
	public void read(PacketBuffer data) {
		value = data.readLong();
	}

	public void visit(ClientPacketHandlerB visitor) {
		visitor.visit(this);
	}

	@Override
	public void accept(Packet visitor) {
		visit((ClientPacketHandlerB) visitor);
	}

	public long getValue() {
		return value;
	}

	public TimestampPacket(long value) {
		this.value = value;
	}
}
