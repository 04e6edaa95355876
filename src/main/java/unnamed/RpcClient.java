/*
 * Runs one client session over a BaseConnection. connect opens the link and starts a reader
 * thread, sendActivity and subscribe push JSON frames each paired with an optional ReplyHandler,
 * and close shuts the link. The replyHandlers map is handed to BaseConnection and shared with the
 * reader thread, which removes a handler when a RESPONSE or ERROR frame carries its nonce.
 * Incoming events and the final close or failure go to the RpcListener. sendActivity, subscribe
 * and close require CONNECTED, while connect requires any other state.
 */
package unnamed;

import com.google.gson.JsonObject;

import java.io.Closeable;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.HashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class RpcClient implements Closeable {

    private static final Logger LOGGER = LogManager.getLogger(RpcClient.class);

    /**
     * Volatile because connect reassigns it on the caller's thread while the reader thread reads
     * it.
     */
    private volatile BaseConnection connection;

    /**
     * Keyed by nonce and shared between BaseConnection and the reader thread.
     */
    private final HashMap<String, ReplyHandler> replyHandlers =
            new HashMap<>();

    private final long clientId;
    private Thread readerThread = null;
    private RpcListener listener = null;

    public RpcClient(final long clientId) {
        this.clientId = clientId;
    }

    /**
     * With true, anything but CONNECTED throws. With false, only CONNECTED throws, so CREATED and
     * CLOSED both allow a new connect.
     */
    private void assertState(final boolean shouldBeReady) {
        if (shouldBeReady && getStatus() != ConnectionState.CONNECTED) {
            throw new IllegalStateException(String.format(ShaderStrings.strings[389], clientId));
        } else if (!shouldBeReady && getStatus() == ConnectionState.CONNECTED) {
            throw new IllegalStateException(String.format(ShaderStrings.strings[390], clientId));
        }
    }

    public void connect(final ConnectionType... types) {
        assertState(false);

        // Drops handlers left from an earlier connection, whose nonces can no longer be answered.
        this.replyHandlers.clear();

        // Cleared first so that if BaseConnection.connect throws, getStatus reports CREATED rather
        // than the previous connection's state.
        this.connection = null;
        this.connection = BaseConnection.connect(this, clientId, replyHandlers, types);

        LOGGER.debug(ShaderStrings.strings[376]);
        // onReady runs on the caller's thread before the reader starts, so a listener must be set
        // before connect to receive it.
        if (listener != null) {
            listener.onReady(this);
        }
        startReader();
    }

    @Override
    public void close() {
        // Only a CONNECTED client may close. An IOException while closing is logged at debug level
        // and swallowed.
        assertState(true);
        try {
            connection.close();
        } catch (final IOException e) {
            LOGGER.debug(ShaderStrings.strings[388], e);
        }
    }

    public void sendActivity(final Activity activity, final ReplyHandler onSuccess) {
        assertState(true);

        // A null activity is logged as null and sent as a JSON null under the activity key,
        // because Gson stores a null element as JsonNull.
        LOGGER.debug(ShaderStrings.strings[377] + (activity == null ? null : activity.toJson().toString()));

        final JsonObject params = new JsonObject();
        // The process id is looked up again on every call.
        params.addProperty(ShaderStrings.strings[378], getProcessId());
        params.add(ShaderStrings.strings[379], activity == null ? null : activity.toJson());

        final JsonObject data = new JsonObject();
        data.addProperty(ShaderStrings.strings[380], ShaderStrings.strings[381]);
        data.add(ShaderStrings.strings[382], params);
        connection.send(FrameType.FRAME, data, onSuccess);
    }

    public void sendActivity(final Activity activity) {
        sendActivity(activity, null);
    }

    // the runtime name starts with the process id followed by '@'
    private static int getProcessId() {
        // For a runtime name such as 12345@host this returns 12345. A name without '@' makes
        // indexOf return -1 and substring throw, and a non-numeric prefix makes parseInt throw
        // NumberFormatException.
        final String runtimeName = ManagementFactory.getRuntimeMXBean().getName();
        return Integer.parseInt(runtimeName.substring(0,
                runtimeName.indexOf('@')));
    }

    public ConnectionType getState() {
        // Null before the first connect, and also if that connect failed.
        if (connection == null) {
            return null;
        }
        return connection.getType();
    }

    // reads frames until a close frame arrives
    private void startReader() {
        // The loop blocks in getMessage. It ends either on a CLOSE frame, setting CLOSED and
        // passing that frame's JSON to onClose, or on an IOException, setting CLOSED and calling
        // onFailure.
        readerThread = new Thread(() -> {
            try {
                RpcFrame frame;
                while ((frame = connection.getMessage()).getType() != FrameType.CLOSE) {
                    final JsonObject data = frame.getJson();

                    final RpcCommand command = RpcCommand.fromName(data.has(ShaderStrings.strings[387]) ? data.get(ShaderStrings.strings[387]).getAsString() : null);
                    // Both the command and the nonce are optional fields, and a missing one
                    // becomes null.
                    final String nonce = data.has(ShaderStrings.strings[392]) ? data.get(ShaderStrings.strings[392]).getAsString() : null;

                    switch (command) {
                        case RESPONSE:
                            // remove both fetches and unregisters the handler, so a repeated nonce
                            // finds nothing and is ignored. A frame whose nonce has no handler is
                            // dropped.
                            if (nonce != null && replyHandlers.containsKey(nonce)) {
                                replyHandlers.remove(nonce).handleFrame(frame);
                            }
                            break;
                        case ERROR:
                            if (nonce != null && replyHandlers.containsKey(nonce)) {
                                // The error text comes from an optional field of the data object,
                                // so handleError may receive null.
                                final JsonObject error = data.getAsJsonObject(ShaderStrings.strings[393]);
                                replyHandlers.remove(nonce).handleError(error.has(ShaderStrings.strings[394]) ? error.get(ShaderStrings.strings[394]).getAsString() : null);
                            }
                            break;
                        case ACTIVITY_SPECTATE:
                            LOGGER.debug(ShaderStrings.strings[395]);
                            break;
                        case ACTIVITY_JOIN:
                            LOGGER.debug(ShaderStrings.strings[396]);
                            break;
                        case ACTIVITY_JOIN_REQUEST:
                            LOGGER.debug(ShaderStrings.strings[397]);
                            break;
                        case UNRECOGNIZED:
                            LOGGER.debug(ShaderStrings.strings[398] + data.get(ShaderStrings.strings[387]).getAsString());
                            break;
                    }

                    // Event frames are dispatched a second time, here to the listener; the switch
                    // above only logs them.
                    if (listener != null && data.has(ShaderStrings.strings[380]) && data
                            .get(ShaderStrings.strings[380]).getAsString().equals(ShaderStrings.strings[399])) {
                        // Any exception from a malformed event is logged here and the loop keeps
                        // reading. Examples are a missing secret or a user id that Long.parseLong
                        // rejects.
                        try {
                            final JsonObject eventData = data.getAsJsonObject(ShaderStrings.strings[393]);
                            switch (RpcCommand.fromName(data.get(ShaderStrings.strings[387]).getAsString())) {
                                case ACTIVITY_SPECTATE:
                                    this.listener.onSpectate(this, eventData.get(ShaderStrings.strings[400]).getAsString());
                                    break;
                                case ACTIVITY_JOIN:
                                    this.listener.onJoin(this, eventData.get(ShaderStrings.strings[400]).getAsString());
                                    break;
                                case ACTIVITY_JOIN_REQUEST:
                                    // Unlike spectate and join, a join request tolerates a missing
                                    // secret and passes null. The user's id arrives as a string
                                    // and is parsed to a long for the Session.
                                    final JsonObject user = eventData.getAsJsonObject(ShaderStrings.strings[401]);
                                    this.listener.onJoinRequest(
                                            this,
                                            eventData.has(ShaderStrings.strings[400]) ? eventData.get(ShaderStrings.strings[400]).getAsString() : null,
                                            new Session(
                                                    user.get(ShaderStrings.strings[402]).getAsString(),
                                                    user.get(ShaderStrings.strings[403]).getAsString(),
                                                    Long.parseLong(user.get(StringTableQ.strings[224]).getAsString()),
                                                    user.has(ShaderStrings.strings[404]) ? user.get(ShaderStrings.strings[404]).getAsString() : null
                                            )
                                    );
                                    break;
                            }
                        } catch (final Exception e) {
                            LOGGER.error(ShaderStrings.strings[405], e);
                        }
                    }
                }
                connection.setState(ConnectionState.CLOSED);
                if (listener != null) {
                    listener.onClose(this, frame.getJson());
                }
            } catch (final IOException e) {
                LOGGER.error(ShaderStrings.strings[406], e);

                connection.setState(ConnectionState.CLOSED);
                if (listener != null) {
                    listener.onFailure(this, e);
                }
            }
        });

        LOGGER.debug(ShaderStrings.strings[391]);
        readerThread.start();
    }

    public void subscribe(final RpcCommand command, final ReplyHandler handler) {
        assertState(true);

        // Non-subscribable commands are rejected before anything is sent. The handler may be null
        // and is passed unchanged to the connection.
        if (!command.isSubscribable()) {
            throw new IllegalStateException(ShaderStrings.strings[383] + command + ShaderStrings.strings[384]);
        }
        LOGGER.debug(String.format(ShaderStrings.strings[385], command.name()));

        final JsonObject data = new JsonObject();
        data.addProperty(ShaderStrings.strings[380], ShaderStrings.strings[386]);
        data.addProperty(ShaderStrings.strings[387], command.name());
        connection.send(FrameType.FRAME, data, handler);
    }

    public void subscribe(final RpcCommand command) {
        subscribe(command, null);
    }

    public void setListener(final RpcListener listener) {
        this.listener = listener;
        // Also forwarded to the current connection when one exists.
        if (connection != null)
            connection.setListener(listener);
    }

    /**
     * CREATED means no connection object exists yet, either before connect or after a failed one.
     */
    public ConnectionState getStatus() {
        if (connection == null) {
            return ConnectionState.CREATED;
        }
        return connection.getState();
    }

}
