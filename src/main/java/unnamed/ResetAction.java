/*
 * An event with no fields, so only its class distinguishes it from other events.
 */
package unnamed;

public class ResetAction extends Event {
}
