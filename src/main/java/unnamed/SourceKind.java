package unnamed;

/**
 * What a SourcedPacket asks the server to do with its entity: use it, attack it, or use it at a
 * point, which is the only kind that carries an offset.
 */
public enum SourceKind
{
    INTERACT,
    ATTACK,
    OFFSET;
}
