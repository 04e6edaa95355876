/*
 * Stand-in for the sign-in library's profile lookup callback: the offline profile repository reports
 * each looked-up name through it.
 */
package com.mojang.authlib;

public interface ProfileLookupCallback {
	void onProfileLookupSucceeded(GameProfile profile);

	void onProfileLookupFailed(GameProfile profile, Exception exception);
}
