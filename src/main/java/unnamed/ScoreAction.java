package unnamed;

/**
 * What a ScorePacket does with a player's score: set it, or remove it.
 */
public enum ScoreAction
{
    CHANGE,
    REMOVE;
}
