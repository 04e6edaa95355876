/*
 * Writes each registered component's state to a JSON file and reads it back. export builds one
 * root object holding this.value under a fixed key, plus one object per component, keyed by its
 * displayName. That object holds the enabled flag, the anchor name, pitch and yaw of its
 * LookState, and every setting that has a value, and the whole is written pretty-printed to
 * this.file. loadFromFile parses the same file and, for each component whose entry is an object,
 * restores those properties through readProperty. Both methods call prepare first.
 */
package unnamed;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.BufferedWriter;
import java.io.FileWriter;

/**
 * Saves every registered module: whether it is on, where it sits on the screen (its anchor and
 * the offsets from it) and the settings that have a value; loads them back at startup.
 */
public class WorldDataSaver extends Metric {

    public WorldDataSaver(GameClient2 client) {
        super(client, LabelStrings.strings[0x312], LabelStrings.strings[0x313], 1.0);
    }

    @Override
    public void export() {
        prepare();
        JsonObject root = new JsonObject();
        root.addProperty(MessageKeys.strings[0x37e], this.value);
        // Components are keyed by displayName, so each one needs a distinct name; a second
        // component with the same name would replace the first one's object in root.
        for (Component component : this.client.componentRegistry.getSortedComponents()) {
            JsonObject module = new JsonObject();
            module.addProperty(StringTable.strings[0x336], component.isEnabled());
            LookState look = component.getLook();
            module.addProperty(LabelStrings.strings[0x314], look.getOwner().name());
            module.addProperty(StringTableQ.strings[0x9c], look.getPitch());
            module.addProperty(StringTableQ.strings[0x9e], look.getYaw());
            component.listeners.stream().filter(Setting::hasValue)
                    .forEach(s -> JsonCodec.writePayload(module, s, s.getRaw()));
            root.add(component.displayName, module);
        }
        // try-with-resources closes the writer; any failure while writing is logged rather than
        // thrown, so a failed save does not stop the caller.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(this.file))) {
            writer.write(new GsonBuilder().setPrettyPrinting().create().toJson(root));
        } catch (Exception e) {
            this.client.getLogger().error(LabelStrings.strings[0x315], e);
        }
    }

    @Override
    public void loadFromFile() {
        prepare();
        JsonObject root = parseFile(this.file);
        for (Component component : this.client.componentRegistry.getSortedComponents()) {
            // A component with no entry, or with an entry that is not an object, keeps its current
            // state.
            if (!root.has(component.displayName) || !root.get(component.displayName).isJsonObject()) {
                continue;
            }
            JsonObject module = root.getAsJsonObject(component.displayName);
            readProperty(module, StringTable.strings[0x336], e -> component.setEnabled(e.getAsBoolean()));
            // The anchor comes back through Anchor.valueOf, which throws IllegalArgumentException
            // for a name that is not a constant; a missing pitch or yaw falls back to 0.
            readProperty(module, LabelStrings.strings[0x314], e -> component.setLook(new LookState(Anchor.valueOf(e.getAsString()),
                    module.has(StringTableQ.strings[0x9c]) ? module.get(StringTableQ.strings[0x9c]).getAsFloat() : 0.0F,
                    module.has(StringTableQ.strings[0x9e]) ? module.get(StringTableQ.strings[0x9e]).getAsFloat() : 0.0F)));
            // Only settings that report a value are read, the same filter export uses when writing
            // them.
            component.listeners.stream().filter(Setting::hasValue)
                    .forEach(s -> readProperty(module, s.getKey(), e -> JsonCodec.readPayload(s, e)));
        }
    }
}
