package unnamed;

import org.apache.logging.log4j.Logger;

/**
 * The add-on's connection to its emote service, over which a played emote reaches the other
 * players that use the add-on. The code names no address for that service, so there is nothing to
 * connect to: connect() says so in the log, the connection stays closed, and an emote plays only
 * where GameLauncher.selectSlot plays it.
 */
public class EmoteNetwork {
    private final Logger logger;

    public EmoteNetwork(Logger logger) {
        this.logger = logger;
    }

    public boolean isConnected() {
        return false;
    }

    public void connect() {
        this.logger.info(LabelStrings.strings[0x149]);
    }

    public void send(NameValuePacket packet) {
        this.logger.info(LabelStrings.strings[0x14a] + packet.emoteId + LabelStrings.strings[0x14b] + packet.playerId + LabelStrings.strings[0x14c]);
    }
}
