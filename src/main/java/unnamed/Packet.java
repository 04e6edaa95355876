package unnamed;

/**
 * A connection's packet listener: the side that handles the packets arriving in the connection's
 * current protocol. Each protocol and side has its own sub-interface with one visit overload per
 * packet, and each packet's accept casts the listener to the one it needs.
 */
public interface Packet {

   /**
    * Called once when the connection closes, with the reason it closed.
    */
   void handleDisconnect(TextComponent reason);
}
