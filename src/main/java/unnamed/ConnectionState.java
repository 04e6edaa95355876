package unnamed;

/**
 * The state of a rich-presence connection. The client reports CREATED while it holds none; a new
 * connection is DISCONNECTED until the handshake picks it and it becomes CONNECTED. A pipe read
 * polls while the state is WAITING, and CLOSED or ERROR end it.
 */
public enum ConnectionState
{
    CREATED,
    DISCONNECTED,
    WAITING,
    CONNECTED,
    CLOSED,
    ERROR;
}
