/*
 * Caches lookups that describe a block state and gives shared state behaviour to concrete states.
 * Four values are fetched on first request and then kept: the registry key, the block's
 * getMetaFromState result, Block.getStateId and Block.getIdFromBlock. The value -1 marks a number
 * as not yet computed. cycle moves a property to its next allowed value through cycleNext and
 * withProperty. toString prints the registry key followed by the property entries.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Iterables;

import java.util.Collection;
import java.util.Iterator;

public abstract class AbstractBlockState implements BlockState2
{
    private ResourceLocation registryName;
	private static final Function ENTRY_TO_STRING;
    private int stateIndex;
    private static final Joiner JOINER;
    private int cachedMetadata;
    private int cachedIndex;

	static
    {
        JOINER = Joiner.on(',');
        ENTRY_TO_STRING = new EntryToStringFunction();
    }
	
	public ResourceLocation getRegistryName()
    {
        // The key is looked up from Block.REGISTRY once and kept. If the registry returns null, it
        // is looked up again on the next call.
        if (this.registryName == null)
        {
            this.registryName = Block.REGISTRY.getKey(this.getBlock());
        }

        return this.registryName;
    }
	
	public BlockState2 cycle(PropertyKey property)
    {
        // cycle steps to the following value in property.getValues() and wraps at the end. For
        // values [a, b, c] and current value c, it returns the state with a.
        return this.withProperty(property, (Comparable)cycleNext(property.getValues(), this.getValue(property)));
    }

    public int getStateId()
    {
        // Caches the block's getMetaFromState result for this state. A negative result is not
        // kept, so it is fetched again on every call.
        if (this.stateIndex < 0)
        {
            this.stateIndex = this.getBlock().getMetaFromState(this);
        }

        return this.stateIndex;
    }

    public AbstractBlockState()
    {
        // -1 is the "not computed" sentinel checked by each lazy getter.
        this.cachedIndex = -1;
        this.cachedMetadata = -1;
        this.stateIndex = -1;
        this.registryName = null;
    }

    public int getMetadata()
    {
        if (this.cachedMetadata < 0)
        {
            // The cached value comes from Block.getStateId(this), which is separate from the
            // getMetaFromState value in getStateId.
            this.cachedMetadata = Block.getStateId(this);
        }

        return this.cachedMetadata;
    }

	// returns the element after currentValue, wrapping around to the first one
	@SuppressWarnings("unchecked")
	protected static Object cycleNext(Collection values, Object currentValue)
    {
        Iterator possibleIter = values.iterator();

        Object last;
        do
        {
            if (possibleIter.hasNext())
            {
                last = possibleIter.next();
            }
            else
            {
                // This line is reached only when currentValue is not in values. Calling next() on
                // the exhausted iterator then throws NoSuchElementException.
                return possibleIter.next();
            }
        }
        while (!last.equals(currentValue));

        if (possibleIter.hasNext())
        {
            return possibleIter.next();
        }
        else
        {
            // currentValue was the last element, so the result wraps to the first.
            return values.iterator().next();
        }
    }

    public int getIndex()
    {
        if (this.cachedIndex < 0)
        {
            // Depends only on the block, so every state of one block caches the same number.
            this.cachedIndex = Block.getIdFromBlock(this.getBlock());
        }

        return this.cachedIndex;
    }

    public String toString()
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(Block.REGISTRY.getKey(this.getBlock()));

        // A state with no properties prints only the registry key. Otherwise the entries are
        // joined with commas and placed between two fixed strings from StringTableQ.
        if (!this.getValues().isEmpty())
        {
            stringbuilder.append(StringTableQ.strings[0x1b1a & 0x421b]);
            JOINER.appendTo(stringbuilder, Iterables.transform(this.getValues().entrySet(), ENTRY_TO_STRING));
            stringbuilder.append(StringTableQ.strings[0x682b & 0x103]);
        }

        return stringbuilder.toString();
    }
    
	public ImmutableTable<PropertyKey, Comparable, BlockState2> getNeighborTable()
    {
        return null;
    }
}
