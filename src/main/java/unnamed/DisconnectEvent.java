package unnamed;

/**
 * Posted once the client has left a server and shown the disconnected screen. It carries no
 * payload; its type alone is the signal.
 */
public class DisconnectEvent extends Event {
}
