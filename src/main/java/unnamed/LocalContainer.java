package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * The client's copy of an inventory the server opened a screen of (a chest, a hopper, a
 * dispenser...): slotCount empty slots the server fills, named by the screen's gui id and titled
 * as the server sent, and the window properties (progress, levels...) the server sends. The
 * screen it opens builds its own container around it, so this one never builds any.
 */
public class LocalContainer extends SimpleInventory implements Spawnable {
    private final String guiId;
    private final Map<Integer, Integer> fields = Maps.newHashMap();

    public LocalContainer(String guiId, TextComponent title, int slotCount) {
        super(title, slotCount);
        this.guiId = guiId;
    }

    @Override
    public String getDisplayName() {
        return this.guiId;
    }

    @Override
    public Container createInventory(PlayerInventory playerInventory, PlayerEntity player) {
        throw new IllegalStateException(LabelStrings.strings[0x19d] + this.guiId + LabelStrings.strings[0x19e]);
    }

    @Override
    public void setField(int id, int value) {
        this.fields.put(id, value);
    }

    @Override
    public int getField(int id) {
        return this.fields.containsKey(id) ? this.fields.get(id) : 0;
    }

    @Override
    public int getFieldCount() {
        return this.fields.size();
    }
}
