/*
 * A payload-free event, identified only by its class.
 */
package unnamed;

public class CloseAction extends Event {
}
