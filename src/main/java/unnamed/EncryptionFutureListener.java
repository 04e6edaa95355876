/*
 * Waits for the encryption response sent by ClientLoginHandler to finish, then installs the AES
 * key on that handler's connection. It does not check whether the future succeeded.
 */
package unnamed;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import javax.crypto.SecretKey;

class EncryptionFutureListener implements GenericFutureListener<Future<? super Void>> {
    final ClientLoginHandler handler;
    final SecretKey secretKey;

    public void operationComplete(Future<? super Void> future) {
        handler.connection.enableEncryption(secretKey);
    }

    EncryptionFutureListener(ClientLoginHandler handler, SecretKey secretKey) {
        this.handler = handler;
        this.secretKey = secretKey;
    }
}
