package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.function.Consumer;

/**
 * One JSON file of the add-on in the client directory. LifecycleManager starts it at startup,
 * which loads the file, and stops it at shutdown, which writes it back. The file carries the
 * format version given to the constructor.
 */
public abstract class Metric {
    protected final GameClient2 client;
    public final String name;
    protected final String metricName;
    protected final File file;
    protected final double value;

    public Metric(GameClient2 client, String name, String fileName, double value) {
        this.client = client;
        this.name = name;
        this.metricName = fileName;
        this.file = new File(GameClient2.LATEST_VERSION, fileName);
        this.value = value;
    }

    public abstract void export();

    public abstract void loadFromFile();

    public void start() {
        this.loadFromFile();
    }

    public void stop() {
        this.export();
    }

    /**
     * Makes sure the client directory exists before the file is read or written.
     */
    protected void prepare() {
        File dir = this.file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * The file's top-level object; an absent, empty or unreadable file gives an empty object, so
     * the defaults stay.
     */
    protected JsonObject parseFile(File file) {
        if (!file.isFile()) {
            return new JsonObject();
        }
        try (Reader reader = new FileReader(file)) {
            JsonElement element = new JsonParser().parse(reader);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (IOException | RuntimeException e) {
            this.client.getLogger().warn(LabelStrings.strings[0x186] + file.getName() + LabelStrings.strings[0x1c3], e);
            return new JsonObject();
        }
    }

    /**
     * Passes the value under key to reader when the object has one. A value the reader cannot
     * take is logged and skipped, so one bad entry does not stop the rest.
     */
    protected void readProperty(JsonObject root, String key, Consumer<JsonElement> reader) {
        JsonElement element = root.get(key);
        if (element == null || element.isJsonNull()) {
            return;
        }
        try {
            reader.accept(element);
        } catch (RuntimeException e) {
            this.client.getLogger().warn(LabelStrings.strings[0x1c4] + key + StringTable3.strings[0x12b] + this.metricName, e);
        }
    }
}
