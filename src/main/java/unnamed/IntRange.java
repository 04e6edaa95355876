/*
 * Integer range with inclusive bounds whose constructor orders its two arguments, so new
 * IntRange(5, 2) holds min 2 and max 5.
 */
package unnamed;

public class IntRange
{
    private final int min;
    private final int max;

    public IntRange(int par1, int par2)
    {
        min = Math.min(par1, par2);
        max = Math.max(par1, par2);
    }

    public int getMin()
    {
        return min;
    }

    @Override
	public String toString()
    {
        return ShaderStrings.strings[0x6bf2 & 0x3f2] + min + ShaderStrings.strings[0xbf7 & 0x3f3] + max;
    }

    public boolean contains(int par1)
    {
        // Both ends count: with min 2 and max 5, contains(2) and contains(5) are true and
        // contains(6) is false.
        return par1 >= min && par1 <= max;
    }

    public int getMax()
    {
        return max;
    }
}
