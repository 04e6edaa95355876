/*
 * Stand-in for the sign-in library's session service, written for this project. The only
 * implementation is the offline one from YggdrasilAuthenticationService.createMinecraftSessionService:
 * joining is a no-op, a joined player's profile is built from the name, profiles stay as given and
 * there are no textures.
 */
package com.mojang.authlib.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.exceptions.AuthenticationException;
import com.mojang.authlib.exceptions.AuthenticationUnavailableException;

import java.util.Map;

public interface MinecraftSessionService {
	void joinServer(GameProfile profile, String accessToken, String serverId) throws AuthenticationException;

	GameProfile hasJoinedServer(GameProfile user, String serverId) throws AuthenticationUnavailableException;

	GameProfile fillProfileProperties(GameProfile profile, boolean requireSecure);

	Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> getTextures(GameProfile profile, boolean requireSecure);
}
