package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * The sound categories, each with its own volume level in the options. MASTER scales all the
 * others. The name is what the options file and the sound definitions use.
 */
public enum ItemIcons {
    MASTER("master", 0),
    MUSIC("music", 1),
    RECORDS("record", 2),
    WEATHER("weather", 3),
    BLOCKS("block", 4),
    MOBS("hostile", 5),
    ANIMALS("neutral", 6),
    PLAYERS("player", 7),
    AMBIENT("ambient", 8);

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
