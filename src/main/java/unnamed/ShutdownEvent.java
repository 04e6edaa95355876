/*
 * Event with no data; only listeners registered for exactly this class receive it.
 */
package unnamed;

public class ShutdownEvent extends Event {
}
