package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayTag extends Tag
{
    /**
     * Kept as given. The constructor and getValue share the same array with the caller.
     */
    private int[] values;
    public IntArrayTag(int[] data)
    {
        this.values = data;
    }
    /** Write the actual data contents of the tag, implemented in NBT extension classes */
    @Override
    void writeData(DataOutput output) throws IOException
    {
        // Format is the count followed by each value, as 4-byte big-endian ints. Three values take
        // 16 bytes.
        output.writeInt(this.values.length);

        for (int i = 0; i < this.values.length; ++i)
        {
            output.writeInt(this.values[i]);
        }
    }
    /** Read the actual data contents of the tag, implemented in NBT extension classes */
    @Override
    void readData(DataInput input, int depth, SizeTracker sizeTracker) throws IOException
    {
        // A fixed 192 is counted, then 32 per element before allocation. For example, 10 elements
        // give 192 + 320 = 512.
        sizeTracker.track(192L);
        int i = input.readInt();
        sizeTracker.track(32 * i);
        // A negative count makes this allocation throw.
        this.values = new int[i];

        for (int j = 0; j < i; ++j)
        {
            this.values[j] = input.readInt();
        }
    }

    /**
     * Gets the type byte for the tag.
     */
    @Override
    public byte getTypeId()
    {
        return 11;
    }
    /**
     * Return a string representation of this tag
     */
    @Override
    public String toString()
    {
        String s = StringTableQ.strings[0x61b & ~0xd61];
        int[] aint = this.values;
        int i = aint.length;

        for (int j = 0; j < i; ++j)
        {
            int k = aint[j];
            s = s + k + StringTableQ.strings[~0x7a40 & 0x21bf];
        }

        return s + StringTableQ.strings[0x2493 & 0x163];
    }

    @Override
    public Tag copy()
    {
        // The copy gets its own array, so changes to either tag do not affect the other.
        int[] aint = new int[this.values.length];
        System.arraycopy(this.values, 0, aint, 0, this.values.length);
        return new IntArrayTag(aint);
    }

    @Override
    public boolean equals(Object other)
    {
        // Arrays are compared element by element. hashCode uses Arrays.hashCode to match.
        return super.equals(other) && Arrays.equals(this.values, ((IntArrayTag)other).values);
    }

    @Override
    public int hashCode()
    {
        return super.hashCode() ^ Arrays.hashCode(this.values);
    }
    public int[] getValue()
    {
        return this.values;
    }
    /**
     * values stays null until readData runs. Writing or printing before that throws.
     */
    IntArrayTag() {}
}
