/*
 * A Netty decoder that turns each incoming buffer into one packet object. It reads a VarInt packet
 * id and asks the protocol stored on the channel under Connection.protocolKey for the packet of
 * that id in this decoder's registry. The packet then reads its own fields and is passed on.
 * Exactly one packet must consume the whole buffer, so input reaching this handler has to be split
 * into single-packet frames beforehand.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.io.IOException;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

public class PacketDecoder extends ByteToMessageDecoder
{
    private final PacketRegistry registry;
    private static final Marker marker = MarkerManager.getMarker(StringTableQ.strings[11], Connection.connectionMarker);
    private static final Logger logger = LogManager.getLogger();
    
    public PacketDecoder(PacketRegistry registry)
    {
        this.registry = registry;
    }
    
    protected void decode(ChannelHandlerContext context, ByteBuf buffer, List<Object> list) throws Exception
    {
        // An empty buffer produces neither output nor an error.
        if (buffer.readableBytes() != 0)
        {
            PacketBuffer packetbuffer = new PacketBuffer(buffer);
            int i = packetbuffer.readVarInt();
            Packet2 packet = (context.channel().attr(Connection.protocolKey).get()).getPacket(this.registry, i);
            
            if (packet == null)
            {
                // An id that the current protocol does not know ends decoding with an IOException
                // that carries the id.
                throw new IOException(StringTableQ.strings[4] + i);
            }
            else
            {
                packet.read(packetbuffer);
                
                // Leftover bytes mean the packet read fewer bytes than were sent. This is treated
                // as an error whose message names the protocol, id, packet class and remaining
                // byte count.
                if (packetbuffer.readableBytes() > 0)
                {
                    throw new IOException(StringTableQ.strings[5] + (context.channel().attr(Connection.protocolKey).get()).getName() + StringTableQ.strings[6] + i + StringTableQ.strings[7] + packet.getClass().getSimpleName() + StringTableQ.strings[8] + packetbuffer.readableBytes() + StringTableQ.strings[9] + i);
                }
                else
                {
                    list.add(packet);
                    
                    if (logger.isDebugEnabled())
                    {
                        logger.debug(marker, StringTableQ.strings[10], new Object[]{context.channel().attr(Connection.protocolKey).get(), i, packet.getClass().getName()});
                    }
                }
            }
        }
    }
}
