package unnamed;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.Collection;

/**
 * Names come from Direction.getName(). EnumProperty rejects two directions that share a name.
 */
public class DirectionProperty extends EnumProperty<Direction>
{
    /**
     * Create a new DirectionProperty containing the specified values.
     */
    public static DirectionProperty create(String name, Collection<Direction> values)
    {
        return new DirectionProperty(name, values);
    }

    /**
     * Create a new DirectionProperty containing all values.
     */
    public static DirectionProperty createAll(String name)
    {
        return create(name, Predicates.alwaysTrue());
    }

    /**
     * Create a new DirectionProperty containing values matching the specified predicate.
     */
    public static DirectionProperty create(String name, Predicate<Direction> filter)
    {
        // The filtered view is copied into an ImmutableSet by EnumProperty, so it is read only
        // once. A filter that matches nothing gives an empty property.
        return create(name, Collections2.filter(Lists.newArrayList(Direction.values()), filter));
    }

    protected DirectionProperty(String name, Collection<Direction> values)
    {
        super(name, Direction.class, values);
    }
}
