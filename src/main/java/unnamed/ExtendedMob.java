/*
 * Marker subtype of Interactable that adds no methods.
 */
package unnamed;

public interface ExtendedMob extends Interactable {
}
