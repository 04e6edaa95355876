/*
 * Netty encoder that writes each outgoing packet as a VarInt id followed by the packet's own body.
 * The id comes from the protocol stored on the channel, looked up for this encoder's
 * PacketRegistry. Debug logging reports the protocol, the id and the packet class.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

public class PacketEncoder extends MessageToByteEncoder<Packet2> {
    private static final Logger LOGGER = LogManager.getLogger();
    private final PacketRegistry connectionState;
    private static final Marker MARKER = MarkerManager.getMarker(StringTable2.strings[~0x6939 & 0x6bde], Connection.connectionMarker);

    public PacketEncoder(PacketRegistry connectionState) {
        this.connectionState = connectionState;
    }

    protected void encode(ChannelHandlerContext context, Packet2 message, ByteBuf out) throws IOException {
        this.writePacket(context, message, out);
    }

    protected void writePacket(ChannelHandlerContext context, Packet2 packet, ByteBuf byteBuf) throws IOException {
        // The result is boxed and may be null when the protocol has no id for this packet in this
        // registry.
        Integer integer = context.channel().attr(Connection.protocolKey).get().getPacketId(this.connectionState, packet);

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug(MARKER, StringTable2.strings[0xec4 & 0x2dc], context.channel().attr(Connection.protocolKey).get(), integer, packet.getClass().getName());
        }

        // A missing id fails before any byte is written to the output buffer.
        if (integer == null) {
            throw new IOException(StringTable2.strings[0x56e5 & 0x2c5]);
        } else {
            PacketBuffer buffer = new PacketBuffer(byteBuf);
            buffer.writeVarInt(integer);

            try {
                // An exception from write is logged and rethrown, so the partially written frame
                // is not sent.
                packet.write(buffer);
            } catch (Throwable ex) {
                LOGGER.error(ex);
                // Any Throwable, Errors included, is logged and then rethrown wrapped as an
                // IOException.
                throw new IOException(ex);
            }
        }
    }
}
