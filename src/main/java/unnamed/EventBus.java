/*
 * Routes events to Consumer listeners kept per event class in a concurrent map of copy-on-write
 * lists. register appends, so the same consumer can be added twice and will then run twice. post
 * runs the listeners of the event's class and then those of each superclass, stopping before
 * Event.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EventBus {
   private final ConcurrentHashMap<Class<? extends Event>, CopyOnWriteArrayList<Consumer>> listeners = new ConcurrentHashMap<>();

   public <T extends Event> boolean unregister(Class<T> type, Consumer<T> consumer) {
      CopyOnWriteArrayList<Consumer> consumers = listeners.get(type);
      // remove drops only the first equal entry, so a consumer registered twice needs two calls.
      if (consumers != null && consumers.remove(consumer)) {
         return true;
      }
      return false;
   }

   public <T extends Event> boolean register(Class<T> type, Consumer<T> consumer) {
      return listeners.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>()).add(consumer);
   }

   public void post(Event event) {
      try {
         // Dispatch to listeners of the event's class and each of its superclasses below Event
         Class<?> type = event.getClass();
         while (type != null && type != Event.class) {
            CopyOnWriteArrayList<Consumer> consumers = listeners.get(type);
            if (consumers != null) {
               consumers.forEach(consumer -> consumer.accept(event));
            }
            type = type.getSuperclass();
         }
      } catch (Exception e) {
         GameLauncher.getInstance().getLogger().error(StringTable2.strings[251] + event.getClass().getSimpleName(), e);
      }
   }
}
