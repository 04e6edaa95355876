package unnamed;

/**
 * Marks the living creatures (animals and monsters) that the server tracks and sends to players
 * as ordinary mobs.
 */
public interface Interactable {
}
