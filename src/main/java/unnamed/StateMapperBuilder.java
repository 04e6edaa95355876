/*
 * Fluent builder for PropertyStateMapper. setProperty chooses the property whose value names the
 * key, setSuffix sets the text appended to that name, and addIgnoredProperties drops properties
 * from the key's property string. Property and suffix stay null unless set.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

public class StateMapperBuilder {
    private PropertyKey<?> property;
    private String suffix;
    private final List<PropertyKey<?>> ignoredProperties;

    public StateMapperBuilder() {
        this.ignoredProperties = Lists.newArrayList();
    }

    public StateMapperBuilder setProperty(final PropertyKey<?> property) {
        this.property = property;
        return this;
    }

    public StateMapperBuilder setSuffix(final String suffix) {
        this.suffix = suffix;
        return this;
    }

    public StateMapperBuilder addIgnoredProperties(final PropertyKey<?>... ignored) {
        Collections.addAll(this.ignoredProperties, ignored);
        return this;
    }

    public PropertyStateMapper build() {
        // The same list instance is passed on, so properties added to this builder later also
        // affect mappers already built.
        return new PropertyStateMapper(this.property, this.suffix, this.ignoredProperties);
    }
}
