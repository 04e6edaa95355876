/*
 * Stand-in for the sign-in library's profile repository. The offline implementation
 * (YggdrasilAuthenticationService.createProfileRepository) builds each profile from its name.
 */
package com.mojang.authlib;

public interface GameProfileRepository {
	void findProfilesByNames(String[] names, Agent agent, ProfileLookupCallback callback);
}
