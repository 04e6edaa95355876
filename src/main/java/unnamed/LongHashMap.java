/*
 * A chained hash map from primitive long keys to objects, which avoids boxing the keys. Keys hash
 * through hashLong, and the bucket is chosen by masking the hash with the table length minus one,
 * so the length must stay a power of two; it starts at 4096. Each entry keeps its hash so that a
 * resize can rebucket without rehashing. insert doubles the table once the count reaches three
 * quarters of the length. get, put and remove walk the bucket's chain and compare keys with ==.
 */
package unnamed;

public class LongHashMap
{
    private transient volatile int modCount;
    private transient int count;
    private int mask;
    private transient LongHashMapEntry[] table = new LongHashMapEntry[4096];
    private final float loadFactor;
    /**
     * Starts at 3072, three quarters of the initial 4096 buckets; resize recomputes it the same
     * way.
     */
    private int threshold = 3072;
    
    public int size()
    {
        return this.count;
    }
    
    public Object get(long key)
    {
        int i = hashLong(key);
        
        for (LongHashMapEntry longhashmapentry = this.table[indexFor(i, this.mask)]; longhashmapentry != null;
             longhashmapentry = longhashmapentry.next)
        {
            if (longhashmapentry.key == key)
            {
                return longhashmapentry.value;
            }
        }
        
        return null;
    }
    
    /**
     * Moves every entry into newTable and empties the old buckets as it goes. Each entry is pushed
     * onto the front of its new chain, so chain order is reversed relative to the old table.
     */
    private void transfer(LongHashMapEntry[] newTable)
    {
        LongHashMapEntry[] alonghashmapentry = this.table;
        int i = newTable.length;
        
        for (int j = 0; j < alonghashmapentry.length; ++j)
        {
            LongHashMapEntry longhashmapentry = alonghashmapentry[j];
            
            if (longhashmapentry != null)
            {
                alonghashmapentry[j] = null;
                LongHashMapEntry longhashmapentry1;
                
                do
                {
                    longhashmapentry1 = longhashmapentry.next;
                    // Uses the stored hash and the new length minus one: an entry with hash 4100
                    // moves from bucket 4 in a 4096 table to bucket 4100 in an 8192 table.
                    int k = indexFor(longhashmapentry.hash, i - 1);
                    longhashmapentry.next = newTable[k];
                    newTable[k] = longhashmapentry;
                    longhashmapentry = longhashmapentry1;
                }
                while (longhashmapentry1 != null);
            }
        }
    }
    
    public LongHashMap()
    {
        this.loadFactor = 0.75F;
        this.mask = this.table.length - 1;
    }
    
    public Object remove(long key)
    {
        LongHashMapEntry longhashmapentry = this.removeEntry(key);
        return longhashmapentry == null ? null : longhashmapentry.value;
    }
    
    /**
     * New entries go on the front of the bucket chain, so insertion takes constant time once put
     * has checked for an existing key.
     */
    private void insert(int hash, long key, Object value, int index)
    {
        LongHashMapEntry longhashmapentry = this.table[index];
        this.table[index] = new LongHashMapEntry(hash, key, value, longhashmapentry);
        
        // Compares the count before it is incremented: with threshold 3072, the insert that takes
        // the count from 3072 to 3073 doubles the table to 8192 and sets the threshold to 6144.
        if (this.count++ >= this.threshold)
        {
            this.resize(2 * this.table.length);
        }
    }
    
    private static int spreadHash(int h)
    {
        h ^= h >>> 20 ^ h >>> 12;
        return h ^ h >>> 7 ^ h >>> 4;
    }
    
    /**
     * An existing key has its value replaced without changing modCount or count; only a new key is
     * inserted.
     */
    public void put(long key, Object value)
    {
        int i = hashLong(key);
        int j = indexFor(i, this.mask);
        
        for (LongHashMapEntry longhashmapentry = this.table[j]; longhashmapentry != null;
             longhashmapentry = longhashmapentry.next)
        {
            if (longhashmapentry.key == key)
            {
                longhashmapentry.value = value;
                return;
            }
        }
        
        ++this.modCount;
        this.insert(i, key, value, j);
    }
    
    private void resize(int newCapacity)
    {
        // At 2^30 buckets the table stops growing, and the threshold is raised so that insert
        // never asks for another resize.
        if (this.table.length == 1073741824)
        {
            this.threshold = Integer.MAX_VALUE;
        }
        else
        {
            LongHashMapEntry[] alonghashmapentry = new LongHashMapEntry[newCapacity];
            this.transfer(alonghashmapentry);
            this.table = alonghashmapentry;
            this.mask = this.table.length - 1;
            this.threshold = (int) (newCapacity * 0.75F);
        }
    }
    
    /**
     * Walks the chain while keeping the previous entry, so a match can be unlinked either from the
     * bucket head or from its predecessor. Returns the removed entry, or null when the walk
     * reaches the end of the chain.
     */
    final LongHashMapEntry removeEntry(long key)
    {
        int i = indexFor(hashLong(key), this.mask);
        LongHashMapEntry longhashmapentry = this.table[i];
        LongHashMapEntry longhashmapentry2;
        LongHashMapEntry longhashmapentry1;
        
        for (longhashmapentry1 = longhashmapentry2 = longhashmapentry; longhashmapentry2 != null;
             longhashmapentry2 = longhashmapentry1)
        {
            longhashmapentry1 = longhashmapentry2.next;
            
            if (longhashmapentry2.key == key)
            {
                ++this.modCount;
                --this.count;
                
                if (longhashmapentry == longhashmapentry2)
                {
                    this.table[i] = longhashmapentry1;
                }
                else
                {
                    longhashmapentry.next = longhashmapentry1;
                }
                
                return longhashmapentry2;
            }
            
            longhashmapentry = longhashmapentry2;
        }
        
        return longhashmapentry2;
    }
    
    /**
     * The second argument is the mask, not a length: with mask 4095, hash 5000 goes to bucket 904.
     */
    private static int indexFor(int h, int length)
    {
        return h & length;
    }
    
    /**
     * Ratio of non-empty buckets to stored entries: 1.0 means no bucket holds more than one entry,
     * and lower values mean longer chains.
     */
    public double getBucketUsage()
    {
        int i = 0;
        
        for (int j = 0; j < this.table.length; ++j)
        {
            if (this.table[j] != null)
            {
                ++i;
            }
        }
        
        return 1.0D * i / this.count;
    }
    
    /**
     * Folds the high bits down by xoring the key with itself shifted right by 27, then keeps the
     * low 32 bits; key 5 gives 5.
     */
    static int hashLong(long x)
    {
        return (int) (x ^ x >>> 27);
    }
    
    /**
     * Makes the same walk as get but returns the entry, so containsKey can tell a stored null
     * value apart from an absent key.
     */
    final LongHashMapEntry getEntry(long key)
    {
        int i = hashLong(key);
        
        for (LongHashMapEntry longhashmapentry = this.table[indexFor(i, this.mask)]; longhashmapentry != null;
             longhashmapentry = longhashmapentry.next)
        {
            if (longhashmapentry.key == key)
            {
                return longhashmapentry;
            }
        }
        
        return null;
    }
    
    public boolean containsKey(long key)
    {
        return this.getEntry(key) != null;
    }
}
