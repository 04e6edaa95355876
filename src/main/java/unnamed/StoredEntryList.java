/*
 * Keeps SignData entries backed by a text file and opens a screen to manage them. The constructor
 * registers a Setting, resolves the file against GameClient2.LATEST_VERSION and loads it at once.
 * load creates an empty file when none exists, which lets later save calls write, since save
 * writes only to an existing file. Failures in either are logged, not thrown.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

/**
 * Keeps a list of {@link SignData} objects, one per line in a file.
 */
public class StoredEntryList extends Component {
    private final File file;
    public final List<SignData> entries;

    public StoredEntryList() {
        super(StringTableQ.strings[0x2bdf & ~0x3128 & (~0x5202 & ~0xe02)], 0x24ae & ~0x7fa1);
        new Setting(this, StringTableQ.strings[~0x2c28 & ~0x2c28 & (0x4ff & 0x50fe)]);
        this.file = new File(GameClient2.LATEST_VERSION, StringTableQ.strings[0x31ff & 0x2cdf & (0x41f7 & 0xbd7)]);
        this.entries = new LinkedList<>();
        // Loads at construction, so entries reflect the file as it stood then.
        this.load();
    }

    @Override
    public void registerGoals() {
        // Opens the entry screen with the current screen as its parent.
        GameClient.getInstance().displayGuiScreen(new StoredEntryScreen(GameClient.getInstance().currentScreen));
    }

    public void save() {
        try {
            if (this.file.exists()) {
                // FileWriter truncates the file, so each save rewrites the whole list.
                final BufferedWriter writer = new BufferedWriter(new FileWriter(this.file));

                for (final SignData entry : this.entries) {
                    // One entry per line, and each line must be readable again by
                    // SignData.parse in load.
                    writer.write(entry.toString());
                    writer.newLine();
                }

                writer.close();
            } else GameClient2.instance.getLogger().warn(StringTableQ.strings[0x48df & 0x4cff & (0x25f9 & 0x33d9)]);
        } catch (Exception e) {
            GameClient2.instance.getLogger().error(StringTableQ.strings[0x1d9 & ~0x7c06 & (0x4cd9 & 0x53dd)], e);
        }
    }

    public void load() {
        try {
            if (this.file.exists()) {
                try (final BufferedReader reader = new BufferedReader(new FileReader(this.file))) {
                String line;

                while ((line = reader.readLine()) != null) {
                    // Lines are appended without clearing entries first, so a second load adds the
                    // file's entries again.
                    this.entries.add(SignData.parse(line));
                }

                }
            } else this.file.createNewFile();
        } catch (Exception e) {
            GameClient2.instance.getLogger().error(StringTableQ.strings[~0x7b27 & 0x71dd & (0x5cdc & 0x3fd8)], e);
        }
    }

    public Optional<SignData> findById(Integer id) {
        return this.entries.stream()
                .filter(entry -> entry.id != 0)
                .filter(entry -> entry.id == id.intValue())
                .findAny();
    }
}
