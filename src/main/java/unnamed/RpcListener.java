/*
 * Callback interface for RpcClient events. Every method is a no-op default, so implementers
 * override only what they need. RpcClient calls onReady on the thread that calls connect, and the
 * close, failure and event callbacks on its reader thread.
 */
package unnamed;

import com.google.gson.JsonObject;

public interface RpcListener {

    default void onReady(final RpcClient client) {}

    default void onFailure(final RpcClient client, final Throwable throwable) {}

    default void onJoin(final RpcClient client, final String joinSecret) {}

    default void onClose(final RpcClient client, final JsonObject closeReason) {}

    default void onRawFrame(final RpcClient client, final RpcFrame frame) {}

    default void onFrame(final RpcClient client, final RpcFrame packet) {}

    default void onSpectate(final RpcClient client, final String spectateSecret) {}

    default void onJoinRequest(final RpcClient client, final String joinSecret, final Session session) {}

}
