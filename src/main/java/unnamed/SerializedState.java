package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Packet carrying a ServerStatus as JSON text. A shared Gson instance, with adapters for the
 * status, its player and version parts, text components and styles, converts the object in both
 * directions. read passes 32767 as the string length limit, write sends the whole JSON, and accept
 * dispatches to ClientPacketHandlerA.
 */
public class SerializedState implements Packet2 {
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(ServerVersion.class, new VersionAdapter())
            .registerTypeAdapter(PlayerSummary.class, new PlayerSummaryAdapter())
            .registerTypeAdapter(ServerStatus.class, new ServerStatusAdapter())
            .registerTypeHierarchyAdapter(TextComponent.class, new ComponentSerializer())
            .registerTypeHierarchyAdapter(Style.class, new ConfigTypeAdapter())
            .registerTypeAdapterFactory(new LowercaseEnumAdapterFactory())
            .create();
    private ServerStatus state;

    @Override
    public void accept(Packet packet) {
        visit((ClientPacketHandlerA) packet);
    }

    @Override
    public void read(PacketBuffer buffer) {
        state = gson.fromJson(buffer.readString(32767), ServerStatus.class);
    }

    @Override
    public void write(PacketBuffer buffer) {
        buffer.writeString(gson.toJson(state));
    }

    public void visit(ClientPacketHandlerA handler) {
        handler.visit(this);
    }

    public ServerStatus getState() {
        return state;
    }

    public SerializedState(ServerStatus state) {
        this.state = state;
    }

    public SerializedState() {
    }
}
