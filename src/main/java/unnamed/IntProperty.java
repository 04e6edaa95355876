/*
 * Integer property whose values are every integer from min to max inclusive, built once at
 * construction. equals and hashCode extend the name and class comparison from AbstractProperty
 * with that value set, so two properties with the same name but different ranges are not equal.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Set;

/**
 * Extends AbstractProperty<Integer>, so getValue of an IntProperty gives an Integer.
 */
public class IntProperty extends AbstractProperty<Integer>
{
    private final ImmutableSet<Integer> values;

    @Override
    public Collection<Integer> getValues()
    {
        return this.values;
    }

    public static IntProperty create(String name, int min, int max)
    {
        return new IntProperty(name, min, max);
    }

    public String formatInteger(Integer value)
    {
        return value.toString();
    }

    protected IntProperty(String name, int min, int max)
    {
        super(name, Integer.class);

        // Negative minimums are rejected and max must exceed min, so each property has at least
        // two values; min 0 with max 0 fails the second check.
        if (min < 0)
        {
            throw new IllegalArgumentException(StringTable3.strings[~0x7756 & 0x11e1] + name + StringTable3.strings[0xa3 & 0x49ae]);
        }
        else if (max <= min)
        {
            throw new IllegalArgumentException(StringTable3.strings[0xb3 & ~0x7f5c] + name + StringTable3.strings[~0x7f1b & 0x12a6] + min + StringTableQ.strings[0x5a58 & ~0x5ba4]);
        }
        else
        {
            // For min 2 and max 5 this fills {2, 3, 4, 5}, then freezes it into an immutable set.
            Set<Integer> set = Sets.<Integer>newHashSet();

            for (int i = min; i <= max; ++i)
            {
                set.add(i);
            }

            this.values = ImmutableSet.copyOf(set);
        }
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        else if (other != null && this.getClass() == other.getClass())
        {
            if (!super.equals(other))
            {
                return false;
            }
            else
            {
                IntProperty property1 = (IntProperty)other;
                return this.values.equals(property1.values);
            }
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        return 31 * super.hashCode() + this.values.hashCode();
    }

    @Override
    public String formatValue(Integer value)
    {
        // Routed through formatInteger, so both give the same decimal text.
        return this.formatInteger(value);
    }
}
