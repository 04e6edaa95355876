/*
 * A Unix-domain socket connection that sends raw bytes and reads framed JSON messages. getMessage
 * polls every 50 ms until bytes arrive or the state leaves CONNECTED. It then reads an 8-byte
 * little-endian header holding a type index and a payload length, reads the payload, and
 * deserializes it with a PacketDeserializer bound to that frame type before passing it to the
 * listener. close sends a CLOSE frame, then marks the state CLOSED and closes the socket.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;

import lombok.SneakyThrows;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.newsclub.net.unix.AFUNIXSocket;
import org.newsclub.net.unix.AFUNIXSocketAddress;

public class UnixSocketConnection extends BaseConnection {
    private final AFUNIXSocket socket;
    private static final Logger logger = LogManager.getLogger(UnixSocketConnection.class);

    UnixSocketConnection (RpcClient listener, HashMap<String, ReplyHandler> handlerMap, String socketPath) throws IOException {
        super(listener, handlerMap);

        this.socket = AFUNIXSocket.newInstance();
        // The constructor connects right away, so a missing socket path surfaces as an IOException
        // to the caller.
        socket.connect(new AFUNIXSocketAddress(new File(socketPath)));
    }

    @Override
    public void send(byte[] data) throws IOException {
        OutputStream out = socket.getOutputStream();

        out.write(data);
    }

    @Override
    @SneakyThrows
    public RpcFrame getMessage() {
        InputStream in = socket.getInputStream();

        // The loop also exits when the state changes, even when no data has arrived.
        while (in.available() == 0 && this.state == ConnectionState.CONNECTED) {
            try {
                Thread.sleep(0x32L);
            } catch (InterruptedException e) {
                // ignore
            }
        }

        // An ERROR state throws; a CLOSED state returns a synthetic CLOSE frame with a null
        // payload instead of reading.
        if (this.state == ConnectionState.ERROR)
            throw new IOException(AbilityKeys.strings[
                    0xffb & ~0x2885 & (0x7b73 & 0x2d6a)]);
        else if (this.state == ConnectionState.CLOSED)
            return new RpcFrame(FrameType.CLOSE, null);

        // header: frame type and payload length, both little-endian ints
        byte[] buf = new byte[8],
                rbuf;

        // readFully blocks until all 8 bytes arrive and throws EOFException if the stream ends
        // first.
        new DataInputStream(in).readFully(buf);

        ByteBuffer bbuf = ByteBuffer.wrap(buf);
        // ByteBuffer reads big-endian by default, so reverseBytes converts the value; the bytes 01
        // 00 00 00 give 1.
        int typeIndex = Integer.reverseBytes(bbuf.getInt());
        FrameType[] types = FrameType.values();

        // The index is checked against the FrameType ordinals before it is used.
        if (typeIndex < 0 || typeIndex >= types.length)
            throw new IOException("Unknown frame type: " + typeIndex);

        FrameType type = types[typeIndex];

        int length = Integer.reverseBytes(bbuf.getInt());

        if (length < 0)
            throw new IOException("Invalid frame length: " + length);

        rbuf = readPayload(in, length);

        Gson gson = new GsonBuilder().registerTypeAdapter(RpcFrame.class, new PacketDeserializer(type)).create();
        // new String uses the platform default charset.
        JsonObject json = gson.fromJson(new String(rbuf), JsonObject.class);
        RpcFrame frame = gson.fromJson(json, RpcFrame.class);

        logger.debug(String.format(AbilityKeys.strings[
                0x15ef & ~0x7418 & ~0x329c & 0x7f7
            ], frame.toString()));

        // The listener may be null, in which case the frame is only returned.
        if (listener != null)
            listener.onFrame(config, frame);
        return frame;
    }

    private static byte[] readPayload(InputStream in, int length) throws IOException {
        // Capping at 8192 avoids preallocating the full declared length; a length of 0 yields an
        // empty array.
        ByteArrayOutputStream payload = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] chunk = new byte[Math.min(length, 8192)];
        int remaining = length;

        while (remaining > 0) {
            int read = in.read(chunk, 0, Math.min(chunk.length, remaining));

            // At end of stream the method returns fewer bytes than the length, and the JSON parse
            // then sees truncated text.
            if (read < 0)
                break;

            payload.write(chunk, 0, read);
            remaining -= read;
        }

        return payload.toByteArray();
    }

    @Override
    @SneakyThrows
    public void close() {
        logger.debug(AbilityKeys.strings[
                ~0x1889 & ~0x5481 & (~0xc92 & 0xd6d)]);
        // The CLOSE frame goes out before the state changes and the socket closes, since sending
        // needs the open socket.
        send(FrameType.CLOSE, new JsonObject(), null);

        state = ConnectionState.CLOSED;
        socket.close();
    }
}
