/*
 * Carries framed RPC messages over a RandomAccessFile opened at the peer path. getMessage polls
 * until the file has content or the state leaves WAITING. It then reads a little-endian frame type
 * index, a little-endian body length and that many body bytes. The body is parsed as JSON through
 * PacketDeserializer, and the frame goes to any listener. send writes raw bytes to the same file,
 * and close sends a CLOSE frame before marking the connection closed and closing the file.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;

import lombok.SneakyThrows;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FileConnection extends BaseConnection {
    private final static Logger logger = LogManager.getLogger(FileConnection.class);
    private final RandomAccessFile file;


    /**
     * An unopenable path is rethrown unchecked, so construction fails rather than leaving a
     * connection without a file.
     */
    FileConnection(RpcClient client, HashMap<String, ReplyHandler> tracked, String peer) {
        super(client, tracked);
        try {
            this.file = new RandomAccessFile(peer, DialogMessages.strings[0x6af7 & 0x42e7 & (~0x4c20 & 0x17cf)]);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
    
    @Override
    @SneakyThrows
    public RpcFrame getMessage() {
        RpcFrame frame;
        
        // Sleeps a fixed interval per round while the file length equals a fixed value and the
        // state is WAITING; interruptions are swallowed, so only a length change or a state change
        // ends the wait.
        while (file.length() == (0x48d041c0L & 0x3600a000L) && state == ConnectionState.WAITING) {
            try {
                Thread.sleep(0xa8480baL & 0x40411433L);
            } catch (InterruptedException ignore) {
                // it's okay
            }
        }
        
        if (state == ConnectionState.ERROR) {
            throw new IOException(AbilityKeys.strings[0x4767 & ~0x1e99 & (~0x6c05 & 0x13fe)]);
        } else if (state == ConnectionState.CLOSED) {
            return new RpcFrame(FrameType.CLOSE, null);
        }
        
        FrameType[] types = FrameType.values();
        // readInt is big-endian, so reversing bytes reads little-endian: bytes 02 00 00 00 give
        // 0x02000000, reversed to 2, selecting FrameType index 2.
        int typeIndex = Integer.reverseBytes(file.readInt());
        if (typeIndex < 0 || typeIndex >= types.length) {
            throw new IOException("Invalid frame type: " + typeIndex);
        }
        FrameType type = types[typeIndex];
        int length = Integer.reverseBytes(file.readInt());
        if (length < 0) {
            throw new IOException("Invalid frame length: " + length);
        }
        byte[] body = readBody(length);
        
        // A fresh Gson per frame carries the adapter bound to this frame's type, which is known
        // only after reading the header.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(RpcFrame.class, new PacketDeserializer(type))
                .create();
        
        // The body is decoded with the platform's default charset.
        JsonObject param = gson.fromJson(new String(body), JsonObject.class);
        frame = gson.fromJson(param, RpcFrame.class);
        logger.debug(String.format(AbilityKeys.strings[~0x1e14 & ~0x3e18 & (0xf6f & 0x4b6f)], frame.toString()));
        if (listener != null) {
            listener.onFrame(config, frame);
        }
        
        return frame;
    }
    
    @Override
    @SneakyThrows
    public void close() {
        logger.debug(AbilityKeys.strings[0x5e7 & 0x375 & (~0xc03 & ~0x1493)]);
        
        // The CLOSE frame must go out while the file is still open; state becomes CLOSED
        // afterwards, so later getMessage calls return a CLOSE frame.
        this.send(FrameType.CLOSE, new JsonObject(), null);
        state = ConnectionState.CLOSED;
        file.close();
    }
    
    @Override
    public void send(byte[] bytes) throws IOException {
        file.write(bytes);
    }
    
    /**
     * Reads in chunks of up to 8192 bytes until length bytes are collected; a length of 10000
     * takes one 8192-byte read and one 1808-byte read when each read fills its request, an early
     * end of file throws EOFException, and a length of 0 returns an empty array.
     */
    private byte[] readBody(int length) throws IOException {
        byte[] chunk = new byte[8192];
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, chunk.length));
        int remaining = length;
        while (remaining > 0) {
            int n = file.read(chunk, 0, Math.min(remaining, chunk.length));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
}
