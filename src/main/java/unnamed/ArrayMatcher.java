/*
 * Checks an id and a value against one target id and a set of ints, using
 * EffectChecks.containsInt. matches takes a raw id and meta, while matchesEntry reads both from a
 * block state.
 */
package unnamed;

public class ArrayMatcher
{
    /**
     * Null unless the two-argument constructor was used; toString and both match methods pass it
     * on as is.
     */
    private int[] values = null;
    private final int targetId;

    @Override
    public String toString()
    {
        return StringTableQ.strings[0x10 & 0x1310] + this.targetId + StringTableQ.strings[0x224 & ~0x65CB] + DisplayHelper.joinInts(this.values);
    }

    public int getTargetId()
    {
        return this.targetId;
    }
    public ArrayMatcher(int targetID)
    {
        this.targetId = targetID;
    }

    public ArrayMatcher(int targetID, int[] values)
    {
        this.targetId = targetID;
        this.values = values;
    }

    public int[] getValues()
    {
        return this.values;
    }

    public boolean matches(int id, int meta)
    {
        // An id other than targetId returns false without consulting values.
        return id != this.targetId ? false : EffectChecks.containsInt(meta, this.values);
    }

    public boolean matchesEntry(AbstractBlockState blockstate)
    {
        return blockstate.getIndex() != this.targetId ? false : EffectChecks.containsInt(blockstate.getStateId(), this.values);
    }
}
