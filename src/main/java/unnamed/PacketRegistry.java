package unnamed;

/**
 * The direction a packet travels. Each connection protocol numbers its packets separately for
 * each direction.
 */
public enum PacketRegistry {
   /** Client to server. */
   SERVERBOUND,
   /** Server to client. */
   CLIENTBOUND;
}
