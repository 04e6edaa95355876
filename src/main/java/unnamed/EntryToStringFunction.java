/*
 * Formats one property-value map entry for AbstractBlockState.toString. The output is the property
 * name, a fixed separator from StringTableQ, and the value rendered by the property's formatValue.
 */
package unnamed;

import com.google.common.base.Function;

import java.util.Map;

final class EntryToStringFunction implements Function
{
    public String formatEntry(Map.Entry entry)
    {
        if (entry == null)
        {
            // A null entry yields a fixed table string instead of throwing.
            return StringTableQ.strings[0x2337 & 0x503f];
        }
        else
        {
            PropertyKey key = (PropertyKey)entry.getKey();
            return key.getName() + StringTableQ.strings[0x17a & 0x283c] + key.formatValue((Comparable)entry.getValue());
        }
    }

    public Object apply(Object entry)
    {
        return this.formatEntry((Map.Entry)entry);
    }
}
