/*
 * Maps primitive int keys to values using separate chaining in a power-of-two table. The table
 * starts at 16 buckets and doubles once size reaches three quarters of capacity. hash spreads the
 * key's high bits into the low bits that indexFor keeps. Each bucket is a singly linked chain of
 * IntHashMapEntry nodes, with new entries pushed at the head. Null values are stored like any
 * other, so get returns null for both a missing key and a null value; containsKey tells them
 * apart.
 */
package unnamed;

public class IntHashMap<V>
{
    private transient IntHashMapEntry<V>[] table = new IntHashMapEntry[16];

    /** The number of key-value mappings contained in this map. */
    private transient int size;

    /** The next size value at which to resize (capacity * load factor). */
    private int threshold = 12;

    /** The load factor for the hash table. */
    private final float loadFactor = 0.75F;

    /**
     * Applies a supplemental hash function to spread the bits of the key.
     */
    static int hash(int key)
    {
        int i = key;
        i ^= i >>> 20 ^ i >>> 12;
        return i ^ i >>> 7 ^ i >>> 4;
    }

    /**
     * Returns index for hash code h.
     */
    private static int indexFor(int h, int length)
    {
        // Equals h modulo length only because length is always a power of two, 16 doubled by
        // resize. For h = 37 and length 16, 37 & 15 = 5; negative h also lands in range.
        return h & length - 1;
    }

    public V get(int key)
    {
        int i = hash(key);

        for (IntHashMapEntry entry = this.table[indexFor(i, this.table.length)]; entry != null; entry = entry.next)
        {
            if (entry.key == key)
            {
                return (V)entry.value;
            }
        }

        return null;
    }

    public boolean containsKey(int key)
    {
        return this.getEntry(key) != null;
    }

    final IntHashMapEntry<V> getEntry(int key)
    {
        int i = hash(key);

        for (IntHashMapEntry entry = this.table[indexFor(i, this.table.length)]; entry != null; entry = entry.next)
        {
            if (entry.key == key)
            {
                return entry;
            }
        }

        return null;
    }

    /**
     * An existing key has its value replaced in place, so size grows only for new keys.
     */
    public void put(int key, V value)
    {
        int i = hash(key);
        int j = indexFor(i, this.table.length);

        for (IntHashMapEntry entry = this.table[j]; entry != null; entry = entry.next)
        {
            if (entry.key == key)
            {
                entry.value = value;
                return;
            }
        }

        this.addEntry(i, key, value, j);
    }

    private void resize(int newCapacity)
    {
        IntHashMapEntry[] oldTable = this.table;
        int oldCapacity = oldTable.length;

        // At 2^30 buckets the table stops growing. threshold becomes Integer.MAX_VALUE so no
        // further resize is tried, and chains simply lengthen.
        if (oldCapacity == 1073741824)
        {
            this.threshold = Integer.MAX_VALUE;
        }
        else
        {
            IntHashMapEntry[] newTable = new IntHashMapEntry[newCapacity];
            this.transfer(newTable);
            this.table = newTable;
            this.threshold = (int)((float)newCapacity * this.loadFactor);
        }
    }

    /**
     * Transfers all entries from current table to newTable.
     */
    private void transfer(IntHashMapEntry[] newTable)
    {
        IntHashMapEntry[] oldTable = this.table;
        int newCapacity = newTable.length;

        for (int j = 0; j < oldTable.length; ++j)
        {
            IntHashMapEntry entry = oldTable[j];

            if (entry != null)
            {
                oldTable[j] = null;

                while (true)
                {
                    IntHashMapEntry next = entry.next;
                    // Each entry keeps its cached spread hash, so it moves without rehashing.
                    // Entries are pushed onto the head of their new chain, which reverses their
                    // order within a bucket.
                    int i = indexFor(entry.hash, newCapacity);
                    entry.next = newTable[i];
                    newTable[i] = entry;
                    entry = next;

                    if (next == null)
                    {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Clears the map.
     */
    public void clear()
    {
        // Capacity and threshold are kept; only the bucket references and size are cleared.
        IntHashMapEntry[] tab = this.table;

        for (int i = 0; i < tab.length; ++i)
        {
            tab[i] = null;
        }

        this.size = 0;
    }

    private void addEntry(int hash, int key, V value, int index)
    {
        IntHashMapEntry entry = this.table[index];
        this.table[index] = new IntHashMapEntry(hash, key, value, entry);

        // size is compared before it is incremented, so with threshold 12 the 13th new key doubles
        // the table to 32 buckets with threshold 24.
        if (this.size++ >= this.threshold)
        {
            this.resize(2 * this.table.length);
        }
    }

    public V remove(int key)
    {
        IntHashMapEntry entry = this.removeEntry(key);
        return entry == null ? null : (V)entry.value;
    }

    /**
     * Removes the key-value mapping for the specified key from this map if
     * present.
     */
    final IntHashMapEntry<V> removeEntry(int key)
    {
        // Walks the chain keeping the node before the current one in entry, so a match can be
        // unlinked either from the bucket head or from its predecessor. When the key is absent the
        // loop ends with prev null, and null is returned.
        int i = hash(key);
        int j = indexFor(i, this.table.length);
        IntHashMapEntry entry = this.table[j];
        IntHashMapEntry next;
        IntHashMapEntry prev;

        for (prev = entry; prev != null; prev = next)
        {
            next = prev.next;

            if (prev.key == key)
            {
                --this.size;

                if (entry == prev)
                {
                    this.table[j] = next;
                }
                else
                {
                    entry.next = next;
                }

                return prev;
            }

            entry = prev;
        }

        return prev;
    }
}
