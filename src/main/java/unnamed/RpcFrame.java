/*
 * Pairs a FrameType with a JSON payload and encodes both as bytes: an 8-byte header followed by
 * the UTF-8 JSON text.
 */
package unnamed;

import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class RpcFrame {

    private final JsonObject json;
    private final FrameType type;

    public JsonObject getJson() {
        return json;
    }

    public RpcFrame(final FrameType type, final JsonObject json) {
        this.type = type;
        this.json = json;
    }

    public byte[] toBytes() {
        final byte[] json = this.json.toString().getBytes(StandardCharsets.UTF_8);

        // 8-byte header: little-endian type ordinal and payload length
        final ByteBuffer buffer = ByteBuffer.allocate(json.length + 8);

        // ByteBuffer writes big-endian, so reverseBytes yields little-endian values. An empty
        // object {} with ordinal 1 encodes as 01 00 00 00 02 00 00 00 7B 7D, ten bytes. The length
        // counts UTF-8 bytes, not chars. Reordering FrameType constants changes the encoding.
        buffer.putInt(Integer.reverseBytes(type.ordinal()));
        buffer.putInt(Integer.reverseBytes(json.length));
        buffer.put(json);

        return buffer.array();
    }

    public FrameType getType() {
        return type;
    }

    @Override
    public String toString() {
        return MessageKeys.strings[932] + getType() + getJson().toString();
    }


}
