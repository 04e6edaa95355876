package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Names of other players met while the client check is on, waiting to be looked up. Players are
 * created on the render thread, so the set is safe to use from any thread, and a name met twice
 * waits once.
 */
public final class PendingNames {
   private static final Set<String> NAMES = ConcurrentHashMap.newKeySet();

   private PendingNames() {
   }

   public static void add(String name) {
      NAMES.add(name);
   }
}
