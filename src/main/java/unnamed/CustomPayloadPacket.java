package unnamed;

import java.io.IOException;

/**
 * Data the server sends on a named channel (the server brand, a villager's trade list, opening a
 * written book). The payload is whatever the channel's handler reads, up to 1 MiB.
 */
public class CustomPayloadPacket implements Packet2 {
    private String channel;
    private PacketBuffer data;

    public CustomPayloadPacket() {
    }

    public CustomPayloadPacket(String channel, PacketBuffer data) {
        this.channel = channel;
        this.data = data;
        if (data.writerIndex() > 1048576) {
            throw new IllegalArgumentException(AttributeKeys.strings[0x3bf] + data.writerIndex() + LabelStrings.strings[0x13b]);
        }
    }

    @Override
    public void read(PacketBuffer io) throws IOException {
        this.channel = io.readString(20);
        int length = io.readableBytes();
        if (length > 1048576) {
            throw new IOException(AttributeKeys.strings[0x3bf] + length + LabelStrings.strings[0x13b]);
        }
        this.data = new PacketBuffer(io.readBytes(length));
    }

    @Override
    public void write(PacketBuffer io) {
        io.writeString(this.channel);
        io.writeBytes(this.data);
    }

    public void handle(PacketVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void accept(Packet listener) {
        this.handle((PacketVisitor) listener);
    }

    public String getChannel() {
        return this.channel;
    }

    public PacketBuffer getData() {
        return this.data;
    }
}
