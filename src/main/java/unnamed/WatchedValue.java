package unnamed;

/**
 * One synced entry; type and key are fixed, while the value can change.
 */
public class WatchedValue
{
    /** the id of the data type. */
    private final int type;
    /** The id of the watched entry. */
    private final int key;
    /** The entry's value(s). */
    private Object value;
    /** Whether the value changed since it was last collected. */
    boolean dirty;

    public void setDirty(boolean dirtyIn)
    {
        this.dirty = dirtyIn;
    }

    public void setValue(Object valueIn)
    {
        this.value = valueIn;
    }

    public WatchedValue(int typeIn, int keyIn, Object valueIn)
    {
        this.key = keyIn;
        this.value = valueIn;
        this.type = typeIn;
        // New entries start dirty so the first collectDirty includes them.
        this.dirty = true;
    }

    public Object getValue()
    {
        return this.value;
    }

    public int getKey()
    {
        return this.key;
    }

    public int getType()
    {
        return this.type;
    }

    public boolean isDirty()
    {
        return this.dirty;
    }
}
