/*
 * Holds one cache's settings as a mutable object and turns it to and from a flat JSON string.
 * toString writes each field under the key at a fixed index of FIELD_KEYS, and fromJson2 reads the
 * same indices back, so both must keep the same index-to-field pairing. Author and kind are fixed
 * at construction, and the rest change through setters. Kind and type travel as enum constant
 * names and are resolved again by their fromName lookups.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class CacheEntry {

    private String name;
    private final String author;
    private boolean enabled;
    private int pageCount;
    private int pageSize;
    private int maxAge;
    private int color;

    private final CacheKind cacheKind;

    private CacheType type;

    /**
     * JSON keys by position: 0 name, 1 author, 2 enabled, 3 pageCount, 4 pageSize, 5 maxAge, 6
     * color, 7 kind, 8 type. Reordering the array makes strings written under the old order be
     * read under the wrong keys.
     */
    private static final String[] FIELD_KEYS = {
            StringTableQ.strings[132],
            StringTable4.strings[266],
            StringTable.strings[822],
            StringTableQ.strings[156],
            StringTableQ.strings[158],
            StringTableQ.strings[160],
            StringTableQ.strings[487],
            DialogMessages.strings[182],
            DialogMessages.strings[190]
    };

    public CacheEntry(String name, String author, boolean enabled, int pageCount, int pageSize, int maxAge, int color, CacheKind cacheKind, CacheType type) {
        this.name = name;
        this.author = author;
        this.enabled = enabled;
        this.pageCount = pageCount;
        this.pageSize = pageSize;
        this.maxAge = maxAge;
        this.color = color;
        this.cacheKind = cacheKind;
        this.type = type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getColor() {
        return color;
    }

    public CacheType getType() {
        return type;
    }

    public CacheKind getCacheKind() {
        return cacheKind;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setType(CacheType type) {
        this.type = type;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public String toString() {
        // Produces the serialized JSON form rather than a readable summary. For example, pageCount
        // 12 becomes the number 12 under FIELD_KEYS[3]. cacheKind and type must be non-null, since
        // name() is called on them.
        JsonObject object = new JsonObject();
        object.addProperty(FIELD_KEYS[0], name);
        object.addProperty(FIELD_KEYS[1], author);
        object.addProperty(FIELD_KEYS[2], enabled);
        object.addProperty(FIELD_KEYS[3], pageCount);
        object.addProperty(FIELD_KEYS[4], pageSize);
        object.addProperty(FIELD_KEYS[5], maxAge);
        object.addProperty(FIELD_KEYS[6], color);
        object.addProperty(FIELD_KEYS[7], cacheKind.name());
        object.addProperty(FIELD_KEYS[8], type.name());
        return object.toString();
    }

    public static CacheEntry fromJson2(String json) {
        // Every key must be present, because Gson's JsonObject.get returns null for a missing key
        // and the following getAs call then throws NullPointerException. A non-numeric value under
        // an int key throws instead of defaulting.
        JsonObject object = new Gson().fromJson(json, JsonObject.class);
        return new CacheEntry(
                object.get(FIELD_KEYS[0]).getAsString(),
                object.get(FIELD_KEYS[1]).getAsString(),
                object.get(FIELD_KEYS[2]).getAsBoolean(),
                object.get(FIELD_KEYS[3]).getAsInt(),
                object.get(FIELD_KEYS[4]).getAsInt(),
                object.get(FIELD_KEYS[5]).getAsInt(),
                object.get(FIELD_KEYS[6]).getAsInt(),
                CacheKind.fromName(object.get(FIELD_KEYS[7]).getAsString()),
                CacheType.fromName(object.get(FIELD_KEYS[8]).getAsString())
        );
    }
}
