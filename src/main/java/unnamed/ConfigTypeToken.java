/*
 * Captures Map<String, RenderState> as a reflective type for ConfigDeserializer's effects field.
 */
package unnamed;

import com.google.common.reflect.TypeToken;

import java.util.Map;

class ConfigTypeToken extends TypeToken<Map<String, RenderState>>
{
    final ConfigDeserializer owner;
    
    ConfigTypeToken(final ConfigDeserializer owner) {
        this.owner = owner;
    }
}
