package unnamed;

import java.util.Collection;

/**
 * A named property over a fixed set of comparable values.
 */
public interface PropertyKey<T extends Comparable<T>>
{
    /**
     * Get all possible values for this property.
     */
    Collection<T> getValues();

    Class<T> getValueClass();

    String getName();

    String formatValue(T value);
}
