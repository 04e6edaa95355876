package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The saved cache entries of the add-on, kept in one file as one JSON object a line (the form
 * CacheEntry.toString writes and fromJson2 reads). Every save and delete writes the file again.
 */
public class CacheEntryStore {
    private static final Logger LOGGER = LogManager.getLogger();
    private final File file;
    private final List<CacheEntry> entries = new ArrayList<CacheEntry>();

    public CacheEntryStore(File file) {
        this.file = file;
    }

    /**
     * Reads the file; a missing file means no entries, and an unreadable line is skipped.
     */
    public void load() {
        this.entries.clear();
        if (!this.file.exists()) {
            return;
        }
        try {
            for (String line : FileUtils.readLines(this.file, StandardCharsets.UTF_8)) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                try {
                    this.entries.add(CacheEntry.fromJson2(line));
                } catch (RuntimeException e) {
                    LOGGER.warn(AttributeKeys.strings[0x3c1], line);
                }
            }
        } catch (IOException e) {
            LOGGER.error(AttributeKeys.strings[0x3c2] + this.file, e);
        }
    }

    /**
     * The entries in the order they were first saved. The list is the store's own.
     */
    public List<CacheEntry> getEntries() {
        return this.entries;
    }

    /**
     * Adds the entry if it is new (an edited entry is the same object) and writes the file.
     */
    public void save(CacheEntry entry) {
        if (!this.entries.contains(entry)) {
            this.entries.add(entry);
        }
        this.write();
    }

    public void delete(CacheEntry entry) {
        this.entries.remove(entry);
        this.write();
    }

    private void write() {
        List<String> lines = new ArrayList<String>();
        for (CacheEntry entry : this.entries) {
            lines.add(entry.toString());
        }
        try {
            FileUtils.writeLines(this.file, StandardCharsets.UTF_8.name(), lines);
        } catch (IOException e) {
            LOGGER.error(AttributeKeys.strings[0x3c3] + this.file, e);
        }
    }
}
