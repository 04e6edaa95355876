/*
 * Property over a subset of an enum's constants, named through Nameable. Every create overload
 * funnels into the Collection one: the varargs form wraps the array in a list, and the predicate
 * form filters all enum constants, with alwaysTrue keeping them all. The constructor copies the
 * chosen values into an immutable set for getValues and rejects two constants that share a display
 * name.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

public class EnumProperty<T extends Enum<T> & Nameable> extends AbstractProperty<T>
{
    private final ImmutableSet<T> allowedValues;
    /**
     * Maps each allowed value's getName() to its constant; filled in the constructor, where a
     * second value under a name already present throws IllegalArgumentException.
     */
    private final Map<String, T> valuesByName = Maps.<String, T>newHashMap();

    @Override
    public String formatValue(T value)
    {
        return value.getName();
    }

    public static <T extends Enum<T> & Nameable> EnumProperty<T> create(String name, Class<T> valueClass)
    {
        return create(name, valueClass, Predicates.<T>alwaysTrue());
    }

    protected EnumProperty(String name, Class<T> valueClass, Collection<T> allowedValues)
    {
        super(name, valueClass);
        // Copied before the loop, so later changes to the caller's collection do not alter
        // getValues.
        this.allowedValues = ImmutableSet.copyOf(allowedValues);

        for (T t : allowedValues)
        {
            String s = t.getName();

            if (this.valuesByName.containsKey(s))
            {
                throw new IllegalArgumentException(StringTable2.strings[~0x7488 & 0x6777] + s + StringTableQ.strings[0x50fe & ~0x5c97]);
            }

            this.valuesByName.put(s, t);
        }
    }

    public static <T extends Enum<T> & Nameable> EnumProperty<T> create(String name, Class<T> valueClass, T... values)
    {
        return create(name, valueClass, Lists.newArrayList(values));
    }

    @Override
    public Collection<T> getValues()
    {
        return this.allowedValues;
    }

    public static <T extends Enum<T> & Nameable> EnumProperty<T> create(String name, Class<T> valueClass, Predicate<T> filter)
    {
        return create(name, valueClass, Collections2.filter(Lists.newArrayList(valueClass.getEnumConstants()), filter));
    }

    public static <T extends Enum<T> & Nameable> EnumProperty<T> create(String name, Class<T> valueClass, Collection<T> values)
    {
        return new EnumProperty<>(name, valueClass, values);
    }
}
