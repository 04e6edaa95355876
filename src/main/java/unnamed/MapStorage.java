package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The world's named data (villages, scoreboard, maps), each kept in its own compressed file under
 * "data" in the save; loaded on first request and written back when marked finished. It also
 * hands out running ids per key ("map" gives map_0, map_1, ...), kept in the file "idcounts".
 */
public class MapStorage {
    private static final Logger LOGGER = LogManager.getLogger();
    private final SaveFormat saveFormat;
    private final Map<String, NamedTask> loadedData = Maps.newHashMap();
    private final List<NamedTask> loadedDataList = Lists.newArrayList();
    private final Map<String, Short> idCounts = Maps.newHashMap();

    public MapStorage(SaveFormat saveFormat) {
        this.saveFormat = saveFormat;
        this.loadIdCounts();
    }

    /**
     * The data of that name, read from its file the first time (through the type's constructor
     * taking the name); null when the file does not exist or cannot be read.
     */
    public NamedTask loadData(Class<? extends NamedTask> type, String name) {
        NamedTask data = this.loadedData.get(name);
        if (data != null) {
            return data;
        }

        if (this.saveFormat != null) {
            try {
                File file = this.saveFormat.getTempFile(name);
                if (file != null && file.exists()) {
                    data = type.getConstructor(String.class).newInstance(name);
                    FileInputStream input = new FileInputStream(file);
                    try {
                        data.onTick(TagIo.readCompressed(input).getCompound(ShaderStrings.strings[0x189]));
                    } finally {
                        input.close();
                    }
                }
            } catch (Exception exception) {
                LOGGER.error(LabelStrings.strings[0x1bb] + name, exception);
                data = null;
            }
        }

        if (data != null) {
            this.loadedData.put(name, data);
            this.loadedDataList.add(data);
        }

        return data;
    }

    /**
     * Registers data under name, replacing what was there.
     */
    public void setData(String name, NamedTask data) {
        if (this.loadedData.containsKey(name)) {
            this.loadedDataList.remove(this.loadedData.remove(name));
        }

        this.loadedData.put(name, data);
        this.loadedDataList.add(data);
    }

    /**
     * Writes every piece marked finished and clears the mark.
     */
    public void saveAllData() {
        for (NamedTask data : this.loadedDataList) {
            if (data.isFinished()) {
                this.saveData(data);
                data.setFinished(false);
            }
        }
    }

    private void saveData(NamedTask data) {
        if (this.saveFormat == null) {
            return;
        }

        try {
            File file = this.saveFormat.getTempFile(data.name);
            if (file != null) {
                CompoundTag content = new CompoundTag();
                data.onEvent(content);
                CompoundTag root = new CompoundTag();
                root.put(ShaderStrings.strings[0x189], content);
                FileOutputStream output = new FileOutputStream(file);
                try {
                    TagIo.writeCompressed(root, output);
                } finally {
                    output.close();
                }
            }
        } catch (Exception exception) {
            LOGGER.error(LabelStrings.strings[0x1bc] + data.name, exception);
        }
    }

    private void loadIdCounts() {
        try {
            this.idCounts.clear();
            if (this.saveFormat == null) {
                return;
            }

            File file = this.saveFormat.getTempFile(LabelStrings.strings[0x1bd]);
            if (file != null && file.exists()) {
                DataInputStream input = new DataInputStream(new FileInputStream(file));
                CompoundTag tag;
                try {
                    tag = TagIo.read(input);
                } finally {
                    input.close();
                }

                for (String key : tag.keySet()) {
                    this.idCounts.put(key, tag.getShort(key));
                }
            }
        } catch (Exception exception) {
            LOGGER.error(LabelStrings.strings[0x1be], exception);
        }
    }

    /**
     * The next free id for key, starting at 0; the counts are saved at once.
     */
    public int getUniqueDataId(String key) {
        Short last = this.idCounts.get(key);
        short next = last == null ? 0 : (short) (last + 1);
        this.idCounts.put(key, next);

        if (this.saveFormat == null) {
            return next;
        }

        try {
            File file = this.saveFormat.getTempFile(LabelStrings.strings[0x1bd]);
            if (file != null) {
                CompoundTag tag = new CompoundTag();
                for (Map.Entry<String, Short> entry : this.idCounts.entrySet()) {
                    tag.putShort(entry.getKey(), entry.getValue());
                }

                DataOutputStream output = new DataOutputStream(new FileOutputStream(file));
                try {
                    TagIo.write(tag, output);
                } finally {
                    output.close();
                }
            }
        } catch (Exception exception) {
            LOGGER.error(LabelStrings.strings[0x1bf], exception);
        }

        return next;
    }
}
