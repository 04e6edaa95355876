package unnamed;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

/**
 * The name comes from one property's value, or from the registry name when no property is set. An
 * optional suffix is appended. The properties left after removing the ignored ones form the
 * variant string.
 */
public class PropertyStateMapper extends AbstractStateMapper {
    private final PropertyDescriptor2<?> property;
    private final String suffix;
    private final List<PropertyDescriptor2<?>> ignoredProperties;

    PropertyStateMapper(final PropertyDescriptor2<?> propertydescriptor, final String suffixIn, final List<PropertyDescriptor2<?>> ignoredProperties) {
        this.property = propertydescriptor;
        this.suffix = suffixIn;
        this.ignoredProperties = ignoredProperties;
    }

    @Override
    protected VariantKey buildResult(final BlockState2 state) {
        // Copies the values so the removals below leave the state untouched. A linked map keeps
        // their order.
        final Map<PropertyDescriptor2, Comparable> map = (Map<PropertyDescriptor2, Comparable>)Maps.newLinkedHashMap((Map)state.getValues());
        String s;
        if (this.property == null) {
            s = Block.REGISTRY.getNameForObject(state.getBlock()).toString();
        }
        else {
            // Removed so the chosen property appears only in the name, not in the variant string.
            final Comparable comparable = map.remove(this.property);
            s = ((PropertyDescriptor2) this.property).formatValue(comparable);
        }
        if (this.suffix != null) {
            s += this.suffix;
        }
        for (final PropertyDescriptor2 iproperty : this.ignoredProperties) {
            map.remove(iproperty);
        }
        return new VariantKey(s, this.formatProperties(map));
    }
}
