package unnamed;

/**
 * Which chat lines a player wants, sent by ordinal in the client settings: all of them, only
 * command feedback and system lines, or none.
 */
public enum ChatVisibility
{
    FULL,
    COMMANDS_ONLY,
    HIDDEN;
}
