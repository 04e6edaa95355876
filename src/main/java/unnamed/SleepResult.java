package unnamed;

/**
 * The outcome of a player's attempt to sleep in a bed; only OK puts the player to sleep.
 */
public enum SleepResult
{
    OK,
    NOT_POSSIBLE_HERE,
    NOT_POSSIBLE_NOW,
    TOO_FAR_AWAY,
    OTHER_PROBLEM,
    NOT_SAFE;
}
