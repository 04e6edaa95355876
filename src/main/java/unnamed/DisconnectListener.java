package unnamed;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

/**
 * Runs once the kick packet to a player has been written, whether that succeeded or failed, and
 * closes the player's connection with the same text.
 */
class DisconnectListener implements GenericFutureListener<Future<? super Void>> {
    final ServerPlayNetHandler handler;
    final TextNode reason;

    DisconnectListener(ServerPlayNetHandler handler, TextNode reason) {
        this.handler = handler;
        this.reason = reason;
    }

    public void operationComplete(Future<? super Void> future) {
        this.handler.networkManager.disconnect(this.reason);
    }
}
