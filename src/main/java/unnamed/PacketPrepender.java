/*
 * Netty encoder that writes each outgoing buffer prefixed with its readable length as a VarInt.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class PacketPrepender extends MessageToByteEncoder<ByteBuf> {
    protected void encode(ChannelHandlerContext context, ByteBuf message, ByteBuf out) {
        this.prepend(context, message, out);
    }

    protected void prepend(ChannelHandlerContext context, ByteBuf data, ByteBuf destination) {
        int i = data.readableBytes();
        int j = PacketBuffer.getVarIntSize(i);

        // the length prefix may take at most 3 bytes
        if (j > 3) {
            throw new IllegalArgumentException(StringTableQ.strings[0x4be & 0x28ad] + i + StringTableQ.strings[~0x5352 & 0x1bd] + 3);
        } else {
            PacketBuffer buffer = new PacketBuffer(destination);
            // Reserves room for the prefix and the body in one step.
            buffer.ensureWritable(j + i);
            buffer.writeVarInt(i);

            // appends the data
            buffer.writeBytes(data, data.readerIndex(), i);
        }
    }
}
