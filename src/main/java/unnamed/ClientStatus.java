package unnamed;

/**
 * A request the client sends the server by ordinal: respawn after death (or after the end
 * credits), send the statistics, or grant the open-inventory achievement.
 */
public enum ClientStatus
{
    PERFORM_RESPAWN,
    REQUEST_STATS,
    REQUEST_ADVANCEMENTS;
}
