package unnamed;

/**
 * A change in a player's fight: it began, it ended, or the player died in it.
 */
public enum CombatEventType {
    ENTER_COMBAT,
    END_COMBAT,
    ENTITY_DIED;
}
