/*
 * Tests block states against one block and a set of per-property conditions. where records a
 * condition for a property that the StateDefinition declares. matches requires the state's block
 * to equal the definition's block, and every recorded condition to accept the state's value for
 * its property.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.collect.Maps;

import java.util.Map;

public class BlockPredicateBuilder implements Predicate<BlockState2>
{
    private final Map<PropertyKey, Predicate> predicates = Maps.newHashMap();
    private final StateDefinition definition;

    public <V extends Comparable<V>> BlockPredicateBuilder where(PropertyKey<V> property, Predicate <? extends V > condition)
    {
        // Rejects properties the definition does not list. A second condition for the same
        // property replaces the first one.
        if (!this.definition.getProperties().contains(property))
        {
            throw new IllegalArgumentException(this.definition + StringTable3.strings[0x53b1 & 0x20b4] + property);
        }
        else
        {
            this.predicates.put(property, condition);
            return this;
        }
    }

    public boolean apply(BlockState2 input)
    {
        return this.matches(input);
    }

    private BlockPredicateBuilder(StateDefinition factory)
    {
        this.definition = factory;
    }

	public boolean matches(BlockState2 state) {
        if (state == null || !state.getBlock().equals(this.definition.getBlock()))
        {
            return false;
        }
        else
        {
        	for (Map.Entry entry : this.predicates.entrySet())
            {
            	@SuppressWarnings("unchecked")
				Object localobject = ((Predicate)entry.getValue()).apply(state.getValue((PropertyKey)entry.getKey()));

                // Only a result equal to Boolean true passes. With no conditions, every state of
                // the block matches.
                if (!localobject.equals(true))
                {
                    return false;
                }
            }

            return true;
        }
    }

    public static BlockPredicateBuilder forBlock(Block blockIn)
    {
        // The StateDefinition used is whatever blockIn.getMapColor() returns.
        return new BlockPredicateBuilder(blockIn.getMapColor());
    }
}
