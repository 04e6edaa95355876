/*
 * Property whose value set is fixed to true and false, built through create, with values formatted
 * by Boolean.toString.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.Collection;

public class BooleanProperty extends AbstractProperty<Boolean>
{
    /**
     * Immutable set returned by getValues, so every instance offers the same two values.
     */
    private final ImmutableSet<Boolean> values = ImmutableSet.of(true, false);

    @Override
    public String formatValue(Boolean value)
    {
        return value.toString();
    }

    /**
     * Create a new BooleanProperty.
     */
    public static BooleanProperty create(String name)
    {
        return new BooleanProperty(name);
    }

    @Override
    public Collection<Boolean> getValues()
    {
        return values;
    }

    protected BooleanProperty(String name)
    {
        super(name, Boolean.class);
    }
}
