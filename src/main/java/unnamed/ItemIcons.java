package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * The sound categories, each with its own volume level in the options. MASTER scales all the
 * others. The name is what the options file and the sound definitions use.
 */
public enum ItemIcons {
    MASTER(LabelStrings.strings[0x17d], 0),
    MUSIC(LabelStrings.strings[0x17e], 1),
    RECORDS(LabelStrings.strings[0x17f], 2),
    WEATHER(LabelStrings.strings[0x180], 3),
    BLOCKS(StringTable.strings[0x79], 4),
    MOBS(LabelStrings.strings[0x181], 5),
    ANIMALS(LabelStrings.strings[0x182], 6),
    PLAYERS(StringTable3.strings[0x40], 7),
    AMBIENT(LabelStrings.strings[0x183], 8);

    private static final Map<String, ItemIcons> BY_NAME = Maps.newHashMap();
    private final String name;
    private final int id;

    ItemIcons(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Null for a name that is no category.
     */
    public static ItemIcons fromName(String name) {
        return BY_NAME.get(name);
    }

    static {
        for (ItemIcons category : values()) {
            BY_NAME.put(category.getName(), category);
        }
    }
}
