/*
 * Holds a list of index pairs together with a width, a height, a default value and an
 * interpolation flag. Each pair's primary is returned by getIndex. Its extra, when set, overrides
 * the default in getFrameTime.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TextureMetadataSection implements AdapterValue {

    private final int defaultValue;

    private final int frameWidth;

    private final List<IndexPair> entries;

    private final boolean interpolate;

    private final int frameHeight;

    public int getFrameTime(int i) {
        IndexPair indexpair = this.getEntry(i);

        // With entries [(0), (1, 5)] and default 2, this gives 2 for entry 0 and 5 for entry 1; an
        // index outside the list throws from List.get.
        return indexpair.hasNoExtra() ? this.defaultValue : indexpair.getExtra();
    }

    private IndexPair getEntry(int i) {
        return this.entries.get(i);
    }

    public int getFrameWidth() {
        return this.frameWidth;
    }

    public int getFrameCount() {
        return this.entries.size();
    }

    public boolean isInterpolated() {
        return this.interpolate;
    }

    public TextureMetadataSection(List<IndexPair> entries, int frameWidth, int frameHeight, int defaultVal, boolean interpolate) {
        this.entries = entries;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.defaultValue = defaultVal;
        this.interpolate = interpolate;
    }

    public int getIndex(int i) {
        return this.entries.get(i).getPrimary();
    }

    public int getFrameHeight() {
        return this.frameHeight;
    }

    /**
     * Duplicates collapse: entries with primaries 0, 1, 0 give the set {0, 1}, which has no
     * defined order.
     */
    public Set<Integer> getIndices() {
        HashSet hashset = Sets.newHashSet();
        Iterator iterator = this.entries.iterator();

        while (iterator.hasNext()) {
            IndexPair indexpair = (IndexPair) iterator.next();

            hashset.add(indexpair.getPrimary());
        }

        return hashset;
    }

    public boolean hasCustomFrameTime(int i) {
        return !this.entries.get(i).hasNoExtra();
    }

    public int getDefaultValue() {
        return this.defaultValue;
    }

}
