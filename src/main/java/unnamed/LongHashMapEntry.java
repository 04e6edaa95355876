/*
 * One node of a LongHashMap bucket chain, holding the long key, its cached hash, a mutable value
 * and the next node. Equality compares both key and value, and hashCode reuses
 * LongHashMap.hashLong on the key, so equal entries always share a hash.
 */
package unnamed;

class LongHashMapEntry
{
    final long key;
    Object value;
    final int hash;
    LongHashMapEntry next;
    
    public final Object getValue()
    {
        return this.value;
    }
    
    public final boolean equals(Object other)
    {
        if (!(other instanceof LongHashMapEntry))
        {
            return false;
        }
        else
        {
            LongHashMapEntry longhashmapentry = (LongHashMapEntry) other;
            Long olong = Long.valueOf(this.getKey());
            Long olong1 = Long.valueOf(longhashmapentry.getKey());
            
            // Both keys are boxed from primitives, so this reduces to comparing the long values;
            // on the value side, two null values count as equal.
            if (olong == olong1 || olong != null && olong.equals(olong1))
            {
                Object object = this.getValue();
                Object object1 = longhashmapentry.getValue();
                
                if (object == object1 || object != null && object.equals(object1))
                {
                    return true;
                }
            }
            
            return false;
        }
    }
    
    public final int hashCode()
    {
        return LongHashMap.hashLong(this.key);
    }
    
    public final String toString()
    {
        return this.getKey() + StringTableQ.strings[56] + this.getValue();
    }
    
    public final long getKey()
    {
        return this.key;
    }
    
    LongHashMapEntry(int hash, long key, Object value, LongHashMapEntry next)
    {
        this.value = value;
        this.next = next;
        this.key = key;
        this.hash = hash;
    }
}
