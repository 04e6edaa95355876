package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every RenderCache made so far, one per rendering thread, so that what they hold can be dropped
 * at once when the graphics settings change. Caches of threads that ended are forgotten with them.
 */
public class RenderCaches {
    private static final List<WeakReference<RenderCache>> caches = new ArrayList<WeakReference<RenderCache>>();

    static synchronized void register(RenderCache cache) {
        caches.add(new WeakReference<RenderCache>(cache));
    }

    public static synchronized void clear() {
        Iterator<WeakReference<RenderCache>> iterator = caches.iterator();
        while (iterator.hasNext()) {
            RenderCache cache = iterator.next().get();
            if (cache == null) {
                iterator.remove();
            } else {
                cache.clear();
            }
        }
    }
}
