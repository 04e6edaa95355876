/*
 * Turns every state of a block into an ItemKey. mapStates walks the states it gets from
 * block.getMapColor().getStates(), asks the subclass's buildResult for each key, and stores each
 * pair in one shared insertion-ordered map. Subclasses can build the key's second part with
 * formatProperties, which renders a property map as a single string.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

public abstract class AbstractStateMapper implements StateMapperSource {
    /**
     * Grows across calls to mapStates and is returned as is, so results for earlier blocks stay in
     * it and callers see later additions.
     */
    protected Map<BlockState2, ItemKey> locations;

    public AbstractStateMapper() {
        this.locations = Maps.newLinkedHashMap();
    }

    protected abstract ItemKey buildResult(final BlockState2 state);

    /**
     * Writes each entry as the property name, a separator from StringTableQ, then the value
     * formatted by its own PropertyKey. A delimiter from the table goes before every entry but the
     * first, so two entries give name1, separator, value1, delimiter, name2, separator, value2.
     */
    public String formatProperties(final Map<PropertyKey, Comparable> properties) {
        final StringBuilder stringbuilder = new StringBuilder();
        for (final Map.Entry<PropertyKey, Comparable> entry : properties.entrySet()) {
            if (stringbuilder.length() != 0) {
                stringbuilder.append(StringTableQ.strings[0x1bf & 0x75ff]);
            }
            final PropertyKey iproperty = entry.getKey();
            final Comparable comparable = entry.getValue();
            stringbuilder.append(iproperty.getName());
            stringbuilder.append(StringTableQ.strings[0x1b8 & ~0x75c1]);
            stringbuilder.append(iproperty.formatValue(comparable));
        }
        // An empty map yields a fixed fallback string from the table instead of an empty result.
        if (stringbuilder.length() == 0) {
            stringbuilder.append(StringTableQ.strings[0x46f9 & 0x22fb]);
        }
        return stringbuilder.toString();
    }

    @Override
    public Map<BlockState2, ItemKey> mapStates(final Block block) {
        for (final BlockState2 iblockstate : block.getMapColor().getStates()) {
            this.locations.put(iblockstate, this.buildResult(iblockstate));
        }
        return this.locations;
    }
}
