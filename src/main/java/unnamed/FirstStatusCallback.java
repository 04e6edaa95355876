/*
 * Sends FAILED_DOWNLOAD or SUCCESSFULLY_LOADED with the given resource pack hash through the play
 * handler's connection, depending on how the watched future ends. The result value is ignored.
 */
package unnamed;

import com.google.common.util.concurrent.FutureCallback;

class FirstStatusCallback implements FutureCallback<Object> {
    final PlayPacketHandler handler;
    final String resourcePackHash;

    public void onFailure(Throwable throwable) {
        handler.connection.sendPacketQueued(new NamedPacket(resourcePackHash, Unused.FAILED_DOWNLOAD));
    }

    FirstStatusCallback(PlayPacketHandler handler, String resourcePackHash) {
        this.handler = handler;
        this.resourcePackHash = resourcePackHash;
    }

    public void onSuccess(Object result) {
        handler.connection.sendPacketQueued(new NamedPacket(resourcePackHash, Unused.SUCCESSFULLY_LOADED));
    }
}
