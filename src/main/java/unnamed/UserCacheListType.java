package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The type List<UserCacheEntry>, so Gson reads the saved user cache file into it.
 */
class UserCacheListType implements ParameterizedType {
    @Override
    public Type[] getActualTypeArguments() {
        return new Type[] {UserCacheEntry.class};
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
