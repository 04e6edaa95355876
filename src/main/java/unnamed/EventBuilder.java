/*
 * Collects the fields of an Activity through chained setters. Each setter stores its arguments and
 * returns this same builder, and build passes all fifteen fields to the Activity constructor by
 * position. Fields that are never set keep Java defaults: null references, zero ints and false for
 * enabled.
 */
package unnamed;

import java.time.OffsetDateTime;

public class EventBuilder {
    private String key;
    private String code;
    private int priority;
    private OffsetDateTime endTime;
    private OffsetDateTime startTime;
    private String secondaryExtra;
    private boolean enabled;
    private int level;
    private String owner;
    private String title;
    private String category;
    private String summary;
    private String extra;
    private String secondaryKey;
    private String source;

    public EventBuilder setOwner(String owner) {
        this.owner = owner;
        return this;
    }

    public EventBuilder setKey(String key) {
        // Also sets extra to null, so calling setKey after setKeyAndExtra discards the earlier
        // extra.
        return setKeyAndExtra(key, null);
    }

    public EventBuilder setSecondaryKey(String secondaryKey) {
        // Likewise sets secondaryExtra to null, discarding any value set earlier through
        // setSecondaryKeyAndExtra.
        return setSecondaryKeyAndExtra(secondaryKey, null);
    }

    public EventBuilder setEndTime(OffsetDateTime endTime) {
        this.endTime = endTime;
        return this;
    }

    public Activity build() {
        // Argument order differs from field declaration order and must match Activity's
        // constructor exactly. build does not reset anything, so further builds reuse every value
        // already set.
        return new Activity(this.title, this.summary, this.startTime, this.endTime, this.key, this.extra, this.secondaryKey, this.secondaryExtra, this.code, this.priority, this.level, this.category, this.source, this.owner, this.enabled);
    }

    public EventBuilder setSource(String source) {
        this.source = source;
        return this;
    }

    public EventBuilder setSecondaryKeyAndExtra(String secondaryKey, String secondaryExtra) {
        this.secondaryKey = secondaryKey;
        this.secondaryExtra = secondaryExtra;
        return this;
    }

    public EventBuilder setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public EventBuilder setCategory(String category) {
        this.category = category;
        return this;
    }

    public EventBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Sets code, priority and level in one call; there are no separate setters for these three.
     */
    public EventBuilder setCodeAndLevels(String code, int priority, int level) {
        this.code = code;
        this.priority = priority;
        this.level = level;
        return this;
    }

    public EventBuilder setKeyAndExtra(String key, String extra) {
        this.key = key;
        this.extra = extra;
        return this;
    }

    public EventBuilder setStartTime(OffsetDateTime startTime) {
        this.startTime = startTime;
        return this;
    }

    public EventBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
