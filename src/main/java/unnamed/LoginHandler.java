package unnamed;

import com.google.common.base.Charsets;
import com.mojang.authlib.GameProfile;

import java.security.PrivateKey;
import java.util.Arrays;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.SecretKey;

import org.apache.commons.lang3.Validate;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Server side of a login. An online-mode server asks a remote client for encryption and has the
 * session checked off-thread (JoinServerThread); an in-process or offline login is let in
 * straight away. On the tick after the profile is settled the player joins the player list, or
 * is refused with the player list's reason. A login open for 600 ticks is dropped.
 */
public class LoginHandler implements ServerLoginListener, Tickable {
    private static final AtomicInteger AUTHENTICATOR_THREAD_ID = new AtomicInteger(0);
    static final Logger LOGGER = LogManager.getLogger();
    private static final Random RANDOM = new Random();
    private final byte[] verifyToken = new byte[4];
    final AbstractServer server;
    public final Connection connection;
    LoginState state = LoginState.HELLO;
    private int connectionTimer;
    GameProfile profile;
    SecretKey secretKey;

    public LoginHandler(AbstractServer server, Connection connection) {
        this.server = server;
        this.connection = connection;
        RANDOM.nextBytes(this.verifyToken);
    }

    @Override
    public void tick() {
        if (this.state == LoginState.AUTHENTICATED) {
            this.tryAcceptPlayer();
        }

        if (this.connectionTimer++ == 600) {
            this.disconnect(LabelStrings.strings[0x19f]);
        }
    }

    /**
     * Tells the client why, in the login protocol's disconnect packet, then closes the connection.
     */
    public void disconnect(String reason) {
        try {
            LOGGER.info(LabelStrings.strings[0x1a0] + this.getConnectionInfo() + AttributeKeys.strings[0x1aa] + reason);
            TextNode text = new TextNode(reason);
            this.connection.sendPacketQueued(new ComponentPacket(text));
            this.connection.disconnect(text);
        } catch (Exception exception) {
            LOGGER.error(LabelStrings.strings[0x1a1], exception);
        }
    }

    /**
     * A profile without an id (offline or in-process login) gets the offline id of its name.
     */
    public void tryAcceptPlayer() {
        if (!this.profile.isComplete()) {
            this.profile = this.createOfflineProfile(this.profile);
        }

        String refusal = this.server.getPlayerList().checkJoinAllowed(this.connection.getRemoteAddress(), this.profile);
        if (refusal != null) {
            this.disconnect(refusal);
        } else {
            this.state = LoginState.ACCEPTED;
            this.connection.sendPacketQueued(new LoginSuccessPacket(this.profile));
            PlayerList playerList = this.server.getPlayerList();
            playerList.initPlayerConnection(this.connection, playerList.createOfflinePlayer(this.profile));
        }
    }

    @Override
    public void handleDisconnect(TextComponent reason) {
        LOGGER.info(this.getConnectionInfo() + LabelStrings.strings[0x1a2] + reason.getUnformattedText());
    }

    public String getConnectionInfo() {
        return this.profile != null ? this.profile + ExtraStringTable.strings[0x7] + this.connection.getRemoteAddress() + ")" : String.valueOf(this.connection.getRemoteAddress());
    }

    @Override
    public void visit(LoginStartPacket packet) {
        Validate.validState(this.state == LoginState.HELLO, LabelStrings.strings[0x1a3]);
        this.profile = packet.getProfile();

        if (this.server.isOnlineMode() && !this.connection.isLocalChannel()) {
            this.state = LoginState.KEY;
            this.connection.sendPacketQueued(new EncryptionRequestPacket(StringTable3.strings[0x2d], this.server.getKeyPair().getPublic(), this.verifyToken));
        } else {
            this.state = LoginState.AUTHENTICATED;
        }
    }

    /**
     * The client must echo the token it was sent; then the connection is encrypted with its key
     * and the session check starts.
     */
    @Override
    public void visit(EncryptionResponsePacket packet) {
        Validate.validState(this.state == LoginState.KEY, LabelStrings.strings[0x1a4]);
        PrivateKey privateKey = this.server.getKeyPair().getPrivate();

        if (!Arrays.equals(this.verifyToken, packet.decryptToken(privateKey))) {
            throw new IllegalStateException(LabelStrings.strings[0x1a5]);
        }

        this.secretKey = packet.decryptSecret(privateKey);
        this.state = LoginState.AUTHENTICATING;
        this.connection.enableEncryption(this.secretKey);
        new JoinServerThread(this, LabelStrings.strings[0x1a6] + AUTHENTICATOR_THREAD_ID.incrementAndGet()).start();
    }

    /**
     * The offline id is derived from the name alone, so it is the same on every login.
     */
    protected GameProfile createOfflineProfile(GameProfile original) {
        UUID uuid = UUID.nameUUIDFromBytes((LabelStrings.strings[0x1a7] + original.getName()).getBytes(Charsets.UTF_8));
        return new GameProfile(uuid, original.getName());
    }
}
