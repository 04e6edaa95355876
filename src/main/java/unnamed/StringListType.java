package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The type List<String>, so Gson reads a saved option such as the resource pack list into it.
 */
class StringListType implements ParameterizedType {
    @Override
    public Type[] getActualTypeArguments() {
        return new Type[] {String.class};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
