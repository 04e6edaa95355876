/*
 * Reports how the resource pack download started by ConnectCallback ended. It sends
 * FAILED_DOWNLOAD or SUCCESSFULLY_LOADED with the pack hash through the play handler's connection
 * and ignores the download's result value.
 */
package unnamed;

import com.google.common.util.concurrent.FutureCallback;

class ConnectFutureCallback implements FutureCallback<Object> {
    final ConnectCallback callback;

    public void onFailure(Throwable throwable) {
        callback.runnable.handler.connection.sendPacketQueued(new NamedPacket(callback.runnable.resourcePackHash, Unused.FAILED_DOWNLOAD));
    }

    public void onSuccess(Object result) {
        callback.runnable.handler.connection.sendPacketQueued(new NamedPacket(callback.runnable.resourcePackHash, Unused.SUCCESSFULLY_LOADED));
    }

    ConnectFutureCallback(ConnectCallback callback) {
        this.callback = callback;
    }
}
