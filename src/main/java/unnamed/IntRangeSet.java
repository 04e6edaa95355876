/*
 * Holds a growing collection of IntRange values in insertion order and answers whether an integer
 * falls in any of them. Ranges may overlap. toString joins each range's text, with a separator,
 * between an opening and a closing string.
 */
package unnamed;

public class IntRangeSet
{
    private IntRange ranges[];

    public IntRangeSet()
    {
        // Starts empty, so getRangeCount is 0 and contains is false until a range is added.
        ranges = new IntRange[0];
    }

    public IntRange getRange(int par1)
    {
        return ranges[par1];
    }

    public int getRangeCount()
    {
        return ranges.length;
    }

    public void addRange(IntRange par1IntegerRange)
    {
        // The field is reassigned to whatever appendElement returns on every add.
        ranges = (IntRange[])DisplayHelper.appendElement(ranges, par1IntegerRange);
    }

    @Override
	public String toString()
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(StringTableQ.strings[0x161a & 0x231e]);

        for(int i = 0; i < ranges.length; i++)
        {
            IntRange integerrange = ranges[i];

            // The separator goes before every range except the first.
            if(i > 0)
            {
                stringbuilder.append(StringTableQ.strings[0x42e5 & ~0x7f12]);
            }

            stringbuilder.append(integerrange.toString());
        }

        stringbuilder.append(StringTableQ.strings[0x83 & 0x2553]);
        return stringbuilder.toString();
    }

    public boolean contains(int par1)
    {
        for(int i = 0; i < ranges.length; i++)
        {
            IntRange integerrange = ranges[i];

            // Returns at the first matching range; overlapping ranges do not change the result.
            if(integerrange.contains(par1))
            {
                return true;
            }
        }

        return false;
    }
}
