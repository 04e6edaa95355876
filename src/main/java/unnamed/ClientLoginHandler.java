/*
 * Runs the client side of the login phase. An encryption request makes a new AES key, joins the
 * session with the auth service and sends an encryption response; once that send completes,
 * EncryptionFutureListener turns on encryption. A compression packet sets the compression
 * threshold unless the channel is local. A login success switches the connection to PLAY and hands
 * later packets to a PlayPacketHandler built from the same client, screen and connection. The
 * connection field is package-visible so that EncryptionFutureListener can reach it.
 */
package unnamed;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.exceptions.AuthenticationException;
import com.mojang.authlib.exceptions.AuthenticationUnavailableException;
import com.mojang.authlib.exceptions.InvalidCredentialsException;
import com.mojang.authlib.minecraft.MinecraftSessionService;

import java.math.BigInteger;
import java.security.PublicKey;

import javax.crypto.SecretKey;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClientLoginHandler implements ClientLoginListener {
    /**
     * Despite its name, this holds the screen passed in at construction, which is later given to
     * DisconnectedScreen and PlayPacketHandler.
     */
    private final GuiScreenBase session;
    final Connection connection;
    /**
     * Stays null until a LoginSuccessPacket arrives.
     */
    private GameProfile profile;
    private static final Logger logger = LogManager.getLogger();
    private final GameClient server;

    @Override
    public void handleDisconnect(TextComponent reason) {
        this.server.displayGuiScreen(new DisconnectedScreen(this.session, StringTableQ.strings[~0x722d & 0x53d6], reason));
    }

    @Override
    public void visit(EncryptionRequestPacket packet) {
        // A new key is made for each request, and the same key goes into the hash, into the
        // response and into the listener that later enables encryption.
        final SecretKey secretKey = CryptoUtil.generateAesKey();
        String packetHash = packet.getServerId();
        PublicKey publicKey = packet.getPublicKey();
        // BigInteger reads the returned bytes as a signed two's-complement number, so a first byte
        // with its high bit set gives a hex string with a leading minus sign.
        String hash = (new BigInteger(CryptoUtil.encryptString(packetHash, publicKey, secretKey))).toString(16);

        // On a LAN server an auth failure is only logged and login goes on.
        // Otherwise each failure disconnects with its own message, and no response is sent.
        if (this.server.getCurrentServer() != null && this.server.getCurrentServer().isLan()) {
            try {
                this.getSessionService().joinServer(this.server.getSession().getProfile(), this.server.getSession().getAccessToken(), hash);
            }
            catch (AuthenticationException exception) {
                logger.warn(StringTableQ.strings[0x61ce & ~0x7a00]);
            }
        } else {
            try {
                this.getSessionService().joinServer(server.getSession().getProfile(), server.getSession().getAccessToken(), hash);
            }
            catch (AuthenticationUnavailableException ex) {
                connection.disconnect(new FormatComponent(StringTableQ.strings[0x43df & 0x21cf], new FormatComponent(StringTableQ.strings[0x1de & 0x9d0])));
                return;
            } catch (InvalidCredentialsException exception) {
                connection.disconnect(new FormatComponent(StringTableQ.strings[~0x3e30 & 0xbef], new FormatComponent(StringTableQ.strings[0x2dd1 & 0x1db])));
                return;
            } catch (AuthenticationException ex) {
                connection.disconnect(new FormatComponent(StringTableQ.strings[0x51ef & ~0x5a20], ex.getMessage()));
                return;
            }
        }

        // Encryption is enabled only in the send's completion listener, so this response is
        // written before the key is installed on the connection.
        connection.sendPacket(new EncryptionResponsePacket(secretKey, publicKey, packet.getVerifyToken()), new EncryptionFutureListener(this, secretKey));
    }

    @Override
    public void visit(ComponentPacket packet) {
        // The packet's payload text becomes the disconnect reason.
        connection.disconnect(packet.getPayload());
    }

    private MinecraftSessionService getSessionService() {
        return this.server.getSessionService();
    }

    @Override
    public void visit(LoginSuccessPacket packet) {
        this.profile = packet.getProfile();
        // The protocol is switched before the new listener is set, so the PLAY handler is never
        // installed on a connection still in the login state.
        connection.setProtocol(ConnectionProtocol.PLAY);
        connection.setPacketListener(new PlayPacketHandler(this.server, this.session, connection, this.profile));
    }

    public ClientLoginHandler(Connection networkManager, GameClient mcIn, GuiScreenBase screen)
    {
        connection = networkManager;
        this.server = mcIn;
        this.session = screen;
    }

    @Override
    public void visit(CompressionPacket packet) {
        // On a local channel the threshold from the server is ignored and compression is left
        // unchanged.
        if (!connection.isLocalChannel()) {
            connection.setCompressionThreshold(packet.getThreshold());
        }
    }
}
