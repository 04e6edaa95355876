/*
 * Opens a framed JSON RPC link to a local endpoint chosen by operating system. connect tries up to
 * ten numbered endpoint paths, sends a handshake on each, and reads the reply to learn the
 * connection type the peer reports. It keeps the first endpoint that matches the preferred type
 * and parks the others by type, so later entries in the preference list can act as fallbacks;
 * parked connections that are not chosen are closed. send stamps each frame with a fresh random
 * nonce and records its reply handler in the shared pending map under that nonce. Subclasses
 * provide the byte transport, message reading and close.
 */
package unnamed;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import lombok.SneakyThrows;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class BaseConnection {

    private static final Logger LOG = LogManager.getLogger(BaseConnection.class);
    /**
     * Environment variables checked in this order; the first one that is set gives the base
     * directory for endpoint paths.
     */
    private static final String[] ENV_KEYS = new String[]{AbilityKeys.strings[436],
            AbilityKeys.strings[437], AbilityKeys.strings[438],
            AbilityKeys.strings[439]};
    private static final int VERSION = 1;
    final RpcClient config;
    /**
     * Nonce-to-handler map, held by reference, so entries added by send are visible to whoever
     * passed the map in.
     */
    private final HashMap<String, ReplyHandler> pending;
    RpcListener listener;
    /**
     * Starts DISCONNECTED; connect sets it to CONNECTED only on the connection it returns.
     */
    ConnectionState state = ConnectionState.DISCONNECTED;
    private ConnectionType type;

    public void send(FrameType type, JsonObject object, ReplyHandler handler) {
        try {
            String nonce = randomUuid();
            // The nonce is written into the caller's own JsonObject before framing, so the object
            // is changed by this call.
            object.addProperty(ShaderStrings.strings[392], nonce);
            RpcFrame frame = new RpcFrame(type, object);
            // A handler is recorded only when it is non-null and non-empty; the handshake passes
            // null, so it leaves no pending entry.
            if (handler != null && !handler.isEmpty()) {
                pending.put(nonce, handler);
            }
            // The handler is registered before the bytes are written, so it is already in place
            // whenever the matching reply is read.
            send(frame.toBytes());
            LOG.debug(String.format(AbilityKeys.strings[430], frame.toString()));
            if (listener != null) {
                listener.onRawFrame(config, frame);
            }
        } catch (IOException ex) {
            // Write failures are not rethrown. They are logged and the state becomes ERROR, so
            // callers must check getState.
            LOG.error(AbilityKeys.strings[431]);
            state = ConnectionState.ERROR;
        }
    }

    public abstract void close() throws IOException;

    public ConnectionState getState() {
        return state;
    }

    public abstract RpcFrame getMessage() throws IOException;

    private static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    public abstract void send(byte[] data) throws IOException;

    BaseConnection(RpcClient config, HashMap<String, ReplyHandler> pending) {
        this.config = config;
        this.pending = pending;
    }

    private static String resolveEnvPath(int index) {
        // When the OS name contains this marker, a fixed prefix plus the index is returned and the
        // environment variables are not read.
        if (System.getProperty(StringTableQ.strings[352]).contains(AbilityKeys.strings[432])) {
            return AbilityKeys.strings[433] + index;
        }
        String path = null;
        for (String env : ENV_KEYS) {
            path = System.getenv(env);
            if (path != null) {
                break;
            }
        }
        // Default base directory when none of the environment variables is set.
        if (path == null) path = AbilityKeys.strings[434];
        return path + AbilityKeys.strings[435] + index;
    }

    private static BaseConnection createConnection(RpcClient config, HashMap<String, ReplyHandler> pending, String path) {
        String osName = System.getProperty(StringTableQ.strings[352]).toLowerCase();
        // One OS-name match selects FileConnection, two others select UnixSocketConnection, and
        // any other OS throws a RuntimeException naming it.
        if (osName.contains(ShaderStrings.strings[455])) {
            return new FileConnection(config, pending, path);
        }
        if (osName.contains(ShaderStrings.strings[459]) || osName.contains(ShaderStrings.strings[456])) {
            try {
                return new UnixSocketConnection(config, pending, path);
            } catch (IOException e) {
                // Wraps the checked IOException so createConnection can be called without
                // declaring it; connect catches it per attempt.
                throw new RuntimeException(e);
            }
        }
        throw new RuntimeException(AbilityKeys.strings[429] + osName);
    }

    public void setListener(RpcListener listener) {
        this.listener = listener;
    }

    public ConnectionType getType() {
        return type;
    }

    public void setState(ConnectionState state) {
        this.state = state;
    }

    @SneakyThrows
    public static BaseConnection connect(RpcClient config, long clientId, HashMap<String, ReplyHandler> pending, ConnectionType... types) {
        // A null or empty preference list means accept whatever type the first working endpoint
        // reports.
        if (types == null || types.length == 0) {
            types = new ConnectionType[]{ConnectionType.AUTO};
        }
        BaseConnection conn = null;
        // One slot per connection type, indexed by ordinal. The AUTO slot additionally points at
        // the most recently parked connection.
        BaseConnection[] conns = new BaseConnection[ConnectionType.values().length];
        // Tries endpoint indices 0 to 9 in order and stops at the first acceptable one.
        for (int i = 0; i < 10; i++) {
            try {
                String path = resolveEnvPath(i);
                LOG.debug(String.format(AbilityKeys.strings[421], path));
                conn = createConnection(config, pending, path);
                JsonObject payload = new JsonObject();
                payload.addProperty(StringTable.strings[269], 1);
                payload.addProperty(AbilityKeys.strings[422], Long.toString(clientId));
                conn.send(FrameType.HANDSHAKE, payload, null);
                RpcFrame frame = conn.getMessage();
                JsonObject data = frame.getJson();
                // Stays AUTO unless the reply holds the nested object chain ending in a type name.
                String typeName = ConnectionType.AUTO.name();
                if (data.has(ShaderStrings.strings[393])) {
                    JsonObject d = data.getAsJsonObject(ShaderStrings.strings[393]);
                    if (d.has(AbilityKeys.strings[423])) {
                        JsonObject user = d.getAsJsonObject(AbilityKeys.strings[423]);
                        if (user.has(AbilityKeys.strings[424])) {
                            typeName = user.get(AbilityKeys.strings[424]).getAsString();
                        }
                    }
                }
                conn.type = ConnectionType.fromName(typeName);
                LOG.debug(String.format(AbilityKeys.strings[425], conn.type.name(), frame.toString()));
                // Accepted when the reported type equals the first preference, or the first
                // preference is AUTO. break leaves conn non-null, which skips the fallback search.
                if (conn.type == types[0] || ConnectionType.AUTO == types[0]) {
                    LOG.info(String.format(AbilityKeys.strings[426], conn.type.name()));
                    break;
                } else {
                    // Otherwise the connection is parked. An older connection of the same concrete
                    // type is closed and replaced. type and conn are cleared so the next attempt
                    // starts fresh. Example: preferences {A, B}, endpoint 0 reports B and is
                    // parked, endpoints 1 to 9 fail, so the fallback below picks B.
                    BaseConnection previous = conns[conn.type.ordinal()];
                    if (previous != null && conn.type != ConnectionType.AUTO) {
                        try {
                            previous.close();
                        } catch (Exception ce) {
                            LOG.debug(AbilityKeys.strings[428], ce);
                        }
                    }
                    conns[conn.type.ordinal()] = conn;
                    conns[ConnectionType.AUTO.ordinal()] = conn;
                    conn.type = null;
                    conn = null;
                }
            } catch (Exception e) {
                // Any failure during an attempt, including a bad handshake reply, closes the
                // partly opened connection and moves on to the next index.
                if (conn != null) {
                    try {
                        conn.close();
                    } catch (Exception ce) {
                        LOG.debug(AbilityKeys.strings[428], ce);
                    }
                }
                conn = null;
            }
        }
        if (conn == null) {
            // Fallback walks the remaining preferences in order, starting at index 1, and takes
            // the first type that has a parked connection.
            for (int x = 1; x < types.length; x++) {
                ConnectionType type = types[x];
                LOG.debug(String.format(AbilityKeys.strings[427], type.name()));
                if (conns[type.ordinal()] == null) continue;
                conn = conns[type.ordinal()];
                conns[type.ordinal()] = null;
                // The AUTO slot does not record a type, so the type slot holding the same object
                // is found and its type restored. That slot is cleared too, so the chosen
                // connection is not closed below.
                if (type == ConnectionType.AUTO) {
                    for (int i = 0; i < conns.length; i++) {
                        if (conns[i] == conn) {
                            conn.type = ConnectionType.values()[i];
                            conns[i] = null;
                        }
                    }
                } else {
                    conn.type = type;
                }
                LOG.info(String.format(AbilityKeys.strings[426], conn.type.name()));
                break;
            }
            // No endpoint matched and no parked connection fits any preference.
            if (conn == null) throw new ConnectionException();
        }
        for (int i = 0; i < conns.length; i++) {
            // The AUTO slot is skipped, so any connection that also sits in a type slot is closed
            // only once.
            if (i == ConnectionType.AUTO.ordinal()) continue;
            if (conns[i] != null) {
                try {
                    conns[i].close();
                } catch (Exception e) {
                    LOG.debug(AbilityKeys.strings[428], e);
                }
            }
        }

        conn.state = ConnectionState.CONNECTED;
        return conn;
    }
}
