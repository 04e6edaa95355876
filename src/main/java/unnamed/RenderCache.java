package unnamed;

import java.util.HashMap;

/**
 * Values a thread's render context keeps from one block state to the next, by key. A reset of the
 * context leaves them in place.
 */
public class RenderCache extends HashMap<Object, Object> {
}
