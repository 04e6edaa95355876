/*
 * Stand-in for the sign-in library's authentication service, written for this project. It signs
 * nobody in and talks to no server: the session service it makes treats joining as a no-op, builds
 * a joined player's profile from the name, leaves profiles as they are and has no textures; the
 * profile repository it makes builds each profile from the name. Offline ids are name-based UUIDs
 * of "OfflinePlayer:" + name.
 */
package com.mojang.authlib.yggdrasil;

import com.mojang.authlib.Agent;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.ProfileLookupCallback;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.authlib.minecraft.MinecraftSessionService;

import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class YggdrasilAuthenticationService {
	/** Offline: no server is called, so the proxy and the client token go unused. */
	public YggdrasilAuthenticationService(Proxy proxy, String clientToken) {
	}

	public MinecraftSessionService createMinecraftSessionService() {
		return new OfflineSessionService();
	}

	public GameProfileRepository createProfileRepository() {
		return new OfflineProfileRepository();
	}

	static GameProfile offlineProfile(String name) {
		return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
	}

	static class OfflineSessionService implements MinecraftSessionService {
		@Override
		public void joinServer(GameProfile profile, String accessToken, String serverId) {
			// Offline: there is no session server to tell.
		}

		@Override
		public GameProfile hasJoinedServer(GameProfile user, String serverId) {
			return offlineProfile(user.getName());
		}

		@Override
		public GameProfile fillProfileProperties(GameProfile profile, boolean requireSecure) {
			return profile;
		}

		@Override
		public Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> getTextures(GameProfile profile, boolean requireSecure) {
			return new HashMap<MinecraftProfileTexture.Type, MinecraftProfileTexture>();
		}
	}

	static class OfflineProfileRepository implements GameProfileRepository {
		@Override
		public void findProfilesByNames(String[] names, Agent agent, ProfileLookupCallback callback) {
			for (String name : names) {
				callback.onProfileLookupSucceeded(offlineProfile(name));
			}
		}
	}
}
