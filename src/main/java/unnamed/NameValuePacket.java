package unnamed;

import java.util.UUID;

/**
 * The add-on network's message that a player plays an emote: the player's id and the emote's id
 * (the ids of the texture set's idByName).
 */
public class NameValuePacket {
	public final UUID playerId;
	public final int emoteId;

	public NameValuePacket(UUID playerId, int emoteId) {
		this.playerId = playerId;
		this.emoteId = emoteId;
	}
}
