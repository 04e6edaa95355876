package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values a thread's render context keeps from one block state to the next, by key. A reset of the
 * context leaves them in place; RenderCaches.clear empties every one of them when the render
 * settings change.
 */
public class RenderCache extends ConcurrentHashMap<Object, Object> {
    public RenderCache() {
        RenderCaches.register(this);
    }
}
