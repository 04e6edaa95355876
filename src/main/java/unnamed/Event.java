/*
 * Empty base for events; EventBus.post stops its superclass walk on reaching it.
 */
package unnamed;

public abstract class Event {
}
