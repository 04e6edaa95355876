/*
 * Answers old-style server list pings, which start with the byte 0xFE, with a kick-style packet
 * built from the server settings, then closes the channel. The number of bytes left after 0xFE
 * picks one of three request layouts, and each reply goes through createKickBuffer and
 * writeAndClose. Any other first byte, a failed check or a read past the end of the buffer leads
 * to the finally block. That block restores the reader index, removes the handler named by
 * StringTable3 entry 972 from the pipeline, and passes the message on.
 */
package unnamed;

import com.google.common.base.Charsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.net.InetSocketAddress;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LegacyPingHandler extends ChannelInboundHandlerAdapter {

    private final NetworkServer server;
    private static final Logger logger = LogManager.getLogger();

    @Override
    public void channelRead(ChannelHandlerContext context, Object msg) {
        ByteBuf buf = (ByteBuf) msg;
        buf.markReaderIndex();
        boolean forward = true;
        try {
            if (buf.readUnsignedByte() == 0xfe) {
                InetSocketAddress address = (InetSocketAddress) context.channel().remoteAddress();
                AbstractServer serverInstance = this.server.getSettings();
                // With zero remaining bytes the reply uses three settings values. With exactly one
                // byte, that byte must be 1. Anything longer is parsed as the full request.
                switch (buf.readableBytes()) {
                    case 0:
                        logger.debug(StringTable3.strings[970], address.getAddress(), address.getPort());
                        this.writeAndClose(context, this.createKickBuffer(String.format(StringTable3.strings[971], serverInstance.getServerIp(), serverInstance.getPlayerCount(), serverInstance.getMaxPlayerSlots())));
                        break;
                    case 1:
                        if (buf.readUnsignedByte() != 1) {
                            // Returning here leaves forward true, so the finally block hands the
                            // message on instead of replying.
                            return;
                        }
                        logger.debug(StringTable3.strings[973], address.getAddress(), address.getPort());
                        this.writeAndClose(context, this.createKickBuffer(String.format(StringTable3.strings[974], 127, serverInstance.getModName(), serverInstance.getServerIp(), serverInstance.getPlayerCount(), serverInstance.getMaxPlayerSlots())));
                        break;
                    default: {
                        // every field is read, even when an earlier check already failed
                        boolean valid = buf.readUnsignedByte() == 1 & buf.readUnsignedByte() == 250
                                & StringTable3.strings[975].equals(new String(buf.readBytes(buf.readShort() * 2).array(), Charsets.UTF_16BE));
                        int payloadLength = buf.readUnsignedShort();
                        // The second UTF-16BE string has a short char-count prefix. For a 3-char
                        // string, its 6 bytes plus 3 and 4 must equal payloadLength, here 13.
                        if (!(valid & buf.readUnsignedByte() >= 73
                                & 3 + buf.readBytes(buf.readShort() * 2).array().length + 4 == payloadLength
                                & buf.readInt() <= 65535 & buf.readableBytes() == 0)) {
                            return;
                        }
                        logger.debug(StringTable3.strings[976], address.getAddress(), address.getPort());
                        ByteBuf response = this.createKickBuffer(String.format(StringTable3.strings[974], 127, serverInstance.getModName(), serverInstance.getServerIp(), serverInstance.getPlayerCount(), serverInstance.getMaxPlayerSlots()));
                        this.writeAndClose(context, response);
                        break;
                    }
                }
                // The buffer is released and forwarding turned off only after a reply is queued,
                // so the finally block skips this message.
                buf.release();
                forward = false;
                return;
            }
        } catch (RuntimeException e) {
            // malformed ping: the message is handed on to the rest of the pipeline below
        } finally {
            if (forward) {
                buf.resetReaderIndex();
                context.channel().pipeline().remove(StringTable3.strings[972]);
                context.fireChannelRead(msg);
            }
        }
    }

    private void writeAndClose(ChannelHandlerContext context, ByteBuf buf) {
        // Writing from the first context sends the raw bytes toward the head without passing the
        // other outbound handlers, and CLOSE shuts the channel once the write completes.
        context.pipeline().firstContext()
                .writeAndFlush(buf)
                .addListener(ChannelFutureListener.CLOSE);
    }

    /**
     * The layout is 0xFF, a short char count, then each char as two big-endian bytes, so "hi"
     * gives FF 00 02 00 68 00 69.
     */
    private ByteBuf createKickBuffer(String message) {
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(0xFF);
        char[] chars = message.toCharArray();
        buf.writeShort(chars.length);
        for (char c : chars) {
            buf.writeChar(c);
        }
        return buf;
    }

    public LegacyPingHandler(NetworkServer server) {
        this.server = server;
    }
}
