/*
 * Checks the compression and framing handlers on Netty embedded channels. payload builds a
 * repeating byte pattern, and roundTrip passes it through a CompressionEncoder and then a
 * CompressionDecoder with the same threshold. Assertions cover the size prefix, the refusal of a
 * compressed packet below the decoder's threshold, frame splitting across partial reads, and a
 * threshold change made on a live Connection.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.DecoderException;

import org.junit.jupiter.api.Test;

class CompressionCoderTest {

   private static ByteBuf payload(int length) {
      ByteBuf buf = Unpooled.buffer();
      for (int i = 0; i < length; ++i) {
         // A pattern repeating every 7 bytes compresses well, so 1000 bytes must shrink.
         buf.writeByte(i % 7);
      }
      return buf;
   }

   private static ByteBuf roundTrip(int threshold, ByteBuf data) {
      EmbeddedChannel out = new EmbeddedChannel(new CompressionEncoder(threshold));
      out.writeOutbound(data);
      // The encoder emits one buffer per packet written.
      ByteBuf encoded = (ByteBuf) out.readOutbound();
      EmbeddedChannel in = new EmbeddedChannel(new CompressionDecoder(threshold));
      in.writeInbound(encoded);
      return (ByteBuf) in.readInbound();
   }

   @Test
   void packetAtOrOverThresholdIsCompressedAndRestored() {
      EmbeddedChannel out = new EmbeddedChannel(new CompressionEncoder(64));
      out.writeOutbound(payload(1000));
      ByteBuf encoded = (ByteBuf) out.readOutbound();
      // A compressed packet starts with its uncompressed length as a VarInt; duplicate reads it
      // without moving encoded's reader index.
      assertEquals(1000, new PacketBuffer(encoded.duplicate()).readVarInt());
      assertEquals(true, encoded.readableBytes() < 1000);

      // ByteBuf equality compares readable bytes, so this checks that the content is restored.
      assertEquals(payload(1000), roundTrip(64, payload(1000)));
   }

   @Test
   void packetBelowThresholdGoesAsItIsBehindAZero() {
      EmbeddedChannel out = new EmbeddedChannel(new CompressionEncoder(64));
      out.writeOutbound(payload(10));
      ByteBuf encoded = (ByteBuf) out.readOutbound();
      // 11 bytes: a single zero byte marking "not compressed", then the 10 payload bytes
      // unchanged.
      assertEquals(11, encoded.readableBytes());
      assertEquals(0, encoded.getByte(0));

      assertEquals(payload(10), roundTrip(64, payload(10)));
   }

   @Test
   void compressedPacketBelowThresholdIsRefused() {
      // At threshold 8, the 20-byte packet goes out compressed with declared length 20, which a
      // decoder expecting at least 256 must reject.
      EmbeddedChannel out = new EmbeddedChannel(new CompressionEncoder(8));
      out.writeOutbound(payload(20));
      ByteBuf encoded = (ByteBuf) out.readOutbound();
      EmbeddedChannel in = new EmbeddedChannel(new CompressionDecoder(256));
      assertThrows(DecoderException.class, () -> in.writeInbound(encoded));
   }

   @Test
   void framesAreSplitOnlyOnceComplete() {
      ByteBuf framed = Unpooled.buffer();
      EmbeddedChannel prepender = new EmbeddedChannel(new PacketPrepender());
      prepender.writeOutbound(payload(200));
      framed.writeBytes((ByteBuf) prepender.readOutbound());

      EmbeddedChannel splitter = new EmbeddedChannel(new FrameDecoder());
      // The prepender adds a two-byte VarInt for 200, making 202 bytes, so the first 100 hold no
      // whole frame and nothing comes out yet.
      splitter.writeInbound(framed.readBytes(100));
      assertEquals(null, splitter.readInbound());
      splitter.writeInbound(framed.readBytes(framed.readableBytes()));
      assertEquals(payload(200), splitter.readInbound());
   }

   @Test
   void aNewThresholdReachesTheEncoderOfAConnection() {
      Connection connection = new Connection(PacketRegistry.CLIENTBOUND);
      EmbeddedChannel channel = new EmbeddedChannel(new ChannelInitializer<Channel>() {
         @Override
         protected void initChannel(Channel ch) {
            // The pipeline puts two pass-through duplex handlers, named from
            // ShaderStrings.strings, ahead of the connection.
            ch.pipeline().addLast(ShaderStrings.strings[0x522f & 0x3f9], new ChannelDuplexHandler())
                  .addLast(ShaderStrings.strings[0x4a2b & 0x377b], new ChannelDuplexHandler()).addLast(connection);
         }
      });
      // Setting 256 and then 64: a 100-byte write is compressed only under 64, so a leading VarInt
      // of 100 rather than 0 shows the second threshold took effect.
      connection.setCompressionThreshold(256);
      connection.setCompressionThreshold(64);
      channel.writeOutbound(payload(100));
      assertEquals(100, new PacketBuffer((ByteBuf) channel.readOutbound()).readVarInt());
   }
}
