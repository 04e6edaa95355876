/*
 * Data-less event; EventBus.post delivers it only to listeners of this exact class.
 */
package unnamed;

public class StartupEvent extends Event {
}
