package unnamed;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

/**
 * The user the client plays as: name, id (a UUID string) and the access token given to the session
 * service when joining a server.
 */
public class UserSession {
	public final String username;
	private final String uuid;
	private final String accessToken;

	public UserSession(String username, String uuid, String accessToken) {
		this.username = username;
		this.uuid = uuid;
		this.accessToken = accessToken;
	}

	public String getUsername() {
		return username;
	}

	public String getUuidString() {
		return uuid;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/** A fresh profile each call, with no properties; the id is null if uuid is not a UUID. */
	public GameProfile getProfile() {
		UUID id;

		try {
			id = UUID.fromString(uuid);
		} catch (IllegalArgumentException e) {
			id = null;
		}

		return new GameProfile(id, username);
	}

	/** The profile sent when logging in to a server. */
	public GameProfile toGameProfile() {
		return getProfile();
	}
}
