package unnamed;

/**
 * What the client does when a server offers its resource pack: take it, refuse it, or ask the
 * player (the default, until the player has answered once for that server).
 */
public enum ResourcePackMode {
    ENABLED,
    DISABLED,
    PROMPT
}
