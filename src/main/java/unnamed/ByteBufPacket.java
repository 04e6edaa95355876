package unnamed;

import java.io.IOException;

/**
 * Client to server: a payload on a named plugin channel, such as the client brand or a book
 * edit. The payload is the rest of the packet, at most 32767 bytes.
 */
public class ByteBufPacket implements Packet2 {
    private String channel;
    private PacketBuffer buffer;

    public ByteBufPacket() {
    }

    public ByteBufPacket(String channel, PacketBuffer buffer) {
        this.channel = channel;
        this.buffer = buffer;
        if (buffer.writerIndex() > 32767) {
            throw new IllegalArgumentException(AttributeKeys.strings[0x3bf] + buffer.writerIndex() + AttributeKeys.strings[0x3c0]);
        }
    }

    @Override
    public void read(PacketBuffer io) throws IOException {
        this.channel = io.readString(20);
        int length = io.readableBytes();
        if (length > 32767) {
            throw new IOException(AttributeKeys.strings[0x3bf] + length + AttributeKeys.strings[0x3c0]);
        }
        this.buffer = new PacketBuffer(io.readBytes(length));
    }

    @Override
    public void write(PacketBuffer io) {
        io.writeString(this.channel);
        io.writeBytes(this.buffer);
    }

    public void visit(GenericPacketListener listener) {
        listener.visit(this);
    }

    @Override
    public void accept(Packet listener) {
        visit((GenericPacketListener) listener);
    }

    public String getChannel() {
        return this.channel;
    }

    public PacketBuffer getBuffer() {
        return this.buffer;
    }
}
