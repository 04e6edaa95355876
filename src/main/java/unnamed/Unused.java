package unnamed;

/**
 * What became of a resource pack the server offered, as the client reports it in NamedPacket.
 * The order gives the ids sent on the wire.
 */
public enum Unused {
    SUCCESSFULLY_LOADED,
    DECLINED,
    FAILED_DOWNLOAD,
    ACCEPTED;
}
