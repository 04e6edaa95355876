/*
 * Collects profiles from a name lookup: each success is added to the server's world storage and
 * appended to the caller's list, and each failure logs a warning with the profile name and the
 * exception.
 */
package unnamed;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.ProfileLookupCallback;

import java.util.List;

final class ProfileCollectorCallback implements ProfileLookupCallback {

	final List profiles;
	final AbstractServer server;

	public void onProfileLookupFailed(GameProfile profile, Exception exception) {
		UuidResolver.logger.warn(MessageKeys.strings[(~0x7c01 & 0x62fb)] + profile.getName(), (Throwable) exception);
	}

	@Override
	public void onProfileLookupSucceeded(GameProfile profile) {
		this.server.getWorldStorage().add(profile);
		this.profiles.add(profile);
	}

	ProfileCollectorCallback(AbstractServer server, List profiles) {
		this.server = server;
		this.profiles = profiles;
	}
}
