/*
 * Saves a metric value and every setting that has a value to one JSON file and reads them back.
 * Both directions call prepare() first and then use file. The metric value sits under one fixed
 * property and each setting sits under its own key, converted by JsonCodec.
 */
package unnamed;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedWriter;
import java.io.FileWriter;

/**
 * Saves this metric's value and the values of all settings that have one as JSON, and loads them back.
 */
public class JsonMetricExporter extends Metric {
    @Override
    public void export() {
        prepare();
        JsonObject root = new JsonObject();
        root.addProperty(StringTableQ.strings[0x597b & ~0xa80 & (0x237b & 0x7bfb)], value);

        // The file is truncated when the writer opens, and any exception from here on is logged,
        // not rethrown.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            client.gameState.listeners.stream().filter(Setting::hasValue)
                    .forEach(s -> JsonCodec.writePayload(root, s, s.getRaw()));
            // Reparsing the built tree lets Gson write it pretty-printed.
            String json = new GsonBuilder().setPrettyPrinting().create()
                    .toJson(new JsonParser().parse(root.toString()));
            writer.write(json);
        } catch (Exception e) {
            client.getLogger().error(MessageKeys.strings[0x1a83 & 0x26cb & (~0x175a & 0x62a1)], e);
        }
    }

    @Override
    public void loadFromFile() {
        prepare();

        JsonObject root = parseFile(file);
        // The callback only logs the metric name, the stored number and the current value.
        readProperty(root, StringTableQ.strings[0x297b & 0x29fb & (0x257f & 0x5bfb)], e -> client.getLogger().info(MessageKeys.strings[0x82 & 0x4182 & (~0x3604 & 0xbef)]
                + metricName
                + MessageKeys.strings[0x5687 & ~0x585c & (~0x644c & ~0x6f6c)]
                + e.getAsDouble()
                + MessageKeys.strings[~0x6c51 & ~0x6803 & (0x685 & 0xdc7)]
                + value));

        client.gameState.listeners.stream().filter(Setting::hasValue)
                .forEach(s -> readProperty(root, s.getKey(), e -> JsonCodec.readPayload(s, e)));
    }

    // constructors

    public JsonMetricExporter(GameClient2 client) {
        super(client, MessageKeys.strings[0x17f & ~0x7e00 & (0x3aff & ~0x2680)], MessageKeys.strings[0x1f9c & ~0x6455 & (~0x4708 & ~0x1b5a)], 1.0);
    }
}
