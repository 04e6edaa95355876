package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * The type Map<String, ModelDefinition>, so Gson reads a sound-definition file into that map.
 */
class MapTypeToken implements ParameterizedType {
    @Override
    public Type[] getActualTypeArguments() {
        return new Type[] {String.class, ModelDefinition.class};
    }

    @Override
    public Type getRawType() {
        return Map.class;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
