/*
 * Future listener that disconnects its connection with the stored notice text once the watched
 * operation finishes. NetworkServer attaches it to a kick packet so the disconnect follows the
 * send.
 */
package unnamed;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

class ConnectionNoticeListener implements GenericFutureListener<Future<? super Void>> {
    final Connection connection;
    final NetworkServer server;
    final TextNode notice;

    ConnectionNoticeListener(NetworkServer server, Connection connection, TextNode notice) {
        this.server = server;
        this.connection = connection;
        this.notice = notice;
    }

    public void operationComplete(Future<? super Void> future) {
        // Netty calls operationComplete on both success and failure, so the disconnect happens
        // either way.
        this.connection.disconnect(notice);
    }
}
