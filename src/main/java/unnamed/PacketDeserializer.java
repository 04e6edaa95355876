/*
 * Gson adapter that builds an RpcFrame from a JSON object, using the frame type given at
 * construction instead of the reflected type.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class PacketDeserializer implements JsonDeserializer<RpcFrame> {
    private final FrameType type;
    
    public PacketDeserializer(FrameType type) {
        this.type = type;
    }
    
    @Override
    public RpcFrame deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext json) {
        JsonObject obj = jsonElement.getAsJsonObject();
        // Null-valued members are dropped first, in place, so the frame's object holds only
        // present values.
        obj.entrySet().removeIf(e -> e.getValue().isJsonNull());
        
        return new RpcFrame(this.type, obj);
    }
}
