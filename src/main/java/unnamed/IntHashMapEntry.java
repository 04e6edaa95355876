/*
 * Chain node for IntHashMap. It holds the key, the replaceable value, the next node in the same
 * bucket, and the key's spread hash cached so that resizing need not recompute it. equals compares
 * both key and value, and hashCode reuses IntHashMap.hash on the key.
 */
package unnamed;

class IntHashMapEntry<V>
{
    /** The key is the integer id we're looking for. */
    final int key;
    V value;
    IntHashMapEntry<V> next;
    final int hash;

    IntHashMapEntry(int hash, int key, V value, IntHashMapEntry<V> nextEntry)
    {
        this.value = value;
        this.next = nextEntry;
        this.key = key;
        this.hash = hash;
    }

    public final int getKey()
    {
        return this.key;
    }

    public final V getValue()
    {
        return this.value;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (!(other instanceof IntHashMapEntry))
        {
            return false;
        }
        else
        {
            IntHashMapEntry entry = (IntHashMapEntry)other;
            Integer integer = Integer.valueOf(this.getKey());
            Integer integer1 = Integer.valueOf(entry.getKey());

            // Both keys are boxed so they can be compared with the same null-tolerant pattern used
            // for the values.
            if (integer == integer1 || integer != null && integer.equals(integer1))
            {
                Object object = this.getValue();
                Object object1 = entry.getValue();

                if (object == object1 || object != null && object.equals(object1))
                {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode()
    {
        return IntHashMap.hash(this.key);
    }

    @Override
    public final String toString()
    {
        return this.getKey() + StringTableQ.strings[~0x1ec0 & 0x16b8] + this.getValue();
    }
}
