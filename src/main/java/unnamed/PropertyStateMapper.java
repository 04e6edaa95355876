/*
 * Maps a block state to an ItemKey whose name comes from one chosen property's value or, with no
 * property, from the block's registry key. An optional suffix follows the name. The key's second
 * part lists the remaining properties minus an ignored set.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

public class PropertyStateMapper extends AbstractStateMapper {
    private final PropertyKey<?> property;
    private final String suffix;
    private final List<PropertyKey<?>> ignoredProperties;

    PropertyStateMapper(final PropertyKey<?> propertydescriptor, final String suffixIn, final List<PropertyKey<?>> ignoredProperties) {
        this.property = propertydescriptor;
        this.suffix = suffixIn;
        this.ignoredProperties = ignoredProperties;
    }

    @Override
    protected ItemKey buildResult(final BlockState2 state) {
        // Copies the state's values into a new linked map, so the removals below leave the state
        // untouched and the order is kept.
        final Map<PropertyKey, Comparable> map = (Map<PropertyKey, Comparable>)Maps.newLinkedHashMap((Map)state.getValues());
        String s;
        if (this.property == null) {
            s = Block.REGISTRY.getKey(state.getBlock()).toString();
        }
        else {
            // Removing the chosen property keeps it out of the property string. For example, with
            // values {a, b, c}, property a and ignored [c], the name is a's formatted value plus
            // the suffix and the string lists only b.
            final Comparable comparable = map.remove(this.property);
            s = ((PropertyKey) this.property).formatValue(comparable);
        }
        if (this.suffix != null) {
            s += this.suffix;
        }
        for (final PropertyKey iproperty : this.ignoredProperties) {
            map.remove(iproperty);
        }
        return new ItemKey(s, this.formatProperties(map));
    }
}
