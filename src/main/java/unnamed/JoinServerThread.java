/*
 * Checks a login against the session service on its own thread and writes the result back into the
 * fields of the owning LoginHandler. It derives a server hash from the server's public key and the
 * owner's secret key, then asks whether that player name has joined. When the service is
 * unavailable, it either falls back to an offline profile or disconnects, depending on the server
 * setting.
 */
package unnamed;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.exceptions.AuthenticationUnavailableException;

import java.math.BigInteger;

class JoinServerThread extends Thread {
    final LoginHandler owner;

    JoinServerThread(final LoginHandler owner, final String name) {
        super(name);
        this.owner = owner;
    }

    /**
     * Verifies the connecting player's session with the session service.
     */
    @Override
    public void run() {
        final GameProfile oldProfile = this.owner.profile;
        try {
            // The BigInteger is signed, so the hex text can begin with '-'.
            final String hash = new BigInteger(CryptoUtil.encryptString(StringTableQ.strings[0x210 & ~0x3fce], this.owner.server.getKeyPair().getPublic(), this.owner.secretKey)).toString(16);
            // Only the name is sent, with a null id; owner.profile is overwritten and becomes null
            // on failure, which is why oldProfile is kept for the error log.
            this.owner.profile = this.owner.server.getSessionService().hasJoinedServer(new GameProfile(null, oldProfile.getName()), hash);

            if (this.owner.profile != null) {
                LoginHandler.LOGGER.info(MessageKeys.strings[0x2bc & 0xbd] + this.owner.profile.getName() + MessageKeys.strings[0x2bd & 0x4bd] + this.owner.profile.getId());
                this.owner.state = LoginState.AUTHENTICATED;
            } else {
                this.owner.disconnect(MessageKeys.strings[0xbf & 0x5fbf]);
                LoginHandler.LOGGER.error(MessageKeys.strings[0x25d2 & 0xe4] + oldProfile.getName() + MessageKeys.strings[~0x5f14 & 0x1c1]);
            }

        } catch (AuthenticationUnavailableException e) {
            if (this.owner.server.allowsOfflineFallback()) {
                LoginHandler.LOGGER.warn(MessageKeys.strings[0x49c6 & ~0x7b3c]);
                this.owner.profile = this.owner.createOfflineProfile(oldProfile);
                this.owner.state = LoginState.AUTHENTICATED;
            } else {
                this.owner.disconnect(MessageKeys.strings[0x16f3 & ~0x163c]);
                LoginHandler.LOGGER.error(MessageKeys.strings[0x42dc & 0x5c4]);
            }
        }
    }
}
