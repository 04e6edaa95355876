/*
 * Describes a block state: the block it belongs to, an immutable map of its property values, value
 * lookups, and methods that return the state holding a different value.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

import java.util.Collection;

public interface BlockState2
{
    <T extends Comparable<T>, V extends T> BlockState2 withProperty(PropertyKey<T> property, V value);

    Block getBlock();

    <T extends Comparable<T>> BlockState2 cycle(PropertyKey<T> property);

    ImmutableMap<PropertyKey, Comparable> getValues();
    
    Collection<PropertyKey> getPropertyKeys();

    <T extends Comparable<T>> T getValue(PropertyKey<T> property);
}
